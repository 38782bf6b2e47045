/*
 * Relays local broadcasts under ACTION to the live App, which shows the message body as an in-app
 * note on its wheel. Registration happens in the constructor, so each instance stays registered
 * until unhook is called with the same context.
 */
package canvas.project1.note;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import canvas.project1.app.App;

import java.lang.ref.WeakReference;

public class NoteBridge extends BroadcastReceiver {
	/** NoteMsgService hands a message to the running app under this action. */
	public static final String ACTION = "canvas.project1.note.MESSAGE";
	/**
	 * Held weakly so the registration does not keep the App alive; notes that arrive after it is
	 * collected are dropped.
	 */
	WeakReference<App> app;
	Context ctx;
	public NoteBridge(App app, Context ctx){
		this.app = new WeakReference<App>(app);
		this.ctx = ctx;
		IntentFilter filt = new IntentFilter();
		filt.addAction(ACTION);


		LocalBroadcastManager.getInstance(ctx).registerReceiver(this, filt);
	}
	public void unhook(){
		LocalBroadcastManager.getInstance(ctx).unregisterReceiver(this);
	}
	@Override
	public void onReceive(Context ctx, Intent intent) {
		App x = app.get();
		if(x != null) x.wheel.showNote(intent.getStringExtra("body"));
	}
}
