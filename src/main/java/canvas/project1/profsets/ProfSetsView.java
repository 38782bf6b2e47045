/*
 * Runs a profile-settings dialog with a menu page and three form pages (user name, password,
 * profile info) that slide sideways. The integer state picks the page: 0 is the menu, and 1 to 3
 * pick the form at that position in boxes. layoutInParent sizes every page and places them through
 * setMainsPos, except while a slide is running. stateSlide starts the animation, and endStateSlide
 * finishes it, clearing the password fields when the dialog lands back on the menu. toJson and
 * fromJson save and restore the state and all seven text fields.
 */
package canvas.project1.profsets;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import canvas.project1.view.Dim;
import canvas.project1.view.Fire;
import canvas.project1.view.Label;
import canvas.project1.view.StateSlide;
import canvas.project1.water.Water;
import canvas.project1.wheel.RegDialog;

import com.google.gson.JsonObject;

public class ProfSetsView extends RegDialog implements StateSlide.Slideable {
  public Label title, userNameText, passText, userInfoText, back;
  /**
   * The three menu labels, sized and padded alike so layoutInParent can stack them at equal steps.
   */
  public final Label[] ops;
  public Water main;
  public ChangeUserNameView changeName;
  public ChangePassView changePass;
  public ChangeUserInfoView changeInfo;
  public final ProfSetsBox[] boxes;
  /**
   * Indexed by state: index 0 is the menu page and 1 to 3 follow the order of boxes, so
   * mains[state] is the page for that state.
   */
  public final Water[] mains;
  private int _state = 0;
  /**
   * Set while a slide runs so that a layout pass does not snap the pages to their resting
   * translations partway through the animation.
   */
  private boolean isSliding = false;

  public ProfSetsView(Context c) {
    super(c);
    title = Fire.dialogTitle(c, "profile settings");
    userNameText = Fire.dialogText(c, "Change User Name");
    passText = Fire.dialogText(c, "Change Password");
    userInfoText = Fire.dialogText(c, "Edit Profile Info");
    back = Fire.dialogOp(c, "Back");
    ops = new Label[]{userNameText, passText, userInfoText};
    for (Label x : ops) {
      x.setTextSize(18);
      int pad = Dim.dpi(8);
      x.setPadding(pad, pad, pad, pad);
    }
    main = new Water(c);
    main.addViews(back, title, userNameText, passText, userInfoText);
    changeName = new ChangeUserNameView(c);
    changePass = new ChangePassView(c);
    changeInfo = new ChangeUserInfoView(c);
    boxes = new ProfSetsBox[]{changeName, changePass, changeInfo};
    mains = new Water[]{main, changeName, changePass, changeInfo};
    addViews(main, changeName, changePass, changeInfo);
  }

  public int state() {
    return _state;
  }

  /**
   * Jumps straight to a page with no animation.
   */
  public void setState(int val) {
    _state = val;
    setMainsPos();
  }

  /**
   * Only valid on a form page: with state 0 the index is -1 and the array access throws.
   */
  public void setErr(String text) {
    boxes[_state - 1].setErr(text);
  }

  @Override
  public void layoutInParent(int parentW, int parentH) {
    // Keeps a 16dp margin on each side, caps the width at 300dp, and never makes the height
    // greater than the width; a 400dp by 800dp parent gives a 300dp square.
    int width = Math.min(parentW - Dim.dpi(32), Dim.dpi(300));
    int height = Math.min(parentH - Dim.dpi(32), width);
    h2o.size(width, height).alignC(parentW / 2, parentH / 2);
    main.h2o.size(width, height);
    title.fit().alignCX(width / 2).alignT(Dim.dpi(8));
    back.fit().alignB(height);
    int textHgt = userNameText.fit().height();
    int pad = Dim.dpi(8);
    // Centres the block of three labels and two gaps: the block is 3*textHgt + 2*pad tall, so it
    // starts half that height above the middle.
    int y = height / 2 - (textHgt * 3 / 2 + pad);
    for (Label x : ops) {
      x.fit().alignCX(width / 2).alignT(y);
      y += textHgt + pad;
    }
    for (ProfSetsBox x : boxes) {
      x.h2o.size(width, height);
      x.layout();
    }
    if (!isSliding) setMainsPos();
  }

  /**
   * Puts the form whose 1-based position equals state on screen and parks the others one width to
   * the right; the menu shifts one width left whenever any form is shown.
   */
  public void setMainsPos() {
    int width = h2o.width();
    int i = 1;
    for (Water x : boxes) {
      x.setTranslationX(i == _state ? 0 : width);
      i++;
    }
    int tx = _state == 0 ? 0 : -width;
    main.setTranslationX(tx);
  }

  @Override
  public void stateSlide(int newState, long dur) {
    View right;
    // Going back to the menu animates the form being left; going forward animates the form being
    // opened.
    if (newState == 0) {
      right = mains[_state];
    } else {
      right = mains[newState];
    }
    Fire.startSlide(main, right, newState > 0, dur);
    // Edits are ended before state changes, while the old page is still current.
    endEdits();
    _state = newState;
    isSliding = true;
  }

  @Override
  public void endStateSlide() {
    // The password fields are cleared only once a slide ends on the menu, so they stay filled
    // while the user is on a form.
    if (_state == 0) {
      changePass.oldPass.edit.setText("");
      changePass.newPass.edit.setText("");
      changePass.confirm.edit.setText("");
    }
    isSliding = false;
  }

  /**
   * Fills the name and info fields, drops any slide in progress, returns to the menu without
   * animation and calls reup on each form.
   */
  public void reset(String userName, String first, String last, String email) {
    changeName.edit.setText(userName);
    changeInfo.first.edit.setText(first);
    changeInfo.last.edit.setText(last);
    changeInfo.email.edit.setText(email);
    isSliding = false;
    setState(0);
    for (ProfSetsBox x : boxes) x.reup();
  }

  public JsonObject toJson() {
    JsonObject js = new JsonObject();
    js.addProperty("state", _state);
    toFroJson(false, js);
    return js;
  }

  public void fromJson(JsonObject js) {
    setState(js.get("state").getAsInt());
    toFroJson(true, js);
  }

  /**
   * keys and ets are matched by index, so both arrays must keep the same order; on restore, a
   * missing key makes Gson's get return null and the call throws.
   */
  void toFroJson(boolean fromJson, JsonObject js) {
    String[] keys = {"name", "oldPass", "newPass", "confirm", "first", "last",
        "email"};
    EditText[] ets =
        {changeName.edit, changePass.oldPass.edit, changePass.newPass.edit,
            changePass.confirm.edit, changeInfo.first.edit, changeInfo.last.edit,
            changeInfo.email.edit};
    for (int i = 0; i < keys.length; i++) {
      if (fromJson) ets[i].setText(js.get(keys[i]).getAsString());
      else js.addProperty(keys[i], ets[i].getText().toString());
    }
  }

  /**
   * Lists the same seven fields as toFroJson.
   */
  @Override public void endEdits() {
    EditText[] ets =
        {changeName.edit, changePass.oldPass.edit, changePass.newPass.edit,
            changePass.confirm.edit, changeInfo.first.edit, changeInfo.last.edit,
            changeInfo.email.edit};
    Fire.endEdits(ets);
  }
}
