package canvas.project1.app;

import canvas.project1.otra.OnEnd;
import canvas.project1.wheel.ScrollSpoke;
import canvas.project1.wheel.Spoke;
import canvas.project1.wheel.WheelAnim;

import java.lang.ref.WeakReference;

//Run the wheel cycle, notify listener on end
public class AppMotion extends Action implements Runnable,OnEnd {
  WeakReference<App> app;//must be weak, as we're used in onEnd of app
  WheelAnim cycle;
  
  AppMotion(App a,WheelAnim c){
    app=new WeakReference<>(a);
    cycle=c;
    cycle.setOnEnd(this);
  }
  
  public void start(){
    cycle.start();
    // Index 1 gets no early refresh; another target that is a ScrollSpoke is refreshed as the
    // slide begins.
    if(cycle.finalIndex!=1){ 
      Spoke next=app.get().wheel.spokeAt(cycle.finalIndex);
      if(next instanceof ScrollSpoke){
        app.get().refresh((ScrollSpoke)next,false);
      }
    }
    // run fires halfway through the slide, e.g. 400 ms gives 200 ms.
    app.get().wheel.postDelayed(this,cycle.slideDuration()/2);
  }
  
  public void onEnd(Object sender){ 
    app.get().onCycleEnd(cycle.finalIndex);
    // onCycleEnd runs before the queue learns of the end and starts the next action.
    end();//must end us before we remove ref
  }
  
  //Runs halfway through the slide
  public void run(){
    Spoke fin=app.get().wheel.order[cycle.finalIndex];
    // Refresh is locked only when the spoke still has no data and a refresh is running.
    if(cycle.finalIndex!=1 && fin instanceof ScrollSpoke){
      ScrollSpoke scr=(ScrollSpoke)fin;
      //If still without data and refreshing, then lock refresh now
      if(!scr.hasData() && app.get().isRefreshing(scr)){
        scr.setRef(true);
      }
    }
  }
}
