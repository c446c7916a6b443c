package com.valdatix.quiz;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.valdatix.fragments.SurveyJobsTest;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class QuizJobsTest {

	static void p(Object o) { System.out.println("PROBE " + o); }

	static String dlg() {
		Dialog d = AppHarness.latestDialog();
		return d == null ? null : AppHarness.textOf(d.getWindow().getDecorView()).replace('\n', '|');
	}

	@Test
	public void takesQuizAndScoreIsPosted() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		AppHarness.openMenuItem(a, "Quiz");
		Intent[] started = {null};
		AppHarness.idleUntil(() -> (started[0] = org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity()) != null, 10);
		Intent res = AppHarness.completeSignIn(a, AppHarness.SAMPLE_USER, AppHarness.SAMPLE_PASSWORD);
		p("signin " + res + " frag " + AppHarness.currentFragment(a));
		Fragment list = AppHarness.currentFragment(a);
		p("list " + AppHarness.textOf(list.getView()).replace('\n', '|'));
		ListView lv = list.getView().findViewById(R.id.list_quizzes);
		AppHarness.clickRow(lv, 0);
		Fragment quiz = AppHarness.currentFragment(a);
		View v = quiz.getView();
		Button next = v.findViewById(R.id.nextBtn);
		p("quiz " + quiz + " " + AppHarness.textOf(v).replace('\n', '|'));
		AppHarness.click(SurveyJobsTest.withText(v, "Hall A"));
		p("picked " + AppHarness.textOf(v).replace('\n', '|'));
		AppHarness.click(next);
		p("confirmed " + AppHarness.textOf(v).replace('\n', '|') + " dlg " + dlg());
		AppHarness.click(next);
		p("page2 " + AppHarness.textOf(v).replace('\n', '|') + " dlg " + dlg());
		AppHarness.click(SurveyJobsTest.withText(v, "Logistics"));
		AppHarness.click(next);
		p("confirmed2 " + AppHarness.textOf(v).replace('\n', '|') + " dlg " + dlg());
		AppHarness.click(next);
		p("submit " + dlg());
		AppHarness.click(AppHarness.latestDialog().findViewById(R.id.dialog_ok));
		AppHarness.idleUntil(() -> AppHarness.currentFragment(a) instanceof QuizResultFragment, 10);
		p("result " + AppHarness.currentFragment(a) + " " + AppHarness.textOf(AppHarness.currentFragment(a).getView()).replace('\n', '|'));
		p("store " + AppHarness.server().store().snapshot().get("quizResults"));
		AppHarness.click(AppHarness.currentFragment(a).getView().findViewById(R.id.btn_quiz_result_done));
		p("done " + AppHarness.currentFragment(a) + " " + AppHarness.textOf(AppHarness.currentFragment(a).getView()).replace('\n', '|'));
	}
}
