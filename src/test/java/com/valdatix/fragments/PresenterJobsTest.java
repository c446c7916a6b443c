/*
 * Exercises the speakers area of the sample event. openSpeaker goes main menu → "Speakers" → a
 * type → a name and sets the field a, which later permission and intent checks read. One test
 * covers the speaker page: a call after the phone permission, mail, a rating sent online and
 * refused offline, a favourite row and a note file. The other covers a presentation page: a
 * calendar reminder stored as a favourite row, and a rating reaching the server.
 */
package com.valdatix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppHarness;

/** Speakers by type, a speaker's page and a presentation on the sample event. */
@RunWith(RobolectricTestRunner.class)
public class PresenterJobsTest {

	/**
	 * Alex Speaker's key, used to find his rating file entry and his favourite row.
	 */
	static final String ALEX = "pr000001-0000-4000-8000-000000000001";

	MainFragmentsContainerActivity a;

	/** Main menu → "Speakers" → type row → list row of that name → the speaker's page. */
	Fragment openSpeaker(String type, String name) {
		a = AppHarness.mainMenu();
		Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		Fragment types = AppHarness.openMenuItem(a, "Speakers");
		assertTrue(types instanceof PresenterTypeActivity);
		PeopleSteps.clickRowWithText((ListView) types.getView().findViewById(R.id.listView1), type);
		Fragment list = AppHarness.currentFragment(a);
		assertTrue(list instanceof PresenterList);
		// The list must show only speakers of the chosen type.
		assertFalse(AppHarness.textOf(list.getView()).contains("Sam Panelist")); // a speaker of the other type
		PeopleSteps.clickRowWithText((ListView) list.getView().findViewById(R.id.sb_list), name);
		return AppHarness.currentFragment(a);
	}

	@Test
	public void speakerPageCallsMailsRatesOnlineOnlyTakesNotesAndFavourites() throws Exception {
		Fragment info = openSpeaker("Keynote speakers", "Alex Speaker");
		assertTrue(info instanceof PresenterInfo);
		View v = info.getView();
		assertTrue(AppHarness.textOf(v).contains("Director of Security Research"));

		AppHarness.click(v.findViewById(R.id.tel));
		// The call tap first asks for CALL_PHONE; the call intent starts only after it is granted.
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
		PeopleSteps.grantLastPermissionRequest(a);
		Intent call = AppHarness.nextStartedActivity(a);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+17035550101", call.getDataString());

		AppHarness.click(v.findViewById(R.id.mail));
		// Mail goes through a chooser, so the send intent is its EXTRA_INTENT.
		Intent mail = AppHarness.nextStartedActivity(a).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("alex.speaker@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		RatingBar bar = (RatingBar) v.findViewById(R.id.ratingBar);
		PeopleSteps.rate(bar, 4);
		// The rating is first written to RatePresenter.json, then must reach the server as 4.0.
		assertTrue(AppHarness.idleUntil(() -> PeopleSteps.eventFile(a, "RatePresenter.json").contains(ALEX), 10));
		assertTrue(AppHarness.server().store().snapshot().get("ratings").toString().contains(":4.0"));
		// A null active network makes the device offline.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		PeopleSteps.rate(bar, 2); // offline: refused, the sent rating stays
		AppHarness.click(AppHarness.dialogWithText("No network").findViewById(R.id.dialog_ok));
		// The offline rating is refused, so the bar goes back to the 4 already sent.
		assertEquals(4f, bar.getRating(), 0f);
		assertTrue(AppHarness.server().store().snapshot().get("ratings").toString().contains(":4.0"));

		AppHarness.click(v.findViewById(R.id.layout_fav));
		// Exactly one favourite row for this speaker.
		assertEquals(1, PeopleSteps.rows("Presenter_Favorite", "Presenter_Key", ALEX));

		AppHarness.click(v.findViewById(R.id.layout_notes));
		Fragment note = AppHarness.currentFragment(a);
		assertTrue(note instanceof NoteAddEditFragment);
		((EditText) note.getView().findViewById(R.id.message)).setText("Ask about the lab");
		AppHarness.click(note.getView().findViewById(R.id.rlBtnSave));
		AppHarness.click(AppHarness.dialogWithText("My Notes").findViewById(R.id.imgCancel)); // first note: info dialog
		assertTrue(PeopleSteps.eventFile(a, "PresentersNotes.json").contains("Ask about the lab"));
	}

	@Test
	public void presentationPageFavouritesToCalendarAndRates() throws Exception {
		Fragment info = openSpeaker("Keynote speakers", "Alex Speaker");
		PeopleSteps.clickText(info.getView(), "State of the Field");
		Fragment p = AppHarness.currentFragment(a);
		assertTrue(p instanceof PresentationsInfoFragment);
		View v = p.getView();
		assertTrue(AppHarness.textOf(v).contains("Alex Speaker"));

		AppHarness.click(v.findViewById(R.id.layout_cal));
		// The calendar tap asks for permission before offering reminder times.
		PeopleSteps.grantLastPermissionRequest(a);
		ListView reminder = ((AlertDialog) AppHarness.dialogWithText("want to get a reminder")).getListView();
		AppHarness.clickRow(reminder, 1); // 30 minutes
		// Choosing a reminder stores one favourite row for the presentation.
		assertEquals(1, PeopleSteps.rows("Presentation_Favorite", "Presentation_Key", "ps000001-0000-4000-8000-000000000001"));

		PeopleSteps.rate((RatingBar) v.findViewById(R.id.ratingBar), 3);
		// The rating reaches the server under the presentation's key.
		assertTrue(AppHarness.idleUntil(() -> AppHarness.server().store().snapshot().get("ratings").toString().contains("ps000001"), 10));
	}
}
