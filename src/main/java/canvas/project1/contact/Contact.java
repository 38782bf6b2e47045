/*
 * Runs the contact dialog. showView builds the ContactView once through view(), which wires its
 * buttons to this listener. It then queues a DialogToggle on the wheel's action list to open the
 * dialog. onClick ignores taps while any wheel action is queued. Cancel calls Fire.endEdits on the
 * three fields and queues a closing toggle. Submit needs a non-empty message and a connection; it
 * then sends the fields through reqs.contact and queues ContactSuccess.
 */
package canvas.project1.contact;

import android.view.View;

import canvas.project1.app.Reqs;
import canvas.project1.otra.Proj;
import canvas.project1.view.Fire;
import canvas.project1.wheel.DialogToggle;
import canvas.project1.wheel.Wheel;

public class Contact implements View.OnClickListener {
    public Wheel wheel;
    public Reqs reqs;
    public ContactView _view;

    public Contact(Wheel wheel, Reqs reqs) {
        this.wheel = wheel;
        this.reqs = reqs;
    }

    /**
     * onClick compares against _view's buttons, so it relies on this having run first; the
     * listeners are only attached here, which guarantees that.
     */
    public ContactView view()
    { if (_view == null) { _view = new ContactView(wheel.getContext());
        _view.submit.setOnClickListener(this);
        _view.cancel.setOnClickListener(this);
        _view.form.setOnClickListener(this); }
        return _view; }

    @Override
    public void onClick(View view)
    { if (wheel.actions.size() > 0)return;
        if (view == _view.cancel) { Fire.endEdits(_view.msg, _view.subj, _view.email);
            wheel.actions.add(new DialogToggle(wheel, _view, false)); }
        else if (view == _view.submit) {
            String msg = _view.msg.getText().toString();
            // An empty message leaves the dialog open with no notice.
            if (msg.length() == 0)return;
            // When offline, the notice is shown and the typed text is kept for a retry.
            if (!Proj.hasInternet(wheel.getContext())) { _view.noInternet.setVisibility(View.VISIBLE);
                return; }
            Fire.endEdits(_view.msg, _view.subj, _view.email);
            String subj = _view.subj.getText().toString();
            String email = _view.email.getText().toString();
            reqs.contact(subj, msg, email);
            wheel.actions.add(new ContactSuccess(wheel, _view)); }
        else Fire.endEdits(_view.msg, _view.subj, _view.email); }

    public void showView()
    { if (wheel.actions.size() == 0) { view();
        wheel.actions.add(new DialogToggle(wheel, _view, true)); } } }
