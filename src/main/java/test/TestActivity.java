/*
 * Test screen for profile picture requests over a Volley queue. The get button sends a ProfPicReq
 * with this activity as listener and shows any returned bitmap. The set button sends a
 * SetProfPicReq built from a drawable and logs its result through onEnd. The queue is created in
 * onCreate and stopped in onDestroy.
 */
package test;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import canvas.project1.R;
import canvas.project1.otra.OnEnd;
import canvas.project1.otra.Proj;
import canvas.project1.profpics.ProfPicReq;
import canvas.project1.profpics.SetProfPicReq;
import canvas.project1.view.Fire;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.lang.ref.WeakReference;

public class TestActivity extends Activity implements ProfPicReq.Listener, OnEnd {

    private RequestQueue queue;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.test_prof_pic);
        queue = Volley.newRequestQueue(this);

        findViewById(R.id.get_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onGetPicClick(); }
        });

        findViewById(R.id.set_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onSetPicClick(); }
        });
    }

    @Override
    protected void onDestroy() {
        queue.stop();
        super.onDestroy();
    }

    private void onGetPicClick() {
        Proj.log("onGetPicClick");

        // The response arrives in onProfPicReq because this activity is passed as the listener.
        ProfPicReq req = new ProfPicReq(1, 0, this);
        req.send(queue);
    }

    private void onSetPicClick() {
        SetProfPicReq req = new SetProfPicReq(1, "key", BitmapFactory.decodeResource(getResources(), R.drawable.check));

        // A separate decode of the same drawable, used here only to log its size and base64 text;
        // the request keeps its own bitmap.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.check);
        Proj.log("onSetPicClick: " + bmp.getWidth() + " height: " + bmp.getHeight());

        String imgStr = Fire.base64(bmp);
        Proj.log("onSetPicClick: " + imgStr);

        // Held weakly; onEnd receives the request and casts it back to read the result.
        req.onEnd = new WeakReference<>(this);
        req.send(queue);
    }

    @Override
    public void onEnd(Object o) {
        // In this class only SetProfPicReq registers this activity as onEnd, so the cast matches.
        SetProfPicReq req = (SetProfPicReq) o;
        Proj.log("onSetProfPicReq: " + req.result);
    }

    @Override
    public void onProfPicReq(ProfPicReq req) {
        Proj.log("onProfPicReq: " + (req.bitmap != null));

        // With no bitmap the image view keeps whatever it showed before.
        if (req.bitmap != null) {
            ImageView image = findViewById(R.id.test_pic);
            image.setImageBitmap(req.bitmap);
        }
    }
}
