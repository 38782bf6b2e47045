/*
 * Sends a profile update for first name, last name and email to /changeUserInfo, with the user id
 * and key. ProfSets reads these fields back after a successful reply.
 */
package canvas.project1.profsets;

import canvas.project1.otra.Req;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

public class ChangeUserInfoReq
    extends Req
{
    public long
        userId;
    
    public String
        first,
        last,
        email,
        
        userKey;
    
    public ChangeUserInfoReq(long userId,
            String userKey,
            String first,
            String last,
            String email)
    {
        this.userId = userId;
        this.userKey = userKey;
        
        this.first = first;
        this.last = last;
        this.email = email;
    }
    
    @Override
    public void send(RequestQueue queue) {
        JsonObject js = new JsonObject();
        js.addProperty("userId", userId);
        js.addProperty("userKey", userKey);
        
        // Null fields are left out of the JSON. ProfSets passes the edits' text, which is never
        // null, so all three are sent, even when empty.
        if (first != null) js.addProperty("first", first);
        if (last != null) js.addProperty("last", last);
        if (email != null) js.addProperty("email", email);
        
        send("/changeUserInfo", js, queue);
    }
}
