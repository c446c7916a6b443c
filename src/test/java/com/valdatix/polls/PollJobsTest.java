package com.valdatix.polls;

import static org.junit.Assert.*;

import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.SurveyJobsTest;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class PollJobsTest {

	static void p(Object o) { System.out.println("PROBE " + o); }

	/** The main menu of the sample event on a device with an Android ID (anonymous votes are counted per device). */
	static MainFragmentsContainerActivity start() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		return a;
	}

	/** Waits for the poll list of PollType and taps the poll with this name. */
	static Fragment openPoll(MainFragmentsContainerActivity a, Fragment pollType, String name) {
		assertTrue(pollType instanceof PollType);
		ListView list = pollType.getView().findViewById(R.id.SurveyTypeList);
		assertTrue(AppHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10));
		int i = 0;
		while (!AppHarness.textOf(list.getAdapter().getView(i, null, list)).contains(name)) {
			i++;
		}
		AppHarness.clickRow(list, i);
		return AppHarness.currentFragment(a);
	}

	@Test
	public void answersEventPoll() {
		MainFragmentsContainerActivity a = start();
		Fragment questions = openPoll(a, AppHarness.openMenuItem(a, "Live polls"), "Event poll");
		p("questions " + questions + " " + AppHarness.textOf(questions.getView()).replace('\n', '|'));
		ListView list = questions.getView().findViewById(R.id.poll_question_list);
		AppHarness.clickRow(list, 0);
		Fragment answer = AppHarness.currentFragment(a);
		p("answer " + answer + " " + AppHarness.textOf(answer.getView()).replace('\n', '|'));
		((CompoundButton) SurveyJobsTest.withText(answer.getView(), "Yes")).setChecked(true);
		AppHarness.click(answer.getView().findViewById(R.id.btn_poll_submit));
		AppHarness.idleUntil(() -> AppHarness.currentFragment(a) != answer, 10);
		p("after " + AppHarness.currentFragment(a) + " toast " + ShadowToast.getTextOfLatestToast() + " store " + AppHarness.server().store().snapshot().get("pollAnswers"));
		ListView list2 = AppHarness.currentFragment(a).getView().findViewById(R.id.poll_question_list);
		AppHarness.clickRow(list2, 0);
		p("again " + AppHarness.currentFragment(a) + " dialog " + (AppHarness.latestDialog() == null ? null : AppHarness.textOf(AppHarness.latestDialog().getWindow().getDecorView())));
	}

	@Test
	public void answersSessionPollAndSeesResults() {
		MainFragmentsContainerActivity a = start();
		ActivityInfo info = SurveyJobsTest.openSession(a, "Keynote", "Opening Keynote");
		AppHarness.click(info.getView().findViewById(R.id.layout_poll));
		Fragment answer = openPoll(a, AppHarness.currentFragment(a), "Keynote poll");
		p("answer " + answer + " " + AppHarness.textOf(answer.getView()).replace('\n', '|'));
		((CompoundButton) SurveyJobsTest.withText(answer.getView(), "Logistics")).setChecked(true);
		AppHarness.click(answer.getView().findViewById(R.id.btn_poll_submit));
		AppHarness.idleUntil(() -> AppHarness.textOf(answer.getView().findViewById(R.id.ll_poll_results)).length() > 0, 10);
		p("after " + AppHarness.currentFragment(a) + " " + AppHarness.textOf(answer.getView()).replace('\n', '|') + " toast " + ShadowToast.getTextOfLatestToast());
	}
}
