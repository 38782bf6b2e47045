/*
 * A full-screen overlay for changing a profile picture, with two modes driven by mask visibility.
 * Browsing shows the image and a bottom edit label. onPictureChosen enters editing, showing the
 * circular mask and the yes and no labels, and ProfPicHideMask later reverses this through
 * startHideMask and onHalfHideMask. A PopMenu offers choosing or taking a picture, and clicks on
 * the labels and menu rows go to a weakly held Listener. ProfPicCrossFade and EditProfPicUpdate
 * change the shown bitmap through onCrossFadeStart/End and setProfPicIfNotEditing.
 */
package canvas.project1.profpics;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;
import android.widget.Toast;

import canvas.project1.R;
import canvas.project1.popmenu.PopMenu;
import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.RoundedImageView;
import canvas.project1.water.H2o;
import canvas.project1.water.Water;
import canvas.project1.wheel.WheelOverlay;

import java.lang.ref.WeakReference;

public class EditProfPicView extends WheelOverlay implements View.OnClickListener, PopMenu.Listener
{
    /**
     * Length of each half of ProfPicHideMask, and of the mask and label fades.
     */
    public static final long FADE_DUR = 200L;

    public interface Listener
    {
        void onYes (EditProfPicView view);
        void onNo (EditProfPicView view);
        void onClick (EditProfPicView view);
        void onEditLabel (EditProfPicView view);
        void onChoosePicture (EditProfPicView view);
        void onTakePicture (EditProfPicView view);
    }
    private WeakReference<Listener> listener;
    public final TextView yes, no, editLabel;
    public final CircleMaskView mask;
    public final RoundedImageView image;
    public final RoundedImageView crossFade;
    public final PopMenu menu;

    public EditProfPicView(LayoutInflater inflater, Listener listener)
    {
        super(inflater.getContext());
        this.listener = new WeakReference<>(listener);

        Context context = inflater.getContext();
        image = new RoundedImageView(context);

        crossFade = new RoundedImageView(context);
        crossFade.setVisibility(INVISIBLE);

        yes = option(inflater, "SET PICTURE");
        no = option(inflater, "CANCEL");
        // Shares yes's text and bottom-right spot; setMaskShown(true) hides it while yes shows
        // there.
        editLabel = option(inflater, "SET PICTURE");

        mask = new CircleMaskView(context);

        // true makes the menu use startBottomFade and puts its last row on top.
        menu = new PopMenu(context, true);
        menu.listener = new WeakReference<PopMenu.Listener>(this);
        // Option order fixes the indexes handled in onMenuOption: 0 is choose, 1 is take.
        menu.set("Choose a picture", "Take a picture");

        addViews(crossFade, image, mask, yes, no, editLabel, menu);
        // Starts in browsing mode with mask, yes and no hidden.
        setMaskShown(false);
    }

    public Bitmap bitmap ()
    {
        return image.bitmap();
    }

    public View[] editFades ()
    {
        return new View[] {mask, yes, no};
    }

    private TextView option(LayoutInflater inflater, String text)
    {
        TextView out = (TextView) inflater.inflate(R.layout.shadow_text, null);
        Fire.dialogOp(out, text);
        int pad = Dim.dpi(16);
        out.setPadding(pad, pad, pad, pad);
        out.setTextColor(Color.WHITE);
        out.setOnClickListener(this);
        return out;
    }

    @Override
    public void layout(int width, int height)
    {
        super.layout(width, height);
        image.h2o.size(width, height);
        image.setToFullscreen();

        crossFade.h2o.size(width, height);

        // editLabel sits in the bottom-right corner. The menu's bottom goes 8dp below the label's
        // top y, overlapping the label, and its right edge is inset MARG_M.
        int y = Water.h2oFor(editLabel)
                .sizeFromUnspecified()
                .alignR(width)
                .alignB(height)
                .top();
        menu.layout().alignB(Dim.dpi(8) + y).alignR(width - Dim.MARG_M);

        // yes takes the bottom-right corner and no sits directly to its left.
        H2o edge = Water.h2oFor(yes)
                .sizeFromUnspecified()
                .alignR(width)
                .alignB(height);
        Water.h2oFor(no)
                .sizeFromUnspecified()
                .alignR(edge.left())
                .alignB(height);

        mask.h2o.size(width, height);
        // The circle fits the shorter side; 1080 by 1920 gives a radius of 540.
        mask.radius = Math.min(width, height) / 2;
        mask.invalidate();
    }

    public void setMaskShown (boolean shown)
    {
        // Only showing hides editLabel; hiding leaves it to the caller, as onHalfHideMask does.
        if (shown) editLabel.setVisibility(INVISIBLE);
        mask.setVisibility(shown ? VISIBLE : INVISIBLE);
        mask.setAlpha(shown ? 1f : 0f);

        setBottomLabelShown(yes, shown, 0L, null);
        setBottomLabelShown(no, shown, 0L, null);
    }

