/*
 * Fetches one user's profile picture over Volley and reports back once, whether it succeeds or
 * fails. The caller builds it with a pixel size (0 requests the full-size picture) and a listener,
 * then calls send with a queue. Either Volley callback stores the result in bitmap and calls the
 * same listener method. A failure leaves bitmap null, so the listener tells success from failure
 * by checking bitmap. The listener is held weakly, so if it has been collected the result is
 * dropped.
 */
package canvas.project1.profpics;

import android.graphics.Bitmap;
import android.widget.ImageView;

import canvas.project1.otra.Config;
import canvas.project1.otra.Proj;
import canvas.project1.view.Dim;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import java.lang.ref.WeakReference;

public class ProfPicReq implements Response.Listener<Bitmap>,
        Response.ErrorListener {
    public final long userId;

    public final WeakReference<Listener> listener;

    /**
     * Sent to the server as the size query parameter; 0 means the big picture, and any positive
     * value counts as small.
     */
    public final int size;
    public Bitmap bitmap;

    private ImageRequest req;

    public ProfPicReq(long userId, int size, Listener listener) {
        this.userId = userId;
        this.size = size;
        this.listener = new WeakReference<>(listener);
    }

    public ProfPicReq(long userId, boolean isSmall, Listener listener) {
        this.userId = userId;
        // A small request uses the standard profile-picture size, for example Dim.PROF_PIC; a big
        // request sends size 0.
        this.size = isSmall ? Dim.PROF_PIC : 0;
        this.listener = new WeakReference<>(listener);
    }

    public boolean isSmall() {
        return size > 0;
    }

    public void send(RequestQueue queue) {
        Proj.log("ProfPicReq.send: userId: " + userId + " size: " + size +
                " isSmall: " + isSmall());
        String url = Config.volUrl() + "/profPic?userId=" + userId +
                "&size=" + size;
        // Max width and height of 0 tell Volley to decode the image without scaling it down; this
        // object is both the success and the error listener.
        req = new ImageRequest(url, this, 0, 0,
                ImageView.ScaleType.CENTER, null, this);
        // Volley's policy takes a 15000 ms timeout, 0 retries and a backoff multiplier of 1, so a
        // slow server fails once after 15 s instead of retrying.
        req.setRetryPolicy(new DefaultRetryPolicy(
                15000, 0, 1f));
        queue.add(req);
    }

    public void cancel() {
        Proj.log("ProfPicReq.cancel: userId: " + userId +
                " size: " + size + " isSmall: " +
                isSmall());
        // req is null until send has run, so cancelling a request that was never sent does
        // nothing.
        if (req != null) {
            req.cancel();
        }
    }

    @Override
    public void onResponse(Bitmap response) {
        bitmap = response;
        Proj.log("ProfPicReq.onResponse: userId: " + userId +
                " size: " + size + " isSmall: " + isSmall());
        Listener x = listener.get();
        if (x != null) x.onProfPicReq(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Proj.log("ProfPicReq.onErrorResponse: userId: " +
                userId + " size: " + size + " isSmall: " +
                isSmall());
        Listener x = listener.get();
        if (x != null) x.onProfPicReq(this);
    }

    public interface Listener {
        void onProfPicReq(ProfPicReq req);
    }
}
