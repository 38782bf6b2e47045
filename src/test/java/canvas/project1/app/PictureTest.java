/*
 * Exercises profile pictures through the profile page, the leaderboard and the separate
 * TestActivity screen, with native graphics so bitmaps have real pixels. Picking or taking a
 * picture is simulated: the test reads the intent the activity started for a result and feeds a
 * result back through Robolectric. EditProfPicView then appears as a child of the wheel. Uploads
 * reach the Backend, which keeps the bytes on the account. Changing the account's key on the
 * Backend makes the app's next upload be refused, and the tests use that to cover failures.
 */
package canvas.project1.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import canvas.project1.R;
import canvas.project1.leader.LeadersView;
import canvas.project1.profpics.EditProfPicView;
import canvas.project1.user.UserView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import stub.Backend;
import test.TestActivity;

/** Jobs 17 and 20: profile pictures and the picture test screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest extends AppCase {

    /**
     * The two storage permissions, in the order of the result arrays passed to
     * onRequestPermissionsResult.
     */
    static final String[] STORAGE = {
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A PNG of w x h. */
    static byte[] png(int w, int h) throws Exception {
        // A blank ARGB image encoded by ImageIO, so any PNG decoder can read it at the given size.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * The profile counts as ready only once its UserView has loaded its info.
     */
    UserView ownProfile(Backend.Account a) {
        click(app().wheel.nav.prof);
        waitUntil("profile", () -> app().wheel.spokeAt(1) instanceof UserView
                && ((UserView) app().wheel.spokeAt(1)).hasInfo);
        return (UserView) app().wheel.spokeAt(1);
    }

    /**
     * Scans the wheel's direct children for the editor and returns null when there is none.
     */
    EditProfPicView editor() {
        for (int i = 0; i < app().wheel.getChildCount(); i++) {
            if (app().wheel.getChildAt(i) instanceof EditProfPicView) {
                return (EditProfPicView) app().wheel.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The editor can remain a child after closing, so being shown also requires VISIBLE.
     */
    boolean editorShown() {
        return editor() != null && editor().getVisibility() == View.VISIBLE;
    }

    /** The picker's answer; Robolectric's MediaStore makes the bitmap read from the uri. */
    void answer(Intent asked, Intent data) {
        // Delivers the result to the activity as the started activity would, then waits for the
        // editor to open on the bitmap.
        shadowOf(act).receiveResult(asked, Activity.RESULT_OK, data);
        waitUntil("editor", this::editorShown);
    }

    /** The placeholder's "Choose a picture", answered by the gallery. */
    void choosePicture(UserView v) {
        click(v.profPic);
        click("Choose a picture");
        // The pick must use ACTION_PICK with request code 2544. The activity's result is routed by
        // that code.
        ShadowActivity.IntentForResult asked = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        assertEquals(2544, asked.requestCode);
        // Any media uri works here, since Robolectric's MediaStore produces the bitmap for it.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        answer(asked.intent, new Intent().setData(uri));
    }

    @Test
    public void chosenPictureIsCroppedUploadedAndShown() throws Exception {
        Backend.Account a = launchLoggedIn("pictured");
        UserView v = ownProfile(a);
        assertTrue(v.profPic.isPlaceHolder());
        choosePicture(v);
        // The editor crops to a square, so the width equals the height.
        assertEquals(editor().bitmap().getWidth(), editor().bitmap().getHeight());

        click(editor().yes);
        waitUntil("stored", () -> a.picture != null);
        waitUntil("editor closed", () -> !editorShown());
        assertFalse(v.profPic.isPlaceHolder());

        // The leaderboard fetches it from the stand-in.
        click(app().wheel.nav.leaders);
        // Only this account exists, so the leaderboard has one row, and its picture has to come
        // from a /profPic fetch.
        waitUntil("leader picture", () -> app().leaders._view != null
                && app().leaders._view.rows.size() == 1
                && !app().leaders._view.rows.get(0).profPic.isPlaceHolder());
        assertTrue(backend.hits("/profPic") > 0);
    }

    @Test
    public void takePictureAsksForStorageThenCancelDropsIt() throws Exception {
        Backend.Account a = launchLoggedIn("camera");
        UserView v = ownProfile(a);
        // With the profile scrolled down, a touch on the open menu leaves it open.
        v.scroll.scrollTo(0, 20);
        assertEquals(20, v.scroll.getScrollY());
        click(v.profPic);
        // The menu is the grandparent of its "Take a picture" label.
        View menu = (View) find(v, "Take a picture").getParent().getParent();
        long t = SystemClock.uptimeMillis();
        // The touch y subtracts the 20-pixel scroll. A down followed by a cancel on the open menu
        // must leave it open, so the next click still finds "Take a picture".
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, menu.getLeft() + 10, menu.getTop() + 5 - 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, menu.getLeft() + 10, menu.getTop() + 5 - 20, 0));
        settle();
        click("Take a picture");
        // Taking a picture starts with a storage permission request recorded under code 2545,
        // before any camera intent.
        assertEquals(2545, shadowOf(act).getNextStartedActivityForResult().requestCode);
        // A denial gives the toast and starts nothing else.
        act.onRequestPermissionsResult(2545, STORAGE,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permissions must be granted in order to take a picture.",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivityForResult());

        // Granting on the shadow application makes the app's own permission check agree with the
        // granted result that follows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        act.onRequestPermissionsResult(2545, STORAGE,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult asked = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        // The camera intent uses code 2543 and carries an output uri. The answer therefore has no
        // data, and the app reads the picture from that uri.
        assertEquals(2543, asked.requestCode);
        assertNotNull(asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        answer(asked.intent, null);

        // Declining in the editor keeps the placeholder and sends no upload.
        click(editor().no);
        waitUntil("editor closed", () -> !editorShown());
        assertTrue(v.profPic.isPlaceHolder());
        assertEquals(0, backend.hits("/setProfPic"));
    }

    @Test
    public void refusedUploadSaysSo() throws Exception {
        Backend.Account a = launchLoggedIn("refused");
        UserView v = ownProfile(a);
        choosePicture(v);
        // The app still holds the old key, so the upload is refused, the toast shows, and nothing
        // is stored.
        a.key = "changed elsewhere";
        click(editor().yes);
        waitUntil("refused", () -> "Unable to set profile picture.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(a.picture);
    }

    @Test
    public void aRealPictureOpensTheBigViewAndBackClosesIt() throws Exception {
        // The stored picture exists before login, so the profile must load it in place of the
        // placeholder.
        Backend.Account a = backend.create("shown", "pw", "", "", "s@mail.test");
        a.picture = png(64, 64);
        launchLoggedIn("shown");
        UserView v = ownProfile(a);
        waitUntil("picture", () -> !v.profPic.isPlaceHolder());
        click(v.profPic);
        waitUntil("big view", this::editorShown);
        // A real picture opens the editor as a viewer, not in editing mode.
        assertFalse(editor().isEditingProfPic());
        act.onBackPressed();
        waitUntil("closed", () -> !editorShown());
        // Back closes only the big view and stays on the profile page.
        assertTrue(app().wheel.spokeAt(1) instanceof UserView);

        // A new picture that the stand-in refuses gives way to the stored one again.
        click(v.profPic);
        waitUntil("big view", this::editorShown);
        click(editor().editLabel);
        click("Choose a picture");
        answer(shadowOf(act).getNextStartedActivityForResult().intent,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The chosen bitmap is kept so the wait can see it replaced in the cache once the upload
        // is refused.
        Bitmap chosen = editor().bitmap();
        a.key = "changed elsewhere";
        click(editor().yes);
        waitUntil("stored one again", () -> app().profPicsCache().cached(a.id) != chosen);
    }

    @Test
    public void testScreenGetsAndSetsUserOnesPicture() throws Exception {
        Backend.Account one = backend.create("one", "pw", "", "", "one@mail.test");
        one.picture = png(20, 20);
        // TestActivity runs on its own, without MainActivity or a login.
        TestActivity t = Robolectric.buildActivity(TestActivity.class).setup().get();
        ImageView pic = t.findViewById(R.id.test_pic);
        t.findViewById(R.id.get_pic).performClick();
        waitUntil("picture", () -> pic.getDrawable() instanceof BitmapDrawable);
        // get_pic shows user one's stored 20 by 20 picture at its real width.
        assertEquals(20, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());

        // Its upload uses the key "key": refused until that is the account's key.
        one.picture = null;
        // The first upload reaches /setProfPic once and is refused, so nothing is stored.
        t.findViewById(R.id.set_pic).performClick();
        waitUntil("refused", () -> backend.hits("/setProfPic") == 1);
        assertNull(one.picture);
        // With the account's key set to "key", the same upload is stored and decodes as an image.
        one.key = "key";
        t.findViewById(R.id.set_pic).performClick();
        waitUntil("stored", () -> one.picture != null);
        assertNotNull(ImageIO.read(new ByteArrayInputStream(one.picture)));
    }
}
