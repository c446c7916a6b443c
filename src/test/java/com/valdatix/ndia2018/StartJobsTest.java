/*
 * Robolectric tests that drive the app from its event list onward. They cover downloading the
 * sample event, access-code dialogs, downloads that wait for sign-in, single-event builds, the
 * main container's menus and header, update checks, notification deep links, push broadcasts,
 * analytics and the right-hand menu. Most tests start through AppHarness, either from the list,
 * the sample event's main menu, or openEvent with a callback that edits the event's stored JSON
 * through StoreEdits first. They then idle the looper until a dialog, activity or view state
 * appears. Static state such as ApplicationClass.EventKey, aftersignInIntent and
 * EventListActivity.AllDownloadTask is set or checked directly. Helpers at the end build push
 * intents and left-menu JSON items and read the expected main menu from Menu.json.
 */
package com.valdatix.ndia2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.urbanairship.UAirship;
import com.valdatix.fragments.ActivitiesMenu;
import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.MenuActivity;
import com.valdatix.fragments.MenuTileFragment;
import com.valdatix.fragments.PresenterTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import standin.CountlyApi;
import standin.StoreEdits;
import testsupport.AppHarness;
import utils.ApplicationSettingClass;
import utils.NetworkCheck;

import static testsupport.AppHarness.CODED_EVENT;
import static testsupport.AppHarness.SAMPLE_EVENT;

