/*
 * Uploads a new profile picture on a background thread, with SetProfPicTask driving it. The work
 * shrinks the bitmap to a 1000 limit, compresses it, and posts a multipart form to the server's
 * setProfPic endpoint. The form has a JSON part with the user id and key, and an image part. The
 * parsed reply becomes result, and an exception becomes -1. When the work finishes, onPostExecute
 * notifies onEnd unless the request was cancelled.
 */
package canvas.project1.profpics;

import android.graphics.Bitmap;

import canvas.project1.otra.Config;
import canvas.project1.otra.Proj;
import canvas.project1.otra.Req;
import canvas.project1.view.Fire;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SetProfPicReq extends Req {
    public final long userId;
    public final String userKey;
    public final OkHttpClient client = new OkHttpClient();
    private Bitmap bitmap;
    private SetProfPicTask task;
    /**
     * Checked between the slow steps, because cancelling the task does not stop the shrinking or
     * the compression once started.
     */
    private boolean isCanceled = false;

    public SetProfPicReq(long userId, String userKey, Bitmap bitmap) {
        this.userId = userId;
        this.userKey = userKey;
        this.bitmap = bitmap;
        task = new SetProfPicTask(this);
    }

    public Bitmap bitmap() {
        return bitmap;
    }

    @Override
    public void send(RequestQueue queue) {
        task.execute();
    }

    public void doInBackground() {
        // The field takes the shrunk copy, so bitmap() afterwards returns what was uploaded.
        bitmap = Fire.shrinkIfNeeded(bitmap, 1000);
        if (!isCanceled) {
            ByteArrayOutputStream bytes = Fire.compress(bitmap);
            if (!isCanceled) {
                JsonObject js = new JsonObject();
                js.addProperty("userId", userId);
                js.addProperty("userKey", userKey);
                try {
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MediaType.parse("multipart/form-data"));
                    builder.addPart(MultipartBody.Part.createFormData("json", js.toString()));
                    RequestBody body = RequestBody.create(MediaType.parse("image/png"), bytes.toByteArray());
                    builder.addPart(MultipartBody.Part.createFormData("image", "blid.png", body));
                    Request request = new Request.Builder()
                            .url(Config.volUrl() + "/setProfPic")
                            .post(builder.build())
                            .build();
                    Response r = client.newCall(request).execute();
                    // The reply body is parsed by Proj.jsonResult. ProfPics.onSetProfPicReq treats
                    // any nonzero result as failure.
                    result = Proj.jsonResult(r.body().string());
                } catch (Exception ex) {
                    Proj.log("SetProfPicReq failed.", ex);
                    result = -1;
                }
            }
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Sets the flag before cancelling the task, so work still running skips its remaining
        // steps.
        isCanceled = true;
        task.cancel(true);
    }

    /**
     * Runs on the main thread after the background work; a cancelled request reports nothing.
     */
    public void onPostExecute() {
        if (!isCanceled) {
            onEnd.get().onEnd(this);
        }
    }
}
