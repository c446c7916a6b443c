/*
 * Robolectric tests for the global search screen that the header's search icon opens in the sample
 * event's main menu. Before each test the main container is opened, the icon is clicked and the
 * shown fragment is kept in search. searchFor types a query, fires the keyboard's search action
 * and waits until the list has rows, a toast appears or the query is blank. firstRowOf finds a
 * module's first hit by its hidden type text. The tests then click hits, check which screen opens
 * and pop back to the search screen.
 */
package com.valdatix.ndia2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import testsupport.AppHarness;

/** The header's global search across the sample event's modules. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

	/**
	 * The sample event's main container, opened again before every test.
	 */
	private MainFragmentsContainerActivity a;
	/**
	 * Reassigned after each pop back to the search screen, so searchFor reads the box and list of
	 * the fragment now shown.
	 */
	private Fragment search;

	@Before
	public void openSearch() {
		a = AppHarness.mainMenu();
		AppHarness.click(a.findViewById(R.id.img_globalsearch));
		search = AppHarness.currentFragment(a);
		assertTrue(search instanceof GlobalSearchActivity);
	}

	@Test
	public void hitsOfEveryModuleOpenTheirScreens() {
		// Insertion order fixes the order in which modules are tried. Each value is a regular
		// expression matched against the opened fragment's simple class name, so Attendees may
		// open either of two screens.
		Map<String, String> screens = new LinkedHashMap<>();
		screens.put("Agenda", "AgendaInfoDateWiseList");
		screens.put("Activities", "ActivityInfo");
		screens.put("Presenters", "PresenterInfo");
		screens.put("Exhibitors", "ExhibitorInfo");
		screens.put("Sponsors", "SponsersInfo");
		screens.put("Attendees", "AttendeesInfo|AttendeeOnlineProfile");
		screens.put("Winner", "WinnerProfile");
		screens.put("AreaInfo", "AreaInfoActivity");
		screens.put("Maps", "TouchImageViewActivity");
		for (Map.Entry<String, String> kind : screens.entrySet()) {
			// Every round searches again, because popping back leaves the screen in a new state.
			// The list starts with a module heading, so row > 0 rules out both -1 (no hit) and the
			// heading row.
			ListView hits = searchFor("e");
			int row = firstRowOf(hits, kind.getKey());
			assertTrue(kind.getKey() + " hit", row > 0);
			// The first line of the row's text is the hit's title, and the opened screen must show
			// it somewhere in its content.
			String title = AppHarness.textOf(hits.getAdapter().getView(row, null, hits)).split("\n")[0];
			AppHarness.clickRow(hits, row);
			Fragment opened = AppHarness.currentFragment(a);
			assertTrue(kind + " opened " + opened, opened.getClass().getSimpleName().matches(kind.getValue()));
			assertTrue(title + " on " + opened, AppHarness.textOf(a.findViewById(android.R.id.content)).contains(title));
			// popFragments returns to search; idle lets the fragment transaction finish before the
			// current fragment is checked.
			a.popFragments();
			AppHarness.idle();
			assertTrue(AppHarness.currentFragment(a) instanceof GlobalSearchActivity);
			search = AppHarness.currentFragment(a);
		}
	}

	@Test
	public void searchWithoutHitSaysSoAndEmptyTextClearsTheResults() {
		// Two rows: one module heading plus the single hit.
		assertEquals(2, searchFor("central").getAdapter().getCount()); // "Local info" heading + Cafe Central
		ListView hits = searchFor("zzzz");
		assertEquals(0, hits.getAdapter().getCount());
		// The toast text is the alert title and its message joined by a newline.
		assertEquals("Alert\nNo Record Found!", ShadowToast.getTextOfLatestToast());

		assertEquals(2, searchFor("central").getAdapter().getCount());
		// A blank query gives no rows and no toast; searchFor stops waiting at once because the
		// trimmed text is empty.
		assertEquals(0, searchFor(" ").getAdapter().getCount());
	}

	/** An exhibitor without a display name (sorted by it) is found with the others, instead of the search crashing. */
	@Test
	public void exhibitorWithoutNameIsFoundWithTheOthers() throws IOException {
		// Rewrites the downloaded Exhibitors.json in the app's files folder so that one
		// exhibitor's display name becomes JSON null before searching.
		Path exhibitors = new File(a.getFilesDir(), AppHarness.SAMPLE_EVENT + "/Exhibitors.json").toPath();
		String json = new String(Files.readAllBytes(exhibitors), StandardCharsets.UTF_8);
		Files.write(exhibitors, json.replace("\"EEX_DisplayName\":\"Globex Logistics\"", "\"EEX_DisplayName\":null").getBytes(StandardCharsets.UTF_8));
		assertEquals(5, searchFor("pat contact").getAdapter().getCount()); // "Exhibitors" heading, the nameless one, Acme; "Sponsors" heading, Acme
	}

	@Test
	public void directionsMapHitRoutesFromTheDevicesPosition() {
		// Both location permissions and an enabled network provider are needed before the
		// directions map can get a position.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager location = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		ListView hits = searchFor("venue");
		AppHarness.clickRow(hits, firstRowOf(hits, "Maps"));
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(38.9);
		here.setLongitude(-77.05);
		// The position is delivered only after the Maps hit is clicked. The route screen must then
		// show the venue address and these coordinates as "38.9,-77.05".
		shadowOf(location).simulateLocation(here);
		AppHarness.idle();
		Fragment route = AppHarness.currentFragment(a);
		assertTrue(route instanceof MapWebview);
		String text = AppHarness.textOf(route.getView());
		assertTrue(text, text.contains("Venue directions\n") && text.contains("100 Center Plaza Arlington VA USA") && text.contains("38.9,-77.05"));
	}

	/** Types the text, presses the keyboard's search key and waits for the result list. */
	private ListView searchFor(String text) {
		EditText box = (EditText) search.getView().findViewById(R.id.GlobalSearch);
		box.setText(text);
		shadowOf(a).setCurrentFocus(box);
		// Clears earlier toasts, so the wait below reacts only to a toast raised by this search.
		ShadowToast.reset();
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView hits = (ListView) search.getView().findViewById(R.id.list);
		// Stops waiting on a toast (no hits), on any row, or at once for a blank query, which is
		// expected to leave the list empty.
		AppHarness.idleUntil(() -> ShadowToast.shownToastCount() > 0 || hits.getAdapter().getCount() > 0 || text.trim().isEmpty(), 10);
		return hits;
	}

	/** Position of the first hit of this module (the row's hidden type), or -1. */
	private static int firstRowOf(ListView hits, String type) {
		// Builds each row's view to read its type field and returns the first match, or -1 if no
		// row has the type.
		for (int i = 0; i < hits.getAdapter().getCount(); i++) {
			View row = hits.getAdapter().getView(i, null, hits);
			if (type.equals(((TextView) row.findViewById(R.id.profiletype)).getText().toString())) {
				return i;
			}
		}
		return -1;
	}
}
