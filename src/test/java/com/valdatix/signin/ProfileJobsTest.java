/*
 * Walks the profile-edit path: openProfileEdit signs the sample user in, opens My profile and taps
 * Edit. It returns the sign-in screen showing the profile form; PasswordJobsTest reuses it. The
 * test answers the gallery chooser with a small PNG from the cache folder, saves the crop, changes
 * the title and submits. It then checks the server's user record and uploads. It hands the edit
 * screen's result back to the main activity with SignInJobsTest.request and waits for My profile
 * to show the new title.
 */
package com.valdatix.signin;

import static com.valdatix.signin.SignInJobsTest.shown;
import static com.valdatix.signin.SignInJobsTest.startedSignIn;
import static com.valdatix.signin.SignInJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.valdatix.matchmaking.MatchMakingEditProfile;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.MeModuleMyProfileNew;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import testsupport.AppHarness;

/** Edit the profile with a photo picked in the gallery and cropped (CropDialog). */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	/**
	 * Set by openProfileEdit and read later by the test; being static, they keep the last call's
	 * values.
	 */
	static MainFragmentsContainerActivity main;
	static MeModuleMyProfileNew profile;

	@Test
	public void editsTheProfileWithACroppedPhoto() throws IOException {
		SignUpSignInRegisterResetPasswordForgotPasswordActivty edit = openProfileEdit();
		assertEquals("Program Manager", SignInJobsTest.text(edit, R.id.ed_title));
		// Granted before the picker opens, since Robolectric otherwise reports these permissions
		// as not granted.
		shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		AppHarness.click(edit.findViewById(R.id.selImage));
		AppHarness.click(AppHarness.latestDialog().findViewById(R.id.selectph));
		// Robolectric only records the started intent; no gallery opens, and the test answers it
		// below with receiveResult.
		IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
		File photo = new File(edit.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A 40 by 30 PNG gives the cropper a picture to show; the quality value does not apply
			// to lossless PNG.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Dialog crop = AppHarness.latestDialog();
		ImageView cropView = (ImageView) crop.findViewById(R.id.cropImageView);
		// The drawable may arrive later, so the wait polls for it before Save is tapped.
		assertTrue("picture in the cropper", AppHarness.idleUntil(() -> cropView.getDrawable() != null, 20));
		AppHarness.click(crop.findViewById(R.id.btn_save));
		// Takes the first fragment of the edit screen as the profile form.
		MatchMakingEditProfile form = (MatchMakingEditProfile) edit.getSupportFragmentManager().getFragments().get(0);
		assertTrue("cropped picture taken", AppHarness.idleUntil(() -> form.getUserProfileImage() != null, 20));

		type(edit, R.id.ed_title, "Chief Engineer");
		AppHarness.click(edit.findViewById(R.id.submit));
		// Checks the server record rather than the form, so the wait ends only once the submit has
		// been stored.
		assertTrue(AppHarness.idleUntil(() -> "Chief Engineer".equals(user().get("Title").getAsString()), 20));
		String image = user().get("ProfileImage").getAsString();
		// The stored path is the failure message, so a wrong prefix shows the actual value.
		assertTrue(image, image.startsWith("democlient/ProfileImages/"));
		assertNotNull("photo uploaded", AppHarness.server().store().snapshot().getAsJsonObject("uploads").get(image));

		assertTrue("result set", AppHarness.idleUntil(() -> shadowOf(edit).getResultIntent() != null, 20));
		AppHarness.click(edit.findViewById(R.id.Back));
		assertTrue(edit.isFinishing());
		// The finished screen's result does not reach main by itself, so it is handed over with
		// the intent that startedSignIn recorded.
		shadowOf(main).receiveResult(SignInJobsTest.request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertTrue("My profile shows the change", AppHarness.idleUntil(() -> AppHarness.textOf(profile.getView()).contains("Chief Engineer"), 20));
	}

	/** Signs the sample user in, opens My profile → Edit and waits for the filled-in profile form. */
	static SignUpSignInRegisterResetPasswordForgotPasswordActivty openProfileEdit() {
		main = AppHarness.mainMenu();
		AppHarness.signInAsSampleUser(main);
		profile = (MeModuleMyProfileNew) AppHarness.openMenuItem(main, "My profile");
		AppHarness.click(profile.getView().findViewById(R.id.me_btn_edit_profile));
		SignUpSignInRegisterResetPasswordForgotPasswordActivty edit = startedSignIn(main);
		// Requiring both the title field and the change-password button tells the profile form
		// apart from the plain sign-in form.
		assertTrue("profile form", AppHarness.idleUntil(() -> shown(edit, R.id.ed_title) && shown(edit, R.id.change_Password), 20));
		return edit;
	}

	/**
	 * Fetched anew on each call, so the waits above see later updates.
	 */
	private static JsonObject user() {
		return AppHarness.server().store().user(AppHarness.SAMPLE_USER);
	}
}
