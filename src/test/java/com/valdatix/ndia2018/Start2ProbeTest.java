package com.valdatix.ndia2018;

import static org.robolectric.Shadows.shadowOf;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppHarness;
import standin.StoreEdits;

@RunWith(RobolectricTestRunner.class)
public class Start2ProbeTest {
    static void p(Object o) { System.out.println("PROBE " + o); }
    static String items(MainFragmentsContainerActivity a) { ListView l = (ListView) a.findViewById(R.id.right_list); StringBuilder b = new StringBuilder(); for (int i = 0; i < l.getAdapter().getCount(); i++) b.append(l.getAdapter().getItem(i)).append(','); return b.toString(); }
    static String dlg() { Dialog d = AppHarness.latestDialog(); return d == null ? null : AppHarness.textOf(d.getWindow().getDecorView()).replace('\n','|'); }

    @Test
    public void rightMenu() {
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        p("items " + items(a));
        AppHarness.signInAsSampleUser(a);
        p("items after sign in " + items(a) + " registered " + writeRegistrationData.checkPreferencesClientRegister(a, ApplicationClass.ClientKey));
        AppHarness.openRightMenuItem(a, "Sign Out");
        p("after sign out " + items(a) + " registered " + writeRegistrationData.checkPreferencesClientRegister(a, ApplicationClass.ClientKey) + " dialog " + dlg() + " next " + AppHarness.nextStartedActivity(a));
        AppHarness.openMenuItem(a, "Speakers");
        p("frag " + AppHarness.currentFragment(a) + " stack " + a.mStacks.size());
        AppHarness.openRightMenuItem(a, "Main Menu");
        p("main menu " + AppHarness.currentFragment(a) + " stack " + a.mStacks.size());
        AppHarness.openRightMenuItem(a, "About");
        p("about " + AppHarness.nextStartedActivity(a));
        AppHarness.openRightMenuItem(a, "All Events");
        p("events " + AppHarness.nextStartedActivity(a));
        AppHarness.openRightMenuItem(a, "Download Event Again");
        p("again dialog " + dlg());
        AppHarness.idleUntil(() -> false, 5);
        p("again after " + dlg() + " toast " + ShadowToast.getTextOfLatestToast() + " frag " + AppHarness.currentFragment(a));
    }

    @Test
    public void backAndBanner() {
        MainFragmentsContainerActivity a = AppHarness.openEvent(AppHarness.SAMPLE_EVENT, () ->
            StoreEdits.putModule(AppHarness.SAMPLE_EVENT, "Sponsers", StoreEdits.module(AppHarness.SAMPLE_EVENT, "Sponsers")
               .replace("\"SSP_DisplayProfilePageOnBanner\":false", "\"SSP_DisplayProfilePageOnBanner\":true").replace("\"BannerClickAction\":\"1\"", "\"BannerClickAction\":\"0\"")));
        ImageView banner = (ImageView) a.findViewById(R.id.itemtext);
        AppHarness.idleUntil(() -> banner.getDrawable() != null || banner.getBackground() != null, 5);
        p("banner drawable " + banner.getDrawable() + " bg " + banner.getBackground() + " clickable " + banner.isClickable() + " vis " + banner.getVisibility());
        AppHarness.click(banner);
        p("banner tap " + AppHarness.currentFragment(a) + " " + AppHarness.textOf(AppHarness.currentFragment(a).getView()).replace('\n','|'));
        AppHarness.openMenuItem(a, "Speakers");
        p("stack " + a.mStacks + " title " + ((android.widget.TextView) a.findViewById(R.id.Title)).getText());
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        AppHarness.idle();
        p("after key back " + a.mStacks + " finishing " + a.isFinishing());
        AppHarness.click(a.findViewById(R.id.back));
        p("after back btn " + a.mStacks + " finishing " + a.isFinishing());
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        AppHarness.idle();
        p("after key back at menu " + a.mStacks + " finishing " + a.isFinishing() + " next " + AppHarness.nextStartedActivity(a));
    }
}
