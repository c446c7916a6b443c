package com.valdatix.photoactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.parse.ParseUser;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {
    static void p(Object o) { System.out.println("PROBE " + o); }

    static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { EditText e = findEdit(((ViewGroup) v).getChildAt(i)); if (e != null) return e; }
        return null;
    }

    @Test
    public void photoPostedAndLiked() throws Exception {
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        AppHarness.signInAsSampleUser(a);
        AppHarness.openMenuItem(a, "Photos");
        AppHarness.idleUntil(() -> AppHarness.currentFragment(a) instanceof PhtoActivityTabFragment, 15);
        Fragment f = AppHarness.currentFragment(a);
        p("fragment " + f + " user " + ParseUser.getCurrentUser());
        AppHarness.click(f.getView().findViewById(R.id.me_btn_photo_post));
        Intent pick = AppHarness.nextStartedActivity(a);
        p("pick " + pick);
        File img = new File(a.getCacheDir(), "pick.png");
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(img)) { bm.compress(Bitmap.CompressFormat.PNG, 100, out); }
        p("img " + img.length());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        AppHarness.idle();
        Dialog d = AppHarness.latestDialog();
        p("dialog " + (d == null ? null : AppHarness.textOf(d.getWindow().getDecorView()).replace('\n', '|')) + " toast " + ShadowToast.getTextOfLatestToast());
        findEdit(d.getWindow().getDecorView()).setText("Keynote stage");
        AppHarness.click(((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE));
        ListView list = f.getView().findViewById(R.id.me_list_photos);
        boolean ok = AppHarness.idleUntil(() -> list.getAdapter().getCount() > 0, 15);
        p("posted " + ok + " toast " + ShadowToast.getTextOfLatestToast() + " list " + AppHarness.textOf(list).replace('\n', '|'));
        p("parse " + AppHarness.server().store().snapshot().get("parseObjects").toString());
        View row = list.getChildAt(0);
        AppHarness.click(row.findViewById(R.id.me_img_photo_like));
        AppHarness.idleUntil(() -> false, 2);
        p("liked " + AppHarness.textOf(list).replace('\n', '|'));
        p("parse " + AppHarness.server().store().snapshot().get("parseObjects").getAsJsonObject().get("Activities"));
    }
}
