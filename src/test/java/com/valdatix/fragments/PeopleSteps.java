package com.valdatix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import testsupport.AppHarness;

/** Small steps shared by the people-area tests (on top of testsupport.AppHarness). */
public final class PeopleSteps {

	private PeopleSteps() {
	}

	/** Texts of all rows of a list (shown or not), joined by new lines. */
	public static String rowsText(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			sb.append(AppHarness.textOf(list.getAdapter().getView(i, null, list)));
		}
		return sb.toString();
	}

	/** Position of the row of a list (or spinner) whose texts contain this text. */
	public static int rowWithText(android.widget.AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (AppHarness.textOf(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no row '" + text + "' in " + AppHarness.textOf(list));
	}

	/** Taps the row of a list whose texts contain this text. */
	public static void clickRowWithText(android.widget.AdapterView<?> list, String text) {
		AppHarness.clickRow(list, rowWithText(list, text));
	}

	/** Taps the clickable view around a text shown below root. */
	public static void clickText(View root, String text) {
		View v = SurveyJobsTest.withText(root, text);
		while (v != null && !v.hasOnClickListeners()) {
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		AppHarness.click(v);
	}

	/** The list (ListView) that holds a text shown below root. */
	public static View findListAround(View root, String text) {
		View v = SurveyJobsTest.withText(root, text);
		while (v != null && !(v instanceof ListView)) {
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		return v;
	}

	/** The user grants what the screen just asked for (the system's permission question). */
	public static void grantLastPermissionRequest(Activity a) {
		PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
		shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
		a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[r.requestedPermissions.length]);
		AppHarness.idle();
	}

	/** Number of rows of a table of the app's database with this key. */
	public static int rows(String table, String keyColumn, String key) {
		Cursor c = DatabaseManager.getInstance().openDatabase().query(table, null, keyColumn + " = ?", new String[]{key}, null, null, null);
		int n = c.getCount();
		c.close();
		DatabaseManager.getInstance().closeDatabase();
		return n;
	}

	/** Text of a file of the sample event's folder, "" when absent. */
	public static String eventFile(Activity a, String name) {
		File f = new File(a.getFilesDir(), AppHarness.SAMPLE_EVENT + "/" + name);
		try {
			return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Touches a text box and types a text key by key at its end. */
	public static void type(android.widget.EditText box, String text) {
		for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
			android.view.MotionEvent e = android.view.MotionEvent.obtain(0, 0, action, 1, 1, 0);
			box.dispatchTouchEvent(e);
			e.recycle();
		}
		for (char c : text.toCharArray()) {
			box.append(String.valueOf(c));
			AppHarness.idle();
		}
	}

	/** A user's touch on the stars. */
	public static void rate(RatingBar bar, float stars) {
		bar.setRating(stars);
		bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
	}
	/**
	 * A member's or a supplier's schedule: menu → search by number (an unknown one first) → the
	 * list with "Get Schedule" → the access code (a wrong one first) → the schedule, with the partner;
	 * the saved number then opens the schedule directly from the menu.
	 */
	public static void scheduleBehindNumberAndCode(String menu, Class<?> searchType, Class<?> listType, String who,
			String number, String code, String own, String partner) {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		Fragment search = AppHarness.openMenuItem(a, menu);
		assertTrue(searchType.isInstance(search));
		((EditText) search.getView().findViewById(R.id.sb_search_number)).setText("X-999");
		AppHarness.click(search.getView().findViewById(R.id.sb_search_button));
		assertEquals("No " + who.toLowerCase() + " found for this number.", ShadowToast.getTextOfLatestToast());
		((EditText) search.getView().findViewById(R.id.sb_search_number)).setText(number);
		AppHarness.click(search.getView().findViewById(R.id.sb_search_button));
		Fragment list = AppHarness.currentFragment(a);
		assertTrue(listType.isInstance(list));
		View v = list.getView();
		assertTrue(AppHarness.textOf(v).contains(own));
		assertTrue(AppHarness.textOf(v).contains("Get Schedule"));

		AppHarness.click(v.findViewById(R.id.btnGetSchedule));
		Dialog codeDialog = AppHarness.dialogWithText("Please Enter Access Code");
		((EditText) codeDialog.findViewById(R.id.ed_accesscode)).setText("WRONG");
		AppHarness.click(codeDialog.findViewById(R.id.ok));
		Dialog wrong = AppHarness.dialogWithText("Invalid access code");
		assertNotNull(wrong);
		AppHarness.click(wrong.findViewById(R.id.dialog_ok)); // try again
		((EditText) codeDialog.findViewById(R.id.ed_accesscode)).setText(code);
		AppHarness.click(codeDialog.findViewById(R.id.ok));
		assertTrue(AppHarness.textOf(v).contains("Search Other " + who));
		ExpandableListView schedule = (ExpandableListView) v.findViewById(R.id.lvExp);
		AppHarness.clickRow(schedule, 0); // opens the group
		assertTrue(rowsText(schedule).contains(partner));

		AppHarness.openRightMenuItem(a, "Main Menu");
		Fragment again = AppHarness.openMenuItem(a, menu); // the saved number opens directly
		assertTrue(listType.isInstance(again));
		ExpandableListView saved = (ExpandableListView) again.getView().findViewById(R.id.lvExp);
		AppHarness.clickRow(saved, 0);
		assertTrue(rowsText(saved).contains(partner));
	}
}
