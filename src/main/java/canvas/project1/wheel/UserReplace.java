/*
 * An Action that opens a user profile only while search is current: if the app's current Act
 * equals a new Act.Search, it cycles to a profile Act for userId from the given UserView and
 * waits, otherwise it ends at once. When the WheelAnim ends, onEnd hands its final index to
 * onCycleEnd, then ends.
 */
package canvas.project1.wheel;

import canvas.project1.app.Act;
import canvas.project1.app.Action;
import canvas.project1.app.App;
import canvas.project1.otra.OnEnd;
import canvas.project1.user.UserView;

import java.lang.ref.WeakReference;

public class UserReplace extends Action
  implements OnEnd
{
  public UserReplace(App app, long userId, UserView prev)
  {
    this.app = new WeakReference<>(app);
    this.userId = userId;
    this.userView = prev;
  }
  public WeakReference<App> app;
  public long userId;

  public UserView userView;

  @Override public void start()
  {
    Act act = new Act.Prof(userId);
    Act.Search es = new Act.Search();
    Act current = app.get().acts.current();
    if (Act.eq(current, es))
    {
      anim = app.get().cycle(act, userView);
      anim.onEnd = new WeakReference<>(this);
      anim.start();
    }
    else end();
  }
  public WheelAnim anim;

  @Override public void onEnd(Object sender)
  {
    app.get().onCycleEnd(anim.finalIndex);
    end();
  }
}
