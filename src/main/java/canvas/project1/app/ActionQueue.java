package canvas.project1.app;

import canvas.project1.otra.OnEnd;
import canvas.project1.otra.Proj;
import canvas.project1.otra.Queueable;

import java.util.ArrayList;

public class ActionQueue implements OnEnd {
  //acts.get(0) is running, other's are waiting
  public ArrayList<Queueable> acts=new ArrayList<>();
  
  public int size(){ return acts.size(); }
  
  public void add(Queueable anim){
    acts.add(anim);
    // Set before start, because an action may end inside start, as the base Action does.
    anim.setOnEnd(this);
    // Only the sole entry starts now; later ones wait for the head's onEnd.
    if(acts.size()==1){
      anim.start();
    }
  }
  
  //Add only if there are no other animations currently going on
  public void add0(Queueable anim){
    if(acts.size()==0){ add(anim); }
  }
  
  public Queueable at(int n){ return acts.get(n); }
  
  //Remove all the animations after the first animation
  public void removeAfters(){
    //Leave the action 0 running
    for(int i=acts.size()-1;i>=1;--i){
      acts.remove(i);
    }
  }
  
  public void onEnd(Object sender){
    // Ends from anything but the running head are ignored, e.g. actions dropped by removeAfters.
    if(acts.size()==0 || acts.get(0)!=sender){
      Proj.log("Error: ActionQueue.onEnd called with incorrect action");
    } else {
      acts.remove(0);
      // Starting the next one may end it at once, which reenters onEnd.
      if(acts.size()>0){ acts.get(0).start(); }
    }
  }
}
