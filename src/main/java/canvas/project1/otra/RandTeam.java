package canvas.project1.otra;

import java.util.ArrayList;

public class RandTeam {
    ArrayList<Integer> _bone = new ArrayList<Integer>();

    public RandTeam() {
        // Initialize the Bone
        for (int i = 0; i < 32; ++i) {
            _bone.add(i);
        }
    }

    /**
     * Draws 0 to 31 without replacement, and each call removes the drawn value.
     */
    public int get() {
        int i = Proj.randInt(0, _bone.size());
        return _bone.remove(i);
    }
}
