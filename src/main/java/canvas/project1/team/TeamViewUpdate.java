/*
 * Delayed task that asks Teams to refresh one team's view, holding Teams weakly and doing nothing
 * once it is collected.
 */
package canvas.project1.team;

import java.lang.ref.WeakReference;

public class TeamViewUpdate implements Runnable {
    public TeamViewUpdate(Teams teams, int team) {
        this.teams = new WeakReference<>(teams);
        this.team = team;
    }

    WeakReference<Teams> teams;
    int team;

    @Override
    public void run() {
        if (teams.get() != null)
            teams.get().updateTeamView(this);
    }
}
