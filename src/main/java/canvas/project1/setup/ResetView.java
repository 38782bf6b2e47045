/*
 * A scrolling dialog for password reset in two steps, held in two side-by-side boxes: box1 asks
 * for a user name or email, and box2 shows the sent-email notice with the code and new-password
 * edits. state says which box is on screen, 0 or 1, and layoutInParent translates the boxes to
 * match. ResetMove slides between the boxes and ResetSuccess plays the ending. The error, loader
 * and success views sit in back over both boxes, and reup returns everything to step 0.
 */
package canvas.project1.setup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import canvas.project1.R;
import canvas.project1.otra.Proj;
import canvas.project1.view.Dim;
import canvas.project1.view.Edit;
import canvas.project1.view.Fire;
import canvas.project1.view.Image;
import canvas.project1.view.Label;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;
import canvas.project1.wheel.DialogScroll;

import java.util.List;

public class ResetView extends DialogScroll {

	/**
	 * Empty until setHasSent stores the address the email went to.
	 */
	private String _hasSentEmail = "";

	public ResetView(Context ctx) {
		super(ctx);
		box1 = new Water(ctx);
		box2 = new Water(ctx);

		title = Fire.header(ctx, "reset password");
		title.setTextColor(Color.BLACK);

		submit = Fire.dialogOp(ctx, "Continue");
		cancel = Fire.dialogOp(ctx, "Cancel");

		loader = new ProgressBar(ctx);
		loader.setIndeterminate(true);
		loader.setVisibility(View.INVISIBLE);

		success = new Label(ctx);
		success.setTypeface(Typeface.DEFAULT_BOLD);
		success.setTextSize(16);
		success.setTextColor(Proj.DIALOG_TXT);
		success.setText("Successfully reset password.");
		success.setVisibility(View.INVISIBLE);

		check = new Image(ctx);
		check.resource(R.drawable.check);
		check.setVisibility(View.INVISIBLE);

		emailText = text("Enter your user name or email:");
		email = edit("@YourName", false);
		emailText.setGravity(Gravity.CENTER);

		err = text("");
		err.setGravity(Gravity.CENTER);
		hasSent = text("");
		hasSent.setGravity(Gravity.CENTER);
		codeText = text("Reset Code:");
		newPassText = text("New Password:");
		confirmText = text("Confirm Password:");
		resend = text("Resend Email");

		code = edit("", true);
		newPass = edit("", true);
		confirm = edit("", true);
		newPass.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirm.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// box1 holds the email step and box2 the code step; back holds both boxes plus the views
		// shared by both steps.
		box2.addViews(//
				hasSent, codeText, code,//
				newPassText, newPass, confirmText, confirm,//
				resend);
		box1.addViews(emailText, email);

		back.addViews(//
				box1, box2,//
				title, submit, cancel, loader, err, success, check);
	}

	Label text(String text) {
		Label x = new Label(getContext());
		x.setTextSize(16);
		x.setTextColor(Proj.DIALOG_TXT);
		x.setText(text);
		return x;
	}

	Edit edit(String hint, boolean alignRight) {
		Edit x = Fire.dialogEdit(getContext());
		x.setHint(hint);
		if (alignRight) {
			x.setGravity(Gravity.RIGHT);
		}
		return x;
	}

	public String hasSentEmail() {
		return _hasSentEmail;
	}

	void setLoading() {
		err.setVisibility(View.INVISIBLE);
		loader.setVisibility(View.VISIBLE);
	}

	public void setErr(String text) {
		loader.setVisibility(View.INVISIBLE);
		err.setVisibility(View.VISIBLE);
		err.setText(text);
		layoutErr();
	}

	void setAnotherEmail(boolean able) {
		if (able) {
			setErr("Successfully resent email.");
		} else {
			setErr("Unable to resend email.");
		}
	}

	/**
	 * Call if we could not find any users w the given email or user name.
	 */
	void setNoUsers(List<String> suggs) {
		String did = " Did you mean ";
		String txt = //
				"We could not find " + //
						"any accounts with that user name or email.";

		// Names up to three suggestions in bold. With more than three, only the first three are
		// shown, so [a, b, c, d] ends with "@a, @b, or @c?". With none, the message ends without a
		// question.
		if (suggs.size() > 2) {
			txt += did + "<b>@" + suggs.get(0) + "</b>";
			txt += ", <b>@" + suggs.get(1) + "</b>,";
			txt += " or <b>@" + suggs.get(2) + "</b>?";
		} else if (suggs.size() == 2) {
			txt += did + "<b>@" + suggs.get(0) + "</b>";
			txt += " or <b>@" + suggs.get(1) + "</b>?";
		} else if (suggs.size() == 1) {
			txt += did + "<b>@" + suggs.get(0) + "</b>?";
		}

		// Unlike setErr, this leaves the loader's visibility as it is.
		Fire.setHtml(err, txt);
		err.setVisibility(View.VISIBLE);
		layoutErr();
	}

	/**
	 * Box 2 is laid out again because the notice's wrapped height moves every row below it.
	 */
	public void setHasSent(String email) {
		_hasSentEmail = email;
		String x = //
				"An email has been sent to <b>" + email + "</b>" + //
						" Enter the reset code from the email here.";
		Fire.setHtml(hasSent, x);
		layoutBox2();
	}

