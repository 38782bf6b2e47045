package canvas.project1.note;

import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Firebase service that is notified when the messaging token is refreshed.
 */
public class NoteIdService extends FirebaseInstanceIdService {
	@Override
	public void onTokenRefresh() {

	}
}
