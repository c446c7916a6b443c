package com.valdatix.memodule;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import com.valdatix.ndia2018.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class MeModuleProbeJobsTest {
    static void p(Object o) { System.out.println("PROBE " + o); }
    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        String t = v instanceof TextView ? "'" + ((TextView) v).getText() + "'" + (v instanceof EditText ? " hint=" + ((EditText) v).getHint() : "") : "";
        if (v.getVisibility() == View.VISIBLE) p(ind + v.getClass().getSimpleName() + " " + id + " " + t + (v.hasOnClickListeners() ? " CLICK" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    @Test
    public void probe() {
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        AppHarness.signInAsSampleUser(a);
        Fragment f = AppHarness.openMenuItem(a, "My profile");
        AppHarness.idleUntil(() -> AppHarness.textOf(f.getView()).contains("Dana"), 10);
        AppHarness.click(f.getView().findViewById(R.id.me_btn_edit_profile));
        Intent req = AppHarness.nextStartedActivity(a);
        p("req " + req + " " + req.getExtras());
        Activity s = Robolectric.buildActivity(com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty.class, req).setup().get();
        AppHarness.idleUntil(() -> false, 4);
        ((EditText) s.findViewById(R.id.ed_title)).setText("Chief Engineer");
        AppHarness.click(s.findViewById(R.id.submit));
        boolean fin = AppHarness.idleUntil(s::isFinishing, 15);
        p("finished " + fin + " toast " + ShadowToast.getTextOfLatestToast() + " dialog " + (AppHarness.latestDialog() == null ? null : AppHarness.textOf(AppHarness.latestDialog().getWindow().getDecorView())));
        p("store " + AppHarness.server().store().user(AppHarness.SAMPLE_USER));
        Intent data = org.robolectric.Shadows.shadowOf(s).getResultIntent();
        p("result " + org.robolectric.Shadows.shadowOf(s).getResultCode() + " " + (data == null ? null : data.getExtras()));
        org.robolectric.Shadows.shadowOf(a).receiveResult(req, org.robolectric.Shadows.shadowOf(s).getResultCode(), data);
        AppHarness.idleUntil(() -> AppHarness.textOf(f.getView()).contains("Chief"), 10);
        p("profile " + AppHarness.currentFragment(a) + " " + AppHarness.textOf(f.getView()).replace('\n', '|'));
    }
}
