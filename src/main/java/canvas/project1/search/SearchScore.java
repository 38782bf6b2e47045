/*
 * Pairs an op with its score so Search.insert can keep results sorted.
 */
package canvas.project1.search;

public class SearchScore {
  public float score;
  SearchOp op;

  public SearchScore(float score, SearchOp op) {
    this.score = score;
    this.op = op;
  }
}
