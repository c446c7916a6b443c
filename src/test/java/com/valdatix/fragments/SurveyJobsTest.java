/*
 * Robolectric tests for event and session surveys, plus static helpers that other test classes
 * call. Tests reach screens through AppHarness menu navigation and answer questions by finding
 * option views by their text with withText(). Results are checked through toasts, through the
 * event folder's SurveyResponses.json read by eventFile(), and through the server store's
 * surveyResponses read by stored(). setNetwork() switches the device offline and back, so the same
 * answer can be kept locally and sent later.
 */
package com.valdatix.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.SurveyTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import testsupport.AppHarness;

/** Event surveys from the menu, and the survey of a session. */
@RunWith(RobolectricTestRunner.class)
public class SurveyJobsTest {

	/** Main menu → Sessions → the session type → the session row with this title → its ActivityInfo. */
	public static ActivityInfo openSession(MainFragmentsContainerActivity a, String type, String title) {
		// This opens Sessions from the current main menu, without pushing a fresh one.
		Fragment f = AppHarness.openMenuItem(a, "Sessions");
		ListView types = f.getView().findViewById(R.id.activities_menu_list);
		int i = 0;
		// Rows are rendered one by one in order until a row's text contains the type.
		while (!AppHarness.textOf(types.getAdapter().getView(i, null, types)).contains(type)) {
			i++;
		}
		AppHarness.clickRow(types, i);
		// The session list may fill later, so the test polls up to 10 seconds for the title.
		assertTrue(AppHarness.idleUntil(() -> withText(AppHarness.currentFragment(a).getView(), title) != null, 10));
		View row = withText(AppHarness.currentFragment(a).getView(), title);
		// The climb goes from the title's text view to the first ancestor with a click listener.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		AppHarness.click(row);
		assertTrue(AppHarness.currentFragment(a) instanceof ActivityInfo);
		return (ActivityInfo) AppHarness.currentFragment(a);
	}

