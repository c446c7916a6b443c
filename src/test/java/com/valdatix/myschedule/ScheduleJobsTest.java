/*
 * Covers My Schedule for the sample event in UTC on a tall screen, using helpers from
 * SessionJobsTest and server edits through StoreEdits. The tests check the tabs and PDF export,
 * and that a failed load of assigned sessions keeps the assigned one. They also check that adding,
 * removing and adding a session offline leaves it active, and that offline changes are flagged
 * locally and sent by the next sync. The last test checks that a custom schedule saved from
 * another device reaches the phone's calendar at its afternoon time. Network loss is simulated by
 * clearing Robolectric's active network info and restored by putting the saved info back.
 */
package com.valdatix.myschedule;

import static com.valdatix.fragments.SessionJobsTest.SAMPLE_PROFILE;
import static com.valdatix.fragments.SessionJobsTest.db;
import static com.valdatix.fragments.SessionJobsTest.idle;
import static com.valdatix.fragments.SessionJobsTest.menu;
import static com.valdatix.fragments.SessionJobsTest.mySchedule;
import static com.valdatix.fragments.SessionJobsTest.openSession;
import static com.valdatix.fragments.SessionJobsTest.pickReminder;
import static com.valdatix.fragments.SessionJobsTest.start;
import static com.valdatix.fragments.SessionJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabHost;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.valdatix.fragments.ActivitiesDateWiseTab;
import com.valdatix.fragments.SessionJobsTest;
import com.valdatix.fragments.SurveyJobsTest;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Instant;

import standin.StoreEdits;
import testsupport.AppHarness;

