/*
 * Checks opening documents from the sample event's document centre: an access-code prompt, its
 * refusal of a wrong code, and a members-only document opened after signing in. openDocumentCentre
 * runs before each test: it grants storage permissions, opens the first tab and keeps its list in
 * fields that the tests click by row index. An opened document is shown by a VIEW intent of type
 * text/plain. The downloaded file in external storage must also match the same path under
 * stubs/server/data byte for byte.
 */
package com.valdatix.ndia2018;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import testsupport.AppHarness;

/** The document centre of the sample event, a document behind an access code and one behind sign-in. */
@RunWith(RobolectricTestRunner.class)
public class DocumentJobsTest {

	/**
	 * Server-relative path of the document behind the access code; the same string names its copy
	 * under external storage.
	 */
	private static final String GUIDE = AppHarness.SAMPLE_EVENT + "/Documents/speaker-guide.txt";

	private MainFragmentsContainerActivity a;
	private View tab;
	private ListView list;

	@Before
	public void openDocumentCentre() throws Exception {
		a = AppHarness.mainMenu();
		// Storage permissions are granted up front so that the download to external storage is not
		// held at a permission prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Fragment centre = AppHarness.openMenuItem(a, "Documents");
		assertTrue(centre instanceof DocumentCenterTabActivity);
		assertEquals("Event documents", ((DocumentCenterTabActivity) centre).mSectionsPagerAdapter.getPageTitle(0));
		tab = centre.getChildFragmentManager().getFragments().get(0).getView();
		list = (ListView) tab.findViewById(R.id.favListView);
		// The tests depend on this count and this order, because they click rows 1 and 2 by index.
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void searchedDocumentOpensWithItsAccessCodeWhichIsThenRemembered() throws Exception {
		((EditText) tab.findViewById(R.id.ed_Search)).setText("guide");
		assertEquals(1, list.getAdapter().getCount());
		AppHarness.clickRow(list, 0);
		Dialog code = AppHarness.dialogWithText("access code");
		((TextView) code.findViewById(R.id.ed_accesscode)).setText(" doc18 ");
		AppHarness.click(code.findViewById(R.id.ok));
		assertFalse(code.isShowing());
		assertEquals("text/plain", awaitOpened().getType());
		assertDownloaded(GUIDE);

		// A second click on the same row must open the document at once with no prompt, which
		// shows that the accepted code was kept.
		AppHarness.clickRow(list, 0);
		assertNull(AppHarness.dialogWithText("access code"));
		assertEquals("text/plain", awaitOpened().getType());
	}

	@Test
	public void wrongAccessCodeKeepsTheDocumentClosed() {
		AppHarness.clickRow(list, 1);
		Dialog code = AppHarness.dialogWithText("access code");
		((TextView) code.findViewById(R.id.ed_accesscode)).setText("DOC17");
		AppHarness.click(code.findViewById(R.id.ok));
		assertEquals("Please enter valid access code", ShadowToast.getTextOfLatestToast());
		assertTrue(code.isShowing());
		// The condition never holds, so this just runs queued work up to a limit of 1. Any wrongly
		// started download or viewer then has the chance to appear before the checks below.
		AppHarness.idleUntil(() -> false, 1);
		assertNull(AppHarness.nextStartedActivity());
		assertFalse(new File(Environment.getExternalStorageDirectory(), GUIDE).exists());

		AppHarness.click(code.findViewById(R.id.cancel));
		// After cancelling, a new click must ask again, so a refused code is not remembered.
		AppHarness.clickRow(list, 1);
		assertTrue(AppHarness.dialogWithText("access code").isShowing());
	}

	@Test
	public void documentForMembersOpensAfterSignIn() throws Exception {
		AppHarness.clickRow(list, 2);
		Intent result = AppHarness.completeSignIn(a, AppHarness.SAMPLE_USER, AppHarness.SAMPLE_PASSWORD);
		// The sign-in screen returns result=true in its result intent on success.
		assertTrue(result.getBooleanExtra("result", false));
		assertEquals("text/plain", awaitOpened().getType());
		assertDownloaded(AppHarness.SAMPLE_EVENT + "/Documents/members-briefing.txt");
	}

	private static Intent awaitOpened() {
		Intent[] opened = {null};
		// A one-element array lets the lambda keep the intent it polls for, since a lambda cannot
		// assign a local variable; the limit is 20.
		assertTrue(AppHarness.idleUntil(() -> (opened[0] = AppHarness.nextStartedActivity()) != null, 20));
		assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
		return opened[0];
	}

	/** The document is in external storage under its server path, as the stand-in serves it. */
	public static void assertDownloaded(String path) throws Exception {
		File got = new File(Environment.getExternalStorageDirectory(), path);
		assertTrue(got + " downloaded", got.isFile());
		// The expected bytes come from the same path under stubs/server/data, relative to the
		// test's working directory.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data", path).toPath()), Files.readAllBytes(got.toPath()));
	}
}
