/*
 * Lays out the main screen as a horizontal wheel of up to three spokes (left, mid, right) under a
 * nav bar. Above the wheel sit a slide-out panel with a dark backdrop, a search bar with results,
 * bottom notes, and overlays that hold dialogs or an intro. The float index from 0 to 2 is the
 * single position state: setIndex clamps it, places spokes through setSpokesX and blends the nav
 * colours. onDrag feeds touch movement into either the index or the panel. WheelAnim objects built
 * by cycle animate toward a whole index and then call back into setOrder and endMenuMove. restack
 * must run after views are added, and layout must run whenever the size changes.
 */
package canvas.project1.wheel;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import canvas.project1.app.ActionQueue;
import canvas.project1.otra.Proj;
import canvas.project1.otra.Queueable;
import canvas.project1.otra.Tempo;
import canvas.project1.search.SearchResultsView;
import canvas.project1.setup.IntroView;
import canvas.project1.view.Dim;
import canvas.project1.view.Edit;
import canvas.project1.view.Fire;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

//The wheel of three views that composes the main screen; handles sideways swipes
//Has top bar that switches colors
//Has views that slide across the screen horizontally
//Has option to show popup menu / dropdown window
public class Wheel extends Water implements View.OnClickListener {

    //swipable views
    public NavView nav;
    /**
     * Every spoke ever placed, kept so its view is added only once and parked off-screen by
     * setSpokesX while it is not in order.
     */
    public ArrayList<Spoke> spokes = new ArrayList<>(); //all spokes
    /**
     * Slots 0, 1 and 2 are left, mid and right; 0 and 2 may be null.
     */
    public Spoke[] order = new Spoke[3]; //current arrangement
    /**
     * Fractional during drags and animations; 1 means the mid spoke fills the screen, 0 the left
     * one, 2 the right one.
     */
    public float index = 1; //index of current view

    //top views
    private final Set<WheelOverlay> overlays = new HashSet<>();
    /**
     * Main overlay that hosts dialogs and the intro above its dark layer; clicks on it reach
     * Listener.onOverlayClick.
     */
    public final WheelOverlay overlay;
    public Dialog dialog;
    public IntroView intro;
    /**
     * Dark backdrop behind the panel and search; its alpha tracks how far the panel is open, and
     * clicks on it reach onResultsBack.
     */
    public Water resultsBack;
    public ActionPanel panel;

    public final SearchResultsView searchResults;
    public final SearchBar searchBar;

    //note
    public ArrayList<WheelNote> notes = new ArrayList<>();
    /**
     * First note, created in the constructor; any note from createNote also joins notes.
     */
    public WheelNote note;
    /**
     * Holds WheelNoteShow actions; noteInQueue casts every entry to that type, so only those may
     * be added.
     */
    public ActionQueue notesQueue = new ActionQueue();

    //animations and callbacks
    public ActionQueue actions = new ActionQueue();
    /**
     * True once the panel has settled open; set by setPanelShown and endMenuMove, not while
     * dragging.
     */
    public boolean isPanelShown = false;

    //interface
    public final WeakReference<Listener> listener;

    public interface Listener extends NavView.Listener, WheelTouch.Listener, ScrollSpoke.Listener {
        void onResultsBack(Wheel v);
        void onOverlayClick(Wheel v);
        void onSearchBarIconClick(Wheel v);
    }

    //touch
    public WheelTouch touch;

    //no internet setting
    public long lastNoInt = 0;

    public Wheel(Context c, Listener li) {
        super(c);

        // Held weakly, so the callbacks in onClick rely on the caller keeping the listener alive.
        listener = new WeakReference<>(li);

        //colored action bar above is setup directly
        nav = new NavView(c);
        nav.listener = new WeakReference<>(li);

        //top
        overlay = new WheelOverlay(c);
        overlay.setOnClickListener(this);
        overlays.add(overlay);

        // The backdrop starts invisible and fully transparent; moveMenu and setPanelShown reveal
        // it.
        resultsBack = bg();
        resultsBack.setVisibility(INVISIBLE);

        panel = new ActionPanel(c);
        panel.setOnClickListener(this); //inside blocks touches

        searchResults = new SearchResultsView(c);

        touch = new WheelTouch(c, li);

        // The first note is created before the addViews call, so it starts below nav. restack
        // later fixes the stacking order.
        note = createNote();

        searchBar = new SearchBar(c);
        searchBar.icon.setOnClickListener(this);

        // This order sets the initial z-order; restack later reapplies it, with the overlays on
        // top.
        addViews(nav, resultsBack, searchResults, panel, searchBar, overlay);
    }