/** My Schedule on the sample event, and the sync of the changes made while offline. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ScheduleJobsTest {

	/**
	 * Times such as 15:30 below are compared as UTC instants, which only holds with the default
	 * zone set to UTC.
	 */
	@Rule
	public final TestRule utc = SessionJobsTest.inUtc();

	/**
	 * Keys of the three sample sessions; the panel is the one assigned to the sample user.
	 */
	static final String KEYNOTE = "ac000001-0000-4000-8000-000000000001";
	static final String WORKSHOP = "ac000001-0000-4000-8000-000000000002";
	static final String PANEL = "ac000001-0000-4000-8000-000000000003";

	@Test
	public void myScheduleTabsShowTheAssignedSessionAndExportAPdf() throws Exception {
		MainFragmentsContainerActivity a = start(true);
		menu(a, "My schedule");
		assertTrue(idle(() -> AppHarness.currentFragment(a) instanceof MyScheduleTabListFragment));
		Fragment f = AppHarness.currentFragment(a);
		// The assigned panel's row has type PF and a deleted flag of 0 before any tab is opened.
		assertEquals("PF 0", db("select Favorited_Type, Activity_Is_Deleted_ from Activity_Favorite where Activity_Key = ?", PANEL));
		TabHost tabs = (TabHost) f.getView().findViewById(R.id.tabs);
		// Tabs are switched by tag below, and the tags ("Agenda", "Schedules", "Session") are not
		// all the same as these labels.
		assertEquals("Upcoming|Sessions|Agenda|My schedule", AppHarness.textOf(tabs.getTabWidget()).trim().replace('\n', '|'));
		tabs.setCurrentTabByTag("Agenda");
		AppHarness.idle();
		// text joins the view's lines with bars, so the agenda row reads as time range, title and
		// place.
		assertTrue(text(f), text(f).contains("08:00 AM - 09:00 AM|Registration and breakfast|Main lobby"));
		tabs.setCurrentTabByTag("Schedules");
		AppHarness.idle();
		// The schedule tab holds the assigned panel but not the keynote, which this user never
		// added.
		assertTrue(text(f), text(f).contains("Industry Panel") && !text(f).contains("Opening Keynote"));

		AppHarness.click(f.getView().findViewById(R.id.btn_exportPdfSchedule));
		Intent mail = AppHarness.nextStartedActivity();
		Uri pdf = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		// The PDF is shared through the app's provider under a fixed name, and the resolver
		// reports its MIME type.
		assertEquals("content://com.valdatix.ndia2018.provider/schedule.pdf", pdf.toString());
		assertEquals("application/pdf", a.getContentResolver().getType(pdf));
		try (InputStream in = a.getContentResolver().openInputStream(pdf)) {
			byte[] head = new byte[4];
			// read must fill all four bytes for the signature comparison to mean anything.
			assertEquals(4, in.read(head));
			assertEquals("%PDF", new String(head, "US-ASCII"));
		}
	}

	/** Signed in again while the service fails on the user's assigned sessions: the assigned session stays on My Schedule. */
	@Test
	public void failedLoadOfAssignedSessionsKeepsThemOnTheSchedule() {
		MainFragmentsContainerActivity a = start(true);
		menu(a, "My schedule");
		assertTrue(idle(() -> AppHarness.currentFragment(a) instanceof MyScheduleTabListFragment)); // the assigned Industry Panel loaded
		// Signing out makes the next sign-in load the assigned sessions again, this time from the
		// failing service.
		AppHarness.openRightMenuItem(a, "Sign Out");

		JsonArray broken = new JsonArray();
		broken.add(JsonNull.INSTANCE); // the service answers the user's assigned sessions with HTTP 500
		// The failure is set only after sign-out, so the first load above succeeded.
		StoreEdits.setEventSetting(AppHarness.SAMPLE_EVENT, "AssignedSessions", SAMPLE_PROFILE, broken);
		// While signed out, My sessions asks for sign-in, which completeSignIn answers.
		menu(a, "My sessions");
		AppHarness.completeSignIn(a, AppHarness.SAMPLE_USER, AppHarness.SAMPLE_PASSWORD);
		assertTrue(idle(() -> AppHarness.currentFragment(a) instanceof ActivitiesDateWiseTab));
		Fragment f = menu(a, "My schedule");
		((TabHost) f.getView().findViewById(R.id.tabs)).setCurrentTabByTag("Schedules");
		AppHarness.idle();
		assertTrue(text(f), text(f).contains("Industry Panel"));
	}

	/** On My Schedule's session tab a session is added, removed offline and added again: it is on the schedule. */
	@Test
	public void sessionAddedAgainAfterItsRemovalIsOnTheSchedule() {
		MainFragmentsContainerActivity a = start(true);
		Fragment f = menu(a, "My schedule");
		((TabHost) f.getView().findViewById(R.id.tabs)).setCurrentTabByTag("Session");
		AppHarness.idle();
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app treat the device as offline for every tap in the
		// loop.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int i = 0; i < 3; i++) { // add, remove, add
			View row = SurveyJobsTest.withText(f.getView(), "Logistics Workshop");
			// The text view found by title sits inside the row, so parents are walked until one
			// contains the calendar icon.
			while (row.findViewById(R.id.img_session_calendar) == null) {
				row = (View) row.getParent();
			}
			AppHarness.click(row.findViewById(R.id.img_session_calendar));
			AppHarness.idle();
			// Only the adds (passes 0 and 2) ask for a reminder; the removal in pass 1 does not.
			if (i != 1) {
				pickReminder(4);
			}
		}
		// Type AF with deleted flag 0: the second add leaves the row active rather than deleted.
		assertEquals("AF 0", db("select Favorited_Type, Activity_Is_Deleted_ from Activity_Favorite where Activity_Key = ?", WORKSHOP));
	}

	@Test
	public void changesMadeOfflineAreSentByTheNextSync() {
		MainFragmentsContainerActivity a = start(true);
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored before the sync.
		NetworkInfo online = cm.getActiveNetworkInfo();
		AppHarness.click(openSession(a, "Opening Keynote").getView().findViewById(R.id.layout_cal));
		pickReminder(4);
		// While online, adding the keynote reaches the server schedule.
		assertTrue(idle(() -> mySchedule().has(KEYNOTE)));

		shadowOf(cm).setActiveNetworkInfo(null);
		// Offline now, this tap on the still-open keynote screen removes it; the workshop is then
		// added.
		AppHarness.click(AppHarness.currentFragment(a).getView().findViewById(R.id.layout_cal));
		AppHarness.click(openSession(a, "Logistics Workshop").getView().findViewById(R.id.layout_cal));
		pickReminder(4);
		// Both rows carry sync flag 1, the keynote marked deleted and the workshop not, and
		// neither change has reached the server yet.
		assertEquals("ac000001-0000-4000-8000-000000000001 1;ac000001-0000-4000-8000-000000000002 0",
				db("select Activity_Key, Activity_Is_Deleted_ from Activity_Favorite where Activity_Sync_Flag = '1' order by Activity_Key"));
		assertTrue(mySchedule().has(KEYNOTE) && !mySchedule().has(WORKSHOP));

		shadowOf(cm).setActiveNetworkInfo(online);
		Fragment f = menu(a, "My schedule");
		((TabHost) f.getView().findViewById(R.id.tabs)).setCurrentTabByTag("Schedules");
		AppHarness.idle();
		// The manual sync asks for confirmation. After OK, the server gains the workshop and loses
		// the keynote, and only the workshop row remains locally, with its flag cleared.
		AppHarness.click(f.getView().findViewById(R.id.btn_SyncSchedule));
		AppHarness.click(AppHarness.dialogWithText("Do you want to sync?").findViewById(R.id.dialog_ok));
		assertTrue(idle(() -> mySchedule().has(WORKSHOP)));
		assertFalse(mySchedule().has(KEYNOTE));
		assertTrue(idle(() -> db("select Activity_Key, Activity_Sync_Flag from Activity_Favorite").equals(WORKSHOP + " 0")));
	}

	/** A custom schedule the user saved on another device at 3:30 PM is put, on sign-in, in the phone's calendar at 15:30. */
	@Test
	public void customScheduleFromTheServerGoesInTheCalendarAtItsAfternoonTime() throws Exception {
		MainFragmentsContainerActivity a = start(false);
		// Posts directly to the sync URL with the app's basic auth header, as another device of
		// the same profile would.
		HttpURLConnection other = (HttpURLConnection) new URL(ApplicationClass.syncUrl).openConnection(); // the other device's sync
		other.setRequestMethod("POST");
		other.setDoOutput(true);
		other.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
		other.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = other.getOutputStream()) {
			// Times are 12-hour strings with AM/PM, and the date is the event's second day.
			out.write(("{\"EventKey\":\"" + AppHarness.SAMPLE_EVENT + "\",\"UserProfileKey\":\"" + SAMPLE_PROFILE + "\",\"Schedules\":[{"
					+ "\"LocalKey\":\"cs000001-0000-4000-8000-000000000001\",\"ScheduleDate\":\"2018-03-16\",\"ScheduleStartTime\":\"3:30 PM\","
					+ "\"ScheduleEndTime\":\"4:00 PM\",\"ScheduleLocationDescription\":\"Hall B\",\"ScheduleName\":\"Supplier call\","
					+ "\"ScheduleType\":\"Custom\",\"DeleteFlag\":\"false\"}]}").getBytes("UTF-8"));
		}
		assertEquals(HttpURLConnection.HTTP_OK, other.getResponseCode());

		// Signing in downloads the schedule and writes it to the calendar provider, where
		// Robolectric records each insert.
		AppHarness.signInAsSampleUser(a);
		ContentValues[] event = new ContentValues[1];
		assertTrue(idle(() -> {
			// Scans all recorded inserts on each poll; the one-element array lets the lambda hand
			// the matching values out.
			for (ShadowContentResolver.InsertStatement s : shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()) {
				if (s.getUri().getPath().endsWith("/events") && "Supplier call".equals(s.getContentValues().getAsString("title"))) {
					event[0] = s.getContentValues();
				}
			}
			return event[0] != null;
		}));
		// dtstart and dtend are epoch milliseconds; in UTC, 3:30 PM on March 16 must give 15:30,
		// not 03:30, and 4:00 PM gives 16:00.
		assertEquals("2018-03-16T15:30:00Z 2018-03-16T16:00:00Z",
				Instant.ofEpochMilli(event[0].getAsLong("dtstart")) + " " + Instant.ofEpochMilli(event[0].getAsLong("dtend")));
	}
}
