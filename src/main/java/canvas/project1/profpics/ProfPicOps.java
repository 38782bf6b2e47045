/*
 * Bundles a profile picture view, the wrapper holding it and a user id. The second constructor
 * takes both views from a UserView, which acts as its own wrapper.
 */
package canvas.project1.profpics;

import canvas.project1.user.UserView;

public class ProfPicOps
{
    public final ProfPicViewWrapper wrapper;
    public final ProfPicView prof;
    public final long userId;

    public ProfPicOps (ProfPicViewWrapper wrapper, ProfPicView view, long userId)
    {
        this.wrapper = wrapper;
        this.prof = view;
        this.userId = userId;
    }

    public ProfPicOps (long userId, UserView userView)
    {
        this.wrapper = userView;
        this.prof = userView.profPic;
        this.userId = userId;
    }
}
