package com.valdatix.fragments;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valdatix.memodule.MyFavoriteActivity;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class NoteJobsTest {

    static void p(Object o) { System.out.println("PROBE " + o); }

    /** Row of a list whose texts contain the words. */
    static int rowWith(ListView list, String words) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppHarness.textOf(row).contains(words)) return i;
        }
        return -1;
    }

    @Test
    public void noteAddedEditedMailedAndOpenedFromBriefcase() throws Exception {
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        AppHarness.signInAsSampleUser(a);
        Fragment b = AppHarness.openMenuItem(a, "My briefcase");
        ListView list = b.getView().findViewById(R.id.me_list_briefcase);
        assertTrue(AppHarness.idleUntil(() -> rowWith(list, "Industry Panel") >= 0, 10));
        AppHarness.clickRow(list, rowWith(list, "Industry Panel"));
        Fragment info = AppHarness.currentFragment(a);
        p("info " + info);
        AppHarness.click(info.getView().findViewById(R.id.noteTrack));
        Fragment note = AppHarness.currentFragment(a);
        p("note " + note + " " + AppHarness.textOf(note.getView()).replace('\n', '|'));
        ((EditText) note.getView().findViewById(R.id.message)).setText("Ask about drones");
        AppHarness.click(note.getView().findViewById(R.id.rlBtnSave));
        Dialog d = AppHarness.latestDialog();
        p("dialog " + (d == null ? null : AppHarness.textOf(d.getWindow().getDecorView()).replace('\n', '|')));
        AppHarness.click(d.findViewById(R.id.imgCancel));
        File f = new File(a.getFilesDir(), AppHarness.SAMPLE_EVENT + "/ActivityNotes.json");
        p("file " + (f.exists() ? new String(Files.readAllBytes(f.toPath())) : "none"));
        AppHarness.idleUntil(() -> false, 3);
        AppHarness.click(a.findViewById(R.id.back));
        p("after back " + AppHarness.currentFragment(a));
        AppHarness.click(info.getView().findViewById(R.id.noteTrack));
        note = AppHarness.currentFragment(a);
        EditText m = note.getView().findViewById(R.id.message);
        p("reopened " + m.getText());
        m.setText(m.getText() + " and budgets");
        AppHarness.click(note.getView().findViewById(R.id.rlBtnEmail));
        Intent mail = AppHarness.nextStartedActivity(a);
        p("mail " + mail + " " + (mail == null ? null : mail.getParcelableExtra(Intent.EXTRA_INTENT)));
        if (mail != null) { Intent in = mail.getParcelableExtra(Intent.EXTRA_INTENT); p("body " + in.getStringExtra(Intent.EXTRA_TEXT) + " subj " + in.getStringExtra(Intent.EXTRA_SUBJECT)); }
        p("file " + (f.exists() ? new String(Files.readAllBytes(f.toPath())) : "none"));
        AppHarness.click(a.findViewById(R.id.back));
        p("after back2 " + AppHarness.currentFragment(a));
        AppHarness.click(AppHarness.dialogWithText("leave").findViewById(R.id.dialog_cancel));
        p("after leave " + AppHarness.currentFragment(a));
        AppHarness.click(a.findViewById(R.id.back));
        p("after back3 " + AppHarness.currentFragment(a));
        b = AppHarness.currentFragment(a);
        AppHarness.click(b.getView().findViewById(R.id.me_btn_tab_notes));
        ListView l2 = b.getView().findViewById(R.id.me_list_briefcase);
        p("notes " + AppHarness.textOf(l2).replace('\n', '|') + " count " + l2.getAdapter().getCount() + " children " + l2.getChildCount());
        int r = rowWith(l2, "budgets");
        View row = l2.getChildAt(r - l2.getFirstVisiblePosition());
        AppHarness.click(row);
        p("opened " + AppHarness.currentFragment(a) + " " + AppHarness.currentFragment(a).getArguments());
    }
}
