/*
 * Keeps a team id and its extras list, without any won-lost records.
 */
package canvas.project1.team;

import java.util.ArrayList;
import java.util.List;

public class Standing {

    public int team = 0;
    public List<Integer> extras = new ArrayList<>();

}
