/*
 * Drives the expense report end to end under Robolectric. openReport writes the submission
 * deadline, signs in, enters the access code and returns the report view. fillLine, saveLine and
 * submit then act on that view, so tests call them in that order. report() reads back what reached
 * the server's store. The field a, set by openReport, is what the camera and permission steps
 * later act on. Assertions check both the totals on screen and the stored report.
 */
package com.valdatix.expenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdatix.fragments.PeopleSteps;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.StoreEdits;
import testsupport.AppHarness;

/** The expense report of a signed-in member behind the menu's access code. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseJobsTest {

	/**
	 * Set only by openReport, so any test using shadowOf(a) must call openReport first.
	 */
	MainFragmentsContainerActivity a;

	/** Main menu → "Expenses" → sign-in → access code → the first screen of the report (with this submission deadline on the stand-in). */
	View openReport(String deadline) {
		a = AppHarness.mainMenu();
		// Written before the menu opens so the report reads this deadline when it loads; a past
		// date makes "next" refuse with a toast instead of opening the line screen.
		StoreEdits.setEventSetting(AppHarness.SAMPLE_EVENT, "ExpenseSettings", "ExpenseSubmitDeadline", deadline);
		AppHarness.openMenuItem(a, "Expenses");
		// The sign-in result intent must carry "result" true, otherwise the access code dialog
		// never appears and dialogWithText fails.
		assertTrue(AppHarness.completeSignIn(a, AppHarness.SAMPLE_USER, AppHarness.SAMPLE_PASSWORD).getBooleanExtra("result", false));
		Dialog code = AppHarness.dialogWithText("access code");
		((EditText) code.findViewById(R.id.ed_accesscode)).setText("EXP18");
		AppHarness.click(code.findViewById(R.id.ok));
		Fragment f = AppHarness.currentFragment(a);
		assertTrue(f instanceof ExpenseMainActivity);
		View v = f.getView();
		// The event name showing is taken as the sign that the report's data has arrived; the wait
		// is bounded and fails the test if it never shows.
		assertTrue(AppHarness.idleUntil(() -> AppHarness.textOf(v).contains("Demo Conference 2018"), 10));
		return v;
	}

	/**
	 * Takes the first member entry of the "expenses" object and the first report in its array, so
	 * it assumes one member with one report and throws if nothing has been stored yet.
	 */
	static JsonObject report() {
		return AppHarness.server().store().snapshot().getAsJsonObject("expenses").entrySet().iterator().next()
				.getValue().getAsJsonArray().get(0).getAsJsonObject();
	}

	/** On the line screen (once its categories came): category, description, amount and today's date. */
	static void fillLine(View v, String category, String description, String amount) {
		// The category spinner exists only once the line screen has loaded, so its presence is the
		// readiness signal.
		assertTrue(AppHarness.idleUntil(() -> v.findViewById(R.id.sp_category) != null, 10));
		Spinner categories = (Spinner) v.findViewById(R.id.sp_category);
		categories.setSelection(PeopleSteps.rowWithText(categories, category));
		// Lets the spinner's selection take effect before the text fields are filled.
		AppHarness.idle();
		((EditText) v.findViewById(R.id.ed_description)).setText(description);
		((EditText) v.findViewById(R.id.ed_amount)).setText(amount);
		// The date button opens a picker; confirming it unchanged keeps today's date.
		AppHarness.click(v.findViewById(R.id.btn_date));
		((AlertDialog) AppHarness.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // today
		AppHarness.idle();
	}

	/** Saves the line on screen and waits for the summary with this total. */
	static void saveLine(View v, String total) {
		AppHarness.click(v.findViewById(R.id.submit));
		// Totals are shown with three decimals, so an amount of 25.5 is awaited as "25.500".
		assertTrue(AppHarness.idleUntil(() -> AppHarness.textOf(v).contains("Total expenses: $" + total), 10));
	}

	/** Submits the report and waits for the app's confirmation. */
	static void submit(View v) {
		AppHarness.click(v.findViewById(R.id.submitexpenses));
		Dialog sure = AppHarness.dialogWithText("Are you done");
		AppHarness.click(sure.findViewById(R.id.dialog_ok));
		// A toast is the only confirmation; String.valueOf keeps a missing toast from throwing
		// before the wait ends.
		assertTrue(AppHarness.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Expenses Submitted"), 10));
	}

	@Test
	public void reportFilledWithReceiptSavedAndSubmitted() throws Exception {
		// A far-future deadline keeps the report open to new lines.
		View v = openReport("2999-12-31");
		((EditText) v.findViewById(R.id.ed_advanceamount)).setText("100");
		// Leaves the first screen, which holds the advance amount, for the line screen.
		AppHarness.click(v.findViewById(R.id.next));
		fillLine(v, "Hotel", "Hotel night", "25.5");
		// The tap asks for permissions first; the camera activity is started only after they are
		// granted.
		AppHarness.click(v.findViewById(R.id.camera)); // receipt photo: permissions, camera, crop
		PeopleSteps.grantLastPermissionRequest(a);
		IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// Writes the picture the camera would have taken into the cache file that is then returned
		// with RESULT_OK and null data, so the app must read the receipt from this file.
		try (FileOutputStream out = new FileOutputStream(new File(a.getExternalCacheDir(), "pickImageResult.jpeg"))) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
		Dialog crop = AppHarness.latestDialog();
		// The crop dialog has its image only after the file is loaded.
		assertTrue(AppHarness.idleUntil(() -> ((ImageView) crop.findViewById(R.id.cropImageView)).getDrawable() != null, 10));
		AppHarness.click(crop.findViewById(R.id.btn_save));
		// The remove button becoming visible shows the receipt is attached to the line.
		assertTrue(AppHarness.idleUntil(() -> v.findViewById(R.id.remove_image).getVisibility() == View.VISIBLE, 10));

		saveLine(v, "25.500");
		// Total due is expenses minus advance: 25.5 − 100 = −74.5, shown as "$-74.500".
		assertTrue(AppHarness.textOf(v).contains("Total due: $-74.500"));
		JsonObject line = report().getAsJsonArray("Expenses").get(0).getAsJsonObject();
		assertEquals("Hotel night", line.get("ExpenseDescription").getAsString());
		// The saved line's ImagePath must be a key of the server's "uploads", so the receipt went
		// up with the line.
		assertTrue(AppHarness.server().store().snapshot().getAsJsonObject("uploads").has(line.get("ImagePath").getAsString()));
		// ApprovalStatus is "0" while the report is open and "1" once submitted.
		assertEquals("0", report().get("ApprovalStatus").getAsString());

		submit(v);
		assertEquals("1", report().get("ApprovalStatus").getAsString());
		assertTrue(AppHarness.currentFragment(a) instanceof com.valdatix.fragments.MenuActivity);

		// No second sign-in or code is asked for, and the reopened report can no longer be
		// changed.
		View again = AppHarness.openMenuItem(a, "Expenses").getView(); // signed in, code known: a read-only summary now
		assertTrue(AppHarness.idleUntil(() -> again.findViewById(R.id.submitexpenses) != null, 10));
		assertFalse(again.findViewById(R.id.submitexpenses).isEnabled());
		assertFalse(again.findViewById(R.id.addnewexpences).isEnabled());
	}

	/** Two lines, then one edited and the other deleted: the submitted report holds just the lines and total on screen. */
	@Test
	public void editedAndDeletedLinesReachTheReportAsShown() {
		View v = openReport("2999-12-31");
		AppHarness.click(v.findViewById(R.id.next));
		fillLine(v, "Meals", "Lunch", "62.75");
		saveLine(v, "62.750");
		AppHarness.click(v.findViewById(R.id.addnewexpences));
		fillLine(v, "Hotel", "Hotel night", "65.40");
		// 62.75 + 65.40 = 128.15.
		saveLine(v, "128.150");

		AppHarness.click(((LinearLayout) v.findViewById(R.id.ll_Expense_list)).getChildAt(0)); // edit the meal
		((EditText) v.findViewById(R.id.ed_amount)).setText("70");
		// Editing replaces the amount instead of adding a line: 128.15 − 62.75 + 70 = 135.40.
		saveLine(v, "135.400");
		// Row 1 is still the hotel line after the edit; deleting it leaves 135.40 − 65.40 =
		// 70.000.
		AppHarness.click(((LinearLayout) v.findViewById(R.id.ll_Expense_list)).getChildAt(1).findViewById(R.id.expensedelete));
		assertTrue(AppHarness.textOf(v).contains("Total expenses: $70.000"));
		assertEquals(1, ((LinearLayout) v.findViewById(R.id.ll_Expense_list)).getChildCount());
		submit(v);

		// The submitted report must hold only the edited line, not the deleted one.
		JsonArray lines = report().getAsJsonArray("Expenses");
		assertEquals(1, lines.size());
		assertEquals("Lunch", lines.get(0).getAsJsonObject().get("ExpenseDescription").getAsString());
		assertEquals(70.0, lines.get(0).getAsJsonObject().get("Amount").getAsDouble(), 0.001);
	}

	/** A calculated category whose miles are typed and then cleared: the line is saved at 0. */
	@Test
	public void mileageLineWithClearedMilesIsSaved() {
		View v = openReport("2999-12-31");
		AppHarness.click(v.findViewById(R.id.next));
		// The amount is left empty because this category takes miles in its own field.
		fillLine(v, "Mileage", "Drive", "");
		((EditText) v.findViewById(R.id.ed_amount_automilage)).setText("12");
		((EditText) v.findViewById(R.id.ed_amount_automilage)).setText("");
		// Typing and clearing the miles must not block saving; the line counts as 0.
		saveLine(v, "0.000");
		assertEquals("Drive", report().getAsJsonArray("Expenses").get(0).getAsJsonObject().get("ExpenseDescription").getAsString());
	}

	@Test
	public void afterTheDeadlineNothingIsSent() {
		// A deadline already past when the test runs.
		View v = openReport("2018-03-20");
		((EditText) v.findViewById(R.id.ed_advanceamount)).setText("100");
		AppHarness.click(v.findViewById(R.id.next));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Deadline Elapsed"));
		assertTrue(v.findViewById(R.id.sp_category) == null);
		// The "expenses" object in the server's store is still empty: no report was sent.
		assertEquals(0, AppHarness.server().store().snapshot().getAsJsonObject("expenses").size());
	}
}
