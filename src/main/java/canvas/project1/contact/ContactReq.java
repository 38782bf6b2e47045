/*
 * Carries one contact message. send packs the subject, message and email into a JSON object under
 * "subject", "msg" and "email". It then passes that object, the path "/contact" and the Volley
 * queue to Req's own send.
 */
package canvas.project1.contact;

import canvas.project1.otra.Req;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

public class ContactReq extends Req {
    public String subj, msg, email;

    public ContactReq(String subj, String msg, String email) {
        this.subj = subj;
        this.msg = msg;
        this.email = email; }

    @Override
    public void send(RequestQueue queue)
    { JsonObject js = new JsonObject();
        js.addProperty("subject", subj);
        js.addProperty("msg", msg);
        js.addProperty("email", email);
        send("/contact", js, queue); } }
