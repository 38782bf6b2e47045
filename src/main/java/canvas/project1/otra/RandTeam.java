/*
 * Draws team indices 0 to 31 at random without repeats; each get removes its pick, so an instance
 * serves at most 32 draws.
 */
package canvas.project1.otra;

import java.util.ArrayList;

public class RandTeam {
    ArrayList<Integer> _remaining = new ArrayList<Integer>();

    public RandTeam() {
        // Every team is left at first
        for (int i = 0; i < 32; ++i) {
            _remaining.add(i);
        }
    }

    public int get() {
        int i = Proj.randInt(0, _remaining.size());
        return _remaining.remove(i);
    }
}
