/*
 * Exercises the session note editor. openPanelNote signs in, opens My briefcase and the "Industry
 * Panel" session, then its note editor; it also sets the field a, so each test calls it first.
 * Tests save, reopen, mail and leave the note, checking the ActivityNotes.json file in the sample
 * event's folder through notesFile and storedNote. A final path goes from the briefcase's notes
 * tab back to the session.
 */
package com.valdatix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.valdatix.memodule.MyFavoriteActivity;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import testsupport.AppHarness;

/** Notes on a session, written in the note editor and found again in My briefcase. */
@RunWith(RobolectricTestRunner.class)
public class NoteJobsTest {

	/** "Industry Panel", the session the stand-in puts in the sample user's briefcase. */
	static final String PANEL = "ac000001-0000-4000-8000-000000000003";

	/**
	 * Set by openPanelNote.
	 */
	MainFragmentsContainerActivity a;

	@Test
	public void noteAddedEditedMailedAndOpenedFromBriefcase() throws Exception {
		NoteAddEditFragment note = openPanelNote();
		message(note).setText("Ask about drones");
		AppHarness.click(note.getView().findViewById(R.id.rlBtnSave));
		// The first save shows an info dialog that must be closed before going on.
		AppHarness.click(AppHarness.dialogWithText("My Notes").findViewById(R.id.imgCancel)); // first note: the info dialog
		assertEquals("Ask about drones", storedNote());
		AppHarness.click(a.findViewById(R.id.back));
		// Back leads to the session's page.
		ActivityInfo info = (ActivityInfo) AppHarness.currentFragment(a);

		AppHarness.click(info.getView().findViewById(R.id.noteTrack));
		note = (NoteAddEditFragment) AppHarness.currentFragment(a);
		// Reopening loads the stored text into the editor.
		assertEquals("Ask about drones", message(note).getText().toString());
		message(note).append(" and budgets");
		AppHarness.click(note.getView().findViewById(R.id.rlBtnEmail));
		// Mail goes through a chooser, so the send intent is read from its EXTRA_INTENT.
		Intent mail = AppHarness.nextStartedActivity(a).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Industry Panel- Notes", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The body starts with the session name, carries its start time and ends with the note
		// after a blank line.
		assertTrue(body, body.startsWith("Name: Industry Panel\n") && body.contains("Start Time: 02:00 PM") && body.endsWith("\n\nAsk about drones and budgets"));
		// Mailing also stores the appended text.
		assertEquals("Ask about drones and budgets", storedNote());

		AppHarness.click(a.findViewById(R.id.back));
		// In this dialog dialog_cancel is the "Leave" button.
		AppHarness.click(AppHarness.dialogWithText("want to leave").findViewById(R.id.dialog_cancel)); // "Leave"
		AppHarness.click(a.findViewById(R.id.back));
		Fragment briefcase = AppHarness.currentFragment(a);
		AppHarness.click(briefcase.getView().findViewById(R.id.me_btn_tab_notes));
		ListView notes = briefcase.getView().findViewById(R.id.me_list_briefcase);
		// The notes tab lists a "Sessions" heading, the session name and its note, in that order.
		assertEquals("Sessions\nIndustry Panel\nAsk about drones and budgets\n", AppHarness.textOf(notes));
		// Row 1 is the session row below the heading.
		AppHarness.click(notes.getChildAt(1));
		assertTrue(AppHarness.currentFragment(a) instanceof ActivityInfo);
		assertEquals(PANEL, AppHarness.currentFragment(a).getArguments().getString("ActivityKey"));
	}

	@Test
	public void unsavedNoteAsksBeforeLeaving() throws Exception {
		NoteAddEditFragment note = openPanelNote();
		// Spaces only count as an empty note: a toast, and no file is written.
		message(note).setText("   ");
		AppHarness.click(note.getView().findViewById(R.id.rlBtnSave));
		AppHarness.click(AppHarness.dialogWithText("My Notes").findViewById(R.id.imgCancel));
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Please enter Note."));
		assertFalse(notesFile().exists());

		message(note).setText("Draft");
		AppHarness.click(a.findViewById(R.id.back));
		// dialog_ok is "Stay" and keeps the editor open; dialog_cancel leaves without saving
		// "Draft".
		AppHarness.click(AppHarness.dialogWithText("You will lose any unsaved notes").findViewById(R.id.dialog_ok)); // "Stay"
		assertTrue(AppHarness.currentFragment(a) == note);
		AppHarness.click(a.findViewById(R.id.back));
		AppHarness.click(AppHarness.dialogWithText("You will lose any unsaved notes").findViewById(R.id.dialog_cancel)); // "Leave"
		assertTrue(AppHarness.currentFragment(a) instanceof ActivityInfo);
		assertFalse(notesFile().exists());
	}

	/** Signed in: My briefcase → the session "Industry Panel" → its note icon → the note editor. */
	NoteAddEditFragment openPanelNote() {
		a = AppHarness.mainMenu();
		AppHarness.signInAsSampleUser(a);
		AppHarness.openMenuItem(a, "My briefcase"); // its sessions are fetched first, then the screen opens
		// The briefcase screen opens only after its sessions are fetched, hence the longer wait.
		assertTrue(AppHarness.idleUntil(() -> AppHarness.currentFragment(a) instanceof MyFavoriteActivity, 20));
		ListView list = AppHarness.currentFragment(a).getView().findViewById(R.id.me_list_briefcase);
		assertTrue(AppHarness.idleUntil(() -> AppHarness.textOf(list).contains("Industry Panel"), 10));
		AppHarness.clickRow(list, 1);
		AppHarness.click(AppHarness.currentFragment(a).getView().findViewById(R.id.noteTrack));
		return (NoteAddEditFragment) AppHarness.currentFragment(a);
	}

	static EditText message(NoteAddEditFragment note) {
		return note.getView().findViewById(R.id.message);
	}

	File notesFile() {
		return new File(a.getFilesDir(), AppHarness.SAMPLE_EVENT + "/ActivityNotes.json");
	}

	/** The note stored for the session (the file holds one note per session). */
	String storedNote() throws Exception {
		// Reads the first entry of the "Notes" array and checks it belongs to the panel session
		// before returning its text.
		JSONObject n = new JSONObject(new String(Files.readAllBytes(notesFile().toPath()))).getJSONArray("Notes").getJSONObject(0);
		assertEquals(PANEL, n.getString("profileKey"));
		return n.getString("Note");
	}
}