    /**
     * Builds a clickable dark layer that starts transparent and routes its clicks back into
     * onClick.
     */
    public Water bg() {
        Water x = new Water(getContext());
        x.setBackgroundColor(Proj.DARK_BG);
        x.setOnClickListener(this);
        x.setAlpha(0);
        return x;
    }

    //--------------------infrastructure

    public Edit searchEdit() {
        return searchBar.edit;
    }

    public SearchResultsView searchResults() {
        return searchResults;
    }

    //determines if dialog or intro is shown
    public void setup(Spoke[] spokes, Dialog _dialog, IntroView _intro) {
        // A dialog takes priority; the intro is shown only when no dialog is given.
        if (_dialog != null) {
            showDialog(_dialog);
        }
        else if (_intro != null) {
            showIntro(_intro);
        }

        //adds views in the order given: left, mid, right
        setOrder(spokes[0], spokes[1], spokes[2]);
    }

    /**
     * Adds each overlay at most once; because overlays is a HashSet, restack brings them to front
     * in no fixed order.
     */
    public void addOverlay(WheelOverlay overlay) {
        if (!overlays.contains(overlay)) {
            overlays.add(overlay);
            addView(overlay);
        }
    }

    /**
     * Leaves only a mid spoke, so setIndex clamps the index to 1.
     */
    public void resetup(Spoke main, Dialog dialog) {
        resetup(new Spoke[]{null, main, null}, dialog);
    }

    /**
     * Removes any intro and closes the panel and search, then rebuilds the spokes and dialog and
     * lays everything out again at the current size.
     */
    public void resetup(Spoke[] spokes, Dialog _dialog) {
        if (intro != null) {
            removeIntro();
        }

        setPanelShown(false);
        hideSearch();

        setup(spokes, _dialog, null);
        layout();
    }

    public void hideSearch() {
        searchResults.setVisibility(INVISIBLE);
        searchBar.edit.endEdits(); //interrupt search with dialog
        isSearchShown = false;
    }

    /**
     * Rebuilds the z-order from bottom to top: spokes not in order, then the current left, mid and
     * right (so the right spoke slides over the mid one), then notes, nav, backdrop, search
     * results, panel, search bar and overlays. Needed after any addView, since a new child lands
     * on top.
     */
    public void restack() {
        for (Spoke sp : spokes) sp.asView().bringToFront();
        for (Spoke sp : order) if (sp != null) sp.asView().bringToFront();
        for (WheelNote x : notes) x.bringToFront();
        nav.bringToFront();
        resultsBack.bringToFront();
        searchResults.bringToFront();
        panel.bringToFront();
        searchBar.bringToFront();
        for (WheelOverlay view : overlays) view.bringToFront();
    }

    //--------------------views
    //needs to be called when this size changes or views are added/removed
    public void layout() {
        int w = h2o.width();
        int h = h2o.height();

        nav.layout(w);
        nav.h2o.alignB(h);

        for (Spoke s : spokes) layoutSpoke(s);
        // Spoke widths depend on w, so the translations are recomputed for the current index.
        setSpokesX(index);

        for (WheelOverlay view : overlays) view.layout(w, h);
        resultsBack.h2o.ltrb(0, 0, w, h);

        if (dialog != null) {
            dialog.layoutInParent(w, h);
        }

        layoutNotes();
        if (intro != null) {
            intro.layout(this);
        }

        // The panel is SLIDE_WDH wide and as tall as the screen; translation 0 keeps it closed and
        // SLIDE_WDH - 1 opens it, matching setPanelShown and moveMenu.
        h2oFor(panel).size(Dim.SLIDE_WDH, h).alignR(1);
        panel.layout();
        panel.setTranslationX(isPanelShown ? Dim.SLIDE_WDH - 1 : 0);

        searchBar.layout(w);
        // While search is hidden, the bar stays shifted up by its own height, out of view.
        if (!isSearchShown) {
            searchBar.setTranslationY(-searchBar.h2o.height());
        }

        //align popup to searchbar
        H2o searchH2o = h2oFor(searchBar.edit);
        // The results popup extends POP_PAD beyond each side of the search field and starts
        // POP_TOP above the bottom of the action bar.
        h2oFor(searchResults)
                .left(searchH2o.left() - Dim.POP_PAD)
                .right(searchH2o.right() + Dim.POP_PAD)
                .top(Dim.AB_HGT - Dim.POP_TOP);
        searchResults.layout();
    }

