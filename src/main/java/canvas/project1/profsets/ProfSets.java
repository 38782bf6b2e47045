/*
 * Drives the profile settings dialog. It builds ProfSetsView on first use, wires its clicks and
 * Done keys to itself, checks input locally, and sends requests through ProfSetsReqs. Replies come
 * back through the ProfSetsReqs.Listener methods, which cache first, last and email, pass new
 * names or keys to the weakly held Listener, or ask it to show login. Screen changes are queued on
 * wheel.actions, and clicks are ignored until that list is empty.
 */
package canvas.project1.profsets;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import canvas.project1.otra.Proj;
import canvas.project1.user.UserCreds;
import canvas.project1.view.Edit;
import canvas.project1.view.StateSlide;
import canvas.project1.wheel.DialogToggle;
import canvas.project1.wheel.Wheel;

import java.lang.ref.WeakReference;

public class ProfSets
    implements
        View.OnClickListener,
        TextView.OnEditorActionListener,
        ProfSetsReqs.Listener
{
    /**
     * The owner listener is held weakly, and reqs reports replies back to this object.
     */
    public ProfSets(Wheel wheel, Listener listener) {
        this.wheel = wheel;
        reqs = new ProfSetsReqs(wheel.getContext(), this);
        this.listener = new WeakReference<>(listener);
    }
    
    /**
     * Clears the cached profile and drops any pending request, so a reply that arrives after
     * logout is ignored by ProfSetsReqs.onEnd.
     */
    public void logout() {
        first = "";
        last = "";
        email = "";
        reqs.cancel();
    }
    
    /**
     * Fetches the profile only when the listener has credentials; the reply is handled in
     * onUserInfo.
     */
    public void reqUserInfo() {
        UserCreds creds = listener.get().creds();
        
        if (creds != null) {
            reqs.send(new UserInfoReq(creds.userId, creds.userKey));
        }
    }
    
    /**
     * Built once and kept, so the listeners are attached only on first use and every later caller
     * shares the same view.
     */
    public ProfSetsView view() {
        if (_view == null) {
            _view = new ProfSetsView(wheel.getContext());
            View[] clicks =
                {_view, _view.back, _view.userNameText, _view.passText,
                    _view.userInfoText};
            for (View view : clicks) {
                view.setOnClickListener(this);
            }
            
            for (ProfSetsBox box : _view.boxes) {
                box.submit.setOnClickListener(this);
                box.cancel.setOnClickListener(this);
            }
            
            // Only fields that have a following field get this listener; onEditorAction moves
            // focus from each one to the next.
            EditText[] dones =
                {_view.changePass.oldPass.edit, _view.changePass.newPass.edit,
                    _view.changeInfo.first.edit, _view.changeInfo.last.edit};
            for (EditText et : dones) {
                et.setOnEditorActionListener(this);
            }
        }
        
        return _view;
    }
    
    /**
     * Opens only when no wheel action is pending and creds exist. The boxes are refreshed from the
     * cached profile first.
     */
    public void showView(String userName) {
        if (wheel.actions.size() == 0) {
            UserCreds creds = listener.get().creds();
            
            if (creds != null) {
                view().reset(userName, first, last, email);
                wheel.actions.add(new DialogToggle(wheel, view(), true));
            }
        }
    }
    
    public void updateNames(String first, String last) {
        this.first = first;
        this.last = last;
        
        // State 3 is the info box that userInfoText slides to; while it is showing, its edits keep
        // what the user is typing.
        if (_view != null && _view.state() != 3) {
            ChangeUserInfoView view = _view.changeInfo;
            
            view.first.edit.setText(first);
            view.last.edit.setText(last);
        }
    }
    
    @Override
    public void onClick(View view) {
        // Any queued wheel action blocks every click, including repeated taps during a slide.
        if (wheel.actions.size() <= 0) {
            if (view == _view.back) onBack();
            else if (view == _view.userNameText) animState(1);
            else if (view == _view.passText) animState(2);
            else if (view == _view.userInfoText) animState(3);
            else if (view == _view.changeName.cancel ||
                view == _view.changePass.cancel ||
                view == _view.changeInfo.cancel) {
                // Boxes are indexed by state minus one, because states 1, 2 and 3 are the name,
                // password and info boxes as assigned above, and 0 is where cancel returns.
                _view.boxes[_view.state() - 1].err.setVisibility(View.INVISIBLE);
                _view.boxes[_view.state() - 1].spinner.setVisibility(View.INVISIBLE);
                // Forgets the pending request so a late reply for this box is ignored.
                reqs.cancel();
                animState(0);
            }
            else if (view == _view.changeName.submit) onChangeNameSubmit();
            else if (view == _view.changePass.submit) onChangePassSubmit();
            else if (view == _view.changeInfo.submit) onChangeInfoSubmit();
            else if (view == _view) _view.endEdits();
        }
    }
    
    void onBack() {
        wheel.actions.add(new DialogToggle(wheel, _view, false));
    }
    
    void onChangeNameSubmit() {
        // A submit while a request is pending is ignored.
        if (!reqs.hasReq()) {
            ChangeUserNameView view = _view.changeName;
            
            if (!Proj.hasInternet(wheel.getContext())) {
                view.setErr("No internet connection.");
                return;
            }
            
            String user = view.edit.getText().toString();
            
            // The range must stay in step with the edit's LengthFilter(Proj.MAX_USER).
            if (user.length() > Proj.MAX_USER ||
                user.length() < Proj.MIN_USER) {
                view.setErr(Proj.nameLengthErr());
                return;
            }
            
            if (!Proj.validUserChars(user)) {
                view.setErr("User names can only contain alphanumeric characters and underscores.");
                return;
            }
            
            // Editing ends and the spinner shows only after every check passes, so a failed check
            // leaves editing in place.
            _view.endEdits();
            view.setLoading();
            UserCreds creds = listener.get().creds();
            reqs.send(new ChangeUserNameReq(creds.userId, creds.userKey, user));
        }
    }
    
    void onChangePassSubmit() {
        if (!reqs.hasReq()) {
            ChangePassView view = _view.changePass;
            
            if (!Proj.hasInternet(wheel.getContext())) {
                view.setErr("No internet connection.");
                return;
            }
            
            String oldPass = view.oldPass.edit.getText().toString();
            String newPass = view.newPass.edit.getText().toString();
            String confirm = view.confirm.edit.getText().toString();
            
            // The checks run in this order, so empty fields are reported before a mismatch; for
            // example, old "a", new "b" and confirm "" report empty, not a mismatch.
            if (oldPass.length() == 0 || newPass.length() == 0 ||
                confirm.length() == 0) {
                view.setErr("Passwords cannot be empty.");
                return;
            }
            
            if (!newPass.equals(confirm)) {
                view.setErr("Passwords do not match.");
                return;
            }
            
            // Only newPass is measured, since confirm equals it by this point.
            if (newPass.length() > Proj.MAX_PASS) {
                view.setErr(Proj.passLengthErr());
                return;
            }
            
            _view.endEdits();
            view.setLoading();
            UserCreds creds = listener.get().creds();
            reqs.send(new ChangePassReq(creds.userId,
                creds.userKey,
                oldPass,
                newPass));
        }
    }
    
    void onChangeInfoSubmit() {
        if (!reqs.hasReq()) {
            ChangeUserInfoView view = _view.changeInfo;
            
            if (!Proj.hasInternet(wheel.getContext())) {
                view.setErr("No internet connection.");
                return;
            }
            
            // No local checks here; the three texts go to the server as typed, empty strings
            // included.
            String first = view.first.edit.getText().toString();
            String last = view.last.edit.getText().toString();
            String email = view.email.edit.getText().toString();
            
            _view.endEdits();
            view.setLoading();
            UserCreds creds = listener.get().creds();
            reqs.send(new ChangeUserInfoReq(creds.userId,
                creds.userKey,
                first,
                last,
                email));
        }
    }
    
    void animState(int state) {
        wheel.actions.add(new StateSlide(_view, state));
    }
    
    @Override
    public void onChangePass(ChangePassReq req) {
        // Result codes: 0 is success and hands the listener the key read in parse, 1 is a wrong
        // old password, 2 clears the error and shows login, and anything else gives a generic
        // error.
        if (req.result == 0) {
            wheel.actions.add(new ProfSetsSuccess(_view));
            listener.get().updateUserKey(req.newUserKey);
        }
        else if (req.result == 1) {
            _view.setErr("Incorrect old password.");
        }
        else if (req.result == 2) {
            _view.setErr("");
            listener.get().showLogin();
        }
        else {
            _view.setErr("Unable to update password.");
        }
    }
    
    @Override
    public void onChangeUserInfo(ChangeUserInfoReq req) {
        // On success the values just sent become the cached profile. Here 1 goes to login, while
        // in the name and password replies 1 is a field error and 2 goes to login.
        if (req.result == 0) {
            first = req.first;
            last = req.last;
            email = req.email;
            
            listener.get().updateUserNames(req.first, req.last);
            wheel.actions.add(new ProfSetsSuccess(_view));
        }
        else if (req.result == 1) {
            _view.setErr("");
            listener.get().showLogin();
        }
        else {
            _view.setErr("Unable to update info.");
        }
    }
    
    @Override
    public void onChangeUserName(ChangeUserNameReq req) {
        if (req.result == 0) {
            listener.get().updateUserName(req.newName);
            wheel.actions.add(new ProfSetsSuccess(_view));
        }
        else if (req.result == 1) {
            _view.setErr("User name is already taken.");
        }
        else if (req.result == 2) {
            _view.setErr("");
            listener.get().showLogin();
        }
        else {
            _view.setErr("Unable to update user name.");
        }
    }
    
    @Override
    public void onUserInfo(UserInfoReq req) {
        // Only result 0 is acted on, and correctKey false sends the user to login. _view is
        // checked because reqUserInfo can run before the dialog is first built.
        if (req.result == 0) {
            if (req.correctKey) {
                first = req.first;
                last = req.last;
                email = req.email;
                
                if (_view != null && _view.state() != 3) {
                    _view.changeInfo.first.edit.setText(first);
                    _view.changeInfo.last.edit.setText(last);
                    _view.changeInfo.email.edit.setText(email);
                }
            }
            else {
                listener.get().showLogin();
            }
        }
    }
    
    @Override
    public boolean onEditorAction(TextView view, int done, KeyEvent keyEvent) {
        // Done in a field moves focus to the field at the same index in tos, with the cursor at
        // the end; for example, Done in newPass jumps to confirm, and Done in last jumps to email.
        if (Proj.isDoneKey(done)) {
            EditText[] froms =
                {_view.changePass.oldPass.edit, _view.changePass.newPass.edit,
                    _view.changeInfo.first.edit, _view.changeInfo.last.edit};
            Edit[] tos =
                {_view.changePass.newPass.edit, _view.changePass.confirm.edit,
                    _view.changeInfo.last.edit, _view.changeInfo.email.edit};
            
            for (int i = 0; i < froms.length; ++i) {
                if (view == froms[i]) {
                    tos[i].requestFocus();
                    tos[i].cursorToEnd();
                }
            }
            
            // Returning true consumes the Done action, so the platform's default handling does not
            // also run.
            return true;
        }
        
        return false;
    }
    
    /**
     * Stays null until view() is first called.
     */
    public ProfSetsView _view;
    public ProfSetsReqs reqs;
    
    public Wheel wheel;
    
    public WeakReference<Listener>
        listener;
    
    /**
     * Cached profile filled by onUserInfo and onChangeUserInfo and reset to empty by logout;
     * showView copies it into the boxes.
     */
    public String first = "",
        last = "",
        email = "";
    
    /**
     * Implemented by the owner of the dialog; creds may be null, which showView and reqUserInfo
     * check.
     */
    public interface Listener {
        UserCreds creds();
        
        void updateUserName(String name);
        
        void updateUserNames(String first, String last);
        
        void updateUserKey(String key);
        
        void showLogin();
    }
}
