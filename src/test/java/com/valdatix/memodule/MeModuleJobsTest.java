/*
 * Seeds two notes files for the sample event, opens My briefcase as the signed-in sample user and
 * checks three things in turn. The favourites tab lists the session the server holds as a
 * favourite, and the local favourite table has exactly one row for it. The notes tab lists both
 * notes, and deleting one removes its file. Tapping a favourite opens that session's detail screen
 * with its key. note writes the files before the menu opens, so the screen finds them on its first
 * load.
 */
package com.valdatix.memodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.valdatix.fragments.ActivityInfo;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import testsupport.AppHarness;

/** MyBriefcase: the user's favourites (from the server) and notes. */
@RunWith(RobolectricTestRunner.class)
public class MeModuleJobsTest {

	/**
	 * Key of the Industry Panel session, used both as the note's profile key and as the
	 * favourite's activity key.
	 */
	static final String PANEL = "ac000001-0000-4000-8000-000000000003";

	@Test
	public void briefcaseShowsServerFavouritesAndDropsANote() throws Exception {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		AppHarness.signInAsSampleUser(a);
		note(a, "ActivityNotes", PANEL, "Industry Panel", "A", "Ask about drones");
		note(a, "ExhibitorsNotes", "ex000001-0000-4000-8000-000000000001", "Acme Systems", "E", "Visit booth 12");
		AppHarness.openMenuItem(a, "My briefcase"); // its sessions are fetched first, then the screen opens
		assertTrue(AppHarness.idleUntil(() -> AppHarness.currentFragment(a) instanceof MyFavoriteActivity, 20));
		Fragment b = AppHarness.currentFragment(a);
		ListView list = b.getView().findViewById(R.id.me_list_briefcase);
		// Each list section starts with a header row, so the panel is the second line.
		assertTrue(AppHarness.idleUntil(() -> AppHarness.textOf(list).equals("Sessions\nIndustry Panel\n"), 10));
		Cursor c = DatabaseManager.getInstance().openDatabase().rawQuery(
				"SELECT COUNT(*) FROM Activity_Favorite WHERE Event_Key = ? AND Activity_Key = ?", new String[]{AppHarness.SAMPLE_EVENT, PANEL});
		c.moveToFirst();
		assertEquals(1, c.getInt(0));
		c.close();
		// Pairs the openDatabase call above, after the cursor has been closed.
		DatabaseManager.getInstance().closeDatabase();

		AppHarness.click(b.getView().findViewById(R.id.me_btn_tab_notes));
		assertEquals("Sessions\nIndustry Panel\nAsk about drones\nExhibitors\nAcme Systems\nVisit booth 12\n", AppHarness.textOf(list));
		// Child 1 is the first note row under the Sessions header; a long press asks whether to
		// delete it.
		list.getChildAt(1).performLongClick();
		AppHarness.click(AppHarness.dialogWithText("Do you want delete this Note?").findViewById(R.id.dialog_ok));
		assertEquals("Exhibitors\nAcme Systems\nVisit booth 12\n", AppHarness.textOf(list));
		// Deleting the only note in ActivityNotes removes the whole file rather than leaving an
		// empty list.
		assertFalse(new File(a.getFilesDir(), AppHarness.SAMPLE_EVENT + "/ActivityNotes.json").exists());

		AppHarness.click(b.getView().findViewById(R.id.me_btn_tab_favorites));
		// Row 1 again skips the section header and so opens the panel.
		AppHarness.clickRow(list, 1);
		assertTrue(AppHarness.currentFragment(a) instanceof ActivityInfo);
		assertEquals(PANEL, AppHarness.currentFragment(a).getArguments().getString("ActivityKey"));
	}

	/** A notes file as the note editor writes it. */
	static void note(MainFragmentsContainerActivity a, String file, String key, String name, String indicator, String text) throws Exception {
		// Values are joined in without escaping, so every argument must be free of quotes and
		// backslashes for the result to stay valid JSON.
		String json = "{\"Notes\":[{\"profileKey\":\"" + key + "\",\"eventKey\":\"" + AppHarness.SAMPLE_EVENT + "\",\"fileName\":\"" + file
				+ "\",\"ProfileName\":\"" + name + "\",\"activityIndicator\":\"" + indicator + "\",\"Note\":\"" + text + "\"}]}";
		// The event-key folder must already exist, since Files.write does not create parent
		// directories.
		Files.write(new File(a.getFilesDir(), AppHarness.SAMPLE_EVENT + "/" + file + ".json").toPath(), json.getBytes("UTF-8"));
	}
}