    public void layoutSpoke(Spoke spoke) {
        int w = h2o.width();
        int h = h2o.height();

        // Each spoke is SPOKE_LINE wider than the screen and fills the height below the action
        // bar; setSpokeX shifts it left by SPOKE_LINE, so the extra strip hangs off the left edge.
        h2oFor(spoke.asView())
                .size(w + Dim.SPOKE_LINE, h - Dim.AB_HGT);
        spoke.layout();
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        int w = MeasureSpec.getSize(wSpec);
        int h = MeasureSpec.getSize(hSpec);
        // Lays out again only on a real size change, so repeated measure passes do no extra work.
        if (w != h2o.width() || h != h2o.height()) {
            h2o.size(w, h);
            layout();
        }
        super.onMeasure(wSpec, hSpec);
    }

    //main entry reference point for the index field
    public float index() {
        return index;
    }

    //the wheel index, from 0 to 2
    //0 and 2 may be null
    //anything out of these bounds is clipped
    public void setIndex(float val) {
        // Example: with no left spoke but a right one, the range is 1 to 2, so 0.4 becomes 1; with
        // neither side present, the index is pinned at 1.
        int max = 2;
        int min = 0;

        //pull in the edges if any are null
        if (order[2] == null) max--;
        if (order[0] == null) min++;

        if (val > max)
            val = max;
        else if (val < min)
            val = min;
        index = val;

        setSpokesX(val);

        if (order[1] != null) {
            // At exactly 1 the nav shows the mid colour alone; otherwise it blends the two spokes
            // on either side of val.
            if (val == 1) {
                nav.setMid(0, 0xff000000, order[1].actionColor());
            }
            else {
                // lower picks the pair around val, and frac is how far val sits from the upper
                // spoke. val 1.25 gives lower 1, frac 0.75 and the colours of order[1] and
                // order[2]; val 0.25 gives lower 0 and frac 0.75. The clamp above ensures that
                // order[lower] and order[lower + 1] are non-null here.
                int lower = val < 1 ? 0 : 1;
                float frac = val < 1 ? 1 - val : 2 - val;
                nav.setMid(frac, order[lower].actionColor(), order[lower + 1].actionColor());
            }
        }
    }

    public boolean isSpokeShown(Spoke spoke) {
        if (spoke == null) return false;

        // The mid spoke counts as shown at every index.
        if (order[1] == spoke) return true;
        if (index < 1 && order[0] == spoke) return true;
        if (index > 0 && order[2] == spoke) return true;

        return false;
    }

    public void setSpokesX(float index) {
        //sets all the spokes off-screen to the right
        for (Spoke s : spokes) {
            // Parks every known spoke at x = width, so spokes not in order stay off-screen; the
            // three in order are then placed over that.
            s.asView().setTranslationX(h2o.width());
        }

        //sets the visible spokes
        setSpokeX(order[0], -index, 0, null);
        // Each offset is the slot minus the index: at index 1 the left, mid and right spokes get
        // -1, 0 and 1; at 1.5 they get -1.5, -0.5 and 0.5.
        setSpokeX(order[1], 1 - index, 0, null);
        setSpokeX(order[2], 2 - index, 0, null);
    }

    /**
     * Animated counterpart of setSpokesX; it does not park spokes that are outside order.
     */
    public void animSpokesX(float index, long duration, Interpolator interp) {
        setSpokeX(order[0], -index, duration, interp);
        setSpokeX(order[1], 1 - index, duration, interp);
        setSpokeX(order[2], 2 - index, duration, interp);
    }

