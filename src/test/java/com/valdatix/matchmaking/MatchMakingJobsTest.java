/*
 * Drives the Matchmaking flow from a freshly opened main screen. The first visit asks for sign-in,
 * then opens the profile wizard, which saves an edited title to the server's user record. After
 * the match is confirmed, the wizard hands back to the main screen showing the matches. Later
 * visits in the same signed-in session go straight to the matches, and after sign-out the menu
 * item asks for sign-in again.
 */
package com.valdatix.matchmaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppHarness;

/** The Matchmaking menu item, its sign-in, the profile wizard, the matching and the matches. */
@RunWith(RobolectricTestRunner.class)
public class MatchMakingJobsTest {

	@Test
	public void theFirstMatchmakingRunsTheWizardAfterSignInLaterItShowsTheMatchesAtOnce() {
		MainFragmentsContainerActivity main = AppHarness.mainMenu();
		AppHarness.openMenuItem(main, "Matchmaking");
		// The sign-in result intent must carry result=true; only then does the main screen launch
		// the wizard, which started checks next.
		assertTrue(AppHarness.completeSignIn(main, AppHarness.SAMPLE_USER, AppHarness.SAMPLE_PASSWORD).getBooleanExtra("result", false));
		MatchMakingContainerActivity wizard = AppHarness.startActivity(MatchMakingContainerActivity.class, started(main, MatchMakingContainerActivity.class));
		// The wizard's first page builds its views asynchronously, so the test waits for both the
		// title field and the step indicator callback before touching them.
		assertTrue("profile page", AppHarness.idleUntil(() -> wizard.findViewById(R.id.ed_title) != null && wizard.stepIndicatorActionInterface != null, 20));
		assertEquals("Program Manager", ((TextView) wizard.findViewById(R.id.ed_title)).getText().toString());
		((TextView) wizard.findViewById(R.id.ed_title)).setText("Logistics programme manager");
		AppHarness.click(wizard.btnNext);
		assertTrue("last page", AppHarness.idleUntil(() -> wizard.findViewById(R.id.btnMatchNow) != null, 20));
		// Pressing Next is what sends the edited title, so the server's user record is read only
		// after the last page has appeared.
		assertEquals("Logistics programme manager", AppHarness.server().store().user(AppHarness.SAMPLE_USER).get("Title").getAsString());

		AppHarness.click(wizard.findViewById(R.id.btnMatchNow));
		// Match Now only opens a confirmation dialog; the wizard finishes once OK is pressed
		// there.
		Dialog confirm = AppHarness.latestDialog();
		AppHarness.click(confirm.findViewById(R.id.dialog_ok));
		assertTrue(AppHarness.idleUntil(wizard::isFinishing, 20));
		// The finishing wizard launches the main screen itself; starting that intent gives the
		// activity that now holds the results.
		main = AppHarness.startActivity(MainFragmentsContainerActivity.class, started(wizard, MainFragmentsContainerActivity.class));
		assertMatchesShown(main);

		AppHarness.openRightMenuItem(main, "Main Menu");
		AppHarness.openMenuItem(main, "Matchmaking");
		// A null next activity shows that neither sign-in nor the wizard was launched for a user
		// who has already matched.
		assertNull("no second sign-in or wizard", AppHarness.nextStartedActivity(main));
		assertMatchesShown(main);

		AppHarness.openRightMenuItem(main, "Sign Out");
		AppHarness.openRightMenuItem(main, "Main Menu");
		AppHarness.openMenuItem(main, "Matchmaking");
		started(main, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
	}

	/**
	 * Asserts the class name of the next activity launched from host; with no launch, null is
	 * compared with the expected name and the test fails showing both.
	 */
	private static Intent started(android.app.Activity host, Class<?> screen) {
		Intent i = AppHarness.nextStartedActivity(host);
		assertEquals(screen.getName(), i == null ? null : i.getComponent().getClassName());
		return i;
	}

	/**
	 * Passes when the current fragment is the results screen and its text comes to hold the
	 * workshop with its room on the following line.
	 */
	private static void assertMatchesShown(MainFragmentsContainerActivity main) {
		Fragment results = AppHarness.currentFragment(main);
		assertTrue(String.valueOf(results), results instanceof MatchMakingResultFragments);
		assertTrue(AppHarness.idleUntil(() -> AppHarness.textOf(results.getView()).contains("Logistics Workshop\nRoom 101"), 20));
	}
}
