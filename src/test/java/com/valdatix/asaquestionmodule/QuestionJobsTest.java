package com.valdatix.asaquestionmodule;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class QuestionJobsTest {

	static void p(Object o) { System.out.println("PROBE " + o); }

	static String dlg() {
		Dialog d = AppHarness.latestDialog();
		return d == null ? null : d + " " + AppHarness.textOf(d.getWindow().getDecorView()).replace('\n', '|');
	}

	@Test
	public void asksQuestionAndModeratorApprovesIt() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		AppHarness.signInAsSampleUser(a);
		Fragment qa = AppHarness.openMenuItem(a, "Ask a question");
		p("qa " + qa + " " + AppHarness.textOf(qa.getView()).replace('\n', '|') + " dlg " + dlg());
		((EditText) qa.getView().findViewById(R.id.ed_question)).setText("Will the slides be shared?");
		AppHarness.click(qa.getView().findViewById(R.id.btn_ask_question));
		ListView list = qa.getView().findViewById(R.id.list_questions);
		AppHarness.idleUntil(() -> list.getAdapter().getCount() > 0, 10);
		p("asked " + ShadowToast.getTextOfLatestToast() + " " + AppHarness.textOf(qa.getView()).replace('\n', '|') + " store " + AppHarness.server().store().snapshot().get("questions"));
		AppHarness.openRightMenuItem(a, "Sign Out");
		p("signout " + AppHarness.currentFragment(a) + " dlg " + dlg());
		AppHarness.openRightMenuItem(a, "Main Menu");
		p("menu " + AppHarness.currentFragment(a) + " dlg " + dlg());
		AppHarness.openMenuItem(a, "Ask a question");
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		p("chooser " + chooser + " " + dlg());
		shadowOf(chooser).clickOnItem(1);
		AppHarness.idle();
		Dialog code = AppHarness.latestDialog();
		p("code " + dlg());
		((EditText) code.findViewById(R.id.ed_accesscode)).setText("WRONG");
		AppHarness.click(code.findViewById(R.id.ok));
		p("wrong " + dlg() + " code showing " + code.isShowing());
		AppHarness.click(AppHarness.latestDialog().findViewById(R.id.dialog_ok));
		((EditText) code.findViewById(R.id.ed_accesscode)).setText("ask18");
		AppHarness.click(code.findViewById(R.id.ok));
		Fragment mod = AppHarness.currentFragment(a);
		ListView modList = mod.getView().findViewById(R.id.list_questions);
		AppHarness.idleUntil(() -> modList.getAdapter().getCount() > 0, 10);
		p("mod " + mod + " " + AppHarness.textOf(mod.getView()).replace('\n', '|'));
		AppHarness.clickRow(modList, 0);
		AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(actions).clickOnItem(0);
		AppHarness.idleUntil(() -> AppHarness.server().store().snapshot().get("questions").toString().contains("\"Approved\":true"), 10);
		AppHarness.idleUntil(() -> false, 1);
		p("approved " + AppHarness.textOf(mod.getView()).replace('\n', '|') + " store " + AppHarness.server().store().snapshot().get("questions") + " toast " + ShadowToast.getTextOfLatestToast());
	}
}
