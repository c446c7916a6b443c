package com.valdatix.signin;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import com.valdatix.ndia2018.*;
import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class SignInProbeJobsTest {
    static void p(Object o) { System.out.println("PROBE " + o); }
    static void ids(View v, String ind) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        String n = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (!n.isEmpty() || v instanceof TextView) p(ind + v.getClass().getSimpleName() + " " + n + (v instanceof TextView ? " '" + ((TextView) v).getText() + "' hint='" + ((TextView) v).getHint() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) ids(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    static void set(Activity a, int id, String t) { ((TextView) a.findViewById(id)).setText(t); }
    @Test
    public void edit() {
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        AppHarness.signInAsSampleUser(a);
        android.support.v4.app.Fragment f = AppHarness.openMenuItem(a, "My profile");
        p("frag " + f);
        AppHarness.idleUntil(() -> false, 2);
        AppHarness.click(f.getView().findViewById(R.id.me_btn_edit_profile));
        Intent req = AppHarness.nextStartedActivity();
        p("req " + req + " " + req.getExtras());
        SignUpSignInRegisterResetPasswordForgotPasswordActivty s = Robolectric.buildActivity(SignUpSignInRegisterResetPasswordForgotPasswordActivty.class, req).setup().get();
        p("form " + AppHarness.idleUntil(() -> s.findViewById(R.id.ed_firstName) != null && s.findViewById(R.id.ed_firstName).isShown(), 20));
        shadowOf(s.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHarness.click(s.findViewById(R.id.selImage));
        Dialog pick = AppHarness.latestDialog();
        AppHarness.click(pick.findViewById(R.id.selectph));
        Intent chooser = shadowOf(s).getNextStartedActivityForResult().intent;
        p("chooser " + chooser);
        java.io.File png = new java.io.File(s.getCacheDir(), "photo.png");
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        } catch (Exception e) { throw new RuntimeException(e); }
        p("png " + png.length());
        shadowOf(s).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        AppHarness.idle();
        Dialog crop = AppHarness.latestDialog();
        p("crop " + crop + " " + (crop == null ? "" : crop.findViewById(R.id.cropImageView)));
        AppHarness.idleUntil(() -> ((android.widget.ImageView) crop.findViewById(R.id.cropImageView)).getDrawable() != null, 10);
        AppHarness.click(crop.findViewById(R.id.btn_save));
        com.valdatix.matchmaking.MatchMakingEditProfile mf = (com.valdatix.matchmaking.MatchMakingEditProfile) s.getSupportFragmentManager().getFragments().get(0);
        p("img " + AppHarness.idleUntil(() -> mf.getUserProfileImage() != null, 10) + " " + mf.getUserProfileImage());
        set(s, R.id.ed_title, "Chief Engineer");
        AppHarness.click(s.findViewById(R.id.submit));
        p("saved " + AppHarness.idleUntil(() -> !"Program Manager".equals(AppHarness.server().store().user("dana.demo@example.com").get("Title").getAsString()), 20));
        p("user " + AppHarness.server().store().user("dana.demo@example.com"));
        p("uploads " + AppHarness.server().store().snapshot().get("uploads"));
        p("result " + shadowOf(s).getResultCode() + " " + shadowOf(s).getResultIntent() + " finishing " + s.isFinishing());
        p("toast " + ShadowToast.getTextOfLatestToast());
        p("dialog " + (AppHarness.latestDialog() == null ? null : AppHarness.textOf(AppHarness.latestDialog().getWindow().getDecorView())));
    }
    static String dlg() { return AppHarness.latestDialog() == null ? null : AppHarness.textOf(AppHarness.latestDialog().getWindow().getDecorView()).replace('\n','|'); }
    @Test
    public void passwords() {
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        AppHarness.openRightMenuItem(a, "Sign In");
        Intent req = AppHarness.nextStartedActivity(a);
        SignUpSignInRegisterResetPasswordForgotPasswordActivty s = Robolectric.buildActivity(SignUpSignInRegisterResetPasswordForgotPasswordActivty.class, req).setup().get();
        p("form " + AppHarness.idleUntil(() -> s.findViewById(R.id.ok) != null, 20));
        set(s, R.id.ed_username, AppHarness.SAMPLE_USER); set(s, R.id.ed_password, "wrong1");
        AppHarness.click(s.findViewById(R.id.ok));
        p("wrong " + AppHarness.idleUntil(() -> AppHarness.dialogWithText("Invalid") != null, 20) + " " + dlg());
        AppHarness.latestDialog().dismiss();
        AppHarness.click(s.findViewById(R.id.forgot_password_text));
        set(s, R.id.txt_email, AppHarness.SAMPLE_USER);
        AppHarness.click(s.findViewById(R.id.Submit_Reset_Password_Mail_Send));
        p("sent " + AppHarness.idleUntil(() -> AppHarness.dialogWithText("inbox") != null, 20) + " " + dlg());
        String body = AppHarness.server().store().snapshot().getAsJsonArray("outbox").get(0).getAsJsonObject().get("Body").getAsString();
        String temp = body.substring(body.lastIndexOf(' ') + 1);
        p("temp " + temp);
        AppHarness.latestDialog().dismiss();
        AppHarness.click(s.findViewById(R.id.cancel));
        set(s, R.id.ed_username, AppHarness.SAMPLE_USER); set(s, R.id.ed_password, temp);
        AppHarness.click(s.findViewById(R.id.ok));
        p("change " + AppHarness.idleUntil(() -> s.findViewById(R.id.Submit_Reset_Password) != null, 20));
        ids(s.getWindow().getDecorView(), "");
        set(s, R.id.email_edittext, AppHarness.SAMPLE_USER); set(s, R.id.old_password_edittext, temp);
        set(s, R.id.new_password_edittext, "fresh77"); set(s, R.id.new_password_edittext_confirm, "fresh77");
        AppHarness.click(s.findViewById(R.id.Submit_Reset_Password));
        p("changed " + AppHarness.idleUntil(() -> s.findViewById(R.id.ok) != null, 20) + " toast " + ShadowToast.getTextOfLatestToast() + " " + dlg());
        p("pw " + AppHarness.server().store().user(AppHarness.SAMPLE_USER).get("Password"));
        set(s, R.id.ed_username, AppHarness.SAMPLE_USER); set(s, R.id.ed_password, "fresh77");
        AppHarness.click(s.findViewById(R.id.ok));
        p("in " + AppHarness.idleUntil(s::isFinishing, 20) + " " + shadowOf(s).getResultCode() + " " + shadowOf(s).getResultIntent() + " next " + shadowOf(s).getNextStartedActivity());
    }
    @Test
    public void register() {
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        AppHarness.openRightMenuItem(a, "Sign In");
        Intent req = AppHarness.nextStartedActivity(a);
        p("req " + req + " " + req.getExtras());
        SignUpSignInRegisterResetPasswordForgotPasswordActivty s = Robolectric.buildActivity(SignUpSignInRegisterResetPasswordForgotPasswordActivty.class, req).setup().get();
        p("form " + AppHarness.idleUntil(() -> s.findViewById(R.id.register) != null, 20));
        AppHarness.click(s.findViewById(R.id.register));
        p("reg form " + AppHarness.idleUntil(() -> s.findViewById(R.id.ed_firstName) != null, 20));
        set(s, R.id.ed_firstName, "Robin"); set(s, R.id.ed_lastName, "Reed"); set(s, R.id.ed_email, "robin.reed@example.com");
        set(s, R.id.ed_userID, "robin.reed@example.com"); set(s, R.id.ed_password, "pass42"); set(s, R.id.confirm_ed_password, "pass42");
        AppHarness.click(s.findViewById(R.id.submit));
        p("finished " + AppHarness.idleUntil(s::isFinishing, 20));
        p("user " + AppHarness.server().store().user("robin.reed@example.com"));
        p("dialog " + (AppHarness.latestDialog() == null ? null : AppHarness.textOf(AppHarness.latestDialog().getWindow().getDecorView())));
        p("toast " + ShadowToast.getTextOfLatestToast());
        p("result " + shadowOf(s).getResultCode() + " " + shadowOf(s).getResultIntent());
        p("next " + AppHarness.nextStartedActivity());
    }
}
