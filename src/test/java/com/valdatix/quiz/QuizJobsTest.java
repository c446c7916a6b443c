/*
 * Takes quizzes through the app's screens and checks the score screen, the results the server
 * stored and the local QuizResponses file. answer picks one choice per page, confirms and moves
 * on, then accepts the submit dialog and waits for the result fragment. The list is reached either
 * through the sign-in screen that opening Quiz starts, or after signing in first. The one-question
 * test edits the stored Quizes module before the quiz is opened, so the app loads the shortened
 * version.
 */
package com.valdatix.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdatix.fragments.SurveyJobsTest;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StoreEdits;
import testsupport.AppHarness;

/** The quiz list (sign-in required), a quiz answered page by page, the score shown and posted. */
@RunWith(RobolectricTestRunner.class)
public class QuizJobsTest {

	/** Answers each page with the choice given (confirm shows the right answer, then Next / Submit), and submits. */
	static Fragment answer(MainFragmentsContainerActivity a, String... choices) {
		// The view and its Next button are looked up once and reused for every page, so the pages
		// must be shown inside this same fragment view.
		View v = AppHarness.currentFragment(a).getView();
		View next = v.findViewById(R.id.nextBtn);
		for (String choice : choices) {
			AppHarness.click(SurveyJobsTest.withText(v, choice));
			// The first tap confirms the choice and shows the right answer; the second moves to
			// the next page, or on the last page asks to submit.
			AppHarness.click(next);
			AppHarness.click(next);
		}
		assertNotNull(AppHarness.dialogWithText("Submit your answers?"));
		// The dialog's OK button has its own id, so it is found in the latest dialog rather than
		// as a standard positive button.
		AppHarness.click(AppHarness.latestDialog().findViewById(R.id.dialog_ok));
		// Posting the score is not immediate, so the test waits for the result screen.
		assertTrue(AppHarness.idleUntil(() -> AppHarness.currentFragment(a) instanceof QuizResultFragment, 10));
		return AppHarness.currentFragment(a);
	}

	static String stored() {
		return AppHarness.server().store().snapshot().get("quizResults").toString();
	}

