package canvas.project1.app;

import canvas.project1.otra.OnEnd;
import canvas.project1.otra.Queueable;

import java.lang.ref.WeakReference;

//An action is started, does an action, which is ended.
//start and end are public, as they are used from the outside.
public class Action implements Queueable {
  //Must weak ref. which onEnded object is usually outer, holds this action
  //If strong, then they'd form a circular cycle
  WeakReference<OnEnd> onEnd;
  
  public void setOnEnd(OnEnd x){
    onEnd=new WeakReference<>(x);
  }
  /**
   * The base action does nothing and ends at once; subclasses override start.
   */
  public void start(){
    end();
  }
  /**
   * Does nothing if no listener was set or it has been collected.
   */
  public void end(){
    OnEnd x=onEnd==null ? null : onEnd.get();
    if(x!=null){ x.onEnd(this); }
  }
}
