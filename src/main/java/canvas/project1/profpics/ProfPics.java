/*
 * Coordinates the full-screen profile picture editor. It opens and closes the editor by queueing
 * ProfPicShowAnim actions on the wheel, and it gets a new picture from the gallery or the camera
 * through activity intents and permission prompts. It uploads the chosen picture through reqs and
 * updates the shared cache. Shared state: ops says which user and small view the editor is tied
 * to, and takePictureImageUri carries the camera's output location from takePicture to the
 * activity result. Most editor callbacks do nothing while wheel.actions holds any action, so taps
 * during an animation are ignored.
 */
package canvas.project1.profpics;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.Toast;

import canvas.project1.app.Reqs;
import canvas.project1.leader.LeadersView;
import canvas.project1.otra.Proj;
import canvas.project1.otra.Queueable;
import canvas.project1.otra.RequestCodes;
import canvas.project1.user.UserCreds;
import canvas.project1.user.UserView;
import canvas.project1.view.Fire;
import canvas.project1.wheel.Wheel;

import java.lang.ref.WeakReference;

public class ProfPics implements EditProfPicView.Listener {
    /**
     * Reports loads to the same listener this class uses.
     */
    public final ProfPicsCache profPics;
    private final WeakReference<Listener> listener;
    private final Wheel wheel;
    private final Reqs reqs;
    private final LayoutInflater inflater;
    /**
     * Created on first use by editProfPic(). isEditProfPicShown and onProfPicLoad read this field
     * directly, so there it may still be null.
     */
    private EditProfPicView _editProfPic;

    /**
     * Set when the editor opens. Cleared by hideProfPicView, and by onNo when no picture is
     * cached.
     */
    private ProfPicOps ops = null;

    public ProfPics(Wheel wheel,
            Reqs reqs,
            Listener listener) {
        this.wheel = wheel;
        this.reqs = reqs;
        inflater = (LayoutInflater) wheel.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        profPics = new ProfPicsCache(reqs.queue, listener);
        this.listener = new WeakReference<>(listener);
    }

    public EditProfPicView editProfPic() {
        if (_editProfPic == null) {
            _editProfPic = new EditProfPicView(inflater, this);
        }
        return _editProfPic;
    }

    public void setOps(long userId, UserView user) {
        ops = new ProfPicOps(userId, user);
    }

    public boolean isEditProfPicShown() {
        // An animation waiting at the head of the queue decides the answer. During a close
        // animation this reports false even though the overlay is still on screen.
        if (wheel.actions.size() > 0) {
            Queueable action = wheel.actions.at(0);
            if (action instanceof ProfPicShowAnim) {
                return ((ProfPicShowAnim) action).show;
            }
        }
        return wheel.isOverlayShown(_editProfPic);
    }

