package com.valdatix.member_schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.valdatix.fragments.PeopleSteps;

import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppHarness;

/** UNIPRO: a member's schedule behind its number and access code; a wrong number, a wrong code. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleMemberJobsTest {

	@Test
	public void memberScheduleBehindNumberAndCode() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		Fragment search = AppHarness.openMenuItem(a, "Member schedules");
		assertTrue(search instanceof Search_member_schedule_fragment);
		((EditText) search.getView().findViewById(R.id.sb_search_number)).setText("M-999");
		AppHarness.click(search.getView().findViewById(R.id.sb_search_button));
		assertEquals("No member found for this number.", ShadowToast.getTextOfLatestToast());
		((EditText) search.getView().findViewById(R.id.sb_search_number)).setText("m-200");
		AppHarness.click(search.getView().findViewById(R.id.sb_search_button));
		Fragment list = AppHarness.currentFragment(a);
		assertTrue(list instanceof MemberScheduleListFragment);
		View v = list.getView();
		assertTrue(AppHarness.textOf(v).contains("Example Corp"));
		assertTrue(AppHarness.textOf(v).contains("Get Schedule"));

		AppHarness.click(v.findViewById(R.id.btnGetSchedule));
		Dialog code = AppHarness.dialogWithText("Please Enter Access Code");
		((EditText) code.findViewById(R.id.ed_accesscode)).setText("WRONG");
		AppHarness.click(code.findViewById(R.id.ok));
		Dialog wrong = AppHarness.dialogWithText("Invalid access code");
		assertNotNull(wrong);
		AppHarness.click(wrong.findViewById(R.id.dialog_ok)); // try again
		((EditText) code.findViewById(R.id.ed_accesscode)).setText("mem200");
		AppHarness.click(code.findViewById(R.id.ok));
		assertTrue(AppHarness.textOf(v).contains("Search Other Member"));
		ExpandableListView schedule = (ExpandableListView) v.findViewById(R.id.lvExp);
		AppHarness.clickRow(schedule, 0); // opens the group
		assertTrue(PeopleSteps.rowsText(schedule).contains("Acme Systems"));

		AppHarness.openRightMenuItem(a, "Main Menu");
		Fragment again = AppHarness.openMenuItem(a, "Member schedules"); // the saved member opens directly
		assertTrue(again instanceof MemberScheduleListFragment);
		ExpandableListView saved = (ExpandableListView) again.getView().findViewById(R.id.lvExp);
		AppHarness.clickRow(saved, 0);
		assertTrue(PeopleSteps.rowsText(saved).contains("Acme Systems"));
	}
}
