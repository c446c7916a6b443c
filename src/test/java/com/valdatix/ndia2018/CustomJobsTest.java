/*
 * Opens the sample event's custom menu entries and checks what each one shows: a section listing
 * its items, one item's page with its dial button, and a link loaded into the in-app web view.
 * Every test starts from a fresh main menu made in start(). The last test first overwrites the
 * event's JSON files in the app's files directory to empty the link and the section. It then
 * expects each entry to stay on the menu and show a notice dialog.
 */
package com.valdatix.ndia2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.fragments.MenuActivity;
import com.valdatix.fragments.PeopleSteps;
import com.valdatix.fragments.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import testsupport.AppHarness;

/** The sample event's custom section "Transport", custom page "Shuttle bus" and custom link "Programme (web)". */
@RunWith(RobolectricTestRunner.class)
public class CustomJobsTest {

	/**
	 * The texts that the shuttle page's views must start with, in layout order, each ending in a
	 * newline, which is the form textOf returns.
	 */
	private static final String SHUTTLE = "Shuttle bus\nFrom: 03/15/2018\nTo: 03/16/2018\nFirst bus: 07:00 AM\nLast bus: 07:00 PM\n";

	private MainFragmentsContainerActivity a;

	@Before
	public void start() {
		a = AppHarness.mainMenu();
	}

	@Test
	public void customSectionListsItsItemsAndOpensTheirPage() {
		Fragment section = AppHarness.openMenuItem(a, "Transport");
		assertTrue(section instanceof CustomElementsList);
		ListView items = (ListView) section.getView().findViewById(R.id.sb_list);
		// Only the first row is read: title then subtitle, each followed by a newline.
		assertEquals("Shuttle bus\nHotel to venue\n", AppHarness.textOf(items.getChildAt(0)));
		AppHarness.clickRow(items, 0);
		assertShuttlePage(AppHarness.currentFragment(a));
	}

	@Test
	public void customPageMenuOpensItsItemWhichCallsItsNumber() {
		Fragment page = AppHarness.openMenuItem(a, "Shuttle bus");
		assertShuttlePage(page);
		AppHarness.click(page.getView().findViewById(R.id.tel));
		// The dial button raises a permission request first; granting it lets the dial intent
		// start, so the next started activity carries the tel: URI.
		PeopleSteps.grantLastPermissionRequest(a);
		assertEquals("tel:555-0177", AppHarness.nextStartedActivity(a).getDataString());
	}

	@Test
	public void customLinkOpensItsAddressInTheApp() {
		Fragment web = AppHarness.openMenuItem(a, "Programme (web)");
		assertTrue(web instanceof WebViewActivity);
		assertEquals("Programme (web)", ((TextView) a.findViewById(R.id.Title)).getText().toString());
		assertEquals("http://127.0.0.1:8089/files/" + AppHarness.SAMPLE_EVENT + "/Documents/programme.pdf",
				shadowOf((WebView) web.getView().findViewById(R.id.sb_webview)).getLastLoadedUrl());
	}

	@Test
	public void customEntriesWhoseContentIsGoneAreNotOpened() throws IOException {
		// the event's files as a later download leaves them: the link and the section's items removed
		write("CustomLinks.json", "{\"CustomLinks\":[]}");
		// The section keeps its key but gets an empty CustomList; the loop below expects this to
		// leave both Transport and the Shuttle bus page unopened.
		write("Customelements.json", "{\"CustEleList\":[{\"ECE_CustomElementKEY\":\"ce000001-0000-4000-8000-000000000001\",\"CustomList\":[]}]}");
		// Each entry must leave the menu fragment in place and show the notice. The dialog is
		// dismissed so that the next iteration's lookup finds only its own dialog.
		for (String entry : new String[]{"Programme (web)", "Transport", "Shuttle bus"}) {
			Fragment shown = AppHarness.openMenuItem(a, entry);
			assertTrue(entry + " not opened", shown instanceof MenuActivity);
			assertNotNull(entry, AppHarness.dialogWithText("This feature is not currently setup or has no content"));
			AppHarness.latestDialog().dismiss();
		}
	}

	private void assertShuttlePage(Fragment page) {
		assertTrue(page instanceof CustomElementsInfo);
		String text = AppHarness.textOf(page.getView());
		assertTrue(text, text.startsWith(SHUTTLE) && text.contains("Route\n") && text.contains("555-0177"));
	}

	private void write(String name, String json) throws IOException {
		// Files live under the event's folder in the app's files directory, where the app reads
		// them. Try-with-resources closes the writer, so the JSON is written out before a menu
		// entry is opened.
		try (FileWriter w = new FileWriter(new File(a.getFilesDir(), AppHarness.SAMPLE_EVENT + "/" + name))) {
			w.write(json);
		}
	}
}
