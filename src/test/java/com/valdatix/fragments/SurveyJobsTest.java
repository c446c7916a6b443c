package com.valdatix.fragments;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.SurveyTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class SurveyJobsTest {

	/** Main menu → Sessions → the session type → the session row with this title → its ActivityInfo. */
	public static ActivityInfo openSession(MainFragmentsContainerActivity a, String type, String title) {
		Fragment f = AppHarness.openMenuItem(a, "Sessions");
		ListView types = f.getView().findViewById(R.id.activities_menu_list);
		int i = 0;
		while (!AppHarness.textOf(types.getAdapter().getView(i, null, types)).contains(type)) {
			i++;
		}
		AppHarness.clickRow(types, i);
		AppHarness.idleUntil(() -> withText(AppHarness.currentFragment(a).getView(), title) != null, 10);
		View row = withText(AppHarness.currentFragment(a).getView(), title);
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		AppHarness.click(row);
		assertTrue(AppHarness.currentFragment(a) instanceof ActivityInfo);
		return (ActivityInfo) AppHarness.currentFragment(a);
	}

	/** The visible view below v whose own text (or, for a group, whose texts) contain the words, deepest first. */
	public static View withText(View v, String words) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), words);
				if (found != null) {
					return found;
				}
			}
		}
		return v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(words) ? v : null;
	}

	static String responses(MainFragmentsContainerActivity a) throws Exception {
		File f = new File(a.getFilesDir(), AppHarness.SAMPLE_EVENT + "/SurveyResponses.json");
		return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
	}

	@Test
	public void probeSession() throws Exception {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		ActivityInfo info = openSession(a, "Workshop", "Logistics Workshop");
		AppHarness.idleUntil(() -> false, 1);
		System.out.println("PROBE info " + AppHarness.textOf(info.getView()).replace('\n', '|'));
		View row = info.getView().findViewById(R.id.rel_survey_item);
		System.out.println("PROBE row " + row + " " + (row == null ? null : AppHarness.textOf(row)));
		AppHarness.click(row);
		Fragment survey = AppHarness.currentFragment(a);
		System.out.println("PROBE survey " + survey + " " + AppHarness.textOf(survey.getView()).replace('\n', '|'));
		((CompoundButton) withText(survey.getView(), "Somewhat")).setChecked(true);
		AppHarness.click(survey.getView().findViewById(R.id.btn_survey_submit));
		System.out.println("PROBE toast " + ShadowToast.getTextOfLatestToast() + " now " + AppHarness.currentFragment(a));
		AppHarness.idleUntil(() -> false, 1);
		System.out.println("PROBE info2 " + AppHarness.textOf(AppHarness.currentFragment(a).getView()).replace('\n', '|'));
		System.out.println("PROBE store " + AppHarness.server().store().snapshot().get("surveyResponses"));
	}

	@Test
	public void answersEventSurvey() throws Exception {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		Fragment types = AppHarness.openMenuItem(a, "Surveys");
		assertTrue(types instanceof SurveyTypes);
		ListView list = types.getView().findViewById(R.id.list_survey_types);
		assertEquals("Event feedback", AppHarness.textOf(list.getAdapter().getView(0, null, list)).trim());
		AppHarness.clickRow(list, 0);
		Fragment survey = AppHarness.currentFragment(a);
		assertTrue(survey instanceof Survey);
		System.out.println("PROBE " + AppHarness.textOf(survey.getView()).replace('\n', '|'));
		((CompoundButton) withText(survey.getView(), "Very useful")).setChecked(true);
		AppHarness.click(survey.getView().findViewById(R.id.btn_survey_submit));
		assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHarness.idleUntil(() -> AppHarness.server().store().snapshot().toString().contains("it000003-0000-4000-8000-000000000001"), 10));
		System.out.println("PROBE " + responses(a) + " | " + AppHarness.currentFragment(a));
	}
}
