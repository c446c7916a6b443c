/*
 * One Robolectric test that walks from the sponsors menu item to a sponsor's page and adds it to
 * the favourites. It checks that exactly one row with the sponsor's key is stored in
 * Sponsers_Favorite and that the button switches to removal. It then reopens Sponsors from the
 * main menu and expects the sponsor-type screen, whose last row opens a favourites list holding
 * that one sponsor.
 */
package com.valdatix.ndia2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.valdatix.fragments.PeopleSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppHarness;

/** The sponsors list, a sponsor's page and its favourite, which then adds the favourites row. */
@RunWith(RobolectricTestRunner.class)
public class SponsorJobsTest {

	@Test
	public void sponsorPageFavouriteAddsFavouritesRow() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		Fragment list = AppHarness.openMenuItem(a, "Sponsors");
		assertTrue(list instanceof SponsersList); // one sponsor type, no favourite: the list itself
		PeopleSteps.clickRowWithText((ListView) list.getView().findViewById(R.id.sb_list), "Acme Systems");
		Fragment info = AppHarness.currentFragment(a);
		assertTrue(info instanceof SponsersInfo);
		assertTrue(AppHarness.textOf(info.getView()).contains("Pat Contact"));
		PeopleSteps.clickText(info.getView(), "Add Favorite");
		assertEquals(1, PeopleSteps.rows("Sponsers_Favorite", "Sponsers_Key", "sp000001-0000-4000-8000-000000000001"));
		assertTrue(AppHarness.textOf(info.getView()).contains("Remove Favorite"));

		// Going back through the right menu makes Sponsors open fresh, so the new favourite
		// changes which screen appears first.
		AppHarness.openRightMenuItem(a, "Main Menu");
		Fragment types = AppHarness.openMenuItem(a, "Sponsors");
		assertTrue(types instanceof SponsersTypeActivity);
		ListView rows = (ListView) types.getView().findViewById(R.id.sb_list);
		AppHarness.clickRow(rows, rows.getAdapter().getCount() - 1); // the favourites row comes last
		ListView favs = (ListView) AppHarness.currentFragment(a).getView().findViewById(R.id.sb_list);
		assertEquals(1, favs.getAdapter().getCount());
	}
}
