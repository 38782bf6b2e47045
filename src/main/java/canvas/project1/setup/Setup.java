/*
 * Drives the onboarding dialogs: how-to, login, password reset and intro. Each view is built
 * lazily on first request, and this object is registered as the click listener on its buttons, so
 * onClick can route each press to a handler. Login input is checked locally before the LoginView
 * is passed to reqs.login. The reset flow first sends an email request, keeps the user id from its
 * reply in resetUserId, then sends code and new password with that id. Moves between login and
 * reset go through DialogSwitch actions queued on wheel.actions, and the host is reached through a
 * weak reference for hiding the dialog and dismissing the intro.
 */
package canvas.project1.setup;

import android.view.View;

import canvas.project1.app.Reqs;
import canvas.project1.offer.OffersView;
import canvas.project1.otra.Proj;
import canvas.project1.otra.Str;
import canvas.project1.view.Fire;
import canvas.project1.wheel.DialogSwitch;
import canvas.project1.wheel.Spoke;
import canvas.project1.wheel.Wheel;

import java.lang.ref.WeakReference;

public class Setup implements View.OnClickListener, IntroView.Listener {
    /**
     * Host callbacks: hideDialog closes the whole dialog, dismissIntro ends the intro sequence.
     */
    public static interface Listener {
        void hideDialog();
        void dismissIntro();
    }
    /**
     * Held weakly so this object does not keep the host alive; handlers call get() and use the
     * result directly.
     */
    public WeakReference<Listener> listener;
    public Wheel wheel;
    public OffersView offers;
    public Reqs reqs;

    public HowView _how;

    public boolean isIntro = false;
    public IntroView _intro;

    public LoginView _login;

    public ResetView _reset;
    /**
     * Account id returned by the email request, reused by resend and reset submit; set back to -1
     * when reset is cancelled.
     */
    public long resetUserId;

    public boolean firstTime = true;

    public Setup(Wheel wheel, OffersView offers, Reqs reqs, Listener l) {
        this.wheel = wheel;
        this.offers = offers;
        this.reqs = reqs;
        listener = new WeakReference<Listener>(l);
    }

    /**
     * Builds the how-to view once and wires its go button to onClick; later calls return the same
     * instance.
     */
    public HowView how() {
        if (_how == null) {
            _how = new HowView(wheel.getContext());
            _how.go.setOnClickListener(this);
        }
        return _how;
    }

    public void onHowGo() {
        listener.get().hideDialog();
    }

    @Override
    public void onClick(View v) {
        if (_login != null) {
            if (v == _login.go) {
                onLoginGo();
            } else if (v == _login.skip) {
                onLoginSkip();
            } else if (v == _login.change) {
                _login.changeMe();
            } else if (v == _login.forgot) {
                // Forgot password queues an animated switch from the login view to the reset view,
                // building the reset view if needed.
                wheel.actions.add(new DialogSwitch(wheel, reset(), true));
            }
        }
        if (_how != null && v == _how.go) {
            onHowGo();
        }
        if (_intro != null && (v == _intro || v == _intro.payouts.back ||
            v == _intro.welcome.back))
        {
            onIntroClick();
        }
        // Reset buttons are ignored while any wheel action is queued, so a press during a dialog
        // switch cannot start a second switch or request.
        if (_reset != null && wheel.actions.size() == 0) {
            if (v == _reset.cancel) {
                onResetCancel();
            } else if (v == _reset.submit) {
                onResetSubmit();
            } else if (v == _reset.resend) {
                onResendClick();
            } else if (v == _reset.back) {
                // Back ends editing on all four reset fields at once.
                Fire.endEdits(_reset.email, _reset.newPass, _reset.confirm, _reset.code);
            }
        }
    }

    public LoginView login() {
        if (_login == null) {
            _login = new LoginView(wheel.getContext());
            _login.change.setOnClickListener(this);
            _login.skip.setOnClickListener(this);
            _login.forgot.setOnClickListener(this);
            _login.go.setOnClickListener(this);
        }
        return _login;
    }

