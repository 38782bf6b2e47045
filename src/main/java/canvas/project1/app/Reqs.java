/*
 * Sends network requests through a Volley queue only while the device has internet, tracks each
 * sent request in reqs, and passes each finished one to the listener method chosen by its type.
 * Every send goes through _send, which makes this object the request's end callback. onEnd removes
 * the request by reference and dispatches only if it was still tracked. Single-slot requests (me,
 * login, user search, leaders) untrack their previous instance before sending a new one. Offers
 * refresh periodically through a DelayedOffers runnable, posted on the wheel, that reschedules
 * itself.
 */
package canvas.project1.app;

import android.graphics.Bitmap;

import canvas.project1.contact.ContactReq;
import canvas.project1.leader.LeadersReq;
import canvas.project1.offer.AcceptReq;
import canvas.project1.offer.OffersReq;
import canvas.project1.otra.OnEnd;
import canvas.project1.otra.Proj;
import canvas.project1.otra.Req;
import canvas.project1.profpics.SetProfPicReq;
import canvas.project1.search.FuzzyReq;
import canvas.project1.setup.EmailPassReq;
import canvas.project1.setup.LoginReq;
import canvas.project1.setup.LoginView;
import canvas.project1.setup.ResetPswdReq;
import canvas.project1.setup.ResetResendReq;
import canvas.project1.team.TeamReq;
import canvas.project1.user.UserCreds;
import canvas.project1.user.UserReq;
import canvas.project1.user.UserSearchReq;
import canvas.project1.wheel.Wheel;

