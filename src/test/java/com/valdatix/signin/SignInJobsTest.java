/*
 * Exercises registration, sign-in, and a menu item behind sign-in and an access code, all through
 * the app's sign-in screen. It also holds the static helpers the other sign-in tests import.
 * startedSignIn takes the intent the host just started, keeps it in request and builds the screen
 * from it. typeSignIn, fillRegistration and type fill fields, while dismissAlert and shown poll
 * through AppHarness.idleUntil. Checks read both the screen and the server's user record, so a
 * form accepted on screen but not stored, or refused but stored, fails. Helpers look views up at
 * call time, so call them after the action that shows the form.
 */
package com.valdatix.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valdatix.expenses.ExpenseMainActivity;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppHarness;

/** Register and sign in, and access codes as they meet sign-in, through the sign-in screen the app opens. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

	/**
	 * Absent from the server at start; the registration test creates it and the refusal test
	 * asserts it stays absent.
	 */
	static final String NEW_USER = "robin.reed@example.com";

	@Test
	public void registersANewUserWhoThenSignsInAfterAWrongPassword() {
		MainFragmentsContainerActivity main = AppHarness.mainMenu();
		SignUpSignInRegisterResetPasswordForgotPasswordActivty screen = openRegistration(main);
		// fillRegistration types this value as both e-mail and user ID, so store().user finds the
		// record by it below.
		fillRegistration(screen, "Robin", NEW_USER, "pass42", "pass42");
		AppHarness.click(screen.findViewById(R.id.submit));
		assertTrue("the screen closes after registering", AppHarness.idleUntil(screen::isFinishing, 20));
		JsonObject user = AppHarness.server().store().user(NEW_USER);
		assertEquals("Robin", user.get("FirstName").getAsString());
		assertEquals("pass42", user.get("Password").getAsString());

		AppHarness.openRightMenuItem(main, "Sign In");
		SignUpSignInRegisterResetPasswordForgotPasswordActivty signIn = startedSignIn(main);
		// "pass24" swaps the digits of the registered "pass42", a wrong password that must leave
		// the screen open.
		typeSignIn(signIn, NEW_USER, "pass24");
		assertTrue(dismissAlert("Invalid login information"));
		assertFalse(signIn.isFinishing());
		typeSignIn(signIn, NEW_USER, "pass42");
		assertTrue(AppHarness.idleUntil(signIn::isFinishing, 20));
		Intent result = shadowOf(signIn).getResultIntent();
		assertTrue(result.getBooleanExtra("result", false));
		// After sign-in, the app's preferences hold the member key the server stored for this
		// user.
		assertEquals(user.get("UserProfileKEY").getAsString(),
				writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(main, ApplicationClass.ClientKey));
		// the profile fetched at sign-in is stored (for the photo share: user name and first name)
		assertTrue("profile stored", AppHarness.idleUntil(() -> writeRegistrationData.getClientInfoForPS(main, ApplicationClass.ClientKey) != null, 20));
		assertEquals(NEW_USER, writeRegistrationData.getClientInfoForPS(main, ApplicationClass.ClientKey).getClientKey());
		assertEquals("Robin", writeRegistrationData.getClientInfoForPS(main, ApplicationClass.ClientKey).getSenderCompany());
	}

	/** Expenses needs sign-in and then its access code ("EXP18"); the code is asked once. */
	@Test
	public void aMenuItemBehindSignInAsksItsAccessCodeAfterTheSignIn() {
		MainFragmentsContainerActivity main = AppHarness.mainMenu();
		AppHarness.openMenuItem(main, "Expenses");
		// Opening Expenses starts the sign-in screen instead of the fragment; completeSignIn
		// finishes it and passes its result back to main.
		Intent result = AppHarness.completeSignIn(main, AppHarness.SAMPLE_USER, AppHarness.SAMPLE_PASSWORD);
		// The sign-in result carries the item's access code, which the app then asks for in a
		// dialog.
		assertEquals("EXP18", result.getStringExtra("AccessCode"));
		Dialog code = AppHarness.dialogWithText("access code");
		assertNotNull(code);
		((TextView) code.findViewById(R.id.ed_accesscode)).setText("EXP17");
		AppHarness.click(code.findViewById(R.id.ok));
		// A wrong code keeps the dialog open; this toast is the only visible refusal.
		assertEquals("Please enter valid access code", ShadowToast.getTextOfLatestToast());
		assertFalse(AppHarness.currentFragment(main) instanceof ExpenseMainActivity);
		((TextView) code.findViewById(R.id.ed_accesscode)).setText("exp18");
		// Lower-case "exp18" opens Expenses, so the code must be compared regardless of case.
		AppHarness.click(code.findViewById(R.id.ok));
		assertTrue(AppHarness.currentFragment(main) instanceof ExpenseMainActivity);

		// Back to the main menu and into Expenses again: the remembered sign-in and code must let
		// it open directly.
		AppHarness.openRightMenuItem(main, "Main Menu");
		AppHarness.openMenuItem(main, "Expenses");
		assertTrue(AppHarness.currentFragment(main) instanceof ExpenseMainActivity);
		// nextStartedActivity consumes intents, so null means nothing was started after
		// completeSignIn took the sign-in intent.
		assertNull("no second sign-in", AppHarness.nextStartedActivity(main));
		assertNull("no second code", AppHarness.dialogWithText("access code"));
	}

	/** The registration form refuses a bad e-mail, unequal passwords, a missing name and a taken user name. */
	@Test
	public void registrationRefusesBadFormsAndATakenUserName() {
		MainFragmentsContainerActivity main = AppHarness.mainMenu();
		SignUpSignInRegisterResetPasswordForgotPasswordActivty screen = openRegistration(main);

		// Each refusal alert is dismissed before the next attempt, so dialogWithText cannot match
		// the previous one.
		fillRegistration(screen, "Robin", "robin.reed@", "pass42", "pass42");
		AppHarness.click(screen.findViewById(R.id.submit));
		assertTrue(dismissAlert("Email address not matching"));
		fillRegistration(screen, "Robin", NEW_USER, "pass42", "pass24");
		AppHarness.click(screen.findViewById(R.id.submit));
		assertTrue(dismissAlert("password and confirm password not matching"));
		// A password mismatch also empties the confirm field.
		assertEquals("", text(screen, R.id.confirm_ed_password));
		fillRegistration(screen, "", NEW_USER, "pass42", "pass42");
		AppHarness.click(screen.findViewById(R.id.submit));
		assertTrue(dismissAlert("Please enter required field(s)"));
		// None of the three refused forms reached the server.
		assertNull(AppHarness.server().store().user(NEW_USER));

		// A taken user name: the existing record must keep its first name "Dana", not become
		// "Robin".
		fillRegistration(screen, "Robin", AppHarness.SAMPLE_USER, "pass42", "pass42");
		AppHarness.click(screen.findViewById(R.id.submit));
		assertTrue(dismissAlert("already exists"));
		assertFalse(screen.isFinishing());
		assertEquals("Dana", AppHarness.server().store().user(AppHarness.SAMPLE_USER).get("FirstName").getAsString());
	}

	// ------------------------------------------------------------------ helpers (also used by the other tests here)

	/** The intent of the last sign-in screen started by startedSignIn (to hand its result back). */
	static Intent request;

	/** The sign-in screen that host has just started, created with the app's intent. */
	static SignUpSignInRegisterResetPasswordForgotPasswordActivty startedSignIn(Activity host) {
		// Consumes the started intent, so a second call for the same start gets null and fails on
		// getComponent.
		request = AppHarness.nextStartedActivity(host);
		assertEquals(SignUpSignInRegisterResetPasswordForgotPasswordActivty.class.getName(), request.getComponent().getClassName());
		// The harness builds the screen, so its finish does not reach host on its own; callers
		// hand the result back using request.
		return AppHarness.startActivity(SignUpSignInRegisterResetPasswordForgotPasswordActivty.class, request);
	}

	/** Right menu → Sign In → "Register": the registration form of the sign-in screen. */
	static SignUpSignInRegisterResetPasswordForgotPasswordActivty openRegistration(MainFragmentsContainerActivity main) {
		AppHarness.openRightMenuItem(main, "Sign In");
		SignUpSignInRegisterResetPasswordForgotPasswordActivty screen = startedSignIn(main);
		// The register link appears once the sign-in form is built, and submit only after the
		// switch to registration, hence two waits.
		assertTrue("sign-in form", AppHarness.idleUntil(() -> shown(screen, R.id.register), 20));
		AppHarness.click(screen.findViewById(R.id.register));
		assertTrue("registration form", AppHarness.idleUntil(() -> shown(screen, R.id.submit), 20));
		return screen;
	}

	static void typeSignIn(Activity screen, String user, String password) {
		// Waiting for OK lets callers use this right after an action that redraws the screen, such
		// as Cancel or a password change.
		assertTrue("sign-in form", AppHarness.idleUntil(() -> shown(screen, R.id.ok), 20));
		type(screen, R.id.ed_username, user);
		type(screen, R.id.ed_password, password);
		AppHarness.click(screen.findViewById(R.id.ok));
	}

	/**
	 * The user name goes into both e-mail and user ID, so an invalid e-mail is also the user ID;
	 * the last name is always "Reed".
	 */
	static void fillRegistration(Activity screen, String firstName, String userName, String password, String confirm) {
		type(screen, R.id.ed_firstName, firstName);
		type(screen, R.id.ed_lastName, "Reed");
		type(screen, R.id.ed_email, userName);
		type(screen, R.id.ed_userID, userName);
		type(screen, R.id.ed_password, password);
		type(screen, R.id.confirm_ed_password, confirm);
	}

	/** Waits for a dialog with these words and closes it; false when none came. */
	static boolean dismissAlert(String words) {
		// A one-element array lets the lambda keep the dialog it found, as a lambda cannot assign
		// a local variable.
		Dialog[] d = {null};
		if (!AppHarness.idleUntil(() -> (d[0] = AppHarness.dialogWithText(words)) != null, 20)) {
			return false;
		}
		d[0].dismiss();
		// Runs what the dismissal posted to the main looper before the caller acts again.
		AppHarness.idle();
		return true;
	}

	static boolean shown(Activity a, int id) {
		// isShown is false unless the view and every parent are visible, so a form hidden by its
		// container counts as not shown.
		return a.findViewById(id) != null && a.findViewById(id).isShown();
	}

	/**
	 * Throws NullPointerException when the id is not on the screen.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