	/**
	 * Returns to step 0: slid views go back to 0, box2 is parked one width to the right, success
	 * views are hidden, all fields are cleared, and the box 2 edits stay hidden until ResetMove
	 * shows them again.
	 */
	public void reup() {
		title.setTranslationX(0);
		submit.setTranslationX(0);
		cancel.setTranslationX(0);
		box1.setTranslationX(0);
		box2.setTranslationX(back.h2o.width());

		success.setVisibility(View.INVISIBLE);
		check.setVisibility(View.INVISIBLE);

		email.setText("");
		email.setVisibility(View.VISIBLE);
		err.setVisibility(View.INVISIBLE);
		loader.setVisibility(View.INVISIBLE);

		code.setText("");
		newPass.setText("");
		confirm.setText("");
		code.setVisibility(View.INVISIBLE);
		newPass.setVisibility(View.INVISIBLE);
		confirm.setVisibility(View.INVISIBLE);
		state = 0;
	}

	@Override
	public void layoutInParent(int width, int height) {
		// Width is the larger of 360 dp and 300 sp but at most the parent width less 32 dp; height
		// follows the same rule with 420 dp and 360 sp.
		int w = Math.max(Dim.dpi(360), (int) Dim.sp(300));
		w = Math.min(w, width - Dim.dpi(32));

		int h1 = Math.max(Dim.dpi(420), (int) Dim.sp(360));
		int h = Math.min(h1, height - Dim.dpi(32));

		h2o.size(w, h).alignC(width / 2, height / 2);
		Water.h2oFor(scroll).size(w, h);

		// back keeps the full height; the scroll may be shorter.
		back.h2o.size(w, h1);

		int pad = Dim.dpi(8);

		/* box 1 */ {
			box1.h2o.size(w, h1);

			// The email label's width is its natural width plus 4 dp, capped at the inner width.
			// The label and the edit share that width and sit pad apart around the vertical
			// middle.
			int max = Math.min(w - 2 * pad, Fire.measureText(emailText).width() //
					+ Dim.dpi(4));

			Fire.measureText(emailText, max)//
					.alignCX(w / 2).alignB(h1 / 2 - pad / 2);
			Fire.sizeToWidth(email, max)//
					.alignCX(w / 2).alignT(h1 / 2 + pad / 2);
		}

		/* box 2 */ {
			// layoutBox2 reads back's size, so it has to run after back.h2o.size above.
			layoutBox2();
		}

		layoutErr();

		// Slide the boxes to match the current state (0 or 1):
		float tx;
		tx = state == 0 ? 0 : -w;
		box1.setTranslationX(tx);
		tx = state == 1 ? 0 : w;
		box2.setTranslationX(tx);

		title.fit().alignT(pad).alignCX(w / 2);

		submit.fit().alignB(h1).alignR(w - pad);
		cancel.fit().alignB(h1).alignR(w - (int) Dim.sp(100));

		final int loadWidth = Dim.dpi(36);
		Water.h2oFor(loader).size(loadWidth, loadWidth).alignCX(w / 2)
				.alignT(title.h2o.bottom() + Dim.dpi(4));

		// The check is centered in back and the success text sits 16 dp above it.
		int y1 = check.fit().alignC(w / 2, h1 / 2).top();
		Fire.measureText(success).alignCX(w / 2).alignB(y1 - Dim.dpi(16));
	}

	void layoutErr() {
		H2o h2 = Fire.measureText(err, //
				Water.h2oFor(this).width() - Dim.dpi(16));
		h2.alignCX(Water.h2oFor(this).width() / 2)//
				.alignT(title.h2o.bottom() + (int) Dim.sp(14));
	}

	/**
	 * Stacks the notice, three label-edit rows and the resend label from y 0 downward, then sizes
	 * box2 to their total height and centers it vertically in back.
	 */
	void layoutBox2() {
		int w = back.h2o.width();
		int h = back.h2o.height();
		int pad = Dim.dpi(8);
		int max = w - 2 * pad;

		int y;

		/* Has sent email */ {
			// y starts at the notice height plus pad, so the rows begin just under it.
			y = Fire.measureText(hasSent, max)//
					.alignCX(w / 2)//
					.height() + pad;
		}

		Label[] texts;
		Edit[] edits;

		texts = new Label[] {//
		codeText, newPassText, confirmText };
		edits = new Edit[] {//
		code, newPass, confirm };
		final int editWidth = Dim.dpi(180);
		for (int i = 0; i < 3; i++) {
			H2o eb = Fire.sizeToWidth(edits[i], editWidth)//
					.alignR(w - pad)//
					.alignT(y);

			int maxL = texts[i].fit()//
					.alignL(pad)//
					.alignCY(eb.centerY() + Dim.dpi(3))//
					.right() + pad;
			// When a long label would reach the edit, the edit's left edge moves to just past the
			// label, which narrows the edit.
			if (eb.left() < maxL) {
				eb.left(maxL);
			}

			y += eb.height() + pad;
		}

		// Resend sits two pads below the last row, and its bottom becomes box2's height.
		y = Fire.measureText(resend)//
				.alignCX(w / 2)//
				.alignT(2 * pad + y)//
				.bottom();
		box2.h2o.size(w, y).alignCY(h / 2);
	}

	@Override
	public boolean dismissOnBG() {
		return false;
	}

	// Wrapping:
	public Water box1, box2;

	public Label title, submit, cancel;
	public ProgressBar loader;

	public Label success;
	public Image check;

	// Box 1:
	public Label emailText;
	public Edit email;

	// Box 2:
	public Label err, hasSent;
	public Label codeText, newPassText, confirmText;
	public Label resend;
	public Edit code, newPass, confirm;

	public int state = 0; // 0 -> entering email, 1 -> entering reset code
}
