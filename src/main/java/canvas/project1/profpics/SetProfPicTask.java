/*
 * Moves SetProfPicReq's work onto AsyncTask's background thread and hands completion back on the
 * main thread. The request is held weakly, so if it has been collected neither step runs.
 */
package canvas.project1.profpics;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public class SetProfPicTask extends AsyncTask<Void, Integer, Void> {

    public WeakReference<SetProfPicReq> req;

    public SetProfPicTask(SetProfPicReq req) {
        this.req = new WeakReference<>(req);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (req.get() != null) {
            req.get().doInBackground();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (req.get() != null) {
            req.get().onPostExecute();
        }
    }
}
