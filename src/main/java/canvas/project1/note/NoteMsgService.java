package canvas.project1.note;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Firebase service that receives incoming push messages.
 */
public class NoteMsgService extends FirebaseMessagingService {
	@Override
	public void onMessageReceived(RemoteMessage msg) {

	}
}
