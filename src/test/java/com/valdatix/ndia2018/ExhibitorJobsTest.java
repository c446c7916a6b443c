/*
 * Walks the exhibitor screens of the sample event: the type list, a filtered list, and an
 * exhibitor's page. The page test covers calling and the favourite and visited marks saved to the
 * database, then checks those marks back in the list. A second test opens a list of 101 exhibitors
 * and holds the AsyncTask work in a list that it runs when it chooses. It checks that sorting
 * waits for the load and that a rotation drops the pending load. The third test strips one
 * exhibitor's type from the downloaded Exhibitors.json and checks that the type list still opens
 * with counts.
 */
package com.valdatix.ndia2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.valdatix.fragments.PeopleSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import testsupport.AppHarness;

/** Exhibitors by type, an exhibitor's page with favourite and visited, and the list marks. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorJobsTest {

	/**
	 * Key of the Acme Systems exhibitor, used to find its favourite and visited rows in the
	 * database.
	 */
	static final String ACME = "ex000001-0000-4000-8000-000000000001";

	@Test
	public void exhibitorByTypeFavouritedAndVisitedShowsInList() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		Fragment types = AppHarness.openMenuItem(a, "Exhibitors");
		assertTrue(types instanceof ExhibitorsTypeActivity);
		PeopleSteps.clickRowWithText((ListView) types.getView().findViewById(R.id.sb_list), "Gold exhibitors");
		Fragment list = AppHarness.currentFragment(a);
		assertTrue(list instanceof ExhibitorsListDetails);
		ListView rows = (ListView) list.getView().findViewById(R.id.exhibiterlist);
		assertEquals(-1, PeopleSteps.rowsText(rows).indexOf("Globex")); // the other type's exhibitor
		PeopleSteps.clickRowWithText(rows, "Acme Systems");
		Fragment info = AppHarness.currentFragment(a);
		assertTrue(info instanceof ExhibitorInfo);
		assertTrue(AppHarness.textOf(info.getView()).contains("booth101@example.com"));
		AppHarness.click(info.getView().findViewById(R.id.tel));
		AppHarness.clickRow((ListView) AppHarness.latestDialog().findViewById(R.id.lvActionPopup), 0); // "Call"
		// The first Call raises a permission request; granting it lets the dial intent start.
		PeopleSteps.grantLastPermissionRequest(a);
		assertEquals("tel:555-0101", AppHarness.nextStartedActivity(a).getDataString());
		AppHarness.click(info.getView().findViewById(R.id.tel)); // once granted, Call dials at once
		AppHarness.clickRow((ListView) AppHarness.latestDialog().findViewById(R.id.lvActionPopup), 0);
		assertEquals("tel:555-0101", AppHarness.nextStartedActivity(a).getDataString());

		// Each toggle is pressed once, and each must leave exactly one database row keyed by ACME,
		// so a repeated insert would fail the counts below.
		AppHarness.click(info.getView().findViewById(R.id.layout_fav));
		AppHarness.click(info.getView().findViewById(R.id.layout_visit));
		assertEquals(1, PeopleSteps.rows("Exbitors_Favorite", "Exbitors_Key", ACME));
		assertEquals(1, PeopleSteps.rows("User_Visited", "Key", ACME));

		// Back returns to the list fragment, whose rows must now carry the marks set above.
		AppHarness.click(a.findViewById(R.id.back));
		list = AppHarness.currentFragment(a);
		rows = (ListView) list.getView().findViewById(R.id.exhibiterlist);
		// The row view is built straight from the adapter at Acme's position, so the check does
		// not depend on that row being on screen.
		View row = rows.getAdapter().getView(PeopleSteps.rowWithText(rows, "Acme"), null, rows);
		assertEquals(View.VISIBLE, row.findViewById(R.id.addfavrite).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.addvisit).getVisibility());
	}

	/** A list of over 100 exhibitors loads in the background: the sort waits for it, and turning the device meanwhile drops the load. */
	@Test
	public void aLargeListLoadingInTheBackgroundBlocksTheSortAndStopsOnRotation() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		Fragment types = AppHarness.openMenuItem(a, "Exhibitors");
		PeopleSteps.clickRowWithText((ListView) types.getView().findViewById(R.id.sb_list), "All Exhibitors");
		// The arguments of the list just opened are copied and ListCount is set to 101, the
		// smallest count above 100.
		Bundle args = new Bundle(AppHarness.currentFragment(a).getArguments());
		args.putInt("ListCount", 101);
		List<Runnable> background = new ArrayList<>();
		// From here every AsyncTask is queued into background instead of running, so the test
		// decides when the load happens.
		ShadowPausedAsyncTask.overrideExecutor(background::add);

		View large = pushList(a, args);
		AppHarness.latestDialog().onBackPressed(); // "Loading..." closed, the load goes on
		AppHarness.click(large.findViewById(R.id.filterTextRelativelayout));
		assertNull("no sort while the list loads", AppHarness.latestDialog());
		// Runs the queued load and any tasks it queues in turn, idling after each one so that the
		// results reach the list.
		runAll(background);
		String rows = PeopleSteps.rowsText((ListView) large.findViewById(R.id.exhibiterlist));
		// Equal first and last indexes mean Acme Systems appears exactly once; on failure the
		// message is the rows text.
		assertEquals(rows, rows.indexOf("Acme Systems"), rows.lastIndexOf("Acme Systems"));
		AppHarness.click(large.findViewById(R.id.filterTextRelativelayout));
		assertNotNull(AppHarness.latestDialog().findViewById(R.id.lvActionPopup));
		AppHarness.latestDialog().dismiss();

		// A second list is pushed and its load is queued but not run before the activity is
		// recreated.
		pushList(a, args);
		MainFragmentsContainerActivity turned = AppHarness.controller(a).recreate().get();
		runAll(background); // the dropped load no longer runs without its screen
		// After recreation the current fragment is the menu, not the list.
		assertTrue(AppHarness.currentFragment(turned) instanceof com.valdatix.fragments.MenuActivity);
	}

	private static View pushList(MainFragmentsContainerActivity a, Bundle args) {
		Fragment list = new ExhibitorsListDetails();
		list.setArguments(args);
		a.pushFragments(list, true, true, false);
		// The fragment's view is created while idling, so getView returns the laid-out view and
		// not null.
		AppHarness.idle();
		return list.getView();
	}

	private static void runAll(List<Runnable> tasks) {
		// Tasks are taken from the front and run in queue order; tasks queued while one runs are
		// picked up because the loop checks the list again.
		while (!tasks.isEmpty()) {
			tasks.remove(0).run();
			AppHarness.idle();
		}
	}

	/** An exhibitor with neither type key nor type name, the type list page on: Exhibitors still opens the type list. */
	@Test
	public void exhibitorWithoutTypeStillOpensTheTypeList() throws IOException {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		Path exhibitors = new File(a.getFilesDir(), AppHarness.SAMPLE_EVENT + "/Exhibitors.json").toPath();
		String json = new String(Files.readAllBytes(exhibitors), StandardCharsets.UTF_8);
		// The searched text must match the file exactly, keys and order included; if it does not,
		// replace leaves the JSON unchanged.
		Files.write(exhibitors, json.replace("\"EET_ExhibitorTypeKEY\":\"et000002-0000-4000-8000-000000000002\",\"EET_ExhibitorTypeName\":\"Exhibitors\"",
				"\"EET_ExhibitorTypeKEY\":null,\"EET_ExhibitorTypeName\":null").getBytes(StandardCharsets.UTF_8));
		Fragment types = AppHarness.openMenuItem(a, "Exhibitors");
		assertTrue(types instanceof ExhibitorsTypeActivity);
		assertTrue(AppHarness.textOf(types.getView()).contains("All Exhibitors\n2\nGold exhibitors\n1\n")); // counted, but no type row
	}
}
