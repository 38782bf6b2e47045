/*
 * Carries a password change to the server. The constructor stores the user id, the key and both
 * passwords, send posts them as JSON to /changePass, and parse keeps the replacement user key from
 * the reply.
 */
package canvas.project1.profsets;

import canvas.project1.otra.Req;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

public class ChangePassReq
    extends Req
{
    public long
        userId;
    
    public String
        userKey,
        oldPass,
        newPass,
        newUserKey;
    
    public ChangePassReq(long userId,
            String userKey,
            String oldPass,
            String newPass)
    {
        this.userId = userId;
        this.userKey = userKey;
        this.oldPass = oldPass;
        this.newPass = newPass;
    }
    
    @Override
    public void send(RequestQueue queue) {
        JsonObject js = new JsonObject();
        js.addProperty("userId", userId);
        js.addProperty("userKey", userKey);
        js.addProperty("oldPass", oldPass);
        js.addProperty("newPass", newPass);
        
        send("/changePass", js, queue);
    }

    @Override
    public void parse(JsonObject js) {
        // The new key is read only when result is 0, so it stays null on any other result;
        // ProfSets reads it only in the result 0 branch.
        if (result == 0) {
            newUserKey = js.get("newUserKey").getAsString();
        }
    }
}
