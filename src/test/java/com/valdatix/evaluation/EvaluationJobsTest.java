/*
 * A Robolectric test of evaluating an attendee through a form. The signed-in sample user sees one
 * attendee to evaluate and answers that attendee's form. It checks that the row then shows its
 * evaluated status, the server stores the response and a second tap only shows a toast.
 */
package com.valdatix.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.valdatix.fragments.Survey;
import com.valdatix.fragments.SurveyJobsTest;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppHarness;

/** Evaluations: the attendees the signed-in user is to evaluate, each through its evaluation form, once. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationJobsTest {

	@Test
	public void attendeeEvaluatedThroughItsFormThenMarkedAndNotOpenedAgain() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		AppHarness.signInAsSampleUser(a);
		Fragment f = AppHarness.openMenuItem(a, "Evaluations");
		ListView list = f.getView().findViewById(R.id.list_evaluation);
		// The list text must be exactly one row: name, then role and company.
		assertTrue(AppHarness.idleUntil(() -> AppHarness.textOf(list).equals("Sam Student\nAnalyst, Example Corp\n"), 10));

		AppHarness.clickRow(list, 0);
		Fragment form = AppHarness.currentFragment(a);
		assertTrue(form instanceof Survey);
		((CompoundButton) SurveyJobsTest.withText(form.getView(), "Good")).setChecked(true);
		AppHarness.click(form.getView().findViewById(R.id.btn_survey_submit));
		// Waits until submitting returns to the same list fragment and row 0, rebuilt through the
		// adapter, shows its status view.
		assertTrue(AppHarness.idleUntil(() -> AppHarness.currentFragment(a) == f
				&& list.getAdapter().getView(0, null, list).findViewById(R.id.txt_eval_status).getVisibility() == View.VISIBLE, 10));
		// The stored response names the evaluated attendee by its MappingElementKEY.
		assertTrue(AppHarness.idleUntil(() -> AppHarness.server().store().snapshot().get("surveyResponses").toString()
				.contains("\"MappingElementKEY\":\"er000001-0000-4000-8000-000000000001\""), 10));
		AppHarness.clickRow(list, 0);
		// Tapping an evaluated row keeps the list on screen instead of opening the form again.
		assertTrue(AppHarness.currentFragment(a) == f);
		assertEquals("You have already evaluated this attendee.", ShadowToast.getTextOfLatestToast());
	}
}