import com.android.volley.RequestQueue;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class Reqs implements OnEnd {
  /**
   * There is one callback per request type, and onEnd picks it by instanceof. ContactReq has no
   * callback, so a finished contact request is only untracked.
   */
  public static interface Listener {
    void onOffers(OffersReq r);
    void onAccept(AcceptReq r);
    void onTeam(TeamReq r);
    void onUser(UserReq r);
    void onUserSearch(UserSearchReq r);
    void onLogin(LoginReq r);
    void onFuzzy(FuzzyReq r);
    void onLeaders(LeadersReq r);
    
    void onEmailPass(EmailPassReq r);
    void onResetResend(ResetResendReq r);
    void onResetPswd(ResetPswdReq r);
    void onSetProfPic(SetProfPicReq r);
  }
  
  public RequestQueue queue;
  public Wheel wheel;
  /**
   * Held weakly, so this object does not keep the listener alive.
   */
  public WeakReference<Listener> listener;

  /**
   * Requests sent and not yet ended or removed; the has methods search it linearly.
   */
  public LinkedList<Req> reqs=new LinkedList<Req>();
  /**
   * Each of these holds the latest request of its kind. Replacing it untracks the old one, so a
   * late response to the old one is ignored in onEnd.
   */
  public UserReq meReq;
  public UserSearchReq userSearchReq;
  public LeadersReq leadersReq;
  public LoginReq loginReq;
  
  /**
   * 120000 ms, which is two minutes between automatic offer refreshes.
   */
  static final long offerDelay=120000L;//delay offers
  public boolean autoOffers=true;
  /**
   * The most recently posted auto-offer runnable. Older ones are disarmed by clearing their weak
   * reference.
   */
  public DelayedOffers delayedOffers=null;
  
  /**
   * The weak reference makes the posted runnable do nothing if this Reqs has been collected before
   * it fires.
   */
  static class DelayedTeam implements Runnable {
    WeakReference<Reqs> reqs;
    int team;
    UserCreds creds;
    DelayedTeam(Reqs x,int n,UserCreds c){
      reqs=new WeakReference<>(x);
      team=n;
      creds=c;
    }
    public void run(){
      if(reqs.get()!=null){
        reqs.get().team(team,creds);
      }
    }
  }
  static class DelayedMe implements Runnable {
    WeakReference<Reqs> reqs;
    long userId;
    DelayedMe(Reqs x,long n){
      reqs=new WeakReference<>(x);
      userId=n;
    }
    public void run(){
      Reqs x=reqs.get();
      if(x!=null){ 
        x.me(userId);
      }
    }
  }
  static class DelayedOffers implements Runnable {
    WeakReference<Reqs> reqs;
    DelayedOffers(Reqs x){
      reqs=new WeakReference<>(x);
    }
    /**
     * Fetches offers without the no-internet warning, then schedules the next run, so the cycle
     * repeats while autoOffers is true.
     */
    public void run(){
      if(reqs.get()!=null){
        reqs.get()._offers(false);
        reqs.get()._postOffers();
      }
    }
  }
  
  public Reqs(RequestQueue q,Wheel w,Listener o){
    wheel=w;
    queue=q;
    listener=new WeakReference<>(o);
    // Starts the auto-offer cycle; the first automatic fetch comes offerDelay after construction.
    _postOffers();
  }
  public void offers(){ _offers(true); }
  void _offers(boolean warnInternet){ 
    OffersReq r=new OffersReq();
    _send(r,warnInternet);
  }
  void _postOffers(){
    if(autoOffers){
      // Nulling the old runnable's target turns its run into a no-op even if it is still queued,
      // so only one refresh chain goes on.
      if(delayedOffers!=null){ delayedOffers.reqs=new WeakReference<>(null); }
      delayedOffers=new DelayedOffers(this);
      wheel.postDelayed(delayedOffers,offerDelay);
    }
  }
  public void startAutoOffers(){ 
    autoOffers=true;
    _postOffers();
  }
  public void stopAutoOffers(){
    autoOffers=false;
    // A runnable already posted still fires once more; the chain stops because its _postOffers
    // sees autoOffers false.
    delayedOffers=null;//make ref to postponed offers null
  }
  public void accept(UserCreds creds,int team,boolean buy,long price,int count){
    AcceptReq r=new AcceptReq();
    r.userId=creds.userId; r.userKey=creds.userKey;
    r.team=team; r.buy=buy; r.price=price; r.count=count;
    _send(r,true);
  }
  public void team(int n,UserCreds creds){ 
    // With no creds, TeamReq gets a null user id.
    Long userId=(creds==null)?null:creds.userId;
    _send(new TeamReq(n,userId),true); 
  }
  public void user(long userId,UserCreds creds){
    // A request for the logged-in user's own id goes through me, so it uses the single meReq slot.
    if(creds!=null && creds.userId==userId){ me(userId); }
    else { _send(new UserReq(userId),true); }
  }
  public void me(long userId){
    _del(meReq); meReq=new UserReq(userId); 
    _send(meReq,true); 
  }
  
  public void login(LoginView v){
    _del(loginReq); loginReq=new LoginReq();
    // Sign-up mode also sends the first name, last name and email fields.
    loginReq.create=!v.isLogin();
    loginReq.name=v.name.edit.getText().toString();
    loginReq.password=v.pswd.edit.getText().toString();
    if(loginReq.create){
      loginReq.first=v.first.edit.getText().toString();
      loginReq.last=v.last.edit.getText().toString();
      loginReq.email=v.email.edit.getText().toString();
    }
    _send(loginReq,false);
  }
  
  public void userSearch(String query){
    _del(userSearchReq); userSearchReq=new UserSearchReq(query);
    _send(userSearchReq,true);
  }
  public void fuzzy(String query,boolean searchUsernames,boolean searchEmails){
    // Empty queries are not sent.
    if(query.length()!=0){
      _send(new FuzzyReq(query,searchUsernames,searchEmails),false);
    }
  }
  
  public void leaders(){ 
    _del(leadersReq); leadersReq=new LeadersReq();
    _send(leadersReq,true);
  }
  
  public void contact(String subj,String msg,String email){
    _send(new ContactReq(subj,msg,email),false);
  }
  
  public void emailPass(String emailOrUsername){ _send(new EmailPassReq(emailOrUsername),false); }
  public void resetResend(long userId){ _send(new ResetResendReq(userId),false); }
  public void resetPswd(long userId,String newPassword,String token){
    _send(new ResetPswdReq(userId,newPassword,token),false);
  }
  
  public void setProfPic(Bitmap profPic,UserCreds creds){
    // Cancels and untracks any pending picture upload, so at most one stays tracked.
    cancelSetProfPic();//you'd only want to send one set prof pic at a time
    SetProfPicReq r=new SetProfPicReq(creds.userId,creds.userKey,profPic);
    _send(r,false);
  }
  public void cancelSetProfPic(){ cancelAll(SetProfPicReq.class); }
  
  public void delayedTeam(int n,UserCreds creds){
    // Posted on the wheel to run 500 ms later.
    wheel.postDelayed(new DelayedTeam(this,n,creds),500);
  }
  public void delayedMe(long userId){
    wheel.postDelayed(new DelayedMe(this,userId),500);
  }
  
  public boolean hasTeam(int team){
    for(Req x : reqs){
      if(x instanceof TeamReq && ((TeamReq)x).team==team){ return true; }
    }
    return false;
  }
  
  public boolean hasUser(long userId){
    for(Req x : reqs){
      if(x instanceof UserReq && ((UserReq)x).userId==userId){ return true; }
    }
    return false;
  }
  
  public boolean hasOffers(){
    for(Req x : reqs){
      if(x instanceof OffersReq){ return true; }
    }
    return false;
  }
  
  public boolean hasLeaders(){
    for(Req x : reqs){
      if(x instanceof LeadersReq){ return true; }
    }
    return false;
  }
  
  /**
   * Matches the exact class, so subclasses do not count, unlike the instanceof checks above.
   */
  public boolean has(Class cls){
    for(Req x : reqs){
      if(x.getClass().equals(cls)){ return true; }
    }
    return false;
  }
  
  public boolean hasSetProfPic(){ return has(SetProfPicReq.class); }
  
  //Cancel all requests for the given cls.
  public void cancelAll(Class cls){
    // Walking backwards keeps removals from shifting the entries still to be checked.
    for(int i=reqs.size()-1;i>=0;--i){
      if(reqs.get(i).getClass().equals(cls)){
        reqs.get(i).cancel(); reqs.remove(i);
      }
    }
  }
  
  void _send(Req x,boolean warnInternet){
    // When offline, the request is neither tracked nor sent, so no onEnd will come for it.
    if(Proj.hasInternet(wheel.getContext())){
      x.onEnd=new WeakReference<OnEnd>(this);
      reqs.add(x);
      x.send(queue);
    } else if(warnInternet){
      wheel.showNoInternet(false);
    }
  }
  //Remove a request from reqs by reference.
  boolean _del(Req x){
    // Matches by reference, so only this exact request object is removed.
    int i=Proj.indexOfRef(reqs,x);
    if(i!=-1){ reqs.remove(i); }
    return (i!=-1);//return true if removed
  }
  
  public void onEnd(Object sender){
    Req x=(Req)sender;
    // Requests already untracked because they were replaced or cancelled end here without reaching
    // the listener.
    if(_del(x)){
      if(x instanceof OffersReq){ listener.get().onOffers((OffersReq)x); }
      else if(x instanceof AcceptReq){ listener.get().onAccept((AcceptReq)x); }
      else if(x instanceof TeamReq){ listener.get().onTeam((TeamReq)x); }
      else if(x instanceof UserReq){ listener.get().onUser((UserReq)x); }
      else if(x instanceof UserSearchReq){ listener.get().onUserSearch((UserSearchReq)x); }
      else if(x instanceof LoginReq){ listener.get().onLogin((LoginReq)x); }
      else if(x instanceof FuzzyReq){ listener.get().onFuzzy((FuzzyReq)x); }
      else if(x instanceof LeadersReq){ listener.get().onLeaders((LeadersReq)x); }
      
      else if(x instanceof EmailPassReq){ listener.get().onEmailPass((EmailPassReq)x); }
      else if(x instanceof ResetResendReq){ listener.get().onResetResend((ResetResendReq)x); }
      else if(x instanceof ResetPswdReq){ listener.get().onResetPswd((ResetPswdReq)x); }
      else if(x instanceof SetProfPicReq){ listener.get().onSetProfPic((SetProfPicReq)x); }
    }
  }
  /**
   * Replaces the list and clears the slots without calling cancel. Any of these requests that
   * still end are ignored by onEnd, because they are no longer tracked.
   */
  void cancelAll(){ 
    reqs=new LinkedList<Req>();
    meReq=null;
    userSearchReq=null;
    leadersReq=null;
    loginReq=null;
  }
}
