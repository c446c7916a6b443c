package com.valdatix.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.*;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class PeopleProbeTest {
    static void p(Object o) { System.out.println("PROBE " + o); }
    static String t(View v) { return v == null ? null : AppHarness.textOf(v).replace('\n', '|'); }
    static void st(String w, MainFragmentsContainerActivity a) {
        Fragment f = AppHarness.currentFragment(a);
        p(w + " -> " + f + " text " + (f == null ? null : t(f.getView())) + " toast " + ShadowToast.getTextOfLatestToast() + " next " + AppHarness.nextStartedActivity(a)
          + " dialog " + (AppHarness.latestDialog() == null ? null : t(AppHarness.latestDialog().getWindow().getDecorView())));
    }

    @Test
    public void pres() {
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        Fragment f = AppHarness.openMenuItem(a, "Speakers");
        ListView l = (ListView) f.getView().findViewById(R.id.listView1);
        AppHarness.clickRow(l, 1);
        st("type1", a);
        Fragment pl = AppHarness.currentFragment(a);
        AppHarness.clickRow((ListView) pl.getView().findViewById(R.id.sb_list), 0);
        AppHarness.idleUntil(() -> false, 2);
        st("info", a);
        Fragment pi = AppHarness.currentFragment(a);
        View v = pi.getView();
        AppHarness.click(v.findViewById(R.id.tel));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest pr = org.robolectric.Shadows.shadowOf(a).getLastRequestedPermission();
        p("perm " + (pr == null ? null : java.util.Arrays.toString(pr.requestedPermissions) + " " + pr.requestCode));
        org.robolectric.Shadows.shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        a.onRequestPermissionsResult(pr.requestCode, pr.requestedPermissions, new int[]{0});
        AppHarness.idle();
        st("after call", a);
        AppHarness.click(v.findViewById(R.id.layout_fav));
        st("after fav", a);
        p("favtext " + t(v.findViewById(R.id.layout_fav)));
        RatingBar rb = (RatingBar) v.findViewById(R.id.ratingBar);
        p("rating vis " + rb.getVisibility());
        rb.setRating(4); rb.getOnRatingBarChangeListener().onRatingChanged(rb, 4, true);
        AppHarness.idleUntil(() -> false, 2);
        p("store " + AppHarness.server().store().snapshot().get("ratings") + " id " + android.provider.Settings.Secure.getString(a.getContentResolver(), "android_id"));
        p("files " + java.util.Arrays.toString(new java.io.File(a.getFilesDir(), AppHarness.SAMPLE_EVENT).list()));
        AppHarness.click(v.findViewById(R.id.layout_notes));
        st("notes", a);
    }
}
