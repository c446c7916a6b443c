package com.valdatix.ndia2018;

import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class PlacesProbeJobsTest {
    static void p(Object o) { System.out.println("PROBE " + o); }
    static String dlg() { return AppHarness.latestDialog() == null ? null : AppHarness.textOf(AppHarness.latestDialog().getWindow().getDecorView()).replace('\n', '|'); }

    @Test
    public void screens() {
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        Fragment f = AppHarness.openMenuItem(a, "Transport");
        AppHarness.clickRow((ListView) f.getView().findViewById(R.id.sb_list), 0);
        Fragment g = AppHarness.currentFragment(a);
        p("custom page " + g + " " + AppHarness.textOf(g.getView()).replace('\n', '|'));
        a.pushFragments(new com.valdatix.fragments.MenuActivity(), true, true, true); AppHarness.idle();
        f = AppHarness.openMenuItem(a, "Programme (web)");
        p("web " + shadowOf((android.webkit.WebView) f.getView().findViewById(R.id.sb_webview)).getLastLoadedUrl() + " header " + ((TextView) a.findViewById(R.id.Title)).getText());
        a.pushFragments(new com.valdatix.fragments.MenuActivity(), true, true, true); AppHarness.idle();
        f = AppHarness.openMenuItem(a, "Maps");
        AppHarness.clickRow((ListView) f.getView().findViewById(R.id.sb_list), 0);
        g = AppHarness.currentFragment(a);
        p("map " + g + " " + shadowOf((android.webkit.WebView) g.getView().findViewById(R.id.sb_webview)).getLastLoadedUrl() + " header " + ((TextView) a.findViewById(R.id.Title)).getText());
        a.pushFragments(new com.valdatix.fragments.MenuActivity(), true, true, true); AppHarness.idle();
        f = AppHarness.openMenuItem(a, "Local info");
        AppHarness.clickRow((ListView) f.getView().findViewById(R.id.sb_list), 1);
        g = AppHarness.currentFragment(a);
        p("area list " + g + " " + AppHarness.textOf(g.getView()).replace('\n', '|'));
        AppHarness.clickRow((ListView) g.getView().findViewById(R.id.sb_list), 0);
        g = AppHarness.currentFragment(a);
        p("area " + g + " " + AppHarness.textOf(g.getView()).replace('\n', '|'));
        for (String n : new String[]{"News", "Videos", "Instagram"}) {
            a.pushFragments(new com.valdatix.fragments.MenuActivity(), true, true, true); AppHarness.idle();
            f = AppHarness.openMenuItem(a, n);
            AppHarness.clickRow((ListView) f.getView().findViewById(R.id.sb_list), 0);
            g = AppHarness.currentFragment(a);
            p(n + " -> " + g + " " + shadowOf((android.webkit.WebView) g.getView().findViewById(R.id.sb_webview)).getLastLoadedUrl());
        }
        a.pushFragments(new com.valdatix.fragments.MenuActivity(), true, true, true); AppHarness.idle();
        f = AppHarness.openMenuItem(a, "Twitter");
        p("twitter " + AppHarness.textOf(f.getView()).replace('\n', '|'));
    }

    @Test
    public void eventInfo() {
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Fragment f = AppHarness.openMenuItem(a, "Event info");
        View v = f.getView();
        AppHarness.click(v.findViewById(R.id.layout_cal));
        p("cal dialog " + dlg());
        AppHarness.click(AppHarness.latestDialog().findViewById(R.id.dialog_ok));
        p("inserts " + shadowOf(a.getContentResolver()).getInsertStatements().size());
        android.database.Cursor c = com.valdatix.meetingcaddiedatabase.DatabaseManager.getInstance().openDatabase().rawQuery("select is_added_toCal from Event where CEV_ClientEventKEY=?", new String[]{AppHarness.SAMPLE_EVENT});
        c.moveToFirst(); p("db " + c.getString(0)); c.close();
        AppHarness.click(v.findViewById(R.id.layout_cal));
        p("cal dialog2 " + dlg());
        AppHarness.click(AppHarness.latestDialog().findViewById(R.id.dialog_ok));
        p("deletes " + shadowOf(a.getContentResolver()).getDeleteStatements().size());
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        p("net provider enabled " + lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        AppHarness.click(v.findViewById(R.id.txt_get_direction));
        p("dir dialog " + dlg());
        Location loc = new Location(LocationManager.NETWORK_PROVIDER); loc.setLatitude(38.88); loc.setLongitude(-77.1); loc.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(loc);
        AppHarness.idle();
        Fragment m = AppHarness.currentFragment(a);
        p("after dir " + m + " " + (m.getView() == null ? null : AppHarness.textOf(m.getView()).replace('\n', '|')));
        a.popFragments(); AppHarness.idle();
        p("back " + AppHarness.currentFragment(a));
        ViewGroup docs = (ViewGroup) v.findViewById(R.id.Event_Info_ll_document_list_layout);
        p("doc children " + docs.getChildCount());
        for (int i = 0; i < docs.getChildCount(); i++) if (docs.getChildAt(i).findViewById(R.id.edo_path) != null) { AppHarness.click(docs.getChildAt(i)); break; }
        AppHarness.idleUntil(() -> AppHarness.nextStartedActivity() != null, 10);
        p("toast " + ShadowToast.getTextOfLatestToast());
        p("ext " + android.os.Environment.getExternalStorageDirectory() + " exists " + new java.io.File(android.os.Environment.getExternalStorageDirectory(), AppHarness.SAMPLE_EVENT + "/Documents/programme.pdf").exists());
        AppHarness.click(v.findViewById(R.id.mail));
        p("mail " + AppHarness.nextStartedActivity());
        AppHarness.click(v.findViewById(R.id.tel));
        p("tel dlg " + dlg());
    }

    @Test
    public void documents() {
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Fragment f = AppHarness.openMenuItem(a, "Documents");
        p("children " + f.getChildFragmentManager().getFragments());
        Fragment page = f.getChildFragmentManager().getFragments().get(0);
        ListView list = (ListView) page.getView().findViewById(R.id.favListView);
        p("count " + list.getAdapter().getCount() + " childs " + list.getChildCount());
        AppHarness.clickRow(list, 1);
        p("dialog " + dlg());
        ((TextView) AppHarness.latestDialog().findViewById(R.id.ed_accesscode)).setText("WRONG");
        AppHarness.click(AppHarness.latestDialog().findViewById(R.id.ok));
        p("toast " + ShadowToast.getTextOfLatestToast() + " dlg " + dlg());
        ((TextView) AppHarness.latestDialog().findViewById(R.id.ed_accesscode)).setText("doc18");
        AppHarness.click(AppHarness.latestDialog().findViewById(R.id.ok));
        Intent[] it = {null};
        AppHarness.idleUntil(() -> (it[0] = AppHarness.nextStartedActivity()) != null, 10);
        p("view " + it[0] + " toast " + ShadowToast.getTextOfLatestToast());
        try { java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(ApplicationClass.EventsUrlImage + AppHarness.SAMPLE_EVENT + "/Documents/speaker-guide.txt").openConnection(); p("direct " + c.getResponseCode()); } catch (Exception e) { p("direct " + e); }
        p("ext dir " + android.os.Environment.getExternalStorageDirectory() + " " + android.os.Environment.getExternalStorageDirectory().exists());
        AppHarness.clickRow(list, 1);
        p("dialog again " + dlg());
        EditText s = (EditText) page.getView().findViewById(R.id.ed_Search);
        s.setText("guide");
        p("filtered " + list.getAdapter().getCount());
    }

    @Test
    public void search() {
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        AppHarness.click(a.findViewById(R.id.img_globalsearch));
        Fragment f = AppHarness.currentFragment(a);
        p("search " + f);
        for (String q : new String[]{"a", "zzzz", "cafe", "hall"}) {
            EditText e = (EditText) f.getView().findViewById(R.id.GlobalSearch);
            e.setText(q);
            p("focus " + e.requestFocus() + " w " + e.getWidth() + " h " + e.getHeight() + " shown " + e.isShown() + " focusable " + e.isFocusable() + " cur " + a.getCurrentFocus() + " hasWF " + a.hasWindowFocus());
            p("same act " + (f.getActivity() == a) + " focused " + e.isFocused() + " decorfind " + a.getWindow().getDecorView().findFocus() + " root " + e.getRootView() + " decor " + a.getWindow().getDecorView());
            for (View x = e; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) p("  parent " + x.getClass().getSimpleName() + " vis " + x.getVisibility() + " " + x.getWidth() + "x" + x.getHeight() + " desc " + (x instanceof ViewGroup ? ((ViewGroup) x).getDescendantFocusability() : -1));
            e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppHarness.idleUntil(() -> false, 2);
            ListView l = (ListView) f.getView().findViewById(R.id.list);
            p("q " + q + " count " + l.getAdapter().getCount() + " toast " + ShadowToast.getTextOfLatestToast());
            for (int i = 0; i < l.getAdapter().getCount(); i++) {
                View r = l.getAdapter().getView(i, null, l);
                p("  row " + i + " " + AppHarness.textOf(r).replace('\n', '|') + " type " + ((TextView) r.findViewById(R.id.profiletype)).getText());
            }
        }
    }
}