    /**
     * Returns true only when the activity succeeded and a bitmap was decoded. The picture is
     * cropped to a square and handed to the editor, which is mounted first in case it is closed.
     * The camera URI is cleared on every path.
     */
    public boolean onPictureChosen(int requestCode,
            int resultCode,
            Intent data) {
        boolean result = false;
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = getBitmapFromIntent(requestCode, data);
            if (bitmap != null) {
                bitmap = Fire.getSquareBitmap(bitmap);
                wheel.showOverlay(editProfPic());
                editProfPic().onPictureChosen(bitmap);
                result = true;
            }
        }
        takePictureImageUri = null;
        return result;
    }

    private Bitmap getBitmapFromIntent(int requestCode,
            Intent data) {
        Bitmap bitmap = null;
        // Any failure, such as null intent data or an unreadable URI, is swallowed and gives null.
        // The caller treats null as no picture.
        try {
            // Picked from the gallery; otherwise taken with the camera
            if (requestCode == RequestCodes.CHOOSE_PICTURE) {
                Uri uri = data.getData();
                bitmap = Fire.getBitmap(wheel.getContext(), uri);
            } else {
                // Reads the full-size photo the camera wrote to the URI set by takePicture, so
                // this works only if takePicture ran first.
                bitmap = MediaStore.Images.Media.getBitmap(
                        wheel.getContext().getContentResolver(),
                        takePictureImageUri);
            }
        } catch (Exception ex) {
        }

        return bitmap;
    }

    public void showLeaderProf(long userId, boolean isMe, ProfPicView prof) {
        // The wheel's second spoke is cast to LeadersView here and to UserView below, so each
        // entry point fits only the matching screen.
        LeadersView leaders = (LeadersView) wheel.spokeAt(1);
        showProfPicView(leaders, prof, userId, isMe);
    }

    public void showProfPicView(long userId, boolean isMe) {
        UserView user = (UserView) wheel.spokeAt(1);
        user.hideMenus();
        showProfPicView(user, user.profPic, userId, isMe);
    }

    /**
     * showEditLabel comes from isMe, so only the user's own picture offers the edit label.
     */
    private void showProfPicView(ProfPicViewWrapper wrapper,
            ProfPicView prof,
            long userId,
            boolean showEditLabel) {
        // getBig returns the big picture, or the small one while a big fetch it has started is
        // running. When the big one arrives, onProfPicLoad refreshes the editor.
        ops = new ProfPicOps(wrapper, prof, userId);
        ProfPicShowAnim anim = new ProfPicShowAnim(wheel,
                editProfPic(),
                ops,
                profPics.getBig(ops.userId),
                true,
                showEditLabel);
        wheel.actions.add(anim);
    }

    /**
     * Needs ops from a previous show. ops is cleared right after queueing, and the animation keeps
     * its own reference.
     */
    public void hideProfPicView() {
        ProfPicShowAnim anim = new ProfPicShowAnim(wheel,
                editProfPic(),
                ops,
                profPics.getBig(ops.userId),
                false,
                false);
        wheel.actions.add(anim);
        ops = null;
    }

    @Override
    public void onYes(EditProfPicView sender) {
        if (wheel.actions.size() > 0 ||
                reqs.hasSetProfPic()) {
            return;
        }
        if (Proj.hasInternet(sender.getContext())) {
            reqs.setProfPic(sender.bitmap(), listener.get().creds());
            profPics.setBig(listener.get().creds().userId,
                    sender.bitmap());
            listener.get().onSetProfPic();
            SetProfPicAnim m = new SetProfPicAnim(wheel, editProfPic(), ops);
            wheel.actions.add(m);
        } else {
            sender.showNoInternet();
        }
    }

    @Override
    public void onNo(EditProfPicView sender) {
        if (wheel.actions.size() > 0) {
            return;
        }
        if (profPics.cached(ops.userId) != null) {
            wheel.actions.add(sender.createHideMask(profPics.getBig(ops.userId)));
        } else {
            ops.prof.setAlpha(1);
            wheel.actions.add(new ProfPicHide(sender, wheel));
            ops = null;
        }
    }

    @Override
    public void onEditLabel(EditProfPicView sender) {
        if (wheel.actions.size() > 0) {
            return;
        }
        sender.togglePopMenuShown();
    }

    @Override
    public void onChoosePicture(EditProfPicView sender) {
        if (isEditProfPicMenuClickable()) {
            listener.get().askForPicture(false);
        }
    }

    @Override
    public void onTakePicture(EditProfPicView sender) {
        if (isEditProfPicMenuClickable()) {
            listener.get().askForPicture(true);
        }
    }

    @Override
    public void onClick(EditProfPicView sender) {
        sender.hidePopMenu();
    }

    /**
     * The menu accepts a tap only when no action is queued, the listener is still alive and the
     * editor reports its menu as animating.
     */
    private boolean isEditProfPicMenuClickable() {
        return wheel.actions.size() == 0 &&
                listener.get() != null &&
                editProfPic().isMenuAnimating();
    }

    /**
     * Returns false when it handled back itself, meaning the editor was showing with no animation
     * running. Back then cancels an edit in progress, or otherwise closes the editor. Returns true
     * to let the caller handle back.
     */
    public boolean onBack() {
        boolean result = true;
        if (wheel.actions.size() == 0 &&
                isEditProfPicShown()) {
            result = false;
            editProfPic().hidePopMenu();
            if (editProfPic().isEditingProfPic()) {
                onNo(editProfPic());
            } else {
                hideProfPicView();
            }
        }
        return result;
    }

    public void onProfPicLoad(long userId, boolean isSmall) {
        // The editor shows only big pictures, so small loads are ignored. A big load for the user
        // now open queues an in-place image update.
        if (isSmall) {
            return;
        }
        if (isEditProfPicShown() &&
                ops.userId == userId) {
            wheel.actions.add(new EditProfPicUpdate(
                    _editProfPic,
                    profPics.getBig(userId)));
        }
    }

    /**
     * Set by takePicture, read when the camera result arrives and cleared in onPictureChosen.
     */
    private Uri takePictureImageUri;

    public void onSetProfPicReq(SetProfPicReq setProfPicReq) {
        // A nonzero result means the upload failed, including the -1 set on an exception.
        // Re-fetching the big picture replaces the bitmap onYes stored early with the server's
        // copy.
        if (setProfPicReq.result != 0) {
            Toast.makeText(wheel.getContext(),
                    "Unable to set profile picture.",
                    Toast.LENGTH_SHORT).show();
            profPics.requestBig(setProfPicReq.userId);
        }
    }

    public void askForPicture(boolean forTakePicture, Activity activity) {
        if (forTakePicture) {
            askForTakePicture(activity);
        } else {
            Intent chooser = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(chooser, RequestCodes.CHOOSE_PICTURE);
        }
    }

    private void askForTakePicture(Activity activity) {
        // The camera writes its output into the external media store, so storage permission comes
        // first. If it is missing, onRequestStoragePermissionsResult continues after the prompt.
        if (hasStoragePermissions()) {
            takePicture(activity);
        } else {
            askForStoragePermissions(activity);
        }
    }

    private void takePicture(Activity activity) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION,
                "From your Camera");
        // Inserting an empty media-store row gives a URI where the camera saves the full-size
        // image; getBitmapFromIntent reads it back.
        takePictureImageUri = activity.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, takePictureImageUri);
        activity.startActivityForResult(intent, RequestCodes.TAKE_PICTURE);
    }

    public void askForStoragePermissions(Activity activity) {
        String[] permissions = new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        ActivityCompat.requestPermissions(activity, permissions,
                RequestCodes.REQUEST_STORAGE_PERMISSIONS);
    }

    public boolean hasStoragePermissions() {
        return hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Called after the permission prompt, and retries the capture only if both permissions were
     * granted.
     */
    public void onRequestStoragePermissionsResult(Activity activity) {
        if (hasStoragePermissions()) {
            takePicture(activity);
        } else {
            Toast.makeText(wheel.getContext(),
                    "Storage permissions must be granted in order to take a picture.",
                    Toast.LENGTH_LONG).show();
        }
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(wheel.getContext(),
                permission) == PackageManager.PERMISSION_GRANTED;
    }

    public interface Listener extends ProfPicsCache.Listener {
        UserCreds creds();

        void onSetProfPic();

        void askForPicture(boolean forTakePicture);
    }
}
