package com.valdatix.polls;

import static org.junit.Assert.*;

import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.SurveyJobsTest;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StoreEdits;
import testsupport.AppHarness;

/** Live polls from the menu, and the poll of a session with its results. */
@RunWith(RobolectricTestRunner.class)
public class PollJobsTest {

	/** The main menu of the sample event on a device with an Android ID (anonymous votes count per device). */
	static MainFragmentsContainerActivity start(String deviceId) {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
		return a;
	}

	/** Waits for the polls PollType fetched and taps the one with this name. */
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

	static String stored() {
		return AppHarness.server().store().snapshot().get("pollAnswers").toString();
	}

	/** Both questions of the event poll, one after the other: the stand-in holds both answers. */
	@Test
	public void answersEventPoll() {
		MainFragmentsContainerActivity a = start("device-1");
		Fragment questions = openPoll(a, AppHarness.openMenuItem(a, "Live polls"), "Event poll");
		assertTrue(questions instanceof PollingActivity);
		vote(a, 0, "Yes");
		assertEquals("Thank you for your vote. The result will be available later.", ShadowToast.getTextOfLatestToast());
		assertTrue(stored().contains("mp000001-0000-4000-8000-000000000005") && stored().contains("it000005-0000-4000-8000-000000000001"));
		vote(a, 1, "Day 2");
		assertTrue(stored().contains("it000005-0000-4000-8000-000000000001") && stored().contains("it000005-0000-4000-8000-000000000004"));
	}

	/** On the poll's question list: opens question i, picks this choice, sends it and waits for the list again. */
	static void vote(MainFragmentsContainerActivity a, int i, String choice) {
		AppHarness.clickRow((ListView) AppHarness.currentFragment(a).getView().findViewById(R.id.poll_question_list), i);
		Fragment answer = AppHarness.currentFragment(a);
		assertTrue(answer instanceof PollAnswerActivity);
		((CompoundButton) SurveyJobsTest.withText(answer.getView(), choice)).setChecked(true);
		AppHarness.click(answer.getView().findViewById(R.id.btn_poll_submit));
		assertTrue(AppHarness.idleUntil(() -> AppHarness.currentFragment(a) instanceof PollingActivity, 10));
	}

	@Test
	public void answersSessionPollAndSeesResults() {
		MainFragmentsContainerActivity a = start("device-1");
		ActivityInfo info = SurveyJobsTest.openSession(a, "Keynote", "Opening Keynote");
		AppHarness.click(info.getView().findViewById(R.id.layout_poll));
		Fragment answer = openPoll(a, AppHarness.currentFragment(a), "Keynote poll");
		((CompoundButton) SurveyJobsTest.withText(answer.getView(), "Logistics")).setChecked(true);
		AppHarness.click(answer.getView().findViewById(R.id.btn_poll_submit));
		View results = answer.getView().findViewById(R.id.ll_poll_results);
		assertTrue(AppHarness.idleUntil(() -> AppHarness.textOf(results).contains("Logistics: 1 (100%)"), 10));
		assertTrue(AppHarness.textOf(results).contains("Security: 0 (0%)"));
		assertEquals(View.GONE, answer.getView().findViewById(R.id.btn_poll_submit).getVisibility());
		assertTrue(stored().contains("\"MappingElementKEY\":\"ac000001-0000-4000-8000-000000000001\""));
	}

	/**
	 * A vote needs a choice; a vote the server refuses is not recorded, so the question stays
	 * open; a poll with hidden results that was answered is not opened again.
	 */
	@Test
	public void choiceRefusedVoteAndAlreadyAnswered() {
		MainFragmentsContainerActivity a = start(null);
		Fragment questions = openPoll(a, AppHarness.openMenuItem(a, "Live polls"), "Event poll");
		AppHarness.clickRow((ListView) questions.getView().findViewById(R.id.poll_question_list), 0);
		Fragment answer = AppHarness.currentFragment(a);
		AppHarness.click(answer.getView().findViewById(R.id.btn_poll_submit));
		assertEquals("Please select an answer.", ShadowToast.getTextOfLatestToast());

		// No user and no device ID: the stand-in cannot tell voters apart and refuses the vote.
		((CompoundButton) SurveyJobsTest.withText(answer.getView(), "No")).setChecked(true);
		AppHarness.click(answer.getView().findViewById(R.id.btn_poll_submit));
		assertTrue(AppHarness.idleUntil(() -> "Your vote could not be sent. Please try again.".equals(ShadowToast.getTextOfLatestToast()), 10));
		assertSame(answer, AppHarness.currentFragment(a));
		assertEquals(View.VISIBLE, answer.getView().findViewById(R.id.btn_poll_submit).getVisibility());
		assertEquals("", SurveyJobsTest.eventFile(a, "PostedPoll.json"));

		Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "device-2");
		AppHarness.click(answer.getView().findViewById(R.id.btn_poll_submit));
		assertTrue(AppHarness.idleUntil(() -> AppHarness.currentFragment(a) instanceof PollingActivity, 10));
		ListView list = AppHarness.currentFragment(a).getView().findViewById(R.id.poll_question_list);
		AppHarness.clickRow(list, 0);
		assertNotNull(AppHarness.dialogWithText("You already voted for this Live polls"));
		assertTrue(AppHarness.currentFragment(a) instanceof PollingActivity);
		AppHarness.clickRow(list, 1);
		assertTrue(AppHarness.currentFragment(a) instanceof PollAnswerActivity);
	}

	/** A survey list the app cannot read shows the connection message, not the "no content" dialog. */
	@Test
	public void unreadableSurveyListShowsConnectionMessage() {
		MainFragmentsContainerActivity a = start("device-1");
		// The event poll without its title, texts and questions.
		StoreEdits.setEventSetting(AppHarness.SAMPLE_EVENT, "Polls", "Surveys",
				new JsonParser().parse("[{\"CSU_ClientSurveyKEY\":\"sv000001-0000-4000-8000-000000000005\",\"CSU_Name\":\"Event poll\"}]"));
		AppHarness.openMenuItem(a, "Live polls");
		String timeout = "Alert\nConnection timeout. Please try again.";
		assertTrue(AppHarness.idleUntil(() -> timeout.equals(ShadowToast.getTextOfLatestToast()) || AppHarness.dialogWithText("no content") != null, 10));
		assertNull(AppHarness.dialogWithText("no content"));
		assertEquals(timeout, ShadowToast.getTextOfLatestToast());
	}
}
