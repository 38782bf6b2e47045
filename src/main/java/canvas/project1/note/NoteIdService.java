/*
 * On a token refresh, stores the new token and, when a user was stored, asks the server to rebind
 * that user from the old token to the new one.
 */
package canvas.project1.note;

import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class NoteIdService extends FirebaseInstanceIdService {
	@Override
	public void onTokenRefresh() {
		String token = FirebaseInstanceId.getInstance().getToken();
		// Read before writing, so the previous token is still at hand to send as oldDevice.
		DeviceUser old = Note.readDeviceUser(this);
		Note.writeDevice(this, token);
		if(old.userId != null) {
			Note.hookupDeviceReq(token, old.userId, old.device, Volley.newRequestQueue(this));
		}
	}
}