    /**
     * Bitmaps that arrive during an edit are dropped so they do not replace the picture being
     * framed.
     */
    void setProfPicIfNotEditing (Bitmap bitmap)
    {
        if (mask.getVisibility() != VISIBLE)
        {
            image.bitmap(bitmap);
        }
    }

    public boolean isEditingProfPic ()
    {
        return mask.getVisibility() == VISIBLE;
    }

    public void setEditLabelShown (boolean shown, long dur, Animator.AnimatorListener listener)
    {
        setBottomLabelShown(editLabel, shown, dur, listener);
    }

    public void setBottomLabelShown (View view, boolean shown, long dur, Animator.AnimatorListener listener)
    {
        // Shown means opaque at rest; hidden means transparent and pushed down by the view's own
        // height.
        float progress = shown ? 1f   : 0f;
        float ty       = shown ? 0f : view.getHeight();
        if (dur > 0L)
        {
            if (shown)
            {
                // An animated show starts transparent and offset down by editLabel's height, then
                // rises and fades in.
                view.setTranslationY(editLabel.getHeight());
                view.setAlpha(0f);
                view.setVisibility(VISIBLE);
            }
            ViewPropertyAnimator anim = view
                    .animate()
                    .alpha(progress)
                    .translationY(ty)
                    .setDuration(dur);
            if (listener != null) anim.setListener(listener);
            anim.start();
        }
        else
        {
            // Zero duration applies the end state at once and also sets visibility, which the
            // animated path does not do for a hide.
            view.setVisibility(shown ? VISIBLE : INVISIBLE);
            view.setAlpha(progress);
            view.setTranslationY(ty);
        }
    }

    public ProfPicHideMask createHideMask (Bitmap bitmap)
    {
        return new ProfPicHideMask(this, bitmap);
    }

    @Override
    public void onClick (View view)
    {
        if (listener != null && listener.get() != null)
        {
            if (view == yes)
            {
                listener.get().onYes(this);
            }
            else if (view == no)
            {
                listener.get().onNo(this);
            }
            else if (view == editLabel)
                listener.get().onEditLabel(this);
            else if (view == this)
                listener.get().onClick(this);
        }
    }

    /**
     * Enters editing by loading the new bitmap full screen, then showing the mask, yes and no.
     */
    public void onPictureChosen (Bitmap bitmap)
    {
        dark.setAlpha(1f);
        image.bitmap(bitmap);
        image.setToFullscreen();
        setMaskShown(true);
    }

    public void togglePopMenuShown ()
    {
        menu.toggle();
    }

    public void hidePopMenu ()
    {
        menu.hide();
    }

    public boolean isMenuAnimating ()
    {
        return menu.isAnimating();
    }

    @Override
    public void onMenuOption(PopMenu view, int which)
    {
        // Hides the menu before reporting the choice.
        view.toggle();
        if (listener != null && listener.get() != null)
        {
            if (which == 0)
            {
                listener.get().onChoosePicture(this);
            }
            else if (which == 1)
            {
                listener.get().onTakePicture(this);
            }
        }
    }

    /**
     * crossFade takes the new bitmap and image's dimensions and fades in while image fades out,
     * both over 300 ms. The listener sits on image's fade, so it fires once the swap looks
     * complete.
     */
    public void onCrossFadeStart (Bitmap bitmap, Animator.AnimatorListener listener)
    {
        crossFade.bitmap(bitmap);
        crossFade.setDimens(image);
        crossFade.setVisibility(VISIBLE);
        crossFade.setAlpha(0f);
        crossFade.animate()
                .alpha(1f)
                .setDuration(300L)
                .start();
        image.animate()
                .alpha(0f)
                .setDuration(300L)
                .setListener(listener)
                .start();
    }

    /**
     * Moves the new bitmap into image at full alpha so crossFade can be hidden with no visible
     * change.
     */
    public void onCrossFadeEnd (Bitmap bitmap)
    {
        crossFade.setVisibility(INVISIBLE);
        image.setAlpha(1f);
        image.bitmap(bitmap);
    }

    public void showNoInternet ()
    {
        Toast.makeText(getContext(), "No internet connection.", Toast.LENGTH_SHORT).show();
    }

    /**
     * First half of ProfPicHideMask: fades out the mask, yes and no; onHalfHideMask sets their
     * visibility later.
     */
    public void startHideMask ()
    {
        mask.animate()
                .alpha(0f)
                .setDuration(FADE_DUR)
                .start();
        setBottomLabelShown(yes, false, FADE_DUR, null);
        setBottomLabelShown(no, false, FADE_DUR, null);
    }

    /**
     * Second half: makes the edit views invisible, then optionally slides the edit label back in.
     */
    public void onHalfHideMask (boolean shown)
    {
        hideEditViews();
        if (shown)
            setEditLabelShown(true, FADE_DUR, null);
    }

    public void hideEditViews ()
    {
        View[] parts = editFades();
        for (View part : parts)
            part.setVisibility(INVISIBLE);
    }

}