    /**
     * Reads only from _login, so login() must have built the view first. Checks run in order and
     * stop at the first failure, whose message is shown. The bounds come from Proj while the
     * message text is fixed.
     */
    public boolean validateLogin() {
        String user = _login.name.edit.getText().toString();
        String pswd = _login.pswd.edit.getText().toString();
        if (user.length() > Proj.MAX_USER || user.length() < Proj.MIN_USER) {
            _login.setErr("User names must be between 3 and 15 characters long.");
            return false;
        }
        if (pswd.length() > Proj.MAX_PASS || pswd.length() < Proj.MIN_PASS) {
            _login.setErr("Passwords must be between 1 and 32 characters long.");
            return false;
        }
        if (!Proj.validUserChars(user)) {
            _login.setErr("User names can only contain alphanumeric characters and underscores.");
            return false;
        }

        // In sign-up mode first name, last name and email are also checked; in login mode those
        // fields are ignored.
        if (!_login.isLogin()) {
            // Validate name.
            String s = _login.first.edit.getText().toString();
            if (s.length() > Proj.MAX_NAME) {
                _login.setErr("Names must be less than 64 characters.");
                return false;
            }
            s = _login.last.edit.getText().toString();
            if (s.length() > Proj.MAX_NAME) {
                _login.setErr("Names must be less than 64 characters.");
                return false;
            }

            // Validate email.
            s = _login.email.edit.getText().toString();
            if (s.length() > Proj.MAX_EMAIL || s.length() < 1) {
                _login.setErr("Email must be between 1 and 64 characters long.");
                return false;
            }
        }

        return true;
    }

    /**
     * Validation runs before the connectivity check, so input errors are reported even while
     * offline; only valid input with a connection shows the loader and sends the request.
     */
    public void onLoginGo() {
        LoginView v = login();
        _login.name.edit.endEdits();
        if (validateLogin()) {
            if (!Proj.hasInternet(wheel.getContext())) {
                _login.setErr("No internet connection.");
            } else {
                v.setLoading();
                reqs.login(v);
            }
        }
    }

    /**
     * Skip marks the panel logged out and closes the dialog, then ends editing and clears the
     * login view's mode.
     */
    public void onLoginSkip() {
        wheel.panel.setLoggedIn(false);
        listener.get().hideDialog();

        _login.name.edit.endEdits();
        _login.setNone();
    }

    /**
     * Builds the reset view once and wires its four buttons to onClick.
     */
    public ResetView reset() {
        if (_reset == null) {
            _reset = new ResetView(wheel.getContext());
            _reset.cancel.setOnClickListener(this);
            _reset.submit.setOnClickListener(this);
            _reset.resend.setOnClickListener(this);
            _reset.back.setOnClickListener(this);
        }
        return _reset;
    }

    /**
     * State 0 is the email step and any other state is the code-and-password step. Each step
     * returns early if a request of its kind is already pending, so repeated presses send only
     * one.
     */
    void onResetSubmit() {
        if (!Proj.hasInternet(wheel.getContext())) {
            _reset.setErr("No internet connection.");
        } else if (_reset.state == 0) {
            // Check for request already in the pipeline
            if (reqs.has(EmailPassReq.class)) {
                return;
            }

            String email = _reset.email.getText().toString();
            // An empty email returns without showing an error.
            if (email.length() == 0) {
                return;
            }

            reqs.emailPass(email);
            _reset.setLoading();
        } else {
            // Check for request already in the pipeline
            if (reqs.has(ResetPswdReq.class)) {
                return;
            }

            String code = _reset.code.getText().toString();
            if (code.length() == 0) {
                _reset.setErr("Please enter a reset code.");
                return;
            }

            String pswd = _reset.newPass.getText().toString();
            if (pswd.length() == 0) {
                _reset.setErr("Password cannot be empty.");
                return;
            } else if (pswd.length() > Proj.MAX_PASS) {
                _reset.setErr(Str.maxPass());
                return;
            }

            String confirm = _reset.confirm.getText().toString();
            if (!confirm.equals(pswd)) {
                _reset.setErr("Passwords do not match.");
                return;
            }

            // Uses the account id saved from the earlier email reply.
            reqs.resetPswd(resetUserId, pswd, code);
            _reset.setLoading();
        }
    }

