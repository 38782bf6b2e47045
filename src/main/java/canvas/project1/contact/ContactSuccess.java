/*
 * Plays the success sequence after a contact submit. start slides the form left by its full width,
 * hides the offline notice and schedules this runnable on the wheel three times. The first run, at
 * 150 ms, fades in the thanks text and spins in the check. The second run, at 1700 ms, starts the
 * dialog close animation. The third run, at 2000 ms, resets the view, ends the dialog and finishes
 * the action.
 */
package canvas.project1.contact;

import android.view.View;

import canvas.project1.view.Anim;
import canvas.project1.wheel.Wheel;

public class ContactSuccess extends Anim implements Runnable {
    public Wheel wheel;
    public ContactView view;
    /**
     * Counts delivered runs and so picks the step; the postDelayed delays must stay in ascending
     * order for the steps to run in sequence.
     */
    private int runCount = 0;

    public ContactSuccess(Wheel wheel, ContactView contact)
    { this.wheel = wheel;
        view = contact; }

    @Override
    public void start() { view.form.animate().translationX(-view.form.h2o.width())
                .setDuration(300).start();
        view.noInternet.setVisibility(View.INVISIBLE);
        wheel.postDelayed(this, 150);
        wheel.postDelayed(this, 1700);
        wheel.postDelayed(this, 2000); }

    /**
     * Alpha is set to zero before each fade, so the text and check start invisible even if left
     * opaque by an earlier run.
     */
    void fadeIn() { view.success.setVisibility(View.VISIBLE);
        view.success.setAlpha(0.0f);
        view.success.animate().alpha(1.0f).setDuration(500).start();
        view.check.setVisibility(View.VISIBLE);
        view.check.setAlpha(0.0f);
        view.check.animate().alpha(1.0f).rotationBy(360).setDuration(500).start(); }

    void fadeOut() {
        wheel.startDialogAnim(view, false, false, 300); }

    void onEnd() {
        // Clears the fields and restores the form so the next opening shows the empty form.
        view.reup();
        // Runs after reup, so the dialog's end handling sees the form already cleared.
        wheel.onDialogAnimEnd(false);
        callEnd(); }

    @Override
    public void run()
    {
        if (runCount == 0) { fadeIn(); }
        else if (runCount == 1) { fadeOut(); }
        else { onEnd(); }
        runCount++; } }
