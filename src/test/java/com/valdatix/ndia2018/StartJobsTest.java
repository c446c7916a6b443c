package com.valdatix.ndia2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.urbanairship.UAirship;
import com.valdatix.fragments.ActivitiesMenu;
import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.MenuActivity;
import com.valdatix.fragments.MenuTileFragment;
import com.valdatix.fragments.PresenterTypeActivity;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import standin.CountlyApi;
import standin.StoreEdits;
import testsupport.AppHarness;
import utils.ApplicationSettingClass;
import utils.NetworkCheck;

import static testsupport.AppHarness.CODED_EVENT;
import static testsupport.AppHarness.SAMPLE_EVENT;

/** Jobs START, ACODE, CONT, UPD, NOTIF, PUSH, ANA and the right-hand menu, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	// ------------------------------------------------------------------ START

	@Test
	public void startListsEventsDownloadsTheSampleEventAndOpensItsMenu() {
		EventListActivity list = AppHarness.launchEventList();
		ListView rows = (ListView) list.findViewById(R.id.start_events_list);
		assertEquals("Demo Conference 2018\nPartner Summit 2018\n",
				name(rows, 0) + "\n" + name(rows, 1) + "\n");

		AppHarness.tapEvent(list, SAMPLE_EVENT);
		View row = rows.getChildAt(0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.start_event_progress).getVisibility());
		assertEquals("Downloading Images..", text(row, R.id.start_event_status));
		int[] progress = {0};
		Dialog question = null;
		while (question == null && AppHarness.idleUntil(() -> true, 1)) {
			progress[0] = Math.max(progress[0], ((ProgressBar) row.findViewById(R.id.start_event_progress)).getProgress());
			question = AppHarness.dialogWithText("Do you want to get notifications for this event?");
			AppHarness.idleUntil(() -> false, 0.02);
		}
		assertTrue("progress shown while downloading", progress[0] > 0);
		assertTrue(new File(list.getFilesDir(), SAMPLE_EVENT + "/Menu.json").length() > 0);
		AppHarness.click(question.findViewById(R.id.dialog_ok));

		assertEquals(Arrays.asList(SAMPLE_EVENT), Arrays.asList(UAirship.shared().getPushManager().getTags().toArray()));
		assertEquals("the list shows the downloaded events", 1, rows.getAdapter().getCount());
		assertEquals("Downloaded – tap to open", text(rows.getAdapter().getView(0, null, rows), R.id.start_event_status));
		MainFragmentsContainerActivity main = AppHarness.openDownloadedEvent(list, SAMPLE_EVENT);
		assertEquals(SAMPLE_EVENT, main.getIntent().getStringExtra("eventkey"));
		assertTrue(AppHarness.currentFragment(main) instanceof MenuActivity);
		assertEquals(mainMenuOf(main, SAMPLE_EVENT), AppHarness.menuNames(main));
		assertEquals("Demo Conference 2018", ((ApplicationClass) main.getApplication()).getEc().getCEV_LongName());
	}

	@Test
	public void withoutNetworkTheListShowsTheDownloadedEventsOnly() {
		EventListActivity downloaded = AppHarness.downloadedSampleEvent();
		ConnectivityManager cm = (ConnectivityManager) downloaded.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		EventListActivity list = AppHarness.startActivity(EventListActivity.class, new Intent(downloaded, EventListActivity.class));
		ListView rows = (ListView) list.findViewById(R.id.start_events_list);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Demo Conference 2018", name(rows, 0));
		AppHarness.click(list.findViewById(R.id.start_tab_all));
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals(list.getString(R.string.start_events_offline), text(list.getWindow().getDecorView(), R.id.start_events_empty));
	}

	// ------------------------------------------------------------------ ACODE

	@Test
	public void anAccessCodedEventDownloadsOnlyAfterItsCode() {
		EventListActivity list = AppHarness.launchEventList();
		AppHarness.tapEvent(list, CODED_EVENT);
		Dialog code = AppHarness.dialogWithText("access code");
		assertNotNull(code);

		((TextView) code.findViewById(R.id.ed_accesscode)).setText("PARTNER17");
		AppHarness.click(code.findViewById(R.id.ok));
		assertEquals("Please enter valid access code", ShadowToast.getTextOfLatestToast());
		assertTrue(code.isShowing());
		assertEquals("", ((TextView) code.findViewById(R.id.ed_accesscode)).getText().toString());
		assertFalse(new File(list.getFilesDir(), CODED_EVENT).exists());

		((TextView) code.findViewById(R.id.ed_accesscode)).setText(" partner18 ");
		AppHarness.click(code.findViewById(R.id.ok));
		assertFalse(code.isShowing());
		Dialog question = AppHarness.awaitNotificationQuestion();
		assertNotNull(question);
		AppHarness.click(question.findViewById(R.id.dialog_cancel));
		assertTrue("No: not opted in to the event's pushes", UAirship.shared().getPushManager().getTags().isEmpty());
		MainFragmentsContainerActivity main = AppHarness.openDownloadedEvent(list, CODED_EVENT);
		assertEquals(Arrays.asList("Event info", "Sessions", "My schedule", "Attendees", "Notifications", "Expenses"),
				AppHarness.menuNames(main));
	}

	@Test
	public void cancellingTheAccessCodeDropsTheDownload() {
		EventListActivity list = AppHarness.launchEventList();
		AppHarness.tapEvent(list, CODED_EVENT);
		Dialog code = AppHarness.dialogWithText("access code");
		AppHarness.click(code.findViewById(R.id.cancel));
		assertFalse(code.isShowing());
		assertNull(EventListActivity.AllDownloadTask);
		AppHarness.tapEvent(list, CODED_EVENT);
		assertNotNull("the event can be tapped again", AppHarness.dialogWithText("access code"));
	}

	// ------------------------------------------------------------------ helpers

	/** The main menu Menu.json describes: "Main Menu" entries for Android by sort order, without the header buttons' CheckUpdate and GlobalSearch. */
	private static java.util.List<String> mainMenuOf(Context c, String ekey) {
		java.util.List<org.json.JSONObject> items = new java.util.ArrayList<>();
		try {
			org.json.JSONArray menus = new org.json.JSONObject(NetworkCheck.getStringFromJsonFile(c, ekey, "Menu").toString()).getJSONArray("Menus");
			for (int i = 0; i < menus.length(); i++) {
				org.json.JSONObject m = menus.getJSONObject(i);
				if (m.getBoolean("ELM_IsAndroidAvailable") && m.getString("MenuTypeName").equals("Main Menu")
						&& !m.getString("ELP_ControllerMethod").matches("CheckUpdate|GlobalSearch")) {
					items.add(m);
				}
			}
		} catch (org.json.JSONException e) {
			throw new AssertionError(e);
		}
		items.sort(java.util.Comparator.comparingInt(m -> m.optInt("ELM_SortOrder")));
		java.util.List<String> names = new java.util.ArrayList<>();
		for (org.json.JSONObject m : items) {
			names.add(m.optString("ELM_DisplayName"));
		}
		assertTrue(names.size() > 10);
		return names;
	}

	private static String name(ListView rows, int i) {
		return ((EventClass) rows.getAdapter().getItem(i)).getCEV_LongName();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