    /**
     * Runs only when no wheel action is queued. It cancels every pending email, resend and reset
     * request before switching back to login.
     */
    void onResetCancel() {
        if (wheel.actions.size() == 0) {
            reqs.cancelAll(EmailPassReq.class);
            reqs.cancelAll(ResetResendReq.class);
            reqs.cancelAll(ResetPswdReq.class);
            _reset.loader.setVisibility(View.INVISIBLE);

            DialogSwitch anim = new DialogSwitch(wheel, login(), false);
            // reup is set only when the reset view has moved past the email step.
            anim.reup = _reset.state > 0;
            resetUserId = -1;
            wheel.actions.add(anim);
        }
    }

    /**
     * Needs resetUserId from a successful email reply; unlike submit, it does not check for a
     * pending request before sending.
     */
    public void onResendClick() {
        if (!Proj.hasInternet(wheel.getContext())) {
            _reset.setErr("No internet connection.");
            return;
        }

        reqs.resetResend(resetUserId);
        _reset.setLoading();
    }

    /**
     * Hides the loader first, then branches on result. 0 means the email was sent: the id is
     * stored and a ResetMove is queued to advance the view. 1 shows suggested user names. 2 shows
     * a notice with markup. Any other value shows a generic failure.
     */
    public void onEmailPassReq(EmailPassReq req) {
        _reset.loader.setVisibility(View.INVISIBLE);
        if (req.result == 0) {
            _reset.setHasSent(req.email);
            resetUserId = req.userId;
            wheel.actions.add(new ResetMove(_reset));
        } else if (req.result == 1) {
            _reset.setNoUsers(req.suggs);
        } else if (req.result == 2) {
            Fire.setHtml(_reset.err, "There is not a valid email associated with that account. Please email <b>support@app.example</b> to reset your password.");
            _reset.err.setVisibility(View.VISIBLE);
            _reset.layoutErr();
        } else{
            _reset.setErr("Unable to reset password. Please try again later.");
        }
    }

    public void onResetResendReq(ResetResendReq req) {
        _reset.loader.setVisibility(View.INVISIBLE);
        // The view is told true only for result 0; any other result counts as failure.
        _reset.setAnotherEmail(req.result == 0);
    }

    /**
     * Builds the intro once. The whole view and both back buttons route to onClick, and this
     * object also receives its layout callbacks.
     */
    public IntroView intro() {
        if (_intro == null) {
            _intro = new IntroView(wheel.getContext());
            _intro.setOnClickListener(this);
            _intro.payouts.back.setOnClickListener(this);
            _intro.welcome.back.setOnClickListener(this);
            _intro.listener = new WeakReference<IntroView.Listener>(this);
        }
        return _intro;
    }

    public int introState() {
        // Reports 0 while the intro has never been built.
        return _intro == null ? 0 : _intro.state;
    }

    /**
     * Any backState past END is replaced with MAIN. Returns a three-slot spoke array with offers
     * in the middle and empty slots on either side.
     */
    public Spoke[] initState(int backState) {
        int bs = backState > IntroView.END ? IntroView.MAIN : backState;
        isIntro = true;
        intro().setBackState(bs);
        return new Spoke[] { null, offers, null};
    }

    public void onIntroClick() {
        // Clicks are ignored while an intro animation runs; at or past END the host dismisses the
        // intro, otherwise it advances one step using the offers view.
        if (_intro.anim == null) {
            if (_intro.state >= IntroView.END) {
                listener.get().dismissIntro();
            } else {
                _intro.advance(offers);
            }
        }
    }

    // IntroView.Listener
    @Override
    public void onLayout(IntroView iv) {
        // The offers view is placed by the intro only in the BUY_SELL state.
        if (iv.state == IntroView.BUY_SELL) {
            iv.layoutOffers(offers);
        }
    }
}
