/*
 * Drives the two password-change paths through the sign-in screen and checks each result in the
 * server's user record, which password() reads. The first test opens the change dialog from the
 * profile form that ProfileJobsTest.openProfileEdit opens. A wrong old password is refused and the
 * stored password stays as it was, then the correct one is accepted. The second test asks for a
 * mailed password, takes it from the server's outbox and signs in with it. It is sent to the
 * change form and must type the new password twice the same before signing in with it.
 */
package com.valdatix.signin;

import static com.valdatix.signin.SignInJobsTest.dismissAlert;
import static com.valdatix.signin.SignInJobsTest.shown;
import static com.valdatix.signin.SignInJobsTest.startedSignIn;
import static com.valdatix.signin.SignInJobsTest.type;
import static com.valdatix.signin.SignInJobsTest.typeSignIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppHarness;

/** Change the password from the profile form; forgotten password mailed, then changed at sign-in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

	@Test
	public void changesThePasswordFromTheProfileForm() {
		SignUpSignInRegisterResetPasswordForgotPasswordActivty edit = ProfileJobsTest.openProfileEdit();
		AppHarness.click(edit.findViewById(R.id.change_Password));
		Dialog change = AppHarness.dialogWithText("Old password");
		// The dialog is filled in from the signed-in account, so both fields equal the sample
		// credentials that signInAsSampleUser used.
		assertEquals("remembered sign-in filled in", AppHarness.SAMPLE_USER, text(change, R.id.email_edittext));
		assertEquals(AppHarness.SAMPLE_PASSWORD, text(change, R.id.old_password_edittext));
		((TextView) change.findViewById(R.id.old_password_edittext)).setText("demo321");
		((TextView) change.findViewById(R.id.new_password_edittext)).setText("fresh77");
		((TextView) change.findViewById(R.id.new_password_edittext_confirm)).setText("fresh77");
		// The old password is wrong ("demo321" against the stored "demo123"), so an alert appears
		// and the server keeps the old value.
		AppHarness.click(change.findViewById(R.id.Submit_Reset_Password));
		assertTrue(dismissAlert("Current password not matching"));
		assertEquals(AppHarness.SAMPLE_PASSWORD, password());

		((TextView) change.findViewById(R.id.old_password_edittext)).setText(AppHarness.SAMPLE_PASSWORD);
		// Same dialog, now with the correct old password; both new-password fields still hold
		// "fresh77" from before.
		AppHarness.click(change.findViewById(R.id.Submit_Reset_Password));
		// The dialog closing is the sign that the change was accepted; the toast and the stored
		// value then confirm it.
		assertTrue(AppHarness.idleUntil(() -> !change.isShowing(), 20));
		assertEquals("Password reset sucessfully.", ShadowToast.getTextOfLatestToast());
		assertEquals("fresh77", password());
	}

	/** The mailed password is temporary (expired): signing in with it leads to the change form first. */
	@Test
	public void aForgottenPasswordIsMailedAndMustBeChangedAtTheNextSignIn() {
		MainFragmentsContainerActivity main = AppHarness.mainMenu();
		AppHarness.openRightMenuItem(main, "Sign In");
		SignUpSignInRegisterResetPasswordForgotPasswordActivty screen = startedSignIn(main);
		// The form is built after the screen starts, so the link is waited for rather than clicked
		// at once.
		assertTrue(AppHarness.idleUntil(() -> shown(screen, R.id.forgot_password_text), 20));
		AppHarness.click(screen.findViewById(R.id.forgot_password_text));
		// An unknown address comes first; the server refuses it, so the mail read below at outbox
		// index 0 is taken to be the sample user's.
		type(screen, R.id.txt_email, "nobody@example.com");
		AppHarness.click(screen.findViewById(R.id.Submit_Reset_Password_Mail_Send));
		assertTrue(dismissAlert("does not exist"));
		type(screen, R.id.txt_email, AppHarness.SAMPLE_USER);
		AppHarness.click(screen.findViewById(R.id.Submit_Reset_Password_Mail_Send));
		assertTrue(dismissAlert("Please check your inbox"));
		JsonObject mail = AppHarness.server().store().snapshot().getAsJsonArray("outbox").get(0).getAsJsonObject();
		assertEquals(AppHarness.SAMPLE_USER, mail.get("To").getAsString());
		String body = mail.get("Body").getAsString();
		// The temporary password is the body's last space-separated word: a body ending "is: abc"
		// gives "abc"; a trailing space would give an empty string.
		String temporary = body.substring(body.lastIndexOf(' ') + 1);

		AppHarness.click(screen.findViewById(R.id.cancel));
		typeSignIn(screen, AppHarness.SAMPLE_USER, temporary);
		// Signing in with the temporary password does not finish the screen; the change form must
		// appear instead.
		assertTrue("change form instead of signing in", AppHarness.idleUntil(() -> shown(screen, R.id.Submit_Reset_Password), 20));
		type(screen, R.id.email_edittext, AppHarness.SAMPLE_USER);
		type(screen, R.id.old_password_edittext, temporary);
		type(screen, R.id.new_password_edittext, "fresh77");
		// The confirmation differs from the new password, so the mismatch alert must appear and
		// nothing is stored yet.
		type(screen, R.id.new_password_edittext_confirm, "fresh78");
		AppHarness.click(screen.findViewById(R.id.Submit_Reset_Password));
		assertTrue(dismissAlert("New password does not match"));
		type(screen, R.id.new_password_edittext_confirm, "fresh77");
		AppHarness.click(screen.findViewById(R.id.Submit_Reset_Password));
		// A successful change returns to the sign-in form (OK shown) rather than finishing the
		// screen.
		assertTrue("back to the sign-in form", AppHarness.idleUntil(() -> shown(screen, R.id.ok), 20));
		assertEquals("fresh77", password());

		typeSignIn(screen, AppHarness.SAMPLE_USER, "fresh77");
		assertTrue(AppHarness.idleUntil(screen::isFinishing, 20));
		// getBooleanExtra defaults to false, so this passes only if the screen set "result" to
		// true.
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("result", false));
	}

	/**
	 * Reads what the server stored, not what the form shows.
	 */
	private static String password() {
		return AppHarness.server().store().user(AppHarness.SAMPLE_USER).get("Password").getAsString();
	}

	/**
	 * Throws NullPointerException when the id is not in that dialog.
	 */
	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}
}