    //normalized index to x translation
    //a null spoke will be ignored
    public void setSpokeX(Spoke spoke, float offset, long dur, Interpolator interp) {
        if (spoke != null) {
            int w = h2o.width();

            // The centre and right move at full width plus SPOKE_LINE per unit, so offset 1 sits
            // exactly at w, just off-screen. The left moves at half the width per unit, giving a
            // parallax effect: with w 1000, offset -1 puts it at -SPOKE_LINE - 500, half hidden
            // under the mid spoke.
            float xPos = -Dim.SPOKE_LINE + (w + Dim.SPOKE_LINE) * offset;
            float xNeg = -Dim.SPOKE_LINE + 0.5f * offset * w;

            float targetX;
            if (offset < 0)
                targetX = xNeg;
            else
                targetX = xPos;

            // Duration 0 jumps at once, as setSpokesX does for drags and layout; otherwise a view
            // animator runs with the given interpolator.
            if (dur == 0) {
                spoke.asView().setTranslationX(targetX);
            }
            else {
                spoke.asView().animate()
                        .translationX(targetX)
                        .setDuration(dur)
                        .setInterpolator(interp)
                        .start();
            }
        }
    }

    //--------------------configure which views appear on each side

    //the comonly-accessed view to avoid throwing around indices
    public Spoke spokeAt(int index) {
        return order[index];
    }

    /**
     * Keeps the current index, which setIndex then clamps again to fit the new null sides.
     */
    public void setOrder(Spoke left, Spoke mid, Spoke right) {
        setOrder(left, mid, right, index);
    }

    public void setOrder(Spoke left, Spoke mid, Spoke right, float index) {
        setSpokeAt(0, left);
        setSpokeAt(1, mid);
        setSpokeAt(2, right);
        // restack runs before setIndex so that a newly added spoke already has the right z-order
        // when it is positioned.
        restack();
        setIndex(index);
    }

    //this is the only method to mod order
    public void setSpokeAt(int index, Spoke spoke) {
        // Registers the spoke first, so its view is a child of this layout before it is placed.
        if (spoke != null) addSpoke(spoke);
        order[index] = spoke;
    }

    public void addSpoke(Spoke spoke) {
        // A spoke already present is neither added again nor laid out again here.
        if (spokes.indexOf(spoke) == -1) {
            addView(spoke.asView());
            layoutSpoke(spoke);

            if (spoke instanceof ScrollSpoke) {
                ScrollSpoke scr = (ScrollSpoke) spoke;
                // A ScrollSpoke gets its own weak reference to the same listener, read at this
                // moment.
                scr.listener = new WeakReference<>(listener.get());
            }

            spokes.add(spoke);
        }
    }

    //--------------------dialogs
    //determines what the result of dialogAction is
    public void setDialog(Dialog val) {
        // The old dialog's view leaves the overlay before the new one is attached.
        if (dialog != null) {
            overlay.removeView(dialog.view()); //removes from parent
        }

        dialog = val;

        if (val != null) {
            View dv = val.view();
            overlay.addView(dv);
            val.layoutInParent(h2o.width(), h2o.height()); //according to current bounds
            // Translations are reset because the slide animations leave them offset.
            dv.setTranslationX(0);
            dv.setTranslationY(0);
        }

        //hides overlay on null
        overlay.setVisibility(val != null ? VISIBLE : INVISIBLE);
    }

    //shows it immediately
    public void showDialog(Dialog val) {
        setDialog(val);
        // The dark layer goes straight to full alpha, with no fade.
        overlay.dark.setAlpha(1);
    }

    public void showDialogFromBottom(Dialog x, long dur) {
        setDialog(x);
        x.view().setTranslationY(getHeight()); //initial not among layout params
        x.view().animate().translationY(0).setDuration(dur).start();
    }

    public void startDialogSwitch(final Dialog newDialog, boolean toTop, long dur) {
        int h = h2o.height();
        int w = h2o.width();

        // The old dialog leaves toward the top when toTop, otherwise toward the bottom, while the
        // new one enters from the opposite side. dialog points to the new one at once, before
        // either animation ends.
        dialog.view().animate().setDuration(dur).translationY(toTop ? -h : h);

        overlay.addView(newDialog.view());
        newDialog.layoutInParent(w, h);
        newDialog.view().setTranslationY(toTop ? h : -h);
        newDialog.view().animate().setDuration(dur).translationY(0);

        dialog = newDialog;
    }

