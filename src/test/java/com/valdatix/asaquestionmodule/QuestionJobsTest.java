/*
 * Robolectric tests of event and session Q&A, driven through AppHarness against its in-process
 * server. ask, moderatorCode and stored are shared steps: type and send a question, take the
 * moderator branch of the sign-in chooser with a code, and read the server's stored questions. The
 * tests cover a question waiting for and then getting moderator approval, and questions asked
 * after signing in through a session or through the chooser. They also check that a session
 * accepts only its own moderator code.
 */
package com.valdatix.asaquestionmodule;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.SurveyJobsTest;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppHarness;

/** Questions to the speakers of the event (moderator approval), and a session's Q&A. */
@RunWith(RobolectricTestRunner.class)
public class QuestionJobsTest {

	/** Types a question on the Q&A screen and asks it; waits until the list shows it. */
	static void ask(Fragment qa, String question) {
		((EditText) qa.getView().findViewById(R.id.ed_question)).setText(question);
		AppHarness.click(qa.getView().findViewById(R.id.btn_ask_question));
		// textOf gives the view's text, so the wait ends once the question appears in the list or
		// the limit of 10 runs out.
		assertTrue(AppHarness.idleUntil(() -> AppHarness.textOf(qa.getView()).contains(question), 10));
	}

	/** Picks "Sign in as Moderator" in the sign-in chooser and enters the code; returns the code dialog. */
	static Dialog moderatorCode(String code) {
		// Item 1 of the latest alert dialog is the moderator entry; the other tests use item 0 to
		// sign in as a user.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Dialog d = AppHarness.dialogWithText("access code");
		((EditText) d.findViewById(R.id.ed_accesscode)).setText(code);
		AppHarness.click(d.findViewById(R.id.ok));
		return d;
	}

	static String stored() {
		// Assertions search this JSON text for substrings, so they depend on the order in which
		// the server writes the fields.
		return AppHarness.server().store().snapshot().get("questions").toString();
	}

	@Test
	public void asksQuestionAndModeratorApprovesIt() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		AppHarness.signInAsSampleUser(a);
		Fragment qa = AppHarness.openMenuItem(a, "Ask a question");
		assertTrue(qa instanceof QuestionAnswerFragment);
		ask(qa, "Will the slides be shared?");
		assertEquals("Your question has been sent. It will be shown once a moderator approves it.", ShadowToast.getTextOfLatestToast());
		// textOf puts each line on its own row: the question, the asker's name, then its status.
		assertTrue(AppHarness.textOf(qa.getView()).contains("Will the slides be shared?\nDana Demo\nWaiting for approval"));

		// Signing out first makes the menu item show the sign-in chooser again, which
		// moderatorCode then answers.
		AppHarness.openRightMenuItem(a, "Sign Out");
		AppHarness.openRightMenuItem(a, "Main Menu");
		AppHarness.openMenuItem(a, "Ask a question");
		moderatorCode("ask18");
		Fragment mod = AppHarness.currentFragment(a);
		assertTrue(mod instanceof QuestionAnswerFragment);
		ListView list = mod.getView().findViewById(R.id.list_questions);
		assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getCount() == 1, 10));
		AppHarness.clickRow(list, 0);
		// Item 0 of the row's action dialog approves the question; the test then waits for both
		// the server and the screen to show it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(AppHarness.idleUntil(() -> stored().contains("\"Approved\":true"), 10));
		assertTrue(AppHarness.idleUntil(() -> !AppHarness.textOf(mod.getView()).contains("Waiting for approval"), 10));
	}

	@Test
	public void asksSessionQuestionAfterSigningIn() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		ActivityInfo info = SurveyJobsTest.openSession(a, "Keynote", "Opening Keynote");
		AppHarness.click(info.getView().findViewById(R.id.layout_qa));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertNotNull(AppHarness.completeSignIn(a, AppHarness.SAMPLE_USER, AppHarness.SAMPLE_PASSWORD));
		assertTrue(AppHarness.idleUntil(() -> AppHarness.currentFragment(a) instanceof QuestionAnswerFragment, 10));
		Fragment qa = AppHarness.currentFragment(a);
		ask(qa, "How big is the budget?");
		// Checks that the question is stored under the Opening Keynote activity key and the sample
		// user's profile key, in that field order.
		assertTrue(stored().contains("\"ActivityKey\":\"ac000001-0000-4000-8000-000000000001\",\"Question\":\"How big is the budget?\","
				+ "\"UserProfileKey\":\"5d1e0a7c-0000-4000-8000-000000000101\""));
	}

	/** Signed in through the event Q&A's chooser, the user asks under their own key and sees the question in their list. */
	@Test
	public void asksQuestionAfterSigningInThroughTheChooser() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		AppHarness.openMenuItem(a, "Ask a question");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertNotNull(AppHarness.completeSignIn(a, AppHarness.SAMPLE_USER, AppHarness.SAMPLE_PASSWORD));
		assertTrue(AppHarness.idleUntil(() -> AppHarness.currentFragment(a) instanceof QuestionAnswerFragment, 10));
		ask(AppHarness.currentFragment(a), "Is there parking near Hall B?");
		assertTrue(stored().contains("\"Question\":\"Is there parking near Hall B?\",\"UserProfileKey\":\"5d1e0a7c-0000-4000-8000-000000000101\""));
	}

	/** A session's Q&A takes only the session's moderator code (not the event's), in any case. */
	@Test
	public void wrongModeratorCodeKeepsQandAClosed() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		ActivityInfo info = SurveyJobsTest.openSession(a, "Keynote", "Opening Keynote");
		AppHarness.click(info.getView().findViewById(R.id.layout_qa));
		// "ASK18" is the event's code in another case; a session rejects it because it takes only
		// its own code.
		Dialog code = moderatorCode("ASK18");
		Dialog error = AppHarness.dialogWithText("Invalid access code entered. Please try again.");
		assertNotNull(error);
		// The code dialog stays open for a second try, the session screen stays current and no
		// moderator login is saved.
		assertTrue(code.isShowing());
		assertSame(info, AppHarness.currentFragment(a));
		assertEquals("", SurveyJobsTest.eventFile(a, "ModeratorLogin.json"));

		AppHarness.click(error.findViewById(R.id.dialog_ok));
		((EditText) code.findViewById(R.id.ed_accesscode)).setText("aska1");
		AppHarness.click(code.findViewById(R.id.ok));
		Fragment mod = AppHarness.currentFragment(a);
		assertTrue(mod instanceof QuestionAnswerFragment);
		// A moderator gets no ask-question area; the saved login holds the session's activity key.
		assertEquals(View.GONE, mod.getView().findViewById(R.id.ll_ask_question).getVisibility());
		assertTrue(SurveyJobsTest.eventFile(a, "ModeratorLogin.json").contains("ac000001-0000-4000-8000-000000000001"));
	}
}
