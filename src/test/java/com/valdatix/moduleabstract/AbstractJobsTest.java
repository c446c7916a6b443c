/*
 * Walks the Abstracts module from its landing screen. Each of the five groupings must list the
 * sample abstract and open it. The last abstract opened leads to its author, whose mail action is
 * checked. The two search boxes find the abstract by number or author, or report that nothing
 * matched. landing opens the menu and waits for the grouping rows, and every test starts from the
 * fragment it returns.
 */
package com.valdatix.moduleabstract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valdatix.fragments.PeopleSteps;
import com.valdatix.fragments.SurveyJobsTest;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppHarness;

/** Abstracts by title, track, date, session and type; an abstract; an author; the two search boxes. */
@RunWith(RobolectricTestRunner.class)
public class AbstractJobsTest {

	/**
	 * Title of the sample abstract; every grouping and both searches must show it.
	 */
	static final String TITLE = "Measuring supply chain risk";

	static Fragment landing(MainFragmentsContainerActivity a) {
		Fragment f = AppHarness.openMenuItem(a, "Abstracts");
		assertTrue(f instanceof AbstractModuleActivity);
		// The grouping rows appear once the landing view has loaded, so later clicks wait for "By
		// title" to show.
		assertTrue(AppHarness.idleUntil(() -> AppHarness.textOf(f.getView()).contains("By title"), 10));
		return f;
	}

	@Test
	public void everyGroupingOpensTheAbstractWhichOpensItsAuthor() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		Fragment f = landing(a);
		Fragment abs = null;
		// Each pair is the row to tap and the heading the list must start with; null skips the
		// heading check.
		String[][] groupings = {{"By title", "M"}, {"By track", "Security"}, {"By date", null},
				{"By session", "Opening Keynote"}, {"By type", "Research"}}; // row, its group heading (the date one depends on the time zone)
		for (String[] grouping : groupings) {
			String by = grouping[0];
			PeopleSteps.clickText(f.getView(), by);
			Fragment list = AppHarness.currentFragment(a);
			assertTrue(by, AppHarness.idleUntil(() -> SurveyJobsTest.withText(list.getView(), TITLE) != null, 10));
			assertTrue(by, grouping[1] == null || AppHarness.textOf(list.getView()).startsWith(grouping[1] + "\n"));
			PeopleSteps.clickRowWithText((android.widget.ListView) PeopleSteps.findListAround(list.getView(), TITLE), TITLE);
			abs = AppHarness.currentFragment(a);
			assertTrue(by, abs instanceof AbstractProfileActivity);
			Fragment shown = abs;
			assertTrue(by, AppHarness.idleUntil(() -> AppHarness.textOf(shown.getView()).contains("Introduction"), 10));
			// The last grouping stays on its abstract, so abs is the screen the author is opened
			// from after the loop; the others go back twice to reach the landing again.
			if (!by.equals("By type")) {
				AppHarness.click(a.findViewById(R.id.back));
				AppHarness.click(a.findViewById(R.id.back));
			}
		}
		PeopleSteps.clickText(abs.getView(), "Alex");
		Fragment author = AppHarness.currentFragment(a);
		assertTrue(author instanceof AuthorProfileActivity);
		assertTrue(AppHarness.idleUntil(() -> AppHarness.textOf(author.getView()).contains("Acme Systems"), 10));
		AppHarness.click(author.getView().findViewById(R.id.mail));
		// The mail button starts a chooser; its wrapped intent carries the address list in
		// EXTRA_EMAIL.
		Intent mail = AppHarness.nextStartedActivity(a).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("alex.speaker@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	/** The clear button next to the search box, tapped before the box was ever touched, keeps the list. */
	@Test
	public void clearTappedBeforeTypingKeepsTheList() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		PeopleSteps.clickText(landing(a).getView(), "By track");
		Fragment list = AppHarness.currentFragment(a);
		assertTrue(AppHarness.idleUntil(() -> SurveyJobsTest.withText(list.getView(), TITLE) != null, 10));
		// Tapped before any text was entered, the clear button must leave the loaded list intact.
		AppHarness.click(list.getView().findViewById(R.id.clearButtion));
		assertTrue(SurveyJobsTest.withText(list.getView(), TITLE) != null);
	}

	@Test
	public void searchByNumberAndAuthorFindOrSayNoRecords() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		Fragment f = landing(a);
		View v = f.getView();
		LinearLayout found = (LinearLayout) v.findViewById(R.id.list_finded_abstract);
		EditText number = (EditText) v.findViewById(R.id.AbstractSearch);
		EditText author = (EditText) v.findViewById(R.id.AuthorSearch);
		// A number that matches the sample abstract; "Z-9" below matches none.
		number.setText("A-0");
		AppHarness.click(v.findViewById(R.id.SearchButtion));
		assertTrue(AppHarness.textOf(found).contains(TITLE));
		number.setText("Z-9");
		AppHarness.click(v.findViewById(R.id.SearchButtion));
		// No match shows a toast and empties the results layout.
		assertEquals("No records found.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, found.getChildCount());

		// The author search needs more than two characters; two letters are refused with a toast.
		author.setText("Sp"); // too short
		AppHarness.click(v.findViewById(R.id.serchButtion));
		assertEquals("Please enter more than 2 characters", ShadowToast.getTextOfLatestToast());
		author.setText("speaker");
		AppHarness.click(v.findViewById(R.id.serchButtion));
		// The author search completes asynchronously, hence the wait, unlike the number search,
		// which is checked at once.
		assertTrue(AppHarness.idleUntil(() -> AppHarness.textOf(found).contains(TITLE), 10));
		PeopleSteps.clickText(found, TITLE);
		assertTrue(AppHarness.currentFragment(a) instanceof AbstractProfileActivity);
	}
}
