/*
 * Opens "Award winners" from the main menu and checks that a WinnerTypeList is shown. It then taps
 * the "Best Poster Award" row and checks that a WinnerProfile tops the fragment stack and shows
 * the expected names.
 */
package com.valdatix.winner;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.valdatix.fragments.PeopleSteps;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppHarness;

/** The award winners list of the menu and a winner's page. */
@RunWith(RobolectricTestRunner.class)
public class WinnerJobsTest {

	@Test
	public void winnersListOpensAWinner() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		Fragment list = AppHarness.openMenuItem(a, "Award winners");
		assertTrue(list instanceof WinnerTypeList);
		// The row is picked by its text rather than by an index.
		PeopleSteps.clickRowWithText((ListView) list.getView().findViewById(R.id.sb_list), "Best Poster Award");
		Fragment p = AppHarness.currentFragment(a);
		assertTrue(p instanceof WinnerProfile);
		// textOf collects only visible texts, so both names must actually be on screen.
		assertTrue(AppHarness.textOf(p.getView()).contains("Sam Student"));
		assertTrue(AppHarness.textOf(p.getView()).contains("Best in Show"));
	}
}
