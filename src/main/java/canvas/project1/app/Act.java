package canvas.project1.app;

/**
 * Navigation targets kept in ActStack. Compare them with eq, since equals is not overridden here.
 */
public abstract class Act {
  public static class Offer extends Act {
    public Offer(){}
  }
  public static class Team extends Act {
    public final int team;
    public Team(int n){ team=n; }
  }
  public static class Prof extends Act {
    public final long userId;
    public Prof(long id){ userId=id; }
  }
  public static class Leaders extends Act {
    public Leaders(){}
  }
  public static class Search extends Act {
    public Search(){}
  }  
  
  //Acts are equal if of the same class, with the same team or user where present
  public static boolean eq(Act x,Act y){
    //Because prev, next,... can be null
    if(x==null || y==null){ return false; }
    
    //Objs must be of same class
    if(x.getClass()!=y.getClass()){ return false; }
    
    //If they are team, the team must be same
    if(x instanceof Team && ((Team)x).team!=((Team)y).team){ return false; }
    
    //If they are prof, the user must be same
    if(x instanceof Prof && ((Prof)x).userId!=((Prof)y).userId){ return false; }
    
    // Offer, Leaders and Search carry no fields, so any two of the same class count as equal.
    return true;
  }
}
