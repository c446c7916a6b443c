package com.valdatix.matchmaking;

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
public class MatchMakingProbeJobsTest {
    static void p(Object o) { System.out.println("PROBE " + o); }
    static String dlg() { return AppHarness.latestDialog() == null ? null : AppHarness.textOf(AppHarness.latestDialog().getWindow().getDecorView()).replace('\n','|'); }

    @Test
    public void match() {
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        p("menu " + AppHarness.menuNames(a));
        AppHarness.openMenuItem(a, "Matchmaking");
        Intent res = AppHarness.completeSignIn(a, AppHarness.SAMPLE_USER, AppHarness.SAMPLE_PASSWORD);
        p("res " + res + " " + (res == null ? null : res.getExtras()));
        Intent mm = AppHarness.nextStartedActivity(a);
        p("mm " + mm + " " + (mm == null ? null : mm.getExtras()));
        MatchMakingContainerActivity c = AppHarness.startActivity(MatchMakingContainerActivity.class, mm);
        p("form " + AppHarness.idleUntil(() -> c.findViewById(R.id.ed_title) != null && c.stepIndicatorActionInterface != null, 20));
        p("text " + AppHarness.textOf(c.getWindow().getDecorView()).replace('\n', '|'));
        ((TextView) c.findViewById(R.id.ed_title)).setText("Logistics programme manager");
        AppHarness.click(c.btnNext);
        p("final " + AppHarness.idleUntil(() -> c.findViewById(R.id.btnMatchNow) != null, 20) + " " + dlg());
        p("text " + AppHarness.textOf(c.getWindow().getDecorView()).replace('\n', '|'));
        AppHarness.click(c.findViewById(R.id.btnMatchNow));
        p("dlg " + dlg());
        AppHarness.click(AppHarness.latestDialog().findViewById(R.id.dialog_ok));
        p("done " + AppHarness.idleUntil(c::isFinishing, 20));
        Intent main = AppHarness.nextStartedActivity(c);
        p("main " + main + " " + (main == null ? null : main.getExtras()));
        MainFragmentsContainerActivity m2 = AppHarness.startActivity(MainFragmentsContainerActivity.class, main);
        p("cur " + AppHarness.currentFragment(m2));
        AppHarness.idleUntil(() -> false, 1);
        p("text " + AppHarness.textOf(AppHarness.currentFragment(m2).getView()).replace('\n', '|'));
        p("toast " + ShadowToast.getTextOfLatestToast());
    }
}
