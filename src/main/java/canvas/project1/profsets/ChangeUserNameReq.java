/*
 * Asks the server to rename the user by sending the user id, key and new name to /changeUserName.
 * Only the base result is read back, in ProfSets.onChangeUserName.
 */
package canvas.project1.profsets;

import canvas.project1.otra.Req;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

public class ChangeUserNameReq
    extends Req
{
    public long
        userId;
    
    public String
        newName,
        userKey;
    
    /**
     * The key comes before the new name here, the order ProfSets uses when calling it.
     */
    public ChangeUserNameReq(long userId,
        String userKey,
        String newName)
    {
        this.userId = userId;
        this.newName = newName;
        this.userKey = userKey;
    }
    
    @Override
    public void send(RequestQueue queue) {
        JsonObject js = new JsonObject();
        js.addProperty("userId", userId);
        js.addProperty("userKey", userKey);
        js.addProperty("newName", newName);
        
        send("/changeUserName", js, queue);
    }

}
