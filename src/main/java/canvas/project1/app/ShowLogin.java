/*
 * Animation that brings up a given dialog and force-closes the search panel. It switches from any
 * open dialog, or toggles the dialog open if none is showing. It runs these sub-animations
 * together and ends after all of them have ended.
 */
package canvas.project1.app;

import canvas.project1.otra.OnEnd;
import canvas.project1.view.Anim;
import canvas.project1.wheel.Dialog;
import canvas.project1.wheel.DialogSwitch;
import canvas.project1.wheel.DialogToggle;
import canvas.project1.wheel.SearchAnim;
import canvas.project1.wheel.Wheel;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class ShowLogin extends Anim implements OnEnd {
  List<Anim> subs=new LinkedList<Anim>();
  int runCount=0;
  Wheel wheel;
  Dialog dialog;
  
  public ShowLogin(Wheel w,Dialog r){
    wheel=w; 
    dialog=r;
  }
  
  public void start(){
    if(wheel.dialog!=dialog){
      if(wheel.dialog!=null){
        startSub(new DialogSwitch(wheel,dialog,true));
      } else {
        startSub(new DialogToggle(wheel,dialog,true));
      }
    }
    if(wheel.isSearchShown()){
      startSub(new SearchAnim(wheel,false));//always force close
    }
    // With no sub-animations to run, it ends at once; otherwise onEnd counts ends down to zero.
    if(runCount==0){ callEnd(); }
  }
  
  void startSub(Anim a){
    // Set before start, so each sub's end reaches this object's onEnd.
    a.onEnd=new WeakReference<OnEnd>(this);
    subs.add(a);
    ++runCount;
    a.start();
  }
  public void onEnd(Object sender){
    --runCount;
    if(runCount==0){ callEnd(); } 
  }
}
