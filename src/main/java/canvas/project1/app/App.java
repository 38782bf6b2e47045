/*
 * Coordinates the whole app. The constructor builds one Volley queue, the wheel view and the
 * feature controllers, restores saved state, and then chooses an intro, a login dialog or neither.
 * Navigation is kept as a stack of Act records in ActStack, and spokeFor maps the previous,
 * current and next acts onto the wheel's three slots. Many user actions only queue an animation on
 * wheel.actions, and most entry points do nothing while that queue is non-empty. Request callbacks
 * from Reqs come back here and are routed into the controllers. MainActivity's lifecycle hooks
 * start and stop the auto offers refresh, save state and cancel requests.
 */
package canvas.project1.app;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import canvas.project1.contact.Contact;
import canvas.project1.leader.Leaders;
import canvas.project1.leader.LeadersReq;
import canvas.project1.leader.LeadersView;
import canvas.project1.note.Note;
import canvas.project1.note.NoteBridge;
import canvas.project1.offer.AcceptDialog;
import canvas.project1.offer.AcceptReq;
import canvas.project1.offer.GradOffers;
import canvas.project1.offer.OfferView;
import canvas.project1.offer.Offers;
import canvas.project1.offer.OffersReq;
import canvas.project1.offer.OffersView;
import canvas.project1.otra.Js;
import canvas.project1.otra.Proj;
import canvas.project1.otra.RequestCodes;
import canvas.project1.otra.Tempo;
import canvas.project1.profpics.ProfPicView;
import canvas.project1.profpics.ProfPics;
import canvas.project1.profpics.ProfPicsCache;
import canvas.project1.profpics.SetProfPicReq;
import canvas.project1.profsets.ProfSets;
import canvas.project1.search.FuzzyReq;
import canvas.project1.search.Search;
import canvas.project1.search.SearchResultsView;
import canvas.project1.search.SearchUser;
import canvas.project1.setup.EmailPassReq;
import canvas.project1.setup.IntroHide;
import canvas.project1.setup.IntroShow;
import canvas.project1.setup.IntroView;
import canvas.project1.setup.LoginReq;
import canvas.project1.setup.LoginView;
import canvas.project1.setup.ResetPswdReq;
import canvas.project1.setup.ResetResendReq;
import canvas.project1.setup.ResetSuccess;
import canvas.project1.setup.ResetView;
import canvas.project1.setup.Setup;
import canvas.project1.team.TeamReq;
import canvas.project1.team.TeamView;
import canvas.project1.team.Teams;
import canvas.project1.user.UserCreds;
import canvas.project1.user.UserData;
import canvas.project1.user.UserReq;
import canvas.project1.user.UserSearchReq;
import canvas.project1.user.UserView;
import canvas.project1.user.Users;
import canvas.project1.view.Fire;
import canvas.project1.wheel.ActionPanel;
import canvas.project1.wheel.Dialog;
import canvas.project1.wheel.DialogSwitch;
import canvas.project1.wheel.DialogToggle;
import canvas.project1.wheel.NavView;
import canvas.project1.wheel.PanelToggle;
import canvas.project1.wheel.ScrollSpoke;
import canvas.project1.wheel.SearchAnim;
import canvas.project1.wheel.Spoke;
import canvas.project1.wheel.UserReplace;
import canvas.project1.wheel.Wheel;
import canvas.project1.wheel.WheelAnim;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;

/**
 * Implements the listener interfaces of the controllers and views, so each of them calls back into
 * this one object, which holds the shared state they need: the user key, the act stack and the
 * wheel.
 */