	@Test
	public void takesQuizAndScoreIsPosted() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		AppHarness.openMenuItem(a, "Quiz");
		// Quiz needs a signed-in user, so opening it starts the sign-in screen; the test waits for
		// that start before completing sign-in.
		assertTrue(AppHarness.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10));
		assertNotNull(AppHarness.completeSignIn(a, AppHarness.SAMPLE_USER, AppHarness.SAMPLE_PASSWORD));
		assertTrue(AppHarness.idleUntil(() -> AppHarness.currentFragment(a) instanceof QuizListFragment, 10));
		Fragment list = AppHarness.currentFragment(a);
		AppHarness.clickRow((ListView) list.getView().findViewById(R.id.list_quizzes), 0);
		// The counter reads as the current page of the total, here page 1 of 2.
		assertEquals("1 of 2", ((TextView) AppHarness.currentFragment(a).getView().findViewById(R.id.txt_questionCounter)).getText().toString());
		Fragment result = answer(a, "Hall A", "Logistics");
		// Two right answers give a score of 20, so each right answer counts 10 here.
		assertEquals("Thanks for playing!\nYour Score: 20\nYou passed.\nDone\n", AppHarness.textOf(result.getView()));
		// The stored result is tied to the sample user's profile key and counts both right
		// answers.
		assertTrue(stored().contains("\"UserProfileKey\":\"5d1e0a7c-0000-4000-8000-000000000101\"") && stored().contains("\"CorrectAnswers\":2"));
		// The local copy is marked as synced once the server has taken it.
		assertTrue(SurveyJobsTest.eventFile(a, "QuizResponses.json").contains("\"SyncFlag\":true"));
		AppHarness.click(result.getView().findViewById(R.id.btn_quiz_result_done));
		// Done returns to the same list instance, which now shows the quiz as Completed.
		assertSame(list, AppHarness.currentFragment(a));
		assertTrue(AppHarness.textOf(list.getView()).contains("Completed"));
	}

	/**
	 * Next needs an answer; wrong answers give no points (below the passing score); a quiz already
	 * taken opens for review only (answers locked, Exit instead of Submit) and is not posted again.
	 */
	@Test
	public void answerNeededWrongAnswersAndTakenOnce() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		AppHarness.signInAsSampleUser(a);
		AppHarness.openRightMenuItem(a, "Main Menu");
		AppHarness.openMenuItem(a, "Quiz");
		assertTrue(AppHarness.idleUntil(() -> AppHarness.currentFragment(a) instanceof QuizListFragment, 10));
		Fragment list = AppHarness.currentFragment(a);
		ListView rows = list.getView().findViewById(R.id.list_quizzes);
		AppHarness.clickRow(rows, 0);
		Fragment quiz = AppHarness.currentFragment(a);
		// Next with no choice picked shows a dialog and stays on page 1.
		AppHarness.click(quiz.getView().findViewById(R.id.nextBtn));
		assertNotNull(AppHarness.dialogWithText("Please select one of answer before confirming."));
		AppHarness.latestDialog().dismiss();
		assertEquals("1 of 2", ((TextView) quiz.getView().findViewById(R.id.txt_questionCounter)).getText().toString());

		Fragment result = answer(a, "Room 101", "Security");
		// A score of 0 is below the passing score of 10, so the result screen shows that passing
		// score.
		assertTrue(AppHarness.textOf(result.getView()).contains("Your Score: 0\nPassing score: 10"));
		assertTrue(stored().contains("\"CorrectAnswers\":0"));
		AppHarness.click(result.getView().findViewById(R.id.btn_quiz_result_done));

		// Reopening a taken quiz shows its pages for review: choices are disabled and one Next tap
		// moves straight to page 2 without a confirm step.
		AppHarness.clickRow((ListView) list.getView().findViewById(R.id.list_quizzes), 0);
		View review = AppHarness.currentFragment(a).getView();
		assertFalse(SurveyJobsTest.withText(review, "Room 101").isEnabled());
		AppHarness.click(review.findViewById(R.id.nextBtn));
		assertEquals("2 of 2", ((TextView) review.findViewById(R.id.txt_questionCounter)).getText().toString());
		// On the last review page Next is hidden, and Exit takes its place to return to the same
		// list.
		assertEquals(View.GONE, review.findViewById(R.id.nextBtn).getVisibility());
		AppHarness.click(review.findViewById(R.id.btnExit));
		assertSame(list, AppHarness.currentFragment(a));
		// Still a single stored result, so reviewing posts nothing new.
		assertEquals(1, AppHarness.server().store().snapshot().get("quizResults").getAsJsonArray().size());
	}

	/** A one-question quiz: its only page offers no Previous (which went to page -1 and crashed), and it submits. */
	@Test
	public void oneQuestionQuizHasNoPreviousAndSubmits() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		JsonObject quizes = new JsonParser().parse(StoreEdits.module(AppHarness.SAMPLE_EVENT, "Quizes")).getAsJsonObject();
		// Removing element 1 of the first quiz's ElementList leaves that quiz with one question.
		quizes.getAsJsonArray("SurveysList").get(0).getAsJsonObject().getAsJsonArray("ElementList").remove(1);
		StoreEdits.putModule(AppHarness.SAMPLE_EVENT, "Quizes", quizes.toString());
		AppHarness.signInAsSampleUser(a);
		AppHarness.openRightMenuItem(a, "Main Menu");
		AppHarness.openMenuItem(a, "Quiz");
		assertTrue(AppHarness.idleUntil(() -> AppHarness.currentFragment(a) instanceof QuizListFragment, 10));
		AppHarness.clickRow((ListView) AppHarness.currentFragment(a).getView().findViewById(R.id.list_quizzes), 0);
		View quiz = AppHarness.currentFragment(a).getView();
		assertEquals("1 of 1", ((TextView) quiz.findViewById(R.id.txt_questionCounter)).getText().toString());
		assertEquals(View.GONE, quiz.findViewById(R.id.prevBtn).getVisibility());
		// With one right answer the score is 10.
		assertTrue(AppHarness.textOf(answer(a, "Hall A").getView()).contains("Your Score: 10"));
	}
}
