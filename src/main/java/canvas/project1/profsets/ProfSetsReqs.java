/*
 * Tracks the current request for the settings screen and routes its reply by type to the listener.
 * send replaces the current request and registers this object as its end callback. onEnd acts only
 * when the finished request is still the current one, so replies from replaced or cancelled
 * requests are dropped.
 */
package canvas.project1.profsets;

import android.content.Context;

import canvas.project1.otra.OnEnd;
import canvas.project1.otra.Req;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.lang.ref.WeakReference;

public class ProfSetsReqs
    implements OnEnd
{
    public ProfSetsReqs(Context ctx, Listener listener) {
        this.ctx = ctx;
        this.listener = new WeakReference<>(listener);
        queue = Volley.newRequestQueue(ctx);
    }
    
    public boolean hasReq() {
        return req != null;
    }
    
    public void send(Req req) {
        this.req = req;
        this.req.onEnd = new WeakReference<>(this);
        this.req.send(queue);
    }
    
    /**
     * Only forgets the request; it stays in the queue, but its later onEnd no longer matches and
     * is skipped.
     */
    public void cancel() {
        req = null;
    }
    
    @Override
    public void onEnd(Object sender) {
        Req x = (Req) sender;
        // Identity check: after send(A), cancel() and send(B), A's end finds req == B and is
        // skipped. req is cleared before dispatch so a callback can send a new request.
        if (req == x) {
            req = null;
            
            if (x instanceof ChangePassReq)
                listener.get().onChangePass((ChangePassReq) x);
            else if (x instanceof ChangeUserInfoReq)
                listener.get().onChangeUserInfo((ChangeUserInfoReq) x);
            else if (x instanceof ChangeUserNameReq)
                listener.get().onChangeUserName((ChangeUserNameReq) x);
            else if (x instanceof UserInfoReq)
                listener.get().onUserInfo((UserInfoReq) x);
        }
    }
    
    private Req req;
    
    public Context ctx;
    public WeakReference<Listener> listener;
    public RequestQueue queue;
    
    public interface Listener {
        void onChangePass(ChangePassReq req);
        
        void onChangeUserInfo(ChangeUserInfoReq req);
        
        void onChangeUserName(ChangeUserNameReq req);
        
        void onUserInfo(UserInfoReq req);
    }
}
