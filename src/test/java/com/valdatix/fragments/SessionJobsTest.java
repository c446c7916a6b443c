/*
 * Robolectric tests for the sample event's sessions. Each test starts the main activity through
 * start() and reaches screens through menu() or openSession(). It then clicks views and checks
 * three things: the rows in the local database (db()), the device calendar inserts recorded by the
 * shadow content resolver (calendarInserts()), and the harness server's store snapshot (store(),
 * mySchedule()). The inUtc rule sets the default time zone to UTC around every test, so the sample
 * event's dates fall on the expected days. The public static helpers are shared by other test
 * classes.
 */
package com.valdatix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.calendarview.WeekView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.ndia2018.ActivitiesClass;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import testsupport.AppHarness;

/**
 * Sessions on the sample event: session lists, the session screen's actions,
 * a track's sessions and happening now. The static helpers serve the schedule and
 * calendar tests too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class SessionJobsTest {

	/**
	 * JUnit applies this rule before and after every test method. It resets the default zone even
	 * after happeningNowListsTheSessionsInProgress changes it.
	 */
	@Rule
	public final TestRule utc = inUtc();

	static final String KEYNOTE = "ac000001-0000-4000-8000-000000000001";
	static final String WORKSHOP = "ac000001-0000-4000-8000-000000000002";

	@Test
	public void sessionsByTypeAndDateSearchAndAddToScheduleFromTheList() {
		MainFragmentsContainerActivity a = start(false);
		Fragment types = menu(a, "Sessions");
		// The type menu renders each session type with its count, and text() joins the lines with
		// '|'. "All Sessions" counts all three sessions.
		assertEquals("All Sessions|3|Keynote|1|Workshop|1|Panel|1", text(types));
		// Row 0 is "All Sessions", which opens the date-tabbed list.
		AppHarness.clickRow((ListView) types.getView().findViewById(R.id.activities_menu_list), 0);
		Fragment all = AppHarness.currentFragment(a);
		TabLayout tabs = (TabLayout) all.getView().findViewById(R.id.tabs);
		// There are two tabs, one per event day. Day one holds the keynote and the workshop; day
		// two holds the panel.
		assertEquals(2, tabs.getTabCount());
		View day1 = page(all, "Opening Keynote");
		assertEquals("[Opening Keynote, Logistics Workshop]", sessionNames(day1));
		assertEquals("[Industry Panel]", sessionNames(page(all, "Industry Panel")));
		tabs.getTabAt(1).select();
		AppHarness.idle();
		// Selecting tab 1 moves the pager to page index 1.
		assertEquals(1, ((ViewPager) all.getView().findViewById(R.id.pager)).getCurrentItem());
		// The search field is clicked before the text is set. The list below is expected to be
		// filtered by the typed text.
		AppHarness.click(day1.findViewById(R.id.ed_Search));
		((TextView) day1.findViewById(R.id.ed_Search)).setText("supply");
		// Only the workshop matches "supply", so the filter removes the keynote.
		assertEquals("[Logistics Workshop]", sessionNames(day1));

		// Popping returns to the type menu, whose rows are ordered as at the first assertion: 0
		// All, 1 Keynote, 2 Workshop, 3 Panel.
		a.popFragments();
		AppHarness.idle();
		// Row 2 is therefore the Workshop type.
		AppHarness.clickRow((ListView) AppHarness.currentFragment(a).getView().findViewById(R.id.activities_menu_list), 2);
		Fragment workshops = AppHarness.currentFragment(a);
		assertEquals("[Logistics Workshop]", sessionNames(workshops.getView()));
		// The calendar image on a list row adds the session to the schedule and asks for a
		// reminder.
		AppHarness.click(row(workshops.getView(), "Logistics Workshop").findViewById(R.id.activity_menu_details_image));
		// Index 1 in the reminder list is 30 minutes.
		pickReminder(1);
		// "AF 0" is the Favorited_Type followed by the deleted flag, meaning an active entry.
		assertEquals("AF 0", db("select Favorited_Type, Activity_Is_Deleted_ from Activity_Favorite where Activity_Key = ?", WORKSHOP));
		assertEquals("[Logistics Workshop, reminder 30]", calendarInserts());

		// A second tap on an active entry removes it without a reminder question, so the deleted
		// flag becomes 1.
		AppHarness.click(row(workshops.getView(), "Logistics Workshop").findViewById(R.id.activity_menu_details_image));
		assertEquals("AF 1", db("select Favorited_Type, Activity_Is_Deleted_ from Activity_Favorite where Activity_Key = ?", WORKSHOP));
		// A third tap adds the session again. Index 0 is 10 minutes.
		AppHarness.click(row(workshops.getView(), "Logistics Workshop").findViewById(R.id.activity_menu_details_image));
		pickReminder(0);
		// calendarInserts() reports every insert since the test began, so earlier entries stay in
		// the list.
		assertEquals("added again: a new device event with the chosen reminder",
				"[Logistics Workshop, reminder 30, Logistics Workshop, reminder 10]", calendarInserts());
		tap(workshops.getView(), "Logistics Workshop");
		View screen = AppHarness.currentFragment(a).getView();
		// On the session screen the first tap removes the scheduled session and the second adds it
		// again. The second tap leads to the reminder question, where index 2 is 1 hour.
		AppHarness.click(screen.findViewById(R.id.layout_cal));
		AppHarness.click(screen.findViewById(R.id.layout_cal));
		pickReminder(2);
		assertEquals("the same on the session's screen", "[Logistics Workshop, reminder 30, Logistics Workshop, reminder 10, "
				+ "Logistics Workshop, reminder 60]", calendarInserts());
	}

	/** The device turned while the sessions list shows its date tabs: the app restores its pages and goes on. */
	@Test
	public void sessionsListSurvivesRotation() {
		MainFragmentsContainerActivity a = start(false);
		AppHarness.clickRow((ListView) menu(a, "Sessions").getView().findViewById(R.id.activities_menu_list), 0);
		// recreate() rebuilds the activity as a configuration change would, and get() returns the
		// new instance. The old reference must no longer be used.
		MainFragmentsContainerActivity turned = AppHarness.controller(a).recreate().get();
		AppHarness.idle();
		assertTrue(AppHarness.currentFragment(turned).getView() != null);
	}

	@Test
	public void mySessionsListsTheSessionsAssignedToTheUser() {
		MainFragmentsContainerActivity a = start(true);
		menu(a, "My sessions");
		// The screen may appear only after pending work runs, so the test polls for up to 10
		// seconds.
		assertTrue(idle(() -> AppHarness.currentFragment(a) instanceof ActivitiesDateWiseTab));
		assertEquals("March 2018|Fri|16|02:00 PM - 03:00 PM|Industry Panel|Alex|Hall A", text(AppHarness.currentFragment(a)));
	}

	@Test
	public void sessionScreenAddToScheduleLikeRateCommentAndNotes() throws Exception {
		MainFragmentsContainerActivity a = start(true);
		Fragment d = openSession(a, "Opening Keynote");
		View v = d.getView();
		// The whole screen text is passed as the failure message so a miss shows what was
		// rendered.
		assertTrue(text(d), text(d).contains("|Poll|") && text(d).contains("|Ask a question|"));
		AppHarness.click(v.findViewById(R.id.layout_cal));
		pickReminder(0);
		assertEquals("AF 0", db("select Favorited_Type, Activity_Is_Deleted_ from Activity_Favorite where Activity_Key = ?", KEYNOTE));
		assertEquals("[Opening Keynote, reminder 10]", calendarInserts());
		// The server schedule keeps entries by session key. The sync runs after the add, hence the
		// poll.
		assertTrue(idle(() -> mySchedule().has(KEYNOTE)));

		AppHarness.click(v.findViewById(R.id.img_like));
		assertTrue(idle(() -> text(v, R.id.txt_like).equals("Like (1)")));
		// Likes are keyed by event key and session key joined with '|'.
		assertTrue(store().getAsJsonObject("likes").toString().contains(AppHarness.SAMPLE_EVENT + "|" + KEYNOTE));

		RatingBar stars = (RatingBar) v.findViewById(R.id.ratingBar);
		stars.setRating(4);
		// The listener is called directly with fromUser true, as a touch on the stars would call
		// it.
		stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
		// Ratings nest session key, then profile key, then the value: 4 is stored as 4.0.
		assertTrue(idle(() -> store().getAsJsonObject("ratings").toString().contains(KEYNOTE + "\":{\"" + SAMPLE_PROFILE + "\":4.0")));

		AppHarness.click(v.findViewById(R.id.layout_comment));
		Fragment comments = AppHarness.currentFragment(a);
		((TextView) comments.getView().findViewById(R.id.ed_comment)).setText("Great talk");
		AppHarness.click(comments.getView().findViewById(R.id.btn_post_comment));
		assertTrue(idle(() -> text(comments).contains("Dana Demo|Great talk")));
		assertTrue(store().getAsJsonObject("comments").toString().contains("Great talk"));
		// Posting a comment also appends an entry to the event's LeaderRequest.json queue.
		assertTrue("queued for the leaderboard as CommentPost", SurveyJobsTest.eventFile(a, "LeaderRequest.json").contains("ut000001-0000-4000-8000-000000000004"));
		a.popFragments();
		AppHarness.idle();
		View back = AppHarness.currentFragment(a).getView();
		// The session screen refreshes its comment count after the comments screen is popped.
		assertTrue(idle(() -> text(back, R.id.txt_comment).equals("Comment (1)")));
		// Tapping the like count opens the list of users who liked the session.
		AppHarness.click(back.findViewById(R.id.txt_like));
		Fragment likers = AppHarness.currentFragment(a);
		assertTrue(idle(() -> text(likers).contains("Dana Demo")));
		a.popFragments();
		AppHarness.idle();

		AppHarness.click(AppHarness.currentFragment(a).getView().findViewById(R.id.noteTrack));
		Fragment note = AppHarness.currentFragment(a);
		((TextView) note.getView().findViewById(R.id.message)).setText("Bring questions");
		// Saving shows a confirmation dialog, and its cancel image closes it.
		AppHarness.click(note.getView().findViewById(R.id.rlBtnSave));
		AppHarness.click(AppHarness.latestDialog().findViewById(R.id.imgCancel));
		// Notes are kept in the event folder's ActivityNotes.json.
		String notes = new String(Files.readAllBytes(new File(a.getFilesDir(), AppHarness.SAMPLE_EVENT + "/ActivityNotes.json").toPath()), StandardCharsets.UTF_8);
		assertTrue(notes, notes.contains(KEYNOTE) && notes.contains("Bring questions"));
		AppHarness.click(note.getView().findViewById(R.id.rlBtnEmail));
		// The email button starts a chooser, and the mail intent itself travels in its
		// EXTRA_INTENT.
		Intent mail = AppHarness.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Name: Opening Keynote"));
	}

	@Test
	public void checkInByCodeRefusesAWrongCodeAndAcceptsTheRightOne() {
		MainFragmentsContainerActivity a = start(true);
		View v = openSession(a, "Opening Keynote").getView();
		AppHarness.click(v.findViewById(R.id.layout_chkin));
		// A confirmation dialog comes first; its OK button opens the access code dialog.
		AppHarness.click(AppHarness.dialogWithText("check in to this session").findViewById(R.id.dialog_ok));
		Dialog code = AppHarness.latestDialog();
		((TextView) code.findViewById(R.id.ed_accesscode)).setText("KEY102");
		AppHarness.click(code.findViewById(R.id.ok));
		// The wrong code produces an error dialog, while the code dialog stays open for another
		// try.
		AppHarness.click(AppHarness.dialogWithText("Invalid check In code").findViewById(R.id.dialog_ok));
		// The condition is always false, so this only runs pending work for 0.3 seconds before the
		// store is checked.
		idle(() -> false, 0.3);
		assertEquals("{}", store().get("checkIns").toString());
		assertEquals("Check In", text(v, R.id.txt_chkin));

		((TextView) code.findViewById(R.id.ed_accesscode)).setText(" key101 ");
		AppHarness.click(code.findViewById(R.id.ok));
		// A right code closes the code dialog.
		assertFalse(code.isShowing());
		assertTrue(idle(() -> text(v, R.id.txt_chkin).equals("Checked In")));
		assertTrue(store().get("checkIns").toString().contains(KEYNOTE));
	}

	@Test
	public void registeredSessionStaysOnTheScheduleAndAnOverlappingOneIsRefused() {
		MainFragmentsContainerActivity a = start(true);
		View v = openSession(a, "Opening Keynote").getView();
		AppHarness.click(v.findViewById(R.id.layout_reg));
		AppHarness.click(AppHarness.dialogWithText("register for this session").findViewById(R.id.dialog_ok));
		// The label shows the registration count after the server answers.
		assertTrue(idle(() -> text(v, R.id.txt_reg).equals("Registered (1)")));
		// Registering stores the favorite with type RF instead of AF.
		assertEquals("RF 0", db("select Favorited_Type, Activity_Is_Deleted_ from Activity_Favorite where Activity_Key = ?", KEYNOTE));
		// The calendar tap on a registered session only shows a message; the row is not touched.
		AppHarness.click(v.findViewById(R.id.layout_cal));
		assertNotNull(AppHarness.dialogWithText(a.getString(R.string.msg_remove_reg_fav)));
		assertEquals("RF 0", db("select Favorited_Type, Activity_Is_Deleted_ from Activity_Favorite where Activity_Key = ?", KEYNOTE));

		// openSession() goes back through the main menu, so the keynote's screen is left behind.
		View w = openSession(a, "Logistics Workshop").getView();
		assertFalse("no poll for this session", AppHarness.textOf(w).contains("Poll\n"));
		AppHarness.click(w.findViewById(R.id.layout_reg));
		AppHarness.click(AppHarness.dialogWithText("register for this session").findViewById(R.id.dialog_ok));
		// Registration is refused because the workshop conflicts with the registered keynote, as
		// named in the dialog.
		assertNotNull(AppHarness.dialogWithText("Conflict session: Opening Keynote"));
		idle(() -> false, 0.3);
		// A refused registration is not sent to the server.
		assertFalse(store().get("registrations").toString().contains(WORKSHOP));
	}

	@Test
	public void trackShowsItsSessionsByDate() {
		MainFragmentsContainerActivity a = start(false);
		Fragment tracks = menu(a, "Tracks");
		// The track list shows each track with its session count; row 1 is Security.
		assertEquals("Logistics (LOG)|2|Security (SEC)|2", text(tracks));
		AppHarness.clickRow((ListView) tracks.getView().findViewById(R.id.list_tracks), 1);
		String track = text(AppHarness.currentFragment(a));
		// The track screen groups its sessions under date headings. The workshop, which belongs to
		// Logistics, must not appear.
		assertTrue(track, track.startsWith("Security|SEC|Description|")
				&& track.contains("Thursday, March  15|09:00 AM - 10:00 AM|Opening Keynote")
				&& track.contains("Friday, March  16|02:00 PM - 03:00 PM|Industry Panel") && !track.contains("Workshop"));
	}

	@Test
	public void happeningNowListsTheSessionsInProgress() throws Exception {
		// a zone where it is now 12:xx, and the keynote moved to today 11:00-14:00
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// The offset is 12 minus the current UTC hour, which makes the local clock read 12:xx. For
		// example, UTC 09:xx gives GMT+03:00 and UTC 20:xx gives GMT-08:00. The rule restores the
		// zone afterwards.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", 12 - utc.get(Calendar.HOUR_OF_DAY))));
		MainFragmentsContainerActivity a = start(false);
		Calendar local = Calendar.getInstance();
		// The local calendar day is expressed as a UTC midnight, which is the form the
		// /Date(ms-0000)/ value holds.
		Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		today.clear();
		today.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
		File file = new File(a.getFilesDir(), AppHarness.SAMPLE_EVENT + "/Activities.json");
		JsonObject doc = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		// The first entry in Activities is the keynote.
		JsonObject keynote = doc.getAsJsonArray("Activities").get(0).getAsJsonObject();
		keynote.addProperty("EAC_Date", "/Date(" + today.getTimeInMillis() + "-0000)/");
		keynote.addProperty("EAC_StartTime24H", "11:00");
		keynote.addProperty("EAC_EndTime24H", "14:00");
		Files.write(file.toPath(), doc.toString().getBytes(StandardCharsets.UTF_8));
		// Clearing the singleton makes the app read the rewritten Activities.json again instead of
		// a loaded copy.
		ActivityClassSingleton.act_instance = null;

		String shown = text(menu(a, "Happening now"));
		// The "ActivitiesClass@" check fails if a row shows an object's default toString instead
		// of its fields.
		assertTrue(shown, shown.startsWith("Sessions|") && shown.contains("Opening Keynote") && !shown.contains("Industry Panel")
				&& !shown.contains("ActivitiesClass@"));
	}

	@Test
	public void agendaShowsADaysItemsAndOpensOne() {
		MainFragmentsContainerActivity a = start(false);
		Fragment agenda = menu(a, "Agenda");
		// The agenda lists one item, with its date heading, time and place.
		assertEquals("Thu, Mar 15|08:00 AM - 09:00 AM|Registration and breakfast|Main lobby", text(agenda));
		AppHarness.clickRow((ListView) agenda.getView().findViewById(R.id.list_agenda), 0);
		// The detail screen shows the full date form of the same item.
		assertEquals("Registration and breakfast|Thursday, March 15, 2018|08:00 AM - 09:00 AM|Main lobby", text(AppHarness.currentFragment(a)));
	}

	// ------------------------------------------------------------------ helpers (also for the schedule and calendar tests)

	public static final String SAMPLE_PROFILE = "5d1e0a7c-0000-4000-8000-000000000101";

	/** The default time zone UTC during a test (the sample event's days are UTC days), then back. */
	public static TestRule inUtc() {
		// ExternalResource runs before() ahead of each test and after() once the test ends, even
		// when the test fails.
		return new ExternalResource() {
			TimeZone before;

			@Override
			protected void before() {
				// The zone is saved first so after() can restore it.
				before = TimeZone.getDefault();
				TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
			}

			@Override
			protected void after() {
				// Restoring keeps UTC from leaking into tests that do not use the rule.
				TimeZone.setDefault(before);
			}
		};
	}

	/** Main menu of the sample event with calendar permission, optionally signed in. */
	public static MainFragmentsContainerActivity start(boolean signIn) {
		// Both calendar permissions are granted up front, so adding to the schedule writes device
		// calendar events.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		if (signIn) {
			// Signing in is needed for user actions such as likes, ratings, registration and "My
			// sessions".
			AppHarness.signInAsSampleUser(a);
		}
		return a;
	}

	/** Back to the main menu and taps an item; returns the screen then shown. */
	public static Fragment menu(MainFragmentsContainerActivity a, String name) {
		// A fresh menu is pushed first, so menu() works from whatever screen is current.
		a.pushFragments(new MenuActivity(), true, true, false);
		AppHarness.idle();
		AppHarness.openMenuItem(a, name);
		// This waits 0.3 seconds for the tapped item's screen to settle.
		idle(() -> false, 0.3);
		return AppHarness.currentFragment(a);
	}

	/** Sessions → All Sessions → tap on the session's row: its session screen. */
	public static Fragment openSession(MainFragmentsContainerActivity a, String name) {
		Fragment types = menu(a, "Sessions");
		AppHarness.clickRow((ListView) types.getView().findViewById(R.id.activities_menu_list), 0);
		// tap() handles both rows with their own listener and list items.
		tap(AppHarness.currentFragment(a).getView(), name);
		idle(() -> false, 0.3);
		return AppHarness.currentFragment(a);
	}

	/** Taps item i of the reminder question (10 min, 30 min, 1 h, 2 h, none). */
	public static void pickReminder(int i) {
		// The dialog is found by its "reminder" text, and its AlertDialog list holds the choices
		// in the order given above.
		AppHarness.clickRow(((AlertDialog) AppHarness.dialogWithText("reminder")).getListView(), i);
		idle(() -> false, 0.3);
	}

	/**
	 * The default wait is up to 10 seconds. The result is whether the condition held in time.
	 */
	public static boolean idle(BooleanSupplier condition) {
		return AppHarness.idleUntil(condition, 10);
	}

	public static boolean idle(BooleanSupplier condition, double seconds) {
		return AppHarness.idleUntil(condition, seconds);
	}

	/** Rows of a query as "v1 v2", rows joined by ';'. */
	public static String db(String sql, String... args) {
		// Every openDatabase() is matched by closeDatabase() below, after the cursor is closed.
		Cursor c = DatabaseManager.getInstance().openDatabase().rawQuery(sql, args);
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) {
				// Columns within a row are separated by a space and rows by ';'. For example, two
				// rows (AF, 0) and (RF, 1) give "AF 0;RF 1".
				sb.append(i > 0 ? " " : sb.length() > 0 ? ";" : "").append(c.getString(i));
			}
		}
		c.close();
		DatabaseManager.getInstance().closeDatabase();
		return sb.toString();
	}

	/** The device calendar entries the app made: their titles and reminders. */
	public static String calendarInserts() {
		List<String> out = new ArrayList<>();
		// The shadow records every insert made through the application's resolver, in call order.
		for (ShadowContentResolver.InsertStatement s : shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()) {
			// Calendar event URIs end in /events and reminder URIs in /reminders. Any other insert
			// is ignored.
			if (s.getUri().getPath().endsWith("/events")) {
				out.add(s.getContentValues().getAsString("title"));
			} else if (s.getUri().getPath().endsWith("/reminders")) {
				// A reminder is reported by its minutes, so index 1 of the question shows as
				// "reminder 30".
				out.add("reminder " + s.getContentValues().getAsString("minutes"));
			}
		}
		return out.toString();
	}

	public static JsonObject store() {
		return AppHarness.server().store().snapshot();
	}

	/** The sample user's schedule on the stand-in, by LocalKey. */
	public static JsonObject mySchedule() {
		// Schedules are keyed by event key and profile key joined with '|'.
		JsonObject s = store().getAsJsonObject("schedules").getAsJsonObject(AppHarness.SAMPLE_EVENT + "|" + SAMPLE_PROFILE);
		// An absent schedule becomes an empty object, so has() returns false while polling instead
		// of throwing.
		return s == null ? new JsonObject() : s;
	}

	public static String text(Fragment f) {
		// Joining lines with '|' keeps the whole screen in one comparable string.
		return AppHarness.textOf(f.getView()).trim().replace('\n', '|');
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The clickable row (or its list item) holding a text. */
	public static View row(View root, String text) {
		View v = SurveyJobsTest.withText(root, text);
		assertNotNull("'" + text + "' on screen", v);
		// The climb stops at the first ancestor with a click listener, at a direct child of a
		// ListView (the list item), or at a view whose parent is not a View.
		while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** Taps the row holding a text: its click listener, or the item click of its list. */
	public static void tap(View root, String text) {
		View r = row(root, text);
		// List items usually have no listener of their own, so the tap goes through the list's
		// item click at the item's position.
		if (!r.hasOnClickListeners() && r.getParent() instanceof ListView) {
			AppHarness.clickRow((ListView) r.getParent(), ((ListView) r.getParent()).getPositionForView(r));
		} else {
			AppHarness.click(r);
		}
	}

	/** The page of a ViewPager (in the fragment's view) that shows a text. */
	public static View page(Fragment f, String text) {
		ViewPager pager = (ViewPager) f.getView().findViewById(R.id.pager);
		// Only the pages the pager has created are its children. A text on a page not yet built
		// raises the AssertionError.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (SurveyJobsTest.withText(pager.getChildAt(i), text) != null) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page with " + text);
	}

	/** Names of the sessions in the session list below a view. */
	static String sessionNames(View root) {
		ListView list = (ListView) root.findViewById(R.id.favListView);
		List<String> names = new ArrayList<>();
		// The adapter is read instead of the child views, so rows that are off screen count too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Adapter items of any other type are skipped.
			if (list.getAdapter().getItem(i) instanceof ActivitiesClass) {
				names.add(((ActivitiesClass) list.getAdapter().getItem(i)).getEAC_ActivityName());
			}
		}
		return names.toString();
	}

	/** Taps down a WeekView's right edge until the tap hits an event (done() then holds). */
	public static boolean tapEvent(WeekView w, BooleanSupplier done) {
		// Taps run down a column 8 px inside the right edge, stepping 8 px from y = 4.
		float x = w.getWidth() - 8;
		for (float y = 4; y < w.getHeight(); y += 8) {
			long t = SystemClock.uptimeMillis();
			// Each tap is a down event followed by an up event 20 ms later, at the same point.
			w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			w.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
			AppHarness.idle();
			if (done.getAsBoolean()) {
				return true;
			}
			// The loop waits 400 ms of clock time before the next tap.
			SystemClock.sleep(400);
		}
		return false;
	}
}
