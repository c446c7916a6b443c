/*
 * Exercises the sample event's info page. The @Before step opens it from the main menu with
 * calendar, location and storage permissions already granted, so tests meet no permission prompts.
 * Calendar adds and removes are read from the content resolver's shadow and the Event table's
 * is_added_toCal column. Directions use the location manager's shadow and end on the map page. The
 * coded event's page, which hides directions, and the download of a document that is then opened
 * are also covered.
 */
package com.valdatix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.ndia2018.DocumentJobsTest;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.MapWebview;
import com.valdatix.ndia2018.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import testsupport.AppHarness;

/** The event profile of the sample event (details, calendar, directions, documents). */
@RunWith(RobolectricTestRunner.class)
public class EventInfoJobsTest {

	private MainFragmentsContainerActivity a;
	private View page;

	@Before
	public void openEventInfo() {
		a = AppHarness.mainMenu();
		// the user allows what the page asks for
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
				Manifest.permission.WRITE_CALENDAR, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Fragment f = AppHarness.openMenuItem(a, "Event info");
		assertTrue(f instanceof EventInfoActivity);
		page = f.getView();
	}

	/**
	 * The screen-size qualifier fixes the layout width the header title is measured against.
	 */
	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void profileShowsTheEventAndAddsItToTheCalendarAndRemovesIt() {
		String text = AppHarness.textOf(page);
		for (String shown : new String[]{"Demo Conference 2018", "100 Center Plaza", "Arlington, VA USA", "March 15 - 16, 2018",
				"Organiser", "Morgan Planner", "events@example.com", "Conference programme"}) {
			assertTrue(shown + " in " + text, text.contains(shown));
		}
		// The HTML description must be rendered as text, with no raw tags left.
		assertFalse(text, text.contains("<p>"));
		TextView title = (TextView) a.findViewById(R.id.Title);
		assertEquals("Event", title.getText().toString());
		// The title's laid-out width must be at least its measured text width, so it is not
		// clipped.
		assertTrue("header room for the title: " + title.getWidth(), title.getWidth() >= title.getPaint().measureText("Event"));
		ShadowContentResolver calendar = shadowOf(a.getContentResolver());
		AppHarness.click(page.findViewById(R.id.layout_cal));
		AppHarness.click(AppHarness.dialogWithText("add this event to your device calendar").findViewById(R.id.dialog_ok));
		// Exactly one insert, into the Events table of the device calendar.
		assertEquals(1, calendar.getInsertStatements().size());
		assertEquals(CalendarContract.Events.CONTENT_URI, calendar.getInsertStatements().get(0).getUri());
		assertEquals("Demo Conference 2018", calendar.getInsertStatements().get(0).getContentValues().getAsString(CalendarContract.Events.TITLE));
		// After the insert the page stores the new calendar event's id; it must be positive.
		String calendarId = savedCalendarId();
		assertTrue(calendarId, Long.parseLong(calendarId) > 0);

		AppHarness.click(page.findViewById(R.id.layout_cal));
		AppHarness.click(AppHarness.dialogWithText("remove this event from your device calendar").findViewById(R.id.dialog_ok));
		// Removal deletes the Events URI with that id appended, and the stored id goes back to
		// "0".
		assertEquals(CalendarContract.Events.CONTENT_URI + "/" + calendarId, calendar.getDeleteStatements().get(0).getUri().toString());
		assertEquals("0", savedCalendarId());
	}

	@Test
	public void directionsAskForLocationThenRouteFromTheDeviceToTheVenue() {
		LocationManager location = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		// With the network provider off, directions lead to a dialog and then to the location
		// settings screen.
		shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		assertEquals(View.VISIBLE, page.findViewById(R.id.txt_get_direction).getVisibility());
		AppHarness.click(page.findViewById(R.id.txt_get_direction));
		AppHarness.click(AppHarness.dialogWithText("Please enable wireless and location").findViewById(R.id.dialog_ok));
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, AppHarness.nextStartedActivity().getAction());

		shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		AppHarness.click(page.findViewById(R.id.txt_get_direction));
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(38.88);
		here.setLongitude(-77.1);
		here.setTime(System.currentTimeMillis());
		// A fixed position makes the coordinates in the route text predictable.
		shadowOf(location).simulateLocation(here);
		AppHarness.idle();
		Fragment route = AppHarness.currentFragment(a);
		assertTrue(route instanceof MapWebview);
		String text = AppHarness.textOf(route.getView());
		// The expected address keeps the page's exact spacing, so any change in how the address
		// parts are joined breaks this match.
		assertTrue(text, text.contains("100 Center Plaza Arlington,  VA , USA") && text.contains("38.88,-77.1"));
	}

	/** The second event's profile says "false": no directions button. */
	@Test
	public void directionsStayHiddenWhenTheEventTurnsThemOff() {
		MainFragmentsContainerActivity partner = AppHarness.openEvent(AppHarness.CODED_EVENT, null);
		View info = AppHarness.openMenuItem(partner, "Event info").getView();
		assertTrue(AppHarness.textOf(info).contains("Partner Summit 2018"));
		assertEquals(View.GONE, info.findViewById(R.id.txt_get_direction).getVisibility());
	}

	@Test
	public void directionsAfterAReturnToEventInfoNameTheAddressOnce() {
		// Going to notifications and back rebuilds the info page; the check below makes sure the
		// address is not appended twice after that return.
		AppHarness.click(a.findViewById(R.id.img_notify));
		AppHarness.click(a.findViewById(R.id.back));
		LocationManager location = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		AppHarness.click(AppHarness.currentFragment(a).getView().findViewById(R.id.txt_get_direction));
		// A location with no coordinates set is enough here, since only the address is checked.
		shadowOf(location).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
		AppHarness.idle();
		String text = AppHarness.textOf(AppHarness.currentFragment(a).getView());
		assertTrue(text, text.contains("100 Center Plaza Arlington") && text.indexOf("100 Center") == text.lastIndexOf("100 Center"));
	}

	@Test
	public void eventDocumentIsDownloadedAndOpened() throws Exception {
		ViewGroup docs = (ViewGroup) page.findViewById(R.id.Event_Info_ll_document_list_layout);
		View row = null;
		// Stops at the first row naming the document; if none does, row stays null and the click
		// fails.
		for (int i = 0; i < docs.getChildCount() && row == null; i++) {
			row = AppHarness.textOf(docs.getChildAt(i)).contains("Conference programme") ? docs.getChildAt(i) : null;
		}
		AppHarness.click(row);
		Intent[] opened = {null};
		// The one-slot array lets the lambda keep the intent it polled.
		assertTrue(AppHarness.idleUntil(() -> (opened[0] = AppHarness.nextStartedActivity()) != null, 20));
		assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
		assertEquals("application/pdf", opened[0].getType());
		DocumentJobsTest.assertDownloaded(AppHarness.SAMPLE_EVENT + "/Documents/programme.pdf");
	}

	/**
	 * Reads is_added_toCal for the sample event; the finally block closes the cursor and pairs the
	 * openDatabase call with closeDatabase even when an assertion fails.
	 */
	private static String savedCalendarId() {
		Cursor c = DatabaseManager.getInstance().openDatabase().rawQuery("select is_added_toCal from Event where CEV_ClientEventKEY = ?",
				new String[]{AppHarness.SAMPLE_EVENT});
		try {
			assertTrue(c.moveToFirst());
			assertNotNull(c.getString(0));
			return c.getString(0);
		} finally {
			c.close();
			DatabaseManager.getInstance().closeDatabase();
		}
	}
}
