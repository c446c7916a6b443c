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

/** AUTH: edit the profile with a photo picked in the gallery and cropped (CropDialog). */
public class ProfileJobsTest {

	static MainFragmentsContainerActivity main;
	static MeModuleMyProfileNew profile;

		/** Signs the sample user in, opens My profile → Edit and waits for the filled-in profile form. */
	static SignUpSignInRegisterResetPasswordForgotPasswordActivty openProfileEdit() {
		main = AppHarness.mainMenu();
		AppHarness.signInAsSampleUser(main);
		profile = (MeModuleMyProfileNew) AppHarness.openMenuItem(main, "My profile");
		AppHarness.click(profile.getView().findViewById(R.id.me_btn_edit_profile));
		SignUpSignInRegisterResetPasswordForgotPasswordActivty edit = startedSignIn(main);
		assertTrue("profile form", AppHarness.idleUntil(() -> shown(edit, R.id.ed_title) && shown(edit, R.id.change_Password), 20));
		return edit;
	}

	private static JsonObject user() {
		return AppHarness.server().store().user(AppHarness.SAMPLE_USER);
	}
}
