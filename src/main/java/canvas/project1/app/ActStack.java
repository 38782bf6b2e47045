/*
 * Keeps a history of acts as a list with a current index. pushNext drops every entry after the
 * current one and any earlier equal act (by Act.eq) before appending; advance and retreat then
 * move the index only within the list's bounds.
 */
package canvas.project1.app;

import canvas.project1.otra.Proj;

import java.util.ArrayList;

public class ActStack {
  public ArrayList<Act> list=new ArrayList<Act>();
  public int index=0;//current
  
  public Act next(){
    return (index<list.size()-1)
        ? list.get(index+1) : null; 
  }
  public Act prev(){
    return (index>0) ? list.get(index-1) : null; 
  }
  public Act current(){ return list.get(index); }
  
  //Remove the acts between the first one and the current one
  void removeBefores(){
    // Entry 0 is always kept; for example, index 4 removes entries 3, 2 and 1, and index becomes
    // 1.
    for(int i=index-1;i>0;--i){ list.remove(i); }
    index=Math.min(index,1);
  }
  
  public void advance(){
    if(index<list.size()-1){ ++index; }
    else { Proj.log("ActStack tried to advance past bounds"); }
  }
  public void retreat(){
    if(index>0){ --index; }
    else { Proj.log("ActStack tried to retreat past bounds"); }
  }
  //Start at the end, remove down to the current index
  public void removeAfters(){
    for(int i=list.size()-1;i>index;--i){ list.remove(i); }
  }
  public int indexOf(Act x){
    int n=0;
    for(Act y : list){
      if(Act.eq(x,y)){
        return n;
      }
      ++n;
    }
    return -1;
  }
  //Push an act
  public void pushNext(Act x){
    removeAfters();
    removeAct(x);
    list.add(x);
  }
  public void removeAct(Act x){
    int i=indexOf(x);
    if(i!=-1){
      // Shifting the index down keeps it on the same act when an earlier entry is removed.
      if(i<index){ --index; }
      list.remove(i);
    }
  }
  public void remove(int i){
    if(i<index){ --index; }    
    list.remove(i);
  }
}