    //show = true means slide to center
    //step2 is true if steps from diff dialog
    public void startDialogAnim(Dialog dialog, boolean show, boolean step2, long dur) {
        // Show: attach through setDialog, fade the dark layer in from 0 unless step2, and start
        // one height below the screen. Hide: end edits and slide down; onDialogAnimEnd(false) is
        // what detaches the view and clears dialog.
        if (show) {
            overlay.setVisibility(VISIBLE);
            setDialog(dialog);
            if (!step2) { //not from diff dialog
                overlay.dark.setAlpha(0);
                overlay.dark.animate().setDuration(dur).alpha(1).start();
            }
            dialog.view().setTranslationY(getHeight());
        }
        else {
            dialog.endEdits();
        }

        dialog.view().animate().translationY(show ? 0 : getHeight()).setDuration(dur).start();
        overlay.dark.animate().setDuration(dur).alpha(show ? 1 : 0).start(); //for step2, remains 1
    }

    public void showOverlay(WheelOverlay view) {
        addOverlay(view); //add if not already there
        view.setVisibility(VISIBLE);

        // Laid out at the current size, since it may have just been added.
        view.layout(h2o.width(), h2o.height());
    }

    public void hideOverlay(WheelOverlay view) {
        view.setVisibility(INVISIBLE);
        // Hiding also unregisters the overlay, so showOverlay adds it again next time.
        overlays.remove(view);
        removeView(view);
    }

    public void onDialogAnimEnd(boolean show) {
        // Only hiding needs cleanup; after a show the dialog stays attached.
        if (!show) {
            overlay.setVisibility(INVISIBLE);
            if (dialog != null) {
                //remove from layout if it's added
                overlay.removeView(dialog.view());
            }
            dialog = null;
        }
    }

    //--------------------note
    public WheelNote createNote() {
        WheelNote x = new WheelNote(getContext());

        x.text = Fire.reg(getContext(), ""); //text is empty at start
        x.addView(x.text);
        x.text.getPaint().setTextSize(Dim.dp(14f));

        // Translucent black strip (alpha 220 of 255) that starts invisible.
        x.setBackgroundColor(Color.argb(220, 0, 0, 0));
        x.setVisibility(INVISIBLE);

        notes.add(x);
        // Added on top of the current children, so restack is needed to put it back under nav.
        addView(x);

        return x;
    }

    public void showNote(String text) {
        // Skips a text that is already waiting in the queue, so the same message is not queued
        // twice.
        if (!noteInQueue(text)) {
            notesQueue.add(new WheelNoteShow(this, text));
        }
    }

    public boolean noteInQueue(String val) {
        for (Queueable x : notesQueue.acts) {
            WheelNoteShow ns = (WheelNoteShow) x;
            // Matches the same reference (including both null) or equal strings.
            if (ns.text == val || (val != null && val.equals(ns.text)))
                return true;
        }
        return false;
    }

    public void layoutNotes() {
        int h = Dim.NOTE_HGT;

        for (WheelNote x : notes) {
            // Each note is as wide as a spoke, NOTE_HGT tall and aligned to the bottom, with its
            // text centred.
            x.h2o.size(h2o.width() + Dim.SPOKE_LINE, h).alignL(Dim.SPOKE_LINE).alignB(1);
            x.text.fit().alignC(h2o.width() / 2, h / 2);
        }
    }

    public void showNoInternet(boolean force) {
        long now = Tempo.now();
        // Without force, a new note appears only when more than 30000 Tempo.now() units have
        // passed since the last one.
        if (force || now - lastNoInt > 30000L) {
            showNote("No internet connection.");
            lastNoInt = now;
        }
    }