/** From the app's start: event download, access codes, main container, content updates, notifications, push, analytics and the right-hand menu. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	// ------------------------------------------------------------------ start and event download

	@Test
	public void startListsEventsDownloadsTheSampleEventAndOpensItsMenu() {
		// The list first shows both events from the server; name reads each row's EventClass long
		// name.
		EventListActivity list = AppHarness.launchEventList();
		ListView rows = (ListView) list.findViewById(R.id.start_events_list);
		// Both names are joined into one string, so a failure shows the whole list order at once.
		assertEquals("Demo Conference 2018\nPartner Summit 2018\n",
				name(rows, 0) + "\n" + name(rows, 1) + "\n");

		AppHarness.tapEvent(list, SAMPLE_EVENT);
		View row = rows.getChildAt(0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.start_event_progress).getVisibility());
		// The status is checked loosely because the download may already be past its image step.
		String status = text(row, R.id.start_event_status); // how far the download got by now varies
		assertTrue(status, status.equals("Downloading Images..") || status.endsWith(" Downloaded"));
		// Keeps the highest progress value seen while polling.
		int[] progress = {0};
		Dialog question = null;
		// Each round runs pending work, samples the progress bar and looks for the notification
		// question. The short idle with a never-true condition only lets time pass between
		// samples. The loop ends once the question appears.
		while (question == null && AppHarness.idleUntil(() -> true, 1)) {
			progress[0] = Math.max(progress[0], ((ProgressBar) row.findViewById(R.id.start_event_progress)).getProgress());
			question = AppHarness.dialogWithText("Do you want to get notifications for this event?");
			AppHarness.idleUntil(() -> false, 0.02);
		}
		assertTrue("progress shown while downloading", progress[0] > 0);
		// Menu.json is already written by the time the question is shown.
		assertTrue(new File(list.getFilesDir(), SAMPLE_EVENT + "/Menu.json").length() > 0);
		AppHarness.click(question.findViewById(R.id.dialog_ok));

		// Answering yes makes the event key the device's only push tag.
		assertEquals(Arrays.asList(SAMPLE_EVENT), Arrays.asList(UAirship.shared().getPushManager().getTags().toArray()));
		// After the download the list shows only the downloaded event.
		assertEquals("the list shows the downloaded events", 1, rows.getAdapter().getCount());
		assertEquals("Downloaded – tap to open", text(rows.getAdapter().getView(0, null, rows), R.id.start_event_status));
		// Opening the event passes its key as the "eventkey" extra.
		MainFragmentsContainerActivity main = AppHarness.openDownloadedEvent(list, SAMPLE_EVENT);
		assertEquals(SAMPLE_EVENT, main.getIntent().getStringExtra("eventkey"));
		assertTrue(AppHarness.currentFragment(main) instanceof MenuActivity);
		// The expected menu is read from the downloaded Menu.json, so the check follows the data
		// rather than fixed names.
		assertEquals(mainMenuOf(main, SAMPLE_EVENT), AppHarness.menuNames(main));
		assertEquals("Demo Conference 2018", ((ApplicationClass) main.getApplication()).getEc().getCEV_LongName());
	}

	@Test
	public void withoutNetworkTheListShowsTheDownloadedEventsOnly() {
		EventListActivity downloaded = AppHarness.downloadedSampleEvent();
		ConnectivityManager cm = (ConnectivityManager) downloaded.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, a newly started list can show only what is already on the
		// device.
		shadowOf(cm).setActiveNetworkInfo(null);
		EventListActivity list = AppHarness.startActivity(EventListActivity.class, new Intent(downloaded, EventListActivity.class));
		ListView rows = (ListView) list.findViewById(R.id.start_events_list);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Demo Conference 2018", name(rows, 0));
		// The all-events tab has nothing to show offline and shows the offline message instead.
		AppHarness.click(list.findViewById(R.id.start_tab_all));
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals(list.getString(R.string.start_events_offline), text(list.getWindow().getDecorView(), R.id.start_events_empty));
	}

	@Test
	public void anEventThatRequiresSignInDownloadsAfterItAndLogsOutToTheList() {
		AppHarness.reset();
		// The sample event is marked as requiring login in the stored data before the list is
		// started.
		StoreEdits.setEventValue(SAMPLE_EVENT, "CEV_RequireLoginFlag", true);
		EventListActivity list = AppHarness.startActivity(EventListActivity.class, launcher());
		// Waits until both events are listed before tapping one.
		assertTrue(AppHarness.idleUntil(() -> ((ListView) list.findViewById(R.id.start_events_list)).getAdapter().getCount() == 2, 10));
		AppHarness.tapEvent(list, SAMPLE_EVENT);
		// The download task is held in ApplicationClass.aftersignInIntent until sign-in completes.
		assertTrue("the download waits for the sign-in", ApplicationClass.aftersignInIntent instanceof SingleEventDownloadAsynTask);
		assertTrue(AppHarness.completeSignIn(list, AppHarness.SAMPLE_USER, AppHarness.SAMPLE_PASSWORD).getBooleanExtra("result", false));
		AppHarness.click(AppHarness.awaitNotificationQuestion().findViewById(R.id.dialog_ok));
		// Group tags join the event key and the group key with an underscore.
		assertTrue("a signed-in user gets the pushes of the event and of the user's groups", AppHarness.idleUntil(() -> UAirship.shared()
				.getPushManager().getTags().contains(SAMPLE_EVENT + "_ng000001-0000-4000-8000-000000000001"), 10));

		MainFragmentsContainerActivity main = AppHarness.openDownloadedEvent(list, SAMPLE_EVENT);
		AppHarness.openRightMenuItem(main, "Sign Out");
		// Sign Out leaves the event and returns to the event list.
		assertEquals(EventListActivity.class.getName(), AppHarness.nextStartedActivity(main).getComponent().getClassName());
	}

	@Test
	public void aSingleEventBuildShowsTheSponsorSplashThenTheEventAndLaterOpensItAtOnce() {
		AppHarness.reset();
		// Setting ApplicationClass.EventKey makes the list act as a single-event build: it
		// downloads that event without a tap, asks the notification question, finishes and starts
		// the sponsor splash.
		ApplicationClass.EventKey = SAMPLE_EVENT;
		Intent launch = launcher();
		EventListActivity first = AppHarness.startActivity(EventListActivity.class, launch);
		AppHarness.click(AppHarness.awaitNotificationQuestion().findViewById(R.id.dialog_ok));
		assertTrue(first.isFinishing());
		Intent splash = AppHarness.nextStartedActivity(first);
		assertEquals(CustomSplashActivity.class.getName(), splash.getComponent().getClassName());
		// The splash receives the path of the event's downloaded sponsor image.
		assertTrue(splash.getStringExtra("Path").endsWith(SAMPLE_EVENT + "/SponsorSplash/splash1.png"));
		CustomSplashActivity sponsor = AppHarness.startActivity(CustomSplashActivity.class, splash);
		// Up to 10 is allowed for the splash to finish by itself and start the container with the
		// event key.
		assertTrue("the splash goes on by itself", AppHarness.idleUntil(sponsor::isFinishing, 10));
		assertEquals(SAMPLE_EVENT, AppHarness.nextStartedActivity(sponsor).getStringExtra("eventkey"));

		// On a second launch the event is already downloaded, so the list finishes at once and
		// starts the container directly.
		EventListActivity again = AppHarness.startActivity(EventListActivity.class, launch);
		assertTrue(again.isFinishing());
		assertEquals(MainFragmentsContainerActivity.class.getName(), AppHarness.nextStartedActivity(again).getComponent().getClassName());
	}

	// ------------------------------------------------------------------ access codes

	@Test
	public void aSingleEventBuildCannotSkipItsAccessCode() {
		AppHarness.reset();
		// For the coded event in a single-event build, the access-code dialog comes up without any
		// tap.
		ApplicationClass.EventKey = CODED_EVENT;
		EventListActivity list = AppHarness.startActivity(EventListActivity.class, launcher());
		assertTrue(AppHarness.idleUntil(() -> AppHarness.dialogWithText("access code") != null, 10));
		Dialog code = AppHarness.dialogWithText("access code");
		// Cancel does not close the dialog here, because a single-event build has no list to fall
		// back to. A toast asks for the code instead.
		AppHarness.click(code.findViewById(R.id.cancel));
		assertTrue(code.isShowing());
		assertEquals("Access code is required, Please enter access code", ShadowToast.getTextOfLatestToast());
		((TextView) code.findViewById(R.id.ed_accesscode)).setText("PARTNER18");
		AppHarness.click(code.findViewById(R.id.ok));
		// A valid code starts the download behind a full-screen progress dialog.
		assertNotNull("full-screen progress", AppHarness.dialogWithText("Downloading content"));
		AppHarness.click(AppHarness.awaitNotificationQuestion().findViewById(R.id.dialog_ok));
		assertEquals(CODED_EVENT, AppHarness.nextStartedActivity(list).getStringExtra("eventkey"));
	}

	@Test
	public void anAccessCodedEventDownloadsOnlyAfterItsCode() {
		EventListActivity list = AppHarness.launchEventList();
		AppHarness.tapEvent(list, CODED_EVENT);
		Dialog code = AppHarness.dialogWithText("access code");
		assertNotNull(code);

		((TextView) code.findViewById(R.id.ed_accesscode)).setText("PARTNER17");
		// A wrong code raises a toast, keeps the dialog open, clears the field and creates no
		// folder for the event.
		AppHarness.click(code.findViewById(R.id.ok));
		assertEquals("Please enter valid access code", ShadowToast.getTextOfLatestToast());
		assertTrue(code.isShowing());
		assertEquals("", ((TextView) code.findViewById(R.id.ed_accesscode)).getText().toString());
		assertFalse(new File(list.getFilesDir(), CODED_EVENT).exists());

		((TextView) code.findViewById(R.id.ed_accesscode)).setText(" partner18 ");
		AppHarness.click(code.findViewById(R.id.ok));
		assertFalse(code.isShowing());
		// Tapping another event while one download is running gives only a toast.
		AppHarness.tapEvent(list, SAMPLE_EVENT);
		assertEquals("one download at a time", list.getString(R.string.start_events_download_running), ShadowToast.getTextOfLatestToast());
		Dialog question = AppHarness.awaitNotificationQuestion();
		assertNotNull(question);
		// Answering no leaves the device with no push tags.
		AppHarness.click(question.findViewById(R.id.dialog_cancel));
		assertTrue("No: not opted in to the event's pushes", UAirship.shared().getPushManager().getTags().isEmpty());
		MainFragmentsContainerActivity main = AppHarness.openDownloadedEvent(list, CODED_EVENT);
		assertEquals(mainMenuOf(main, CODED_EVENT), AppHarness.menuNames(main));
	}

	@Test
	public void cancellingTheAccessCodeDropsTheDownload() {
		EventListActivity list = AppHarness.launchEventList();
		AppHarness.tapEvent(list, CODED_EVENT);
		Dialog code = AppHarness.dialogWithText("access code");
		AppHarness.click(code.findViewById(R.id.cancel));
		assertFalse(code.isShowing());
		// Cancelling in the list clears EventListActivity.AllDownloadTask, which is what lets the
		// same event be tapped again.
		assertNull(EventListActivity.AllDownloadTask);
		AppHarness.tapEvent(list, CODED_EVENT);
		assertNotNull("the event can be tapped again", AppHarness.dialogWithText("access code"));
	}

	// ------------------------------------------------------------------ main container

	@Test
	public void tilesAndTheLeftMenuFollowTheEventsThemeAndMenu() {
		// The callback switches the theme from Menu_List to Menu_Tiles and puts four left-menu
		// items ahead of the existing ones. Two items are top level. News (l3) sits under
		// Information (l2), a header with no method. l4 is marked unavailable on Android.
		MainFragmentsContainerActivity main = AppHarness.openEvent(SAMPLE_EVENT, () -> {
			StoreEdits.putModule(SAMPLE_EVENT, "theme", StoreEdits.module(SAMPLE_EVENT, "theme").replace("Menu_List", "Menu_Tiles"));
			StoreEdits.putModule(SAMPLE_EVENT, "Menu", StoreEdits.module(SAMPLE_EVENT, "Menu").replace("\"Menus\":[", "\"Menus\":["
					+ leftItem("l1", "EventProfile", "About the event", "", true) + leftItem("l2", "", "Information", "", true)
					+ leftItem("l3", "UpdateList", "News", "l2", true) + leftItem("l4", "HappeningNow", "Not on Android", "", false)));
		});
		assertTrue(AppHarness.currentFragment(main) instanceof MenuTileFragment);
		// With tiles, the main view is a grid with two columns.
		assertEquals(2, main.getView().getNumColumns());
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_LCM).getVisibility());

		AppHarness.click(main.findViewById(R.id.btn_LCM));
		ListView left = (ListView) main.findViewById(R.id.list_lcm);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < left.getAdapter().getCount(); i++) {
			rows.append(AppHarness.textOf(left.getAdapter().getView(i, null, left)));
		}
		// Each row's text ends with a newline. l4 is missing because ELM_IsAndroidAvailable is
		// false.
		assertEquals("About the event\nInformation\nNews\n", rows.toString());
		// Row 1 is Information, the header with an empty controller method.
		AppHarness.clickRow(left, 1);
		assertTrue("a header opens nothing", AppHarness.currentFragment(main) instanceof MenuTileFragment);
		AppHarness.clickRow(left, 2);
		assertTrue(AppHarness.currentFragment(main) instanceof Notification);

		// The landing button returns to the tiles, and main menu items still open their screens
		// from there.
		AppHarness.click(main.findViewById(R.id.btnToMenuLanding));
		assertTrue(AppHarness.currentFragment(main) instanceof MenuTileFragment);
		assertTrue(AppHarness.openMenuItem(main, "Sessions") instanceof ActivitiesMenu);
	}

	/** On a 480x800 phone the event's banner logo and the sponsor banner leave the menu list room for six rows and more. */
	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void theMenuListHasTheScreenBelowTheEventLogo() {
		MainFragmentsContainerActivity main = AppHarness.mainMenu();
		ImageView logo = (ImageView) main.findViewById(R.id.logoimage);
		ImageView banner = (ImageView) main.findViewById(R.id.itemtext);
		// Waits until both images are loaded, then idles once more so the list is laid out around
		// them.
		assertTrue(AppHarness.idleUntil(() -> logo.getDrawable() != null && banner.getDrawable() != null, 10));
		AppHarness.idle();
		int shown = 0;
		// Counts only rows whose bottom edge lies within the list's height. Only laid-out children
		// are counted.
		for (int i = 0; i < main.getView().getChildCount(); i++) {
			shown += main.getView().getChildAt(i).getBottom() <= main.getView().getHeight() ? 1 : 0;
		}
		assertTrue(shown + " menu rows on screen", shown >= 6);
	}

	@Test
	public void theBellShowsTheUnreadCountWhenTheEventOpens() {
		MainFragmentsContainerActivity main = AppHarness.mainMenu();
		assertEquals(View.VISIBLE, main.findViewById(R.id.UnreadCount_notify).getVisibility());
		// The sample data holds one unread notification, the Welcome.
		assertEquals("1", ((TextView) main.findViewById(R.id.UnreadCount_notify)).getText().toString());
	}

	@Test
	public void headerButtonsOpenNotificationsSearchAndTheMessageCentre() {
		MainFragmentsContainerActivity main = AppHarness.mainMenu();
		// The banner is clickable only when the sponsor data turns its profile page on (see the
		// banner test below).
		assertFalse("no sponsor page set: the banner is not a button", main.findViewById(R.id.itemtext).isClickable());
		AppHarness.click(main.findViewById(R.id.img_notify));
		assertTrue(AppHarness.currentFragment(main) instanceof Notification);
		assertTrue(AppHarness.textOf(AppHarness.currentFragment(main).getView()).contains("Welcome"));
		AppHarness.click(main.findViewById(R.id.back));
		assertTrue(AppHarness.currentFragment(main) instanceof MenuActivity);

		AppHarness.click(main.findViewById(R.id.img_globalsearch));
		assertTrue(AppHarness.currentFragment(main) instanceof GlobalSearchActivity);
		AppHarness.click(main.findViewById(R.id.img_messagecenter));
		Intent signIn = AppHarness.nextStartedActivity(main);
		// Without a signed-in user the message centre starts a sign-in screen whose class name
		// ends in ForgotPasswordActivty.
		assertTrue("the message centre needs a signed-in user", signIn.getComponent().getClassName().endsWith("ForgotPasswordActivty"));
	}

	@Test
	public void backGoesDownTheScreensThenLeavesTheEvent() {
		MainFragmentsContainerActivity main = AppHarness.mainMenu();
		assertTrue(AppHarness.openMenuItem(main, "Speakers") instanceof PresenterTypeActivity);
		AppHarness.click(main.findViewById(R.id.img_notify));
		// After Speakers and Notifications are opened over the menu, mStacks has size 3.
		assertEquals(3, main.mStacks.size());
		pressBack(main);
		assertTrue(AppHarness.currentFragment(main) instanceof PresenterTypeActivity);
		AppHarness.click(main.findViewById(R.id.back));
		assertTrue(AppHarness.currentFragment(main) instanceof MenuActivity);
		assertFalse(main.isFinishing());
		// Back on the main menu finishes the activity instead of popping.
		pressBack(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void theSponsorBannerShowsAndOpensItsSponsor() {
		// Turns SSP_DisplayProfilePageOnBanner on and changes BannerClickAction from "1" to "0",
		// which the test expects to make the banner open the sponsor's page.
		MainFragmentsContainerActivity main = AppHarness.openEvent(SAMPLE_EVENT, () -> StoreEdits.putModule(SAMPLE_EVENT, "Sponsers",
				StoreEdits.module(SAMPLE_EVENT, "Sponsers").replace("\"SSP_DisplayProfilePageOnBanner\":false", "\"SSP_DisplayProfilePageOnBanner\":true")
						.replace("\"BannerClickAction\":\"1\"", "\"BannerClickAction\":\"0\"")));
		ImageView banner = (ImageView) main.findViewById(R.id.itemtext);
		assertTrue(AppHarness.idleUntil(() -> banner.getDrawable() != null, 10));
		AppHarness.click(banner);
		assertTrue(AppHarness.currentFragment(main) instanceof SponsersInfo);
		assertTrue(AppHarness.textOf(AppHarness.currentFragment(main).getView()).contains("Acme Systems"));
	}

	// ------------------------------------------------------------------ content updates

	@Test
	public void aChangedEventIsFoundOnReturnAndUpdatedFromTheHeader() {
		MainFragmentsContainerActivity main = AppHarness.mainMenu();
		View badge = main.findViewById(R.id.ll_update);
		// backgroundAndBack returns only after the update check it triggers has finished, so the
		// badge state is final.
		backgroundAndBack(main);
		assertEquals("unchanged event: no update", View.GONE, badge.getVisibility());

		// A new notification on the server is what makes the event count as changed.
		AppHarness.server().store().addNotification(SAMPLE_EVENT, "Room change", "The keynote moves to Hall B");
		backgroundAndBack(main);
		assertEquals(View.VISIBLE, badge.getVisibility());
		sleep(1000); // download dates count in whole seconds: the update must come a second after the change
		AppHarness.click(main.findViewById(R.id.img_update));
		assertNotNull(AppHarness.dialogWithText("Downloading content"));
		// Allows up to 30 for the update to clear isUpdateAvailable and close its dialog.
		assertTrue(AppHarness.idleUntil(() -> !ApplicationSettingClass.isUpdateAvailable && AppHarness.latestDialog() == null, 30));
		assertEquals(View.GONE, badge.getVisibility());
		AppHarness.click(main.findViewById(R.id.img_notify));
		String list = AppHarness.textOf(AppHarness.currentFragment(main).getView());
		// The new notification is listed before the older Welcome.
		assertTrue(list, list.startsWith("Room change") && list.contains("Welcome"));

		backgroundAndBack(main);
		assertEquals("the update is the new download date", View.GONE, badge.getVisibility());
	}

	@Test
	public void checkUpdateWithNothingNewSaysTheEventIsUpToDate() {
		// One left item that calls CheckUpdate; with key l1 it gets sort order 1 and is row 0.
		MainFragmentsContainerActivity main = AppHarness.openEvent(SAMPLE_EVENT, () -> StoreEdits.putModule(SAMPLE_EVENT, "Menu",
				StoreEdits.module(SAMPLE_EVENT, "Menu").replace("\"Menus\":[", "\"Menus\":[" + leftItem("l1", "CheckUpdate", "Check for updates", "", true))));
		AppHarness.click(main.findViewById(R.id.btn_LCM));
		AppHarness.clickRow((ListView) main.findViewById(R.id.list_lcm), 0);
		assertNotNull(AppHarness.dialogWithText("Event information is up to date"));
	}

	// ------------------------------------------------------------------ right-hand menu, sign in / out

	@Test
	public void rightMenuSignsInAndOut() {
		MainFragmentsContainerActivity main = AppHarness.mainMenu();
		// rightMenu joins the items with a comma after each one, the last included.
		assertEquals("Main Menu,Sign In,Download Event Again,All Events,About,", rightMenu(main));
		AppHarness.signInAsSampleUser(main);
		// Sign-in stores the client registration in preferences under ApplicationClass.ClientKey;
		// sign-out removes it along with the session.
		assertTrue(writeRegistrationData.checkPreferencesClientRegister(main, ApplicationClass.ClientKey));
		assertEquals("Main Menu,Sign Out,Download Event Again,All Events,About,", rightMenu(main));
		assertTrue("signing in adds the user's notification groups to the event's push tags",
				AppHarness.idleUntil(() -> UAirship.shared().getPushManager().getTags().contains(SAMPLE_EVENT + "_ng000001-0000-4000-8000-000000000001"), 10));

		AppHarness.openRightMenuItem(main, "Sign Out");
		assertNotNull(AppHarness.dialogWithText("You have logged out successfully."));
		assertFalse(writeRegistrationData.checkPreferencesClientRegister(main, ApplicationClass.ClientKey));
		assertFalse(((ApplicationClass) main.getApplication()).isAuthenticatedWithSession(ApplicationClass.ClientKey));
		assertEquals("Main Menu,Sign In,Download Event Again,All Events,About,", rightMenu(main));
	}

	@Test
	public void rightMenuItemsOpenTheirScreens() {
		MainFragmentsContainerActivity main = AppHarness.mainMenu();
		AppHarness.openMenuItem(main, "Speakers");
		AppHarness.openRightMenuItem(main, "Main Menu");
		assertTrue(AppHarness.currentFragment(main) instanceof MenuActivity);
		// Main Menu drops every screen above the menu, leaving one entry.
		assertEquals(1, main.mStacks.size());
		AppHarness.openRightMenuItem(main, "About");
		assertEquals(AboutUs.class.getName(), AppHarness.nextStartedActivity(main).getComponent().getClassName());
		AppHarness.openRightMenuItem(main, "All Events");
		assertEquals(EventListActivity.class.getName(), AppHarness.nextStartedActivity(main).getComponent().getClassName());

		// The server is changed first, so finding "Room change" in the stored Notification data
		// proves the event was downloaded again.
		AppHarness.server().store().addNotification(SAMPLE_EVENT, "Room change", "The keynote moves to Hall B");
		AppHarness.openRightMenuItem(main, "Download Event Again");
		assertNotNull(AppHarness.latestDialog());
		assertTrue(AppHarness.idleUntil(() -> AppHarness.latestDialog() == null, 30));
		assertTrue(NetworkCheck.getStringFromJsonFile(main, SAMPLE_EVENT, "Notification").toString().contains("Room change"));
	}

	// ------------------------------------------------------------------ notifications

	@Test
	public void notificationsOpenAndFollowTheirDeepLinks() {
		MainFragmentsContainerActivity main = AppHarness.openEvent(SAMPLE_EVENT, () -> {
			// Adds a notification that links to the keynote activity by its key.
			com.google.gson.JsonObject n = AppHarness.server().store().addNotification(SAMPLE_EVENT, "Keynote", "See the opening keynote");
			n.addProperty("IsDeepLink", true);
			n.addProperty("DeepLinkValue", "activity=AC000001-0000-4000-8000-000000000001");
		});
		AppHarness.click(main.findViewById(R.id.img_notify));
		Notification list = (Notification) AppHarness.currentFragment(main);
		ListView rows = (ListView) list.getView().findViewById(R.id.Notificationlist);
		// Two rows: the new Keynote at row 0 and the Welcome at row 1.
		assertEquals(2, rows.getAdapter().getCount());

		AppHarness.clickRow(rows, 1);
		Fragment detail = AppHarness.currentFragment(main);
		assertTrue(detail instanceof NotificationDetailActivity);
		assertTrue(AppHarness.textOf(detail.getView()), AppHarness.textOf(detail.getView()).startsWith("Welcome"));
		AppHarness.click(main.findViewById(R.id.back));

		// Opening the linked row goes straight to the activity's page rather than a notification
		// detail.
		AppHarness.clickRow(rows, 0);
		Fragment linked = AppHarness.currentFragment(main);
		assertTrue(linked instanceof ActivityInfo);
		assertTrue(AppHarness.textOf(linked.getView()).startsWith("Opening Keynote"));
		String read = NetworkCheck.getStringFromJsonFile(main, SAMPLE_EVENT, "ReadNotify").toString();
		// ReadNotify holds the read keys separated by commas; both opened rows are recorded, so
		// splitting gives two parts, one of them the Welcome's key.
		assertTrue("both marked read: " + read, read.contains("nu000001-0000-4000-8000-000000000001") && read.split(",").length == 2);
	}

	/** Days A (Doors open), B (Keynote), A (Welcome) are shown grouped A, A, B: the last row is the Keynote and opens its link. */
	@Test
	public void aRowGroupedUnderItsDayOpensItsOwnDeepLink() {
		MainFragmentsContainerActivity main = AppHarness.openEvent(SAMPLE_EVENT, () -> {
			com.google.gson.JsonObject n = AppHarness.server().store().addNotification(SAMPLE_EVENT, "Keynote", "See the opening keynote");
			n.addProperty("IsDeepLink", true);
			n.addProperty("DeepLinkValue", "activity=AC000001-0000-4000-8000-000000000001");
			// The overridden date places this notification on the Welcome's day, which moves the
			// Keynote to the end once rows are grouped.
			AppHarness.server().store().addNotification(SAMPLE_EVENT, "Doors open", "Registration opens at 9")
					.addProperty("EUP_AlertActionDate_Formatted", "March 14, 2018, 09:00 AM");
		});
		AppHarness.click(main.findViewById(R.id.img_notify));
		ListView rows = (ListView) AppHarness.currentFragment(main).getView().findViewById(R.id.Notificationlist);
		assertTrue(AppHarness.textOf(rows.getAdapter().getView(2, null, rows)).startsWith("Keynote"));

		AppHarness.clickRow(rows, 2);
		Fragment linked = AppHarness.currentFragment(main);
		assertTrue(linked.getClass().getName(), linked instanceof ActivityInfo);
		assertTrue(AppHarness.textOf(linked.getView()).startsWith("Opening Keynote"));
	}

	// ------------------------------------------------------------------ push

	@Test
	public void aPushShowsItsAlertCountsAndOpensItsDeepLink() {
		MainFragmentsContainerActivity main = AppHarness.mainMenu();
		// The deep-link key is in lower case here, and the test still expects the keynote page to
		// open.
		main.getApplicationContext().sendBroadcast(push("Keynote starts in 10 minutes", "activity=ac000001-0000-4000-8000-000000000001"));
		assertTrue(AppHarness.idleUntil(() -> AppHarness.dialogWithText("Keynote starts in 10 minutes") != null, 5));
		// The push is counted as unread on top of the Welcome, giving 2.
		assertEquals("the unread Welcome and the push", "2", ((TextView) main.findViewById(R.id.UnreadCount_notify)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.UnreadCount_notify).getVisibility());

		android.app.NotificationManager nm = (android.app.NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		android.app.Notification posted = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Keynote starts in 10 minutes", shadowOf(posted).getContentText());
		try {
			// Sends the posted notification's tap intent; a cancelled intent fails the test.
			posted.contentIntent.send();
		} catch (android.app.PendingIntent.CanceledException e) {
			throw new AssertionError(e);
		}
		AppHarness.idle();
		Intent opened = AppHarness.nextStartedActivity();
		// Tapping the notification starts the event list first, which then forwards to the
		// container on the linked activity.
		assertEquals(EventListActivity.class.getName(), opened.getComponent().getClassName());
		EventListActivity list = AppHarness.startActivity(EventListActivity.class, opened);
		MainFragmentsContainerActivity linked = AppHarness.startActivity(MainFragmentsContainerActivity.class, AppHarness.nextStartedActivity(list));
		assertTrue(AppHarness.currentFragment(linked) instanceof ActivityInfo);
		assertTrue(AppHarness.textOf(AppHarness.currentFragment(linked).getView()).startsWith("Opening Keynote"));
	}

	@Test
	public void aPushWithoutDeepLinkOpensTheNotificationList() {
		MainFragmentsContainerActivity main = AppHarness.mainMenu();
		// With neither alert nor deep link, the push is silent but is still counted as unread.
		main.getApplicationContext().sendBroadcast(push(null, null));
		AppHarness.idle();
		assertNull("a silent push shows nothing", AppHarness.latestDialog());
		assertEquals(2, ((ApplicationClass) main.getApplication()).getNotificationCount());
		// An opened broadcast that carries only the event key leads to the container showing the
		// notification list.
		Intent open = new Intent(com.urbanairship.AirshipReceiver.ACTION_NOTIFICATION_OPENED).setPackage(main.getPackageName())
				.putExtra("EventKey", SAMPLE_EVENT);
		main.getApplicationContext().sendBroadcast(open);
		AppHarness.idle();
		Intent started = AppHarness.nextStartedActivity();
		assertEquals(MainFragmentsContainerActivity.class.getName(), started.getComponent().getClassName());
		MainFragmentsContainerActivity fromPush = AppHarness.startActivity(MainFragmentsContainerActivity.class, started);
		assertTrue(AppHarness.currentFragment(fromPush) instanceof Notification);
	}

	// ------------------------------------------------------------------ analytics

	@Test
	public void analyticsOfTheDownloadReachTheCountlyServer() {
		MainFragmentsContainerActivity main = AppHarness.openEvent(SAMPLE_EVENT, () -> StoreEdits.putModule(SAMPLE_EVENT, "CountlyAnalytics",
				"{\"AppKey\":\"standin-countly\",\"CountlyURL\":\"http://127.0.0.1:8089/countly\",\"ApplicationName\":\"Demo\"}"));
		AppHarness.controller(main).pause().stop();
		assertTrue(AppHarness.idleUntil(() -> CountlyApi.eventKeys().contains("EventEvent Download"), 10));
		// The first request carries the app key and begins a session.
		assertEquals("standin-countly", CountlyApi.requests().get(0).get("app_key"));
		assertEquals("1", CountlyApi.requests().get(0).get("begin_session"));
	}

	// ------------------------------------------------------------------ helpers

	private static Intent push(String alert, String deepLink) {
		// A received-push broadcast limited to the app's own package and tagged with the sample
		// event's key.
		Intent push = new Intent(com.urbanairship.AirshipReceiver.ACTION_PUSH_RECEIVED)
				.setPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName()).putExtra("EventKey", SAMPLE_EVENT);
		if (alert != null) {
			push.putExtra(com.urbanairship.push.PushMessage.EXTRA_ALERT, alert);
		}
		if (deepLink != null) {
			// The deep link is wrapped in the actions JSON under the ^d action name.
			push.putExtra("com.urbanairship.actions", "{\"^d\":\"" + deepLink + "\"}");
		}
		return push;
	}

	private static String rightMenu(MainFragmentsContainerActivity main) {
		ListView list = (ListView) main.findViewById(R.id.right_list);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(list.getAdapter().getItem(i)).append(',');
		}
		return sb.toString();
	}

	/** The screen turned off and on: pause/stop, then restart/resume, and the update check that follows. */
	private static void backgroundAndBack(MainFragmentsContainerActivity main) {
		// Interactivity is set false for pause and stop and true again before restart and resume,
		// so the activity sees the screen turn off and on.
		PowerManager power = (PowerManager) main.getSystemService(Context.POWER_SERVICE);
		shadowOf(power).setIsInteractive(false);
		AppHarness.controller(main).pause().stop();
		shadowOf(power).setIsInteractive(true);
		AppHarness.controller(main).restart().resume();
		// The container's update-check task must exist and have finished before the caller checks
		// the badge.
		assertTrue(AppHarness.idleUntil(() -> main.CheckUpdatesJsonObject != null
				&& main.CheckUpdatesJsonObject.getStatus() == android.os.AsyncTask.Status.FINISHED, 10));
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	private static void pressBack(MainFragmentsContainerActivity main) {
		// Calls onKeyDown directly with a back key-down event, then idles so the fragment change
		// settles.
		main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		AppHarness.idle();
	}

	/**
	 * Builds one left-menu JSON object followed by a comma, so it can be inserted right after
	 * "Menus":[ ahead of the existing items. The sort order is the key without its first
	 * character, so "l3" gives 3. An empty method leaves the page controller empty too, which
	 * makes the item a header.
	 */
	private static String leftItem(String key, String method, String name, String parent, boolean android) {
		return "{\"ELM_EventMenuKEY\":\"" + key + "\",\"ELM_MenuName\":\"" + method + "\",\"ELM_DisplayName\":\"" + name
				+ "\",\"ELM_IconFileName\":\"\",\"ELM_SortOrder\":" + key.substring(1) + ",\"ELM_AccessCode\":\"\",\"ELM_IsAndroidAvailable\":" + android
				+ ",\"ELM_IsAuthReq\":false,\"ELP_PageController\":\"" + (method.isEmpty() ? "" : "Event") + "\",\"ELP_ControllerMethod\":\"" + method
				+ "\",\"ELP_ControllerParameter\":\"\",\"MenuTypeName\":\"Left Context Menu\",\"ParentKEY\":\"" + parent + "\",\"BackgroundImageName\":\"\"},";
	}

	/** The main menu Menu.json describes: "Main Menu" entries for Android by sort order, without the header buttons' CheckUpdate and GlobalSearch. */
	private static List<String> mainMenuOf(Context c, String ekey) {
		List<org.json.JSONObject> items = new ArrayList<>();
		try {
			org.json.JSONArray menus = new org.json.JSONObject(NetworkCheck.getStringFromJsonFile(c, ekey, "Menu").toString()).getJSONArray("Menus");
			for (int i = 0; i < menus.length(); i++) {
				org.json.JSONObject m = menus.getJSONObject(i);
				// Keeps only Android-available Main Menu entries and drops the two methods that
				// live in the header.
				if (m.getBoolean("ELM_IsAndroidAvailable") && m.getString("MenuTypeName").equals("Main Menu")
						&& !m.getString("ELP_ControllerMethod").matches("CheckUpdate|GlobalSearch")) {
					items.add(m);
				}
			}
		} catch (org.json.JSONException e) {
			throw new AssertionError(e);
		}
		// Sorts by ELM_SortOrder; optInt gives 0 for an item without one.
		items.sort(Comparator.comparingInt(m -> m.optInt("ELM_SortOrder")));
		List<String> names = new ArrayList<>();
		for (org.json.JSONObject m : items) {
			names.add(m.optString("ELM_DisplayName"));
		}
		// More than three names are required, so a nearly empty menu cannot pass the comparison.
		assertTrue(names.size() > 3);
		return names;
	}

	private static Intent launcher() {
		return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EventListActivity.class);
	}

	private static String name(ListView rows, int i) {
		// The list adapter's items are EventClass objects.
		return ((EventClass) rows.getAdapter().getItem(i)).getCEV_LongName();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
