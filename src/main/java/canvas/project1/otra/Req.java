/*
 * Base JSON request over Volley. send adds a "version" property to the arguments and sends them to
 * the configured URL plus endpoint, with no retries and the VOL_TIMEOUT limit; this object listens
 * for both outcomes. A reply sets result from its "result" field and then calls parse, an empty
 * hook for subclasses. An error or any exception sets result to -1. Either way the OnEnd listener,
 * held weakly, is told if it still exists.
 */
package canvas.project1.otra;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

public class Req
        implements Response.ErrorListener, Response.Listener<JsonObject> {
    private GsonRequest req;
    public int result = -1;
    public WeakReference<OnEnd> onEnd;

    public void cancel() {
        if (req != null) {
            req.cancel();
        }
    }

    public void send(RequestQueue queue) {

    }

    public void send(String endpoint, RequestQueue queue) {
        send(endpoint, new JsonObject(), queue);
    }

    public void send(String endpoint, JsonObject args, RequestQueue queue) {
        // addProperty changes the caller's args object itself.
        args.addProperty("version", Js.VOL_API);
        req = new GsonRequest(Config.volUrl() + endpoint, args, this, this);

        // Set timeout policy to no retries, and regular timeout
        req.setRetryPolicy(new DefaultRetryPolicy(Proj.VOL_TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(req);
    }

    public void parse(JsonObject js)
    {}

    @Override
    public void onErrorResponse(VolleyError error) {
        result = -1;
        if (onEnd != null && onEnd.get() != null) {
            onEnd.get().onEnd(this);
        }
    }

    @Override
    public void onResponse(JsonObject js) {
        try {
            // parse runs after result is set, so it can read it; an exception thrown in parse also
            // turns result into -1.
            result = js.get("result").getAsInt();
            parse(js);
        } catch (Exception e) {
            result = -1;
        }
        
        if (onEnd != null && onEnd.get() != null) {
            onEnd.get().onEnd(this);
        }
    }

    public static void simpleSend(String endpoint, JsonObject arg, RequestQueue queue) {
        arg.addProperty("version", Js.VOL_API);
        // Null listeners mean no result is recorded and no callback runs for this request.
        GsonRequest req = new GsonRequest(Config.volUrl() + endpoint, arg, null, null);

        // Set timeout policy to no retries, and regular timeout
        req.setRetryPolicy(new DefaultRetryPolicy(Proj.VOL_TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(req);
    }
}
