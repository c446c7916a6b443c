/*
 * Drives the Attendees menu entry in two network states and checks the list, search and detail
 * page that each state shows. Both tests go through openDirectory, which opens the entry, checks
 * which fragment class was chosen and waits for the list adapter to hold rows. The online test
 * then filters by search text and opens a row. The offline test first removes the active network,
 * so the list is read from the event's downloaded file.
 */
package com.valdatix.ndia2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.valdatix.fragments.PeopleSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppHarness;

/** The attendee directory online (list from the stand-in) and offline (Attendees.json of the download). */
@RunWith(RobolectricTestRunner.class)
public class AttendeeJobsTest {

	/** Opens "Attendees" and waits for its list; with Wi-Fi the online directory, without network the offline one. */
	static Fragment openDirectory(MainFragmentsContainerActivity a, Class<?> expected) {
		Fragment f = AppHarness.openMenuItem(a, "Attendees");
		assertTrue(expected.isInstance(f));
		ListView list = (ListView) f.getView().findViewById(R.id.Attendieslist);
		// The list fills asynchronously, so this polls until the adapter exists and has at least
		// one row, with 10 as the harness's limit. A false result fails here rather than later,
		// when a null adapter would throw.
		assertTrue(AppHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10));
		return f;
	}

	@Test
	public void onlineDirectorySearchesAndOpensAnAttendee() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		Fragment f = openDirectory(a, AttendeeOnlineListFragment.class);
		ListView list = (ListView) f.getView().findViewById(R.id.Attendieslist);
		assertTrue(PeopleSteps.eventFile(a, "AttendeeOnline.json").contains("Dana"));
		assertTrue(AppHarness.textOf(list).contains("Arlington, VA 22201")); // the online record (city, postal code)
		EditText search = (EditText) f.getView().findViewById(R.id.ed_Search);
		PeopleSteps.type(search, "zzz");
		assertEquals(0, list.getAdapter().getCount()); // no hit: empty list
		// The box is cleared so the next query does not start from the text zzz.
		search.setText("");
		PeopleSteps.type(search, "vend");
		// Filtering by "vend" must drop Dana Demo, whose name lacks that text, while Riley Vendor
		// stays in the list to be clicked next.
		assertFalse(AppHarness.textOf(list).contains("Dana Demo"));
		PeopleSteps.clickRowWithText(list, "Riley Vendor");
		Fragment p = AppHarness.currentFragment(a);
		assertTrue(AppHarness.textOf(p.getView()).contains("Sales Director"));
	}

	@Test
	public void offlineDirectoryFromDownloadedFile() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		// With no active network the connectivity manager reports no connection, and that sends
		// the menu entry to the offline list class checked next.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Fragment f = openDirectory(a, AttendiesList.class);
		ListView list = (ListView) f.getView().findViewById(R.id.Attendieslist);
		// The address of the online record must be absent, showing that these rows come from the
		// offline file.
		assertFalse(AppHarness.textOf(list).contains("Arlington"));
		PeopleSteps.clickRowWithText(list, "Riley Vendor");
		Fragment p = AppHarness.currentFragment(a);
		assertTrue(p instanceof AttendeesInfo);
		assertTrue(AppHarness.textOf(p.getView()).contains("Globex Logistics"));
	}
}