public class App implements Offers.Listener, Teams.Listener, Reqs.Listener, Setup.Listener,
		Users.Listener, Wheel.Listener, SearchResultsView.Listener, Leaders.Listener, Search.Listener,
		ActionPanel.Listener, ProfSets.Listener, ProfPics.Listener {

	/**
	 * Wheel slots are indexed 0 (previous act), 1 (current act) and 2 (next act). wheel.actions is
	 * the queue of pending animations that serializes navigation.
	 */
	public Wheel wheel;
	Reqs reqs;
	NoteBridge noteBridge;

	/**
	 * Navigation history. index marks the current act, and prev()/next() are its neighbours, which
	 * fill wheel slots 0 and 2.
	 */
	public ActStack acts;
	Offers offers;
	Teams teams;
	Users users;
	Leaders leaders;
	Search search;
	Setup setup;
	Contact contact;
	ProfSets profSets;

	/**
	 * Holds -1 until the first onPause, which stores Tempo.now() here.
	 */
	private long lastPause = -1;

	private final MainActivity activity;
	private final ProfPics profPics;

	// constructor

	public App(MainActivity activity) {
		// This one queue is shared by Reqs and, through reqs.queue, by the Note login, logout and
		// hookup calls.
		RequestQueue requestQueue = Volley.newRequestQueue(activity);

		this.activity = activity;

		// Construction order matters: Reqs, Teams, Users and Setup take the wheel, Teams takes
		// offers, Setup takes offers.view, and Users takes profPics.profPics, so each of these
		// objects must exist before it is passed on.
		wheel = new Wheel(activity, this);
		reqs = new Reqs(requestQueue, wheel, this);
		noteBridge = new NoteBridge(this, activity);

		acts = new ActStack();

		offers = new Offers(activity, this);
		teams = new Teams(wheel, this, offers);

		profPics = new ProfPics(wheel, reqs, this);

		users = new Users(wheel, profPics.profPics, this);
		leaders = new Leaders(activity, this);
		search = new Search(wheel, this);
		setup = new Setup(wheel, offers.view, reqs, this);
		contact = new Contact(wheel, reqs);
		profSets = new ProfSets(wheel, this);

		// Both views hold this object through WeakReference, so their references alone do not keep
		// it reachable.
		wheel.searchResults().listener = new WeakReference<>(this);
		wheel.panel.listener = new WeakReference<>(this);

		// The stack starts with the Offer act at index 0. cycle() always reaches Offer through
		// slot 0.
		acts.list.add(new Act.Offer());
		acts.index = 0;

		// Must run before the branch below, because it sets setup.firstTime and may restore
		// users.userKey.
		readPersist();

		IntroView intro = null;
		Dialog dialog = null;
		// With no saved weeks the intro is shown. With weeks but no saved key the login dialog is
		// shown. A restored login gets neither.
		if (setup.firstTime) {
			intro = setup.intro();
		} else if (users.userKey == null) {
			dialog = setup.login();
		}

		wheel.setup(initSpokes(), dialog, intro);

		// Re-attaches notifications for a user whose login was restored from disk.
		if (users.userKey != null) {
			Note.hookupUserReq(users.myId, reqs.queue);
		}
	}

	// callstacks

	Spoke[] initSpokes() {
		// spokeFor returns null for a null act, so a slot with no neighbouring act is left empty.
		Spoke main  = spokeFor(     acts.current() );
		Spoke[] spokes = {
				spokeFor( acts.prev() ),
				main,
				spokeFor( acts.next() )
		};
		return spokes;
	}

	/**
	 * Refreshes the current scrollable spoke. It fetches the user's own profile separately only
	 * when that profile is not the current act, because in that case refresh() already requests it
	 * through the UserView branch. Account info is then requested whether or not anyone is logged
	 * in.
	 */
	void initialReqs() {
		Spoke main = spokeFor( acts.current() );
		if (main instanceof ScrollSpoke) {
			refresh((ScrollSpoke)main, true);
		}
		if (users.userKey != null &&
				!Act.eq( acts.current(), new Act.Prof(users.myId) ))
		{
			reqs.me(users.myId);
		}
		profSets.reqUserInfo();
	}

	// misc.

	Context ctx() { return wheel.getContext(); }

	@Override public Reqs reqs() { return reqs; }
	@Override public Wheel wheel() { return wheel; }
	public Act currentAct() { return acts.current(); }

	@Override public ProfPicsCache profPicsCache() { return users.profPics; }

	/* #Back
	when back is pressed, we return false if we don't want to hide currently and true if ok to hide
	basically we switch to the previous spoke and if we can't do that we hide
	*/
	boolean onBack() {
		boolean result = false;
		if (wheel.actions.size() == 0) {
			// A false result from profPics ends handling, and the activity stays shown.
			if (!profPics.onBack()) { return false; }
			if (wheel.dialog != null) {
				if (wheel.dialog instanceof ResetView) {
					wheel.actions.add( new DialogSwitch(wheel, setup.login(), false) );
					return result;
				} else if (wheel.dialog.dismissOnBG()) {
					wheel.actions.add( new DialogToggle(wheel, wheel.dialog, false) );
					return result;
				}
			}
			if (wheel.isSearchShown()) {
				setSearch(false);
			} else if (acts.index == 0) {
				result = true;
			} else {
				Act prev = acts.list.get(acts.index - 1);
				// Cycling toward slot 0 ends in onCycleEnd with index 0, which retreats the stack.
				WheelAnim anim = wheel.cycle(0, spokeFor(prev));
				wheel.actions.add( new AppMotion(this, anim) );
			}
		}
		return result;
	}

	void onResume() {
		initialReqs();
		// onPause stopped the two-minute offers refresh.
		reqs.startAutoOffers();
	}

	void onPause() {
		lastPause = Tempo.now();
		reqs.stopAutoOffers();
		// Saving on every pause keeps state on disk while the activity is in the background.
		writePersist();
	}

	void onStop() {
		// Pending profile-picture loads are dropped once the activity is no longer visible.
		profPicsCache().cancelReqs();
	}

	void onDestroy() {
		reqs.cancelAll();
		// Messages go to a notification once no app is there to show them.
		noteBridge.unhook();
	}

	void onNewIntent(Intent intent) {}

	// #Persist

	void writePersist() {
		JsonObject js = new JsonObject();
		// The device id that Note.writeDevice saved is kept.
		String device = Note.readDeviceUser(ctx()).device;
		if (device != null) {
			js.addProperty("deviceId", device);
		}
		js.add("weeks", Js.fromLongs(teams.weeks));
		js.add("teamVals", Js.fromTeamVals(users.teamVals));
		if (users.userKey != null) {
			js.addProperty("userId", users.myId);
			js.addProperty("userKey", users.userKey);
			js.addProperty("name", users.names.get(users.myId));
			UserData myDat = users.datas.get(users.myId);
			// The "me" object is written only if the user's data has been loaded. Profile names
			// and email come from profSets, not from UserData.
			if (myDat != null) {
				JsonObject jsMe = myDat.toJson();
				jsMe.addProperty("first", profSets.first);
				jsMe.addProperty("last", profSets.last);
				jsMe.addProperty("email", profSets.email);
				js.add("me", jsMe);
			}
		}
		Js.writePersist(wheel.getContext(), js);
	}

	/**
	 * Any exception is logged and stops the read. If it is thrown before the weeks step,
	 * setup.firstTime keeps the value Setup gave it.
	 */
	void readPersist() {
		try {
			JsonObject js = Js.readPersist(ctx());
			ArrayList<Long> _weeks = Js.toLongs(js.getAsJsonArray("weeks"));
			// A missing "weeks" array is what marks a first run.
			setup.firstTime = _weeks == null;
			if (_weeks != null) {
				teams.weeks = _weeks;
			}
			long[] teamVals = Js.toTeamVals(js.getAsJsonArray("teamVals"));
			if (teamVals != null) {
				users.teamVals = teamVals;
			}
			// User data is parsed only when teamVals and weeks are both available, because
			// restoring trades goes through teams.setTrades.
			readUserPersist( js, teamVals != null && teams.weeks != null );
		} catch (Exception ex) {
			Proj.log( "readPersist() failed" );
			ex.printStackTrace();
		}
	}

	/**
	 * Gson's get returns null for an absent key, so a missing "userKey", "name" or "me" throws
	 * here, and readPersist's catch ends the read. An empty key marks the panel as logged out and
	 * restores nothing.
	 */
	void readUserPersist(JsonObject js, boolean parseData) {
		if (js.has("userId")) {
			long userId = js.get("userId").getAsLong();
			String userKey = js.get("userKey").getAsString();
			String name = js.get("name").getAsString();
			boolean valid = userKey != null && !userKey.equals("");
			wheel.panel.setLoggedIn(valid);
			if (valid) {
				users.myId = userId;
				users.userKey = userKey;
				users.names.put(users.myId, name);
				if (parseData && js.get("me").isJsonObject()) {
					JsonObject jsMe = js.get("me").getAsJsonObject();
					UserData userData = UserData.fromJson(jsMe, false);
					if (userData != null) {
						users.datas.put(userId, userData);
						teams.setTrades( userData.trades, false );
						profSets.first = userData.first;
						profSets.last = userData.last;
						profSets.email = jsMe.get("email").getAsString();
					}
				}
			}
		}
	}

	// #Stack#Act

	@Override public void show(Act act) {
		// Ignored while an animation is queued, while a finger is down, or when the act is already
		// current.
		if (wheel.actions.size() == 0 && !wheel.touch.isDown() && !Act.eq( acts.current(), act )) {
			wheel.actions.add( new AppMotion( this, cycle(act, spokeFor(act)) ) );
		}
	}

	@Override
	public UserCreds creds() {
		// Null means logged out. Requests take this to decide whether to send credentials.
		return users.userKey == null ? null : new UserCreds(users.myId, users.userKey);
	}

	// a new Act was added, either a new acts or a jump to an old one
	public WheelAnim cycle(Act act, Spoke spoke) {
		int nextIndex = 2;
		if (act instanceof Act.Offer) {
			acts.removeBefores();
			nextIndex = 0;
		} else {
			if ( !Act.eq(acts.next(), act) ) {
				acts.pushNext(act);
			}
		}
		return wheel.cycle(nextIndex, spoke);
	}

	@Override
	public void showMe() {
		if (users.userKey != null) {
			show(new Act.Prof(users.myId));
		} else {
			showLogin();
		}
	}

	public void showDialog(Dialog dialog) {
		wheel.actions.add( new DialogToggle(wheel, dialog, true) );
	}

	@Override
	public void hideDialog() {
		wheel.actions.add( new DialogToggle(wheel, wheel.dialog, false) );
	}

	// #Spokes

	public Spoke spokeFor(Act act) {
		Spoke spoke = null;
		if (act != null) {
			if (act instanceof Act.Offer) {
				spoke = offers.view;
			} else if (act instanceof Act.Team) {
				int team = ((Act.Team)act).team;
				GradOffers x = offers.grads[team];
				spoke = teams.view(team, x.buyPrice(), x.sellPrice(), offers.hasData && offers.isOpen(team));
			} else if (act instanceof Act.Prof) {
				long userId = ((Act.Prof)act).userId;
				spoke = users.view(userId, teams.weeks);
			} else if (act instanceof Act.Search) {
				spoke = search.view();
			} else if (act instanceof Act.Leaders) {
				spoke = leaders.view();
			}
		}
		return spoke;
	}

	// #Cycle

	public void onCycleEnd(int newIndex) {
		if (newIndex == 1) { // hid or showed search
		} else {
			// the index changed so we need to see if search is relevant anymore or if we just removed it
			if (newIndex == 2) {
				acts.advance();
			} else {
				acts.retreat();
			}
			// get rid of stale acts record of search if it's not current, otherwise keep it in memory
			int schIndex = acts.indexOf( new Act.Search() );
			if (schIndex != -1 && schIndex != acts.index) {
				acts.remove(schIndex);
			}
			Spoke main = spokeFor( acts.current() );
			// The three slots are rebuilt from the updated stack, so the wheel always mirrors
			// prev/current/next.
			wheel.setOrder(
					spokeFor( acts.prev() ),
					main,
					spokeFor( acts.next() ) );
		}
	}

	// option from the bottom nav
	@Override
	public void onOption(NavView v, View op) {
		// Nav taps are dropped while any animation is queued.
		if (wheel.actions.size() <= 0) {
			if (op == v.main) {
				onMain();
			} else if (op == v.prof) {
				showMe();
			} else if (op == v.leaders) {
				show( new Act.Leaders() );
			} else if (op == v.search) {
				setSearch(true);
			}
		}
	}

	// onMain() we are either showing or hiding the panel
	private void onMain() {
		// The main button leaves any other act for Offer. On Offer it toggles the side panel
		// instead.
		if ( !Act.eq(acts.current(), new Act.Offer()) ) {
			show( new Act.Offer() );
		} else {
			PanelToggle anim = new PanelToggle( wheel, !wheel.isPanelShown );
			wheel.actions.add( anim );
		}
	}

	// option from the action panel
	@Override
	public void onActionPanelOption(ActionPanel view, View op) {
		if (op == view.prof) {
			showMe();
		} else if (op == view.leader) {
			show( new Act.Leaders() );
		} else if (op == view.login) {
			onLoginClick();
		} else if (op == view.how) {
			if (wheel.actions.size() == 0) {
				showDialog(setup.how());
			}
		} else if (op == view.tutorial) {
			if (wheel.actions.size() == 0) {
				showIntro();
			}
		} else if (op == view.contact) {
			contact.showView();
		}
		hideSlide();
	}

	void onLoginClick() {
		// The login option doubles as logout when a key is held.
		if (users.userKey != null) {
			_logout();
		}
		showLogin();
	}

	@Override
	public void onRowClick(SearchResultsView v, View row) {
		// Tapping the result that is already current just closes search rather than cycling to
		// itself.
		Act act = search.actFor(row);
		if ( Act.eq(act, acts.current()) ) {
			setSearch(false);
		} else {
			show(act);
		}
	}

	// #Drag #Wheel

	@Override
	public boolean canDrag(boolean toTheLeft) {
		boolean canDrag = true;
		boolean hasRoom = wheel.spokeAt( toTheLeft ? 2 : 0 ) != null;
		if (wheel.isPanelShown || (!toTheLeft && wheel.spokeAt(0) == null)) {
			hasRoom = true;
		}
		if (wheel.actions.size() != 0 || !hasRoom || wheel.isSearchShown() || wheel.isOverlayShown()) {
			canDrag = false;
		}
		return canDrag;
	}

	@Override
	public void onDrag(float dx) {
		wheel.onDrag(dx);
	}

	@Override
	public void onDragEnd(boolean isFling, float velocity) {
		// A panel translated past 0 means the drag moved the menu, not the wheel.
		if (wheel.panel.getTranslationX()>0) {
			wheel.actions.add( wheel.menuForDrag(isFling, velocity) );
		} else {
			WheelAnim wheelAnim = wheel.cycleForDrag(isFling, velocity);
			// No motion is queued when the drag ends on slot 1 and the wheel sits exactly at 1.0,
			// because nothing moved.
			if (wheelAnim.finalIndex != 1 || wheel.index != 1.0f) {
				// the index changed, so ask app view to animate wheel and make additional changes as needed
				wheel.actions.add( new AppMotion(this, wheelAnim) );
			}
		}
	}

	@Override
	public void onOverlayClick(Wheel v) {
		if (wheel.actions.size() == 0) {
			if (wheel.dialog != null) {
				// checked before endEdits(), which may close the keyboard
				boolean wasEditing = wheel.dialog.hasEdits() && Fire.isKeyBoardShown( wheel.getContext() );
				wheel.dialog.endEdits();
				if (!wasEditing) {
					if (wheel.dialog.dismissOnBG()) {
						wheel.actions.add( new DialogToggle(wheel, wheel.dialog, false) );
					}
				}
			}
			// The accept dialog is always hidden by a background tap. Otherwise an open panel is
			// closed.
			if (offers._accept != null && offers._accept == v.dialog) {
				hideDialog();
			} else if (wheel.isPanelShown) {
				wheel.actions.add( new PanelToggle(wheel, false) );
			}
		}
	}

	// #Results

	@Override
	public void onResultsBack(Wheel v) {
		if (wheel.isPanelShown) {
			if (wheel.actions.size() == 0) {
				wheel.actions.add( new PanelToggle(wheel, false) );
			}
		} else {
			setSearch(false);
		}
	}

	// #Login

	@Override
	public void onLogin(LoginReq req) {
		if (req.result == 0) {
			setup._login.setNone();
			// A new account uses the name that was typed, while a login uses the name the server
			// returned.
			String s = req.create ? req.name : req.outUserName;
			login(req.userId, s, req.userKey);
			DialogToggle anim = new DialogToggle(wheel, wheel.dialog, false);
			anim.reup = true;
			wheel.actions.add(anim);
			hideDialog();
		} else {
			String err = "Unable to log in at the moment.";
			if (req.create) {
				if (req.result == 1) {
					err = "The user name \"@" + req.name + "\" is already taken.";
				}
			} else {
				if (req.result == 1) {
					err = "Incorrect password.";
				} else if (req.result == 2) {
					err = "Couldn't find any users named \"@" + req.name + "\".";
				}
			}
			setup._login.setErr(err);
		}
	}

	// #Req

	@Override
	public void onOffers(OffersReq req) {
		offers.onOfferReq(req, teams, wheel, !setup.isIntro);
	}

	@Override
	public void onAccept(AcceptReq req) {
		if (req.result == 0) {
			offers.refreshTeam(req.team, req.grad, teams, wheel);
		} else if (req.result == 1) {
			showLogin();
		} else if (req.result == 2) {
			reqs.offers();
		} else if (req.result == 3) {
			reqs.me(req.userId);
		} else if (req.result == 4) {
			wheel.showNote("Your account is temporarily banned.");
		}
		if (req.result != 0 && req.result != 1 && req.result != 4) {
			wheel.showNote("Unable to trade shares.");
		}
		// Success can still be partial. For example, count 5 with nTraded 3 shows the partial
		// note, while nTraded 0 shows the failure note. Both refetch the user's own data.
		if (req.result == 0) {
			if (req.nTraded == 0) {
				reqs.me(req.userId);
				wheel.showNote("Unable to trade shares.");
			} else if (req.nTraded < req.count) {
				reqs.me(req.userId);
				wheel.showNote("Some shares weren't able to be traded.");
			}
		}
	}

	@Override
	public void onTeam(TeamReq req) {
		teams.onTeamReq(req, offers, users);
	}

	@Override
	public void onUser(UserReq req) {
		if (req.result == 0) {
			teams.weeks = req.weeks;
			if (users.userKey != null && users.myId == req.userId) {
				teams.setTrades(req.user.trades, true);
				profSets.updateNames(req.user.first, req.user.last);
			}
		}
		users.onUserReq(req);
	}

	@Override
	public void onLeaders(LeadersReq req) {
		if (leaders._view != null) { leaders._view.setRef(false); }
		if (req.result == 0) {
			users.putUsers(req.list, search);
			leaders.list = req.list;
		}
		leaders.refresh();
	}

	@Override
	public void onFuzzy(FuzzyReq req) {
		// Names from fuzzy results are cached in users.names, so later lookups by id find them.
		if (req.result == 0) {
			for (SearchUser x : req.users) {
				users.names.put(x.id, x.name);
				search.putUser(x);
			}
			if (wheel.isSearchShown()) {
				search.update();
			}
		}
	}

	@Override
	public void onUserSearch(UserSearchReq req) {
		if (req.result == 0) {
			if (!wheel.touch.isDown()) {
				teams.weeks = req.weeks;
				users.datas.put(req.userId, req.user);
				users.names.put(req.userId, req.name);
				search.putUser(req.userId, req.name);

				UserView view = users.view(req.userId, teams.weeks);
				view.setRef(false);
				view.setContent(true);
				view.graphs.graph.weekBreaks = req.weeks;
				view.graphs.set(req.user.values);
				users.setTeamVals(req.teamVals);
				view.refresh(req.user.trades, wheel.isSpokeShown(view));

				wheel.actions.add( new UserReplace(this, req.userId, view) );
			}
		} else {
			search._view.setNotFound(req.query);
		}
	}

	@Override
	public void onEmailPass(EmailPassReq req) {
		setup.onEmailPassReq(req);
	}

	@Override
	public void onResetResend(ResetResendReq req) {
		setup.onResetResendReq(req);
	}

	@Override
	public void onResetPswd(ResetPswdReq req) {
		if (req.result == 0) {
			setup.login().reup();
			login(req.userId, req.userName, req.userKey);
			wheel.actions.add( new ResetSuccess(wheel, setup._reset) );
		} else if (req.result == 1) {
			setup._reset.setErr("Reset code is incorrect.");
		} else if (req.result == 2) {
			setup._reset.setErr("This reset code has expired. Please try again.");
		} else {
			setup._reset.setErr("Unable to reset password. Please try again later.");
		}
	}

	@Override
	public void onSetProfPic(SetProfPicReq req) {
		profPics.onSetProfPicReq(req);
	}

	/**
	 * Fans a picture update out to every place that draws avatars: profiles, leaders and search.
	 */
	private void updateProfPic(long userId, boolean isSmall) {
		users.updateProfPic(userId, isSmall);
		leaders.updateProfPic(userId, isSmall);
		search.updateProfPic(userId, isSmall);
	}

	private void updateProfPic(long userId) {
		users.updateProfPic(userId);
		leaders.updateProfPic(userId);
		search.updateProfPic(userId);
	}


	// #Login

	@Override
	public void showLogin() {
		if (wheel.intro == null && !wheel.touch.isDown()) {
			_logout();
			wheel.actions.add( new ShowLogin(wheel, setup.login()) );
		}
	}

	/**
	 * writePersist runs after users.logout, so it saves whatever user state logout leaves. Pending
	 * requests and view refresh indicators are then stopped.
	 */
	void _logout() {
		users.logout();
		writePersist();
		reqs.cancelAll();
		profSets.logout();
		stopViewRefs();
		Note.logout(reqs.queue);
	}

	/**
	 * Marks the panel as logged in, fetches the user's own data and account info, saves the key,
	 * and hooks up notifications for the user id.
	 */
	void login(long userId, String userName, String userKey) {
		users.login(userId, userName, userKey);
		wheel.panel.setLoggedIn(true);
		reqs.me(userId);
		profSets.reqUserInfo();
		writePersist();
		Note.login(userId, reqs.queue);
	}

	// #Tutorial

	void showIntro() {
		setup.isIntro = true;
		acts.index = 0;
		acts.removeAfters();
		offers.view.setRef(false);
		wheel.actions.add(new IntroShow(wheel, setup.intro(), offers.view));
	}

	@Override
	public void dismissIntro() {
		if (setup.intro().anim == null) {
			LoginView loginView = null;
			if (setup.firstTime && users.userKey == null) {
				loginView = setup.login();
			}
			setup.firstTime = false;
			setup.isIntro = false;
			wheel.actions.add(new IntroHide(wheel, setup.intro(), loginView));
			offers.refreshView(true);
			reqs.offers();
			writePersist();
		}
	}

	// #Slide #Search

	void hideSlide() {
		if (wheel.isPanelShown && wheel.actions.size() == 0) {
			wheel.actions.add( new PanelToggle(wheel, false) );
		}
	}

	void setSearch(boolean show) {
		if (wheel.actions.size() == 0 && wheel.isSearchShown() != show) {
			wheel.actions.add( new SearchAnim(wheel, show) );
		}
	}

	// #Refresh

	@Override
	public void onRefresh(ScrollSpoke x) {
		refresh(x, true);
	}

	// requests fresh data for the spoke, or stops its refresh indicator when offline
	public void refresh(ScrollSpoke x, boolean showNote) {
		if ( Proj.hasInternet(wheel.getContext()) ) {
			if (x instanceof OffersView) {
				reqs.offers();
			} else if (x instanceof TeamView) {
				int team = ((TeamView) x).team();
				reqs.team(team, creds());
			} else if (x instanceof UserView) {
				long userId = users.idFor((UserView)x);
				reqs.user(userId, creds());
				profPicsCache().requestBoth(userId);
			} else if (x instanceof LeadersView) {
				reqs.leaders();
			}
		} else {
			if (showNote) { wheel.showNoInternet(true); }
			x.setRef(false);
		}
	}

	/**
	 * True when a request for that spoke's data is still pending in Reqs. Other spoke types report
	 * false.
	 */
	boolean isRefreshing(ScrollSpoke x) {
		boolean refreshing = false;
		if (x instanceof OffersView) {
			refreshing = reqs.hasOffers();
		} else if (x instanceof TeamView) {
			int team = ((TeamView)x).team();
			refreshing = reqs.hasTeam(team);
		} else if (x instanceof UserView) {
			long userId = users.idFor((UserView)x);
			refreshing = reqs.hasUser(userId);
		} else if (x instanceof LeadersView) {
			refreshing = reqs.hasLeaders();
		}
		return refreshing;
	}

	// #Trade

	@Override
	public void onPriceClick(OfferView v, boolean left) {
		if (v.anims.size() <= 0 && wheel.actions.size() <= 0) {
			if (users.userKey == null) {
				this.showLogin();
			} else if ( !Proj.hasInternet(wheel.getContext()) ) {
				wheel.showNoInternet(true);

			} else {
				UserData me = users.datas.get(users.myId);
				if (me == null) {
					wheel.showNote("Unable to trade shares.");
					reqs.me(users.myId);
				} else {
					int team = v.team();
					if (left && me.cash < offers.grads[team].buyPrice()) {
						wheel.showNote("Not enough cash to buy.");
						reqs.me(users.myId);
					} else if (!left && me.counts[team] < 1) {
						wheel.showNote("No shares to sell.");
						reqs.me(users.myId);
					} else {
						this.showDialog(offers.prepAccept(team, left, me));
					}
				}
			}
		}
	}

	@Override
	public void onSubmit(AcceptDialog view) {
		if (wheel.actions.size() <= 0) {
			offers.onAcceptClick(reqs, wheel, users.datas.get(users.myId));
		}
	}

	@Override
	public void onCancel(AcceptDialog view) {
		hideDialog();
	}

	// #Search

	void search() {
		if (wheel.actions.size() <= 0) {
			String query = wheel.searchEdit().getText() .toString();
			if (query.length() == 0) {
				setSearch(false);
			} else {
				Long userId = search.userIdFor(query);
				if (userId != null) {
					show( new Act.Prof(userId) );
				} else if ( Proj.hasInternet(wheel.getContext()) ) {
					reqs.userSearch(query);
					search.query = query;
					search.view().setLoading(query);
					show( new Act.Search() );
				} else {
					wheel.showNoInternet(true);
					setSearch(false);
				}
			}
		}
	}


	// #Views

	void stopViewRefs() {
		// teams._views is read at indices 0 to 31. Every cached user view, the leaders view and
		// the offers view are stopped too.
		for (int i=0; i<32; i++) {
			TeamView v = teams._views[i];
			if (v != null) { v.setRef(false); }
		}
		Set<Long> userIds = users.views.keySet();
		for (long userId : userIds) {
			UserView x = users.views.get(userId);
			x.setRef(false);
		}
		if (leaders._view != null) { leaders._view.setRef(false); }
		offers.view.setRef(false);
	}

	@Override
	public void updateUserKey(String userKey) {
		users.userKey = userKey;
		writePersist();
	}

	@Override
	public void updateUserNames(String firstName, String lastName) {
		users.updateNames(firstName, lastName);
	}

	@Override
	public void showProfSets() {
		String name = users.names.get(users.myId);
		profSets.showView(name);
	}

	@Override
	public void updateUserName(String userName) {
		users.updateUserName(userName);
	}

	/**
	 * Requires acts.index of at least 1. It removes the current act, steps back, and refills slots
	 * 0 and 2, leaving each empty at the stack ends.
	 */
	public void popCurrentAct() {
		acts.list.remove(acts.index);
		acts.index--;
		wheel.setSpokeAt(0, acts.index > 0 ? spokeFor(acts.prev()) : null);
		wheel.setSpokeAt(2, acts.index < acts.list.size() - 1 ? spokeFor(acts.next()) : null);
		wheel.layout();
	}

	@Override
	public void onSearchBarIconClick(Wheel wheel) {
		this.search();
	}

	/**
	 * Only the take-picture and choose-picture codes are handled. Other codes are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case RequestCodes.TAKE_PICTURE:
			case RequestCodes.CHOOSE_PICTURE: {
				profPics.onPictureChosen(requestCode, resultCode, data);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onProfPicLoad(ProfPicsCache profPicsCache, long userId, boolean small) {
		profPics.onProfPicLoad(userId, small);
		updateProfPic( userId, small);
	}

	@Override
	public void askForPicture(boolean takePicture) {
		profPics.askForPicture(takePicture, activity);
	}

	@Override
	public void askForPictureFromUserView(boolean takePicture, long userId, UserView userView) {
		profPics.setOps(userId, userView);
		profPics.askForPicture(takePicture, activity);
	}

	@Override
	public void showProfPicView(long userId, boolean isMe) {
		profPics.showProfPicView(userId, isMe);
	}

	@Override
	public void showLeaderProf(long userId, boolean isMe, ProfPicView profPic) {
		profPics.showLeaderProf(userId, isMe, profPic);
	}

	/**
	 * Relies on a logged-in user, because creds() returns null when no key is held.
	 */
	@Override
	public void onSetProfPic() {
		this.updateProfPic(this.creds().userId);
	}

	/**
	 * Only the storage permission result is forwarded, and it goes to profPics.
	 */
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case RequestCodes.REQUEST_STORAGE_PERMISSIONS:
				profPics.onRequestStoragePermissionsResult(activity);
				break;
			default:
				break;
		}
	}
}
