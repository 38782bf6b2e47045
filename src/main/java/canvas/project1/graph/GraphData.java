/*
 * Groups one Div per graph range, each filled by Div.split.
 */
package canvas.project1.graph;

public class GraphData
{ Div year, month, week, today, hour; }
