/*
 * Builds and places the contact dialog's parts. The constructor fills the form container with the
 * title, labels, edits, note and buttons; the text and edit helpers add each one to the form as it
 * is made. The offline notice, thanks text and check go straight into the dialog, and the
 * constructor ends with reup so the dialog starts empty. layoutInParent sizes the dialog from dp
 * and sp minimums capped by the parent. It stacks the fields down from the top and up from the
 * bottom, then centres the dialog. ContactSuccess calls reup after closing.
 */
package canvas.project1.contact;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import canvas.project1.R;
import canvas.project1.otra.Proj;
import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Image;
import canvas.project1.view.Label;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;
import canvas.project1.wheel.RegDialog;

/**
 * The form view holds the fields and buttons. The success text, check and offline notice sit
 * outside it, so they stay visible when the form slides out.
 */
public class ContactView extends RegDialog {
    public Water form;
    public Label title;
    public EditText msg, email, subj;
    public Label subjText, msgText, emailText;
    public Label submit, cancel;
    public TextView reach;

    public TextView success, noInternet;
    public Image check;

    public ContactView(Context ctx) {
        super(ctx);
        form = new Water(ctx);
        title = Fire.header(ctx, "contact us");
        title.setTextColor(Color.BLACK);

        // Each label and edit joins the form as it is created.
        subjText = text("Subject:");
        msgText = text("Message:");
        emailText = text("Contact Email:");
        subj = edit("Optional");
        subj.setGravity(Gravity.TOP | Gravity.LEFT);
        msg = edit("What's up, what's happenin..");
        // Multi-line input lets the message box, which layoutInParent stretches to fill the
        // middle, wrap text.
        msg.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        msg.setSingleLine(false);
        email = edit("Optional");
        submit = Fire.dialogOp(ctx, "Submit");
        cancel = Fire.dialogOp(ctx, "Cancel");
        reach = new TextView(ctx);
        reach.setText("You can always reach out directly to hello@contact.example as well!");
        reach.setTextColor(Proj.DIALOG_TXT);
        reach.setAlpha(0.8f);
        reach.setGravity(Gravity.CENTER);
        form.addViews(title, reach, submit, cancel);

        success = new TextView(ctx);
        success.setTextColor(Proj.DIALOG_TXT);
        success.setTypeface(Typeface.DEFAULT_BOLD);
        success.setTextSize(16f);
        success.setGravity(Gravity.CENTER);
        success.setText("Thanks for reaching out!");
        noInternet = new TextView(ctx);
        noInternet.setText("No internet connection.");
        noInternet.setTextColor(Proj.DIALOG_ERR);
        noInternet.getPaint().setTextSize(Dim.dpi(16));
        // Stays hidden until Contact finds no connection; ContactSuccess hides it again.
        noInternet.setVisibility(View.INVISIBLE);
        check = new Image(ctx);
        check.resource(R.drawable.check);
        // Clipping hides the form once it slides past the dialog's left edge.
        addViews(form, noInternet, success, check);
        setClipChildren(true);
        // Runs last because it touches the fields, the thanks text and the check, which must exist
        // first.
        reup(); }
    /**
     * Makes a dialog-coloured 16-size label and adds it to the form.
     */
    Label text(String text)
    {
        Label x = Fire.reg(getContext(), text);
        x.setTextColor(Proj.DIALOG_TXT);
        x.setTextSize(16f);
        form.addView(x);
        return x; }
    /**
     * Makes a dialog edit with the given hint and adds it to the form.
     */
    EditText edit(String holder)
    {
        EditText x = Fire.dialogEdit(getContext());
        x.setHint(holder);
        form.addView(x);
        return x; }
    @Override
    public void layoutInParent(int width, int height) {
        int pad = Dim.dpi(8);
        // Width is the larger of 360dp and 300sp, capped at the parent width minus 32dp.
        int w = Math.max(Dim.dpi(360), (int)Dim.sp(300));
        w = Math.min(w, width - Dim.dpi(32));
        // h1 is the uncapped height used for the dialog, the form and every bottom alignment; h is
        // h1 capped at the parent height minus 32dp.
        int h1 = Math.max(Dim.dpi(420), (int)Dim.sp(360));
        int h = Math.min(h1, height - Dim.dpi(32));
        H2o bounds = Water.h2oFor(this);
        bounds.size(w, h);
        // This second call leaves the dialog h1 tall; h is used afterwards only to centre the
        // check.
        bounds.size(w, h1);
        form.h2o.size(w, h1);
        title.fit().alignCX(w / 2).alignT(Dim.MARG_S);
        // Submit sits at the bottom-right corner; its left edge, x, places cancel 16dp further
        // left.
        int x = submit.fit().alignR(w).alignB(h1).left();
        cancel.fit().alignB(h1).alignR(x - Dim.dpi(16));
        Fire.measureText(noInternet, w - pad * 2).alignCX(w / 2).alignT(Dim.dpi(32));

        // The top section stacks down from 60dp: subject label, subject edit, then message label,
        // each 4dp below the one before.
        int y = Dim.dpi(60);
        int w1 = w - pad * 2;
        y = subjText.fit().alignL(pad).alignT(y).bottom() + Dim.dpi(4);
        y = Fire.sizeToWidth(subj, w1).alignCX(w / 2).alignT(y).bottom() + Dim.dpi(4);
        y = msgText.fit().alignL(pad).alignT(y).bottom() + Dim.dpi(4);
        // The bottom section stacks upward: the note's bottom sits 36dp above the form's bottom,
        // and y1 is 16dp above the note's top. The email label's bottom is 2dp above y1, and the
        // email edit runs from 8dp past the label's right edge to the right padding.
        int y1 = Fire.measureText(reach, w1).alignCX(w / 2).alignB(h1 - Dim.dpi(36)).top() - Dim.dpi(16);
        x = emailText.fit().alignL(pad).alignB(y1 - Dim.dpi(2)).right() + Dim.dpi(8);
        y1 = Fire.sizeToWidth(email, w - pad - x).alignB(y1).alignR(w - pad).top() - Dim.dpi(4);
        // The message box fills the gap between the message label (y) and 4dp above the email edit
        // (y1).
        Water.h2oFor(msg).ltrb(pad, y, w - pad, y1);

        layoutSuc();
        check.fit().alignC(w / 2, h / 2);
        bounds.alignC(width / 2, height / 2);
        // After centring, the dialog is raised if needed so its top plus the email edit's bottom
        // offset stays within the parent height.
        int max = height - Water.h2oFor(email).bottom();
        if (bounds.top() > max) bounds.alignT(max); }

    void layoutSuc()
    {
        // Reads the form's width, so it must run after the form is sized.
        int w = form.h2o.width() - Dim.dpi(16);
        Fire.measureText(success, w).alignCX(form.h2o.width() / 2).alignT(Dim.dpi(30)); }

    /**
     * Zeroing translationX undoes ContactSuccess's slide; the thanks text and check are hidden and
     * all three fields emptied.
     */
    void reup()
    { form.setTranslationX(0);
        success.setVisibility(View.INVISIBLE);
        check.setVisibility(View.INVISIBLE);
        subj.setText("");
        msg.setText("");
        email.setText(""); } }
