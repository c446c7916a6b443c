package com.valdatix.fragments;

import static org.robolectric.Shadows.shadowOf;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.valdatix.ndia2018.*;
import com.valdatix.ndia2018.ActivitiesClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class SessProbeTest {
    static void p(Object o) { System.out.println("PROBE " + o); }
    static String vis(View v) { return v == null ? "null" : v.getVisibility() == 0 ? "VISIBLE" : v.getVisibility() == 4 ? "INVISIBLE" : "GONE"; }
    static View find(View root, String text) {
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) { View r = find(((ViewGroup) root).getChildAt(i), text); if (r != null) return r; }
        return null;
    }

    static String dlg() { android.app.Dialog d = AppHarness.latestDialog(); return d == null ? null : AppHarness.textOf(d.getWindow().getDecorView()).replace('\n', '|'); }
    static String db(String sql) {
        android.database.sqlite.SQLiteDatabase db = com.valdatix.meetingcaddiedatabase.DatabaseManager.getInstance().openDatabase();
        android.database.Cursor c = db.rawQuery(sql, null);
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) { sb.append("\n   "); for (int i = 0; i < c.getColumnCount(); i++) sb.append(c.getColumnName(i)).append('=').append(c.getString(i)).append(' '); }
        c.close();
        return sb.toString();
    }
    @Test
    public void sessions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        AppHarness.signInAsSampleUser(a);
        Fragment f = AppHarness.openMenuItem(a, "Sessions");
        ListView lv = (ListView) f.getView().findViewById(R.id.activities_menu_list);
        AppHarness.clickRow(lv, 0);
        Fragment g = AppHarness.currentFragment(a);
        AppHarness.idleUntil(() -> false, 1);
        p("frag2 " + g + " text " + AppHarness.textOf(g.getView()).replace('\n', '|'));
        View row = find(g.getView(), "Opening Keynote");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        AppHarness.click(row);
        Fragment d = AppHarness.currentFragment(a);
        AppHarness.idleUntil(() -> false, 1);
        View v = d.getView();
        p("detail " + d + " text " + AppHarness.textOf(v).replace('\n', '|'));
        for (int id : new int[]{R.id.layout_cal, R.id.layout_chkin, R.id.layout_likes, R.id.layout_comment, R.id.layout_reg, R.id.ll_fav_note, R.id.ratingBar, R.id.noteTrack, R.id.layout_poll, R.id.layout_qa})
            p(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + " " + vis(v.findViewById(id)));
        AppHarness.click(v.findViewById(R.id.layout_cal));
        android.app.AlertDialog al = (android.app.AlertDialog) AppHarness.latestDialog();
        AppHarness.clickRow(al.getListView(), 0);
        AppHarness.idleUntil(() -> false, 1);
        p("after reminder dialog " + dlg() + " toast " + ShadowToast.getTextOfLatestToast());
        p("db " + db("select * from Activity_Favorite"));
        p("cal inserts " + shadowOf(a.getContentResolver()).getInsertStatements().size());
        for (org.robolectric.shadows.ShadowContentResolver.InsertStatement st : shadowOf(a.getContentResolver()).getInsertStatements()) p("  " + st.getUri() + " " + st.getContentValues());
        p("server " + AppHarness.server().store().snapshot().get("schedules"));
        // check-in
        AppHarness.click(v.findViewById(R.id.layout_chkin));
        p("chk dialog " + dlg());
        AppHarness.click(AppHarness.latestDialog().findViewById(R.id.dialog_ok));
        android.app.Dialog cd = AppHarness.latestDialog();
        p("code dialog " + dlg());
        ((android.widget.TextView) cd.findViewById(R.id.ed_accesscode)).setText("WRONG");
        AppHarness.click(cd.findViewById(R.id.ok));
        p("after wrong " + dlg());
        AppHarness.click(AppHarness.latestDialog().findViewById(R.id.dialog_ok));
        p("then " + dlg());
        ((android.widget.TextView) cd.findViewById(R.id.ed_accesscode)).setText("key101");
        AppHarness.click(cd.findViewById(R.id.ok));
        AppHarness.idleUntil(() -> false, 1);
        p("after right " + dlg() + " chk " + ((android.widget.TextView) v.findViewById(R.id.txt_chkin)).getText() + " server " + AppHarness.server().store().snapshot().get("checkIns"));
        // like
        AppHarness.click(v.findViewById(R.id.img_like));
        AppHarness.idleUntil(() -> false, 1);
        p("like " + dlg() + " txt " + ((android.widget.TextView) v.findViewById(R.id.txt_like)).getText() + " server " + AppHarness.server().store().snapshot().get("likes"));
        // rating
        android.widget.RatingBar rb = (android.widget.RatingBar) v.findViewById(R.id.ratingBar);
        rb.setRating(4);
        rb.getOnRatingBarChangeListener().onRatingChanged(rb, 4, true);
        AppHarness.idleUntil(() -> false, 1);
        p("rate " + dlg() + " toast " + ShadowToast.getTextOfLatestToast() + " server " + AppHarness.server().store().snapshot().get("ratings"));
        // register
        AppHarness.click(v.findViewById(R.id.layout_reg));
        AppHarness.idleUntil(() -> false, 1);
        AppHarness.click(AppHarness.latestDialog().findViewById(R.id.dialog_ok));
        AppHarness.idleUntil(() -> false, 1);
        p("reg " + dlg() + " txt " + ((android.widget.TextView) v.findViewById(R.id.txt_reg)).getText() + " server " + AppHarness.server().store().snapshot().get("registrations"));
        // comment
        AppHarness.click(v.findViewById(R.id.layout_comment));
        AppHarness.idleUntil(() -> false, 1);
        Fragment cf = AppHarness.currentFragment(a);
        p("comment frag " + cf + " " + dlg());
        if (cf.getView().findViewById(R.id.ed_comment) != null) {
            ((android.widget.TextView) cf.getView().findViewById(R.id.ed_comment)).setText("Great talk");
            AppHarness.click(cf.getView().findViewById(R.id.btn_post_comment));
            AppHarness.idleUntil(() -> false, 1);
            p("comment text " + AppHarness.textOf(cf.getView()).replace('\n', '|') + " server " + AppHarness.server().store().snapshot().get("comments"));
        }
        a.popFragments();
        AppHarness.idle();
        Fragment back = AppHarness.currentFragment(a);
        p("back " + back + " " + ((android.widget.TextView) back.getView().findViewById(R.id.txt_comment)).getText());
        // notes
        AppHarness.click(back.getView().findViewById(R.id.noteTrack));
        Fragment nf = AppHarness.currentFragment(a);
        AppHarness.idleUntil(() -> false, 1);
        p("note frag " + nf + " text " + AppHarness.textOf(nf.getView()).replace('\n', '|'));
        ((android.widget.TextView) nf.getView().findViewById(R.id.message)).setText("Bring questions");
        AppHarness.click(nf.getView().findViewById(R.id.rlBtnSave));
        AppHarness.idleUntil(() -> false, 1);
        p("after save " + dlg() + " frag " + AppHarness.currentFragment(a) + " toast " + ShadowToast.getTextOfLatestToast());
        try { p("notes file " + new String(java.nio.file.Files.readAllBytes(new java.io.File(a.getFilesDir(), AppHarness.SAMPLE_EVENT + "/ActivityNotes.json").toPath()))); } catch (Exception e) { p("no notes " + e); }
        AppHarness.click(nf.getView().findViewById(R.id.rlBtnEmail));
        p("email " + AppHarness.nextStartedActivity() + " " + dlg());
    }

    static void dumpLists(View root, String tag) {
        if (root instanceof ListView) {
            ListView l = (ListView) root;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) { Object o = l.getAdapter().getItem(i); sb.append(o instanceof ActivitiesClass ? "A:" + ((ActivitiesClass) o).getEAC_ActivityName() : String.valueOf(o)).append(" ; "); }
            p(tag + " list " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(l.getId()) + " vis " + vis(l) + " : " + sb);
        }
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) dumpLists(((ViewGroup) root).getChildAt(i), tag);
    }

    @Test
    public void list() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        Fragment f = AppHarness.openMenuItem(a, "Sessions");
        ListView lv = (ListView) f.getView().findViewById(R.id.activities_menu_list);
        AppHarness.clickRow(lv, 0);
        Fragment g = AppHarness.currentFragment(a);
        AppHarness.idleUntil(() -> false, 1);
        dumpLists(g.getView(), "all");
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) g.getView().findViewById(R.id.tabs);
        p("tabs " + tabs.getTabCount() + " " + tabs.getSelectedTabPosition());
        tabs.getTabAt(1).select();
        AppHarness.idleUntil(() -> false, 1);
        p("tab1 " + ((android.support.v4.view.ViewPager) g.getView().findViewById(R.id.pager)).getCurrentItem());
        dumpLists(g.getView(), "tab1");
        p("text " + AppHarness.textOf(g.getView()).replace('\n', '|'));
        // search
        android.widget.EditText se = (android.widget.EditText) g.getView().findViewById(R.id.ed_Search);
        p("search " + vis(se));
        a.popFragments(); AppHarness.idle();
        f = AppHarness.currentFragment(a);
        lv = (ListView) f.getView().findViewById(R.id.activities_menu_list);
        AppHarness.clickRow(lv, 2);
        g = AppHarness.currentFragment(a);
        AppHarness.idleUntil(() -> false, 1);
        dumpLists(g.getView(), "workshop");
        View row = find(g.getView(), "Logistics Workshop");
        while (row.findViewById(R.id.activity_menu_details_image) == null) row = (View) row.getParent();
        AppHarness.click(row.findViewById(R.id.activity_menu_details_image));
        p("after cal click " + dlg());
    }

    @Test
    public void mysch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        AppHarness.signInAsSampleUser(a);
        p("db after signin " + db("select Activity_Key, Favorited_Type, Activity_Sync_Flag, Activity_Is_Deleted_ from Activity_Favorite"));
        a.pushFragments(new MenuActivity(), true, true, false); AppHarness.idle();
        Fragment f = AppHarness.openMenuItem(a, "My schedule");
        AppHarness.idleUntil(() -> false, 2);
        f = AppHarness.currentFragment(a);
        p("frag " + f + " dlg " + dlg());
        p("text " + AppHarness.textOf(f.getView()).replace('\n', '|'));
        dumpLists(f.getView(), "mysch");
        p("db " + db("select Activity_Key, Favorited_Type, Activity_Sync_Flag, Activity_Is_Deleted_ from Activity_Favorite"));
    }
}
