package canvas.project1.note;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Firebase service that receives incoming push messages.
 */
public class NoteMsgService extends FirebaseMessagingService {
	@Override
	public void onMessageReceived(RemoteMessage msg) {
		// The running app shows it as an in-app note; without one, it becomes a notification.
		Intent intent = new Intent(NoteBridge.ACTION);
		for(Map.Entry<String, String> x : msg.getData().entrySet()) intent.putExtra(x.getKey(), x.getValue());
		if(!LocalBroadcastManager.getInstance(this).sendBroadcast(intent)) Note.showNote(this, msg);
	}
}
