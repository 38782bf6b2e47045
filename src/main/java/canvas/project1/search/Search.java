/*
 * Scores the 32 fixed teams and the known users against the search box text and shows the matches,
 * users first and then teams, in the results view. Each text change rebuilds the results locally
 * and sends a fuzzy user request through the listener's reqs. putUser adds or updates users as
 * they become known. currents matches results.rows by index, which is what actFor and
 * updateProfPic rely on.
 */
package canvas.project1.search;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import canvas.project1.app.Act;
import canvas.project1.app.Reqs;
import canvas.project1.otra.Proj;
import canvas.project1.profpics.ProfPicsCache;
import canvas.project1.wheel.Wheel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Search implements TextWatcher {

  /**
   * Ops scoring below this are left out; SearchOp's default score of 0 never passes.
   */
  public static float SCORE_THRESH = 0.4f;

  public Wheel wheel;
  /**
   * Held weakly, and get() is called without a null check, so the listener has to stay reachable
   * elsewhere.
   */
  public WeakReference<Listener> listener;
  public SearchResultsView results;
  public SearchSpoke _view;
  public ArrayList<SearchTeam> teams = new ArrayList<>();
  public ArrayList<SearchUser> users = new ArrayList<>();
  public ArrayList<SearchOp> currents = new ArrayList<>();
  public String query = "";

  public Search(Wheel wheel, Listener listener) {
    this.listener = new WeakReference<>(listener);
    this.results = wheel.searchResults();
    this.wheel = wheel;
    wheel.searchEdit().addTextChangedListener(this);
    // One SearchTeam for each team index 0 to 31.
    for (int i = 0; i < 32; i++) {
      teams.add(new SearchTeam(i));
    }
  }

  /**
   * Created on first request, using the results view's context.
   */
  public SearchSpoke view() {
    if (_view == null) {
      _view = new SearchSpoke(results.getContext());
    }
    return _view;
  }

  public void update() {
    // currents stays in step with the rows, which change only while search is shown.
    if (!wheel.isSearchShown()) return;
    String query = wheel.searchEdit().getText().toString();
    LinkedList<SearchScore> _teams = gatherOps(query, teams);
    LinkedList<SearchScore> _users = gatherOps(query, users);
    currents = new ArrayList<>();
    for (SearchScore x : _users) currents.add(x.op);
    for (SearchScore x : _teams) currents.add(x.op);
    results.setRows(currents, listener.get().profPicsCache());
  }

  public List<SearchUser> userOpsFor(String query) {
    LinkedList<SearchScore> _users = gatherOps(query, users);
    LinkedList<SearchUser> out = new LinkedList<>();
    for (SearchScore x : _users) out.add((SearchUser) x.op);
    return out;
  }

  /**
   * Returns only ops at or above the threshold, sorted by descending score.
   */
  public <T extends SearchOp> LinkedList<SearchScore> gatherOps(String query, List<T> ops) {
    LinkedList<SearchScore> list = new LinkedList<>();
    for (T x : ops) {
      float score = x.score(query);
      if (score >= SCORE_THRESH) {
        insert(list, new SearchScore(score, x));
      }
    }
    return list;
  }

  /**
   * Inserts before the first entry with a strictly lower score, so ties keep their arrival order;
   * inserting 0.7 into [0.9, 0.6] gives index 1, while a second 0.6 goes after the first.
   */
  public static void insert(LinkedList<SearchScore> list, SearchScore x) {
    int i = 0;
    for (SearchScore y : list) {
      if (x.score > y.score) {
        list.add(i, x);
        return;
      }
      i++;
    }
    list.add(x);
  }

  /**
   * Only renames a known user; a new user gets empty first, last and email.
   */
  public void putUser(long id, String name) {
    for (SearchUser u : users) {
      if (u.id == id) {
        u.name = name;
        return;
      }
    }
    users.add(new SearchUser(id, name, "", "", ""));
  }

  /**
   * Replaces the user with the same id, and the new entry goes to the end of the list.
   */
  public void putUser(SearchUser x) {
    int i = 0;
    for (SearchUser u : users) {
      if (u.id == x.id) {
        users.remove(i);
        break;
      }
      i++;
    }
    users.add(x);
  }

  /**
   * Row and currents positions match because setRows fills rows in the order of currents.
   */
  public Act actFor(View row) {
    int index = results.rows.indexOf(row);
    return currents.get(index).act();
  }

  /**
   * Needs an exact, case-insensitive name match after Proj.removeAmp; returns null when none
   * matches.
   */
  public Long userIdFor(String query) {
    String s = Proj.removeAmp(query).toLowerCase();
    for (SearchUser x : users) if (x.name.toLowerCase().equals(s)) return x.id;
    return null;
  }

  @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  /**
   * Shows local matches at once, then asks the server for users matching the same text, without
   * emails.
   */
  @Override public void afterTextChanged(Editable editable) {
    update();
    String query = wheel.searchEdit().getText().toString();
    listener.get().reqs().fuzzy(query, true, false);
  }

  /**
   * Only small picture updates reach the results rows.
   */
  public void updateProfPic(long userId, boolean isSmall) {
    if (isSmall) updateProfPic(userId);
  }

  public void updateProfPic(long userId) {
    // The position in currents is also the row index; -1 means the user is not shown right now.
    int index = SearchUser.indexOfUserId(currents, userId);
    if (index == -1) return;
    Bitmap bitmap = listener.get().profPicsCache().getSmall(userId);
    results.rows.get(index).setProfPic(bitmap);
  }

  public interface Listener {
    ProfPicsCache profPicsCache();

    Reqs reqs();
  }
}