    //--------------------touch
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Both interception and handling go to WheelTouch.
        return touch.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return touch.onTouchEvent(e);
    }

    //dx is negative the right way (grab card, drag left)
    public void onDrag(float dx) {
        // Panel closed: the drag moves the wheel, converting pixels to index units by dividing by
        // the width. Example at width 1000, index 1, no left spoke: dx +150 asks for 0.85, the
        // clamp keeps 1, actual is 0, and the whole 150 goes to moveMenu, pulling the panel out.
        if (panel.getTranslationX() <= 0) {
            float oldIndex = index;
            setIndex(index - dx / getWidth());

            float actual = -(index - oldIndex) * getWidth(); //as additive recipriocal
            float remainder = dx - actual;
            if (index == 1 && spokeAt(0) == null) {
                moveMenu(remainder);
            }
        }
        else {
            // Panel open: the drag moves the panel first, and once the panel reaches 0 the part it
            // could not absorb moves the wheel. Example: with the panel at 100, dx -250 closes it,
            // actual is -100, and the remaining -150 raises index by 0.15 at width 1000.
            float oldTx = panel.getTranslationX();
            moveMenu(dx);
            if (panel.getTranslationX() == 0) {
                float actual = panel.getTranslationX() - oldTx; //as reciprocal
                setIndex(index - (dx - actual) / getWidth());
            }
        }
    }

    //--------------------intro
    //manual
    public void showIntro(IntroView intro) {
        this.intro = intro;

        // Shown at once: the intro back and the overlay's dark layer are both at full alpha.
        intro.back.setAlpha(1);
        overlay.addView(intro);
        overlay.setVisibility(VISIBLE);
        overlay.dark.setAlpha(1);
    }

    //animated
    public void startIntroShow(IntroView intro, long dur) {
        this.intro = intro;

        // Fade-in version: both layers start at 0 and animate to 1 over dur.
        intro.setBackState(0);
        intro.back.setAlpha(0);
        intro.layout(this);

        overlay.addView(intro);
        overlay.setVisibility(VISIBLE);
        overlay.dark.setAlpha(0);

        overlay.dark.animate().alpha(1).setDuration(dur).start();
        intro.back.animate().alpha(1).setDuration(dur).start();
    }

    public void removeIntro() {
        // Leaves the overlay's visibility unchanged.
        overlay.removeView(intro);
        intro = null;
    }

    //--------------------actions
    //does not modify Wheel
    public WheelAnim cycle(int newIndex, float touchVelocity) {
        // The velocity is halved to soften the follow-through; setVelocity turns it into a
        // duration, capped at 500 so slow releases still finish quickly. A zero velocity with
        // distance left gives an infinite duration, which the cap also bounds.
        WheelAnim cycle = new WheelAnim(this);
        cycle.finalIndex = newIndex;
        cycle.setVelocity(touchVelocity / 2); //give it some momentum for transition
        long max = 500;
        if (cycle.slideDuration() > max) cycle.setSlideDuration(max); //prevents too slow transitions
        cycle.setInterpolator(new DecelerateInterpolator(1));
        return cycle;
    }

    /**
     * Programmatic move with the default duration; overwrite, if set, goes into the target side
     * slot when the animation starts.
     */
    public WheelAnim cycle(int newIndex, Spoke overwrite) {
        WheelAnim cycle = new WheelAnim(this);
        cycle.finalIndex = newIndex;
        cycle.overwrite = overwrite;
        cycle.setInterpolator(new AccelerateDecelerateInterpolator());
        return cycle;
    }

    //done on release, this is the call
    public WheelAnim cycleForDrag(boolean isFling, float velocity) {
        int newIndex;
        if (isFling) {
            // A fling commits to the next whole index in its direction: a negative (leftward)
            // velocity rounds up, so 1.3 goes to 2. A release without a fling rounds to the
            // nearest index, so 1.3 returns to 1.
            newIndex = (int) (velocity < 0 ? Math.ceil(index) : Math.floor(index));
        }
        else newIndex = Math.round(index);

        // Because index is already clamped to the non-null sides, floor, ceil and round stay
        // within them; this clamp only bounds the slot range.
        if (newIndex > 2) newIndex = 2;
        else if (newIndex < 0)  newIndex = 0;

        return cycle(newIndex, velocity); //doesn't overwrite
    }

    public PanelToggle menuForDrag(boolean isFling, float velocity) {
        PanelToggle anim = new PanelToggle(this, false);

        if (isFling) {
            // A fling opens the panel on a positive (rightward) velocity. The duration covers the
            // remaining distance at half the velocity, capped at 400: a panel at 100 of SLIDE_WDH
            // 300 with velocity 1000 has 200 left, which gives 400.
            anim.show = velocity > 0;

            float dist = anim.show ?
                    Dim.SLIDE_WDH - panel.getTranslationX()
                    : panel.getTranslationX();
            anim.dur = (long) (dist / Math.abs(velocity / 2) * 1000);
            if (anim.dur > 400) anim.dur = 400;
            anim.interp = new DecelerateInterpolator();
        }
        else {
            // Without a fling, the panel snaps open if it is past half its width and closes
            // otherwise.
            anim.show = panel.getTranslationX() > Dim.SLIDE_WDH / 2;
            //dur always default
        }

        return anim;
    }

    //--------------------menu / articles
    public void setPanelShown(boolean val) {
        // Jumps with no animation; the backdrop becomes fully visible or hidden to match.
        isPanelShown = val;
        float tx = val ? Dim.SLIDE_WDH - 1 : 0; //-1 is offset to view
        panel.setTranslationX(tx);
        resultsBack.setVisibility(val ? VISIBLE : INVISIBLE);
        resultsBack.setAlpha(val ? 1 : 0);
    }

    //dx is negative the right way (grab card, drag left)
    void moveMenu(float dx) {
        // Clamps the panel between closed (0) and open (SLIDE_WDH - 1); the backdrop alpha follows
        // the open fraction, so 150 of 300 gives 0.5.
        float max = Dim.SLIDE_WDH - 1;
        float tx = panel.getTranslationX() + dx;
        if (tx < 0)
            tx = 0;
        else if (tx > max)
            tx = max;

        float alpha = tx / Dim.SLIDE_WDH;
        resultsBack.setAlpha(alpha);
        panel.setTranslationX(tx);
        if (tx > 0) {
            resultsBack.setVisibility(VISIBLE);
        }
        else {
            resultsBack.setVisibility(INVISIBLE);
        }
    }

    public void startMenuMove(boolean show, long dur, Interpolator interp) {
        if (show) {
            resultsBack.setVisibility(View.VISIBLE);
            // The backdrop fades from clear only when the panel opens from fully closed; after a
            // partial drag it keeps its alpha.
            if (panel.getTranslationX() == 0) resultsBack.setAlpha(0);
        }

        float slideWidth = Dim.SLIDE_WDH - 1;
        panel.animate()
                .setDuration(dur)
                .setInterpolator(interp)
                .translationX(show ? slideWidth :  0);
        resultsBack.animate()
                .setDuration(dur)
                .setInterpolator(interp)
                .alpha(show ? 1 : 0)
                .start();
    }

    /**
     * Finishes a startMenuMove by recording the state and hiding the backdrop once the panel is
     * closed.
     */
    public void endMenuMove(boolean show) {
        isPanelShown = show;
        if (!show) resultsBack.setVisibility(View.INVISIBLE);
    }

    //--------------------search
    private boolean isSearchShown = false;

    public boolean isSearchShown() {
        return isSearchShown;
    }

    /**
     * WheelAnim clears this when a cycle closes search.
     */
    void setSearchShown(boolean val) {
        isSearchShown = val;
    }

    //--------------------events
    @Override
    public void onClick(View v) {
        // Dispatches to the listener by identity; panel clicks have no branch, so they are
        // absorbed here.
        if (v == overlay) {
            listener.get().onOverlayClick(this);
        }
        else if (v == resultsBack) {
            listener.get().onResultsBack(this);
        }
        else if (v == searchBar.icon) {
            listener.get().onSearchBarIconClick(this);
        }
    }

    //--------------------overlays
    public boolean isOverlayShown() {
        // True if any registered overlay, including the main one, is visible.
        for (View view : overlays) {
            if (view.getVisibility() == VISIBLE) return true;
        }
        return false;
    }

    public boolean isOverlayShown(WheelOverlay view) {
        return overlays.contains(view) && view.getVisibility() == VISIBLE;
    }
}