	/** The first visible view of this type below v (a TextView or subclass) whose text contains the words, or null. */
	public static <T extends TextView> T withText(View v, String words) {
		// A view that is not VISIBLE hides itself and its whole subtree from the search.
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				// The search is depth first, and children are checked before the group itself.
				T found = withText(((ViewGroup) v).getChildAt(i), words);
				if (found != null) {
					return found;
				}
			}
		}
		@SuppressWarnings("unchecked")
		T t = v instanceof TextView && ((TextView) v).getText().toString().contains(words) ? (T) v : null;
		return t;
	}

	/** Sets the device's active network (null: offline); returns the one it had. */
	public static NetworkInfo setNetwork(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo old = cm.getActiveNetworkInfo();
		// The shadow replaces the active network. The returned old value lets the caller restore
		// it, as requiredOfflineAndAnsweredOnce does.
		shadowOf(cm).setActiveNetworkInfo(info);
		return old;
	}

	/** A file of the sample event's folder ("" when absent). */
	public static String eventFile(Context c, String name) {
		File f = new File(c.getFilesDir(), AppHarness.SAMPLE_EVENT + "/" + name);
		try {
			// An absent file gives "", so contains() checks return false instead of throwing. The
			// bytes are decoded with the default charset.
			return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String stored() {
		// This returns the store's surveyResponses as JSON text; it is "[]" while nothing has been
		// sent.
		return AppHarness.server().store().snapshot().get("surveyResponses").toString();
	}

	/** Surveys → the event survey → answers (choice and comment) → sent; the list marks it as done. */
	@Test
	public void answersEventSurvey() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		Fragment types = AppHarness.openMenuItem(a, "Surveys");
		assertTrue(types instanceof SurveyTypes);
		AppHarness.clickRow((ListView) types.getView().findViewById(R.id.list_survey_types), 0);
		Fragment survey = AppHarness.currentFragment(a);
		assertTrue(survey instanceof Survey);
		((CompoundButton) withText(survey.getView(), "Very useful")).setChecked(true);
		ViewGroup questions = survey.getView().findViewById(R.id.ll_survey_questions);
		((EditText) questions.getChildAt(questions.getChildCount() - 1)).setText("Great venue");
		AppHarness.click(survey.getView().findViewById(R.id.btn_survey_submit));
		assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());
		ListView list = AppHarness.currentFragment(a).getView().findViewById(R.id.list_survey_types);
		// Row 0's status label becomes visible once the survey is done.
		assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.txt_survey_status).getVisibility() == View.VISIBLE, 10));
		assertTrue(AppHarness.idleUntil(() -> stored().contains("it000003-0000-4000-8000-000000000001"), 10));
		// The response carries the survey's mapping key and the comment text.
		assertTrue(stored().contains("\"SurveyMappingKEY\":\"mp000001-0000-4000-8000-000000000003\"") && stored().contains("Great venue"));
	}

	/** A session → its survey → answered; the session page then shows the completion label. */
	@Test
	public void answersSessionSurvey() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		ActivityInfo info = openSession(a, "Workshop", "Logistics Workshop");
		AppHarness.click(info.getView().findViewById(R.id.rel_survey_item));
		Fragment survey = AppHarness.currentFragment(a);
		((CompoundButton) withText(survey.getView(), "Somewhat")).setChecked(true);
		AppHarness.click(survey.getView().findViewById(R.id.btn_survey_submit));
		// After a session survey is submitted, the app returns to the session screen.
		assertTrue(AppHarness.currentFragment(a) instanceof ActivityInfo);
		assertNotNull(withText(AppHarness.currentFragment(a).getView(), "Thank you for your feedback"));
		// A session survey is stored with the session key as its MappingElementKEY.
		assertTrue(AppHarness.idleUntil(() -> stored().contains("\"MappingElementKEY\":\"ac000001-0000-4000-8000-000000000002\""), 10));
		assertTrue(stored().contains("\"SurveyType\":\"Session\"") && stored().contains("it000003-0000-4000-8000-000000000002"));
	}

	/**
	 * A required question must be answered; an answer given offline is kept, recalled at the next
	 * start and sent when the surveys open online; a survey is answered only once.
	 */
	@Test
	public void requiredOfflineAndAnsweredOnce() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		Fragment types = AppHarness.openMenuItem(a, "Surveys");
		AppHarness.clickRow((ListView) types.getView().findViewById(R.id.list_survey_types), 0);
		Fragment survey = AppHarness.currentFragment(a);
		// Submitting with the required question unanswered shows a toast and stays on the survey,
		// and nothing is written.
		AppHarness.click(survey.getView().findViewById(R.id.btn_survey_submit));
		assertEquals("Please answer: How useful was the event?", ShadowToast.getTextOfLatestToast());
		assertSame(survey, AppHarness.currentFragment(a));
		assertFalse(eventFile(a, "SurveyResponses.json").contains("SurveyMappingKEY"));

		// Going offline keeps the answer in the local file with SyncFlag false and sends nothing.
		NetworkInfo online = setNetwork(null);
		((CompoundButton) withText(survey.getView(), "Not useful")).setChecked(true);
		AppHarness.click(survey.getView().findViewById(R.id.btn_survey_submit));
		assertTrue(eventFile(a, "SurveyResponses.json").contains("\"SyncFlag\":false"));
		assertEquals("[]", stored());

		setNetwork(online);
		// The new activity is started with the old one's intent, as a restart of the app would be.
		Intent restart = a.getIntent();
		a.finish();
		MainFragmentsContainerActivity b = AppHarness.startActivity(MainFragmentsContainerActivity.class, restart);
		// On start the app recalls the unsent answer with this toast.
		assertEquals("Sync survey data through the menu.", ShadowToast.getTextOfLatestToast());
		Fragment types2 = AppHarness.openMenuItem(b, "Surveys");
		// Opening Surveys while online sends the kept answer and then marks it SyncFlag true.
		assertTrue(AppHarness.idleUntil(() -> stored().contains("it000003-0000-4000-8000-000000000003"), 10));
		assertTrue(AppHarness.idleUntil(() -> eventFile(b, "SurveyResponses.json").contains("\"SyncFlag\":true"), 5));

		AppHarness.clickRow((ListView) types2.getView().findViewById(R.id.list_survey_types), 0);
		// A survey already answered is refused with a toast, and the list stays current.
		assertEquals("You have already completed this survey.", ShadowToast.getTextOfLatestToast());
		assertSame(types2, AppHarness.currentFragment(b));
	}
}
