/*
 * Wraps one Volley POST that sends a Gson object as its body and hands back the reply parsed as a
 * JsonObject. parseNetworkResponse runs first and decodes the bytes with the charset named in the
 * response headers. Any failure in that step becomes a ParseError and goes to the error listener,
 * and a success carries the reply's cache headers. A null success listener makes delivery a no-op.
 */
package canvas.project1.otra;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class GsonRequest extends Request<JsonObject> {

    JsonObject js;
    Response.Listener<JsonObject> listener;

    public GsonRequest(
        String url, JsonObject js,
        Response.Listener<JsonObject> listener, Response.ErrorListener errorListener
    ) {
        super(Request.Method.POST, url, errorListener);
        this.js = js;
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(JsonObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * The body bytes use the platform default charset of String.getBytes, not the one parsed from
     * the response.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        return js.toString().getBytes();
    }

    @Override
    protected Response<JsonObject> parseNetworkResponse(NetworkResponse response) {
        Response<JsonObject> result;
        try {
            String json = new String(
                response.data,
                HttpHeaderParser.parseCharset(response.headers)
            );
            // A reply that is valid JSON but not an object also throws here and ends as a
            // ParseError.
            JsonObject js = new JsonParser().parse(json).getAsJsonObject();
            result =  Response.success(
                js,
                HttpHeaderParser.parseCacheHeaders(response)
            );
        } catch (Exception e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
