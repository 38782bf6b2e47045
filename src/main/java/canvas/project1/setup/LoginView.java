/*
 * A dialog that switches between sign-up and log-in modes, with five labelled rows, action labels,
 * an error label and a loader. The mode is read back from the title text, which only _setIsLogin
 * writes. setIsLogin switches mode instantly, while changeMe runs a Switch animation that fades
 * out, swaps the texts at the halfway point and fades back in. Positions are computed by hand:
 * layoutInParent sizes and centers the dialog, then layout places each child from its width.
 */
package canvas.project1.setup;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import canvas.project1.otra.Proj;
import canvas.project1.otra.UserNameFilter;
import canvas.project1.view.Anim;
import canvas.project1.view.Dim;
import canvas.project1.view.Edit;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;
import canvas.project1.wheel.RegDialog;

public class LoginView extends RegDialog {

	public static final String titleSignup = "sign up";
	public static final String titleLogin = "log in";

	//@formatter:off
	public static final String broken = "Unable to log in at the moment.";
	public static final String userChars = "User names can only contain alphanumeric characters and underscores.";
	public static final String noInt = "No internet connection.";
	public static final String signIn = "Log In", signUp = "Sign Up";
	//@formatter:on

	public LoginView(Context ctx) {
		super(ctx);
		final int color = Proj.DIALOG_TXT;
		// hgt is the tallest the dialog gets; layoutInParent goes shorter only when the parent is.
		hgt = (int) Dim.sp(320);

		title = Fire.header(ctx, titleSignup);
		title.setTextColor(Color.BLACK);

		err = new Label(ctx);
		err.setTextColor(Proj.DIALOG_ERR);
		err.setGravity(Gravity.CENTER_HORIZONTAL);

		loader = new ProgressBar(ctx);
		loader.setIndeterminate(true);

		name = row("User Name:");
		InputFilter lf = new InputFilter.LengthFilter(Proj.MAX_USER);
		name.edit.setFilters(new InputFilter[] { lf, new UserNameFilter() });

		pswd = row("Password:");
		pswd.edit.setInputType(InputType.TYPE_CLASS_TEXT //
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		first = row("First Name:");
		last = row("Last Name:");
		email = row("Email:");

		atText = Fire.reg(getContext(), "@");
		atText.setTextColor(color);
		atText.setTextSize(16);

		// Indices 2 to 4 (first, last, email) are the sign-up-only rows that setExtrasVis and
		// fadeExtras loop over, and layout stacks the rows in this order.
		rows = new Row[] { //
		name, pswd, first, last, email };

		change = Fire.dialogOp(ctx, signIn);
		go = Fire.dialogOp(ctx, "Go");
		skip = Fire.dialogOp(ctx, "Skip");

		forgot = new Label(ctx);
		forgot.setText("Forgot password?");
		forgot.setTypeface(Typeface.DEFAULT);
		forgot.setTextColor(Proj.DIALOG_ERR);
		forgot.setTextSize(16);

		addViews(//
				title, change, go, atText, skip, err, forgot, loader);

		setNone();
		setIsLogin(false);
	}

	Row row(String text) {
		Row row = new Row();
		row.text = Fire.reg(getContext(), text);
		row.text.setTextColor(Proj.DIALOG_TXT);
		row.text.setTextSize(16);
		row.edit = Fire.dialogEdit(getContext());
		row.edit.setTextColor(Proj.DIALOG_TXT);
		Fire.plainEdit(row.edit);
		addViews(row.text, row.edit);
		return row;
	}

	/**
	 * The mode comes from the title text, so it follows whatever _setIsLogin last wrote.
	 */
	public boolean isLogin() {
		CharSequence txt = title.getText();
		return txt.toString().equals(titleLogin);
	}

	/**
	 * Instant switch: sign-up shows the extra rows at full opacity and hides the forgot label;
	 * log-in does the reverse.
	 */
	public void setIsLogin(boolean val) {
		setExtrasVis(!val, 1);
		_setIsLogin(val);

		// Forgot pswd:
		forgot.setVisibility(val ? View.VISIBLE : View.INVISIBLE);
		forgot.setAlpha(val ? 1 : 0);
	}

	/**
	 * Alpha is set even when hiding, so Switch can show rows at alpha 0 before fading them in.
	 */
	public void setExtrasVis(boolean val, float alpha) {
		int vis = val ? View.VISIBLE : View.INVISIBLE;
		for (int i = 2; i < 5; i++) {
			rows[i].text.setVisibility(vis);
			rows[i].text.setAlpha(alpha);
			rows[i].edit.setVisibility(vis);
			rows[i].edit.setAlpha(alpha);
		}
	}

	public void setLoading() {
		err.setVisibility(View.INVISIBLE);
		loader.setVisibility(View.VISIBLE);
	}

	public void setErr(String text) {
		err.setText(text);
		err.setVisibility(View.VISIBLE);
		loader.setVisibility(View.GONE);
		layoutErr();
	}

	public void setNone() {
		loader.setVisibility(View.GONE);
		err.setVisibility(View.GONE);
	}

	public void reup() {
		for (int i = 0; i < rows.length; i++) {
			rows[i].edit.setText("");
		}
		setIsLogin(false);
	}

	public void layout() {
		final int marg = Dim.MARG_S;
		H2o h2o = Water.h2oFor(this);
		int w = h2o.width();

		title.fit().alignT(marg).alignCX(w / 2);

		change.fit().alignL(0).alignB(hgt);
		skip.fit().alignR(w - Dim.dpi(64)).alignB(hgt);
		go.fit().alignR(w).alignB(hgt);

		final int loadWidth = Dim.dpi(36);
		Water.h2oFor(loader).size(loadWidth, loadWidth).alignCX(w / 2)
				.alignT(title.h2o.bottom() + marg / 2);

		// Rows start below the loader's slot whether or not it is shown, so the form does not jump
		// when loading starts.
		int y = Water.h2oFor(loader).bottom() + marg;
		final int editWidth = Dim.dpi(144);
		for (Row x : rows) {
			// Edit:
			H2o h2 = x.edit.sizeToWidth(editWidth);
			h2.alignR(w - marg).alignT(y);

			int editHeight = Water.h2oFor(x.edit).height();
			// Text:
			x.text.fit().alignL(marg).alignCY(y + editHeight / 2 + Dim.dpi(3));

			// Each row advances by its edit height plus half a margin; a 40 px edit with a 16 px
			// margin puts the next row 48 px lower.
			y += marg / 2 + editHeight;
		}

		// @:
		H2o hn = Water.h2oFor(name.edit);
		atText.fit().alignR(hn.left()).alignCY(hn.centerY());

		H2o hp = Water.h2oFor(pswd.edit);
		H2o hf = Fire//
				.measureText(forgot)//
				.alignT(hp.bottom() + marg)//
				.alignL(hp.left());
		if (hf.right() > w - marg) {
			hf.alignR(w - marg);
		}
	}

	public void layoutErr() {
		H2o h2o = Water.h2oFor(this);
		H2o h2 = Fire.measureText(err, h2o.width() - Dim.MARG_M * 2);
		h2.alignCX(h2o.width() / 2).alignT(title.h2o.bottom() + Dim.MARG_XS);
	}

	@Override
	public View view() {
		return this;
	}

	@Override
	public void layoutInParent(int width, int height) {
		int w = width - Dim.MARG_M * 2;
		int wMax = Dim.dpi(300);
		if (w > wMax)
			w = wMax;

		int h = height - Dim.MARG_M;
		if (h > hgt)
			h = hgt;

		H2o h2o = Water.h2oFor(this);
		h2o.cwh(width / 2, height / 2, w, h);

		layout();
	}

	public void changeMe() {
		// Taps during a Switch are ignored; Switch.end clears anim so the next call can run.
		if (anim != null)
			return;
		anim = new Switch(this, !isLogin());
		anim.start();
	}

	/**
	 * Two-phase mode change. Only the change label's fades carry the listener, so onAnimationEnd
	 * fires once when the fade-out ends, which runs half to swap the texts and fade them in, and
	 * once more to run end. The title, rows and forgot label fade alongside.
	 */
	public static class Switch extends Anim {

		Switch(LoginView view, boolean isLogin) {
			this.view = view;
			this.isLogin = isLogin;
		}

		@Override
		public void start() {
			// Leaving sign-up fades the extra rows out during the first half; leaving log-in fades
			// the forgot label out over the full duration.
			if (isLogin) {
				view.fadeExtras(true, duration / 2);
			} else {
				view.forgot.animate().setDuration(duration).alpha(0).start();
			}

			view.change.animate().setDuration(duration / 2).alpha(0)
					.setListener(this);
			view.title.animate().setDuration(duration / 2).alpha(0);
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			if (pastHalf) {
				end();
			} else {
				pastHalf = true;
				half();
			}
		}

		void half() {
			view._setIsLogin(isLogin);

			if (isLogin) {
				view.forgot.setVisibility(View.VISIBLE);
				view.forgot.setAlpha(0);
				view.forgot.animate().setDuration(duration).alpha(1).start();
			} else {
				// Rows are made visible at alpha 0 first so they fade in rather than flash on.
				view.setExtrasVis(true, 0);
				view.fadeExtras(false, duration / 2);
			}

			view.change.animate().alpha(1).setDuration(duration / 2)
					.setListener(this);
			view.title.animate().alpha(1).setDuration(duration / 2);
		}

		/**
		 * Views are hidden only after their fades finish, and clearing view.anim lets changeMe
		 * start again.
		 */
		void end() {
			if (isLogin) {
				view.setExtrasVis(false, 0);
			} else {
				view.forgot.setVisibility(View.INVISIBLE);
			}

			view.anim = null;
			view = null;
		}

		LoginView view;
		long duration = 400;
		boolean isLogin = false, pastHalf = false;
	}

	/**
	 * The only writer of the title text that isLogin reads; the title is recentered because its
	 * width changes with the text.
	 */
	void _setIsLogin(boolean val) {
		change.setText(val ? signUp : signIn);
		change.fit();
		title.setText(val ? titleLogin : titleSignup);
		title.fit().alignCX(Water.h2oFor(this).width() / 2);
	}

	/**
	 * Fades rows 2 to 4 to 0 for log-in and to 1 otherwise, leaving visibility to the caller.
	 */
	void fadeExtras(boolean isLogin, long dur) {
		float alpha = isLogin ? 0 : 1;
		for (int i = 2; i < 5; i++) {
			rows[i].text.animate().setDuration(dur).alpha(alpha);
			rows[i].edit.animate().setDuration(dur).alpha(alpha);
		}
	}

	@Override
	public boolean dismissOnBG() {
		return false;
	}

	public static class Row {
		public Label text;
		public Edit edit;
	}

	public Row name, pswd, first, last, email;
	public final Row[] rows; // all the rows.
	public Label atText;

	public final int hgt;
	public Label change, title, err, go, skip, forgot;
	public ProgressBar loader;
	public Switch anim;
}
