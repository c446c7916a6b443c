/*
 * Exercises the message centre over the PubNub publish and presence endpoints on the local host.
 * Dana, the sample user, switches the centre on, which starts PubnubService, and the test builds
 * that service from the started-service intent. Sam's messages are injected by plain HTTP publish
 * calls. The tests cover a one-to-one chat both ways with unread badges, the client's origin being
 * independent of the event URL, and a group message echoed back being stored once, including one
 * published while the service was down. openMessageCentre sets the shared fields a and service,
 * and the @After hook stops the service and its client.
 */
package com.valdatix.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import testsupport.AppHarness;

/** Chats of the message centre through the PubNub stand-in (the sample user Dana and the attendee Sam). */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

	/**
	 * Sam's user key, sent as the sender of each message he publishes.
	 */
	static final String SAM = "5d1e0a7c-0000-4000-8000-000000000102";
	/**
	 * Sam's registration key; Dana's messages to Sam are stored under a channel named from it.
	 */
	static final String SAM_REGISTRATION = "er000001-0000-4000-8000-000000000001";
	/**
	 * Dana's registration key; Sam publishes to this channel to reach her.
	 */
	static final String DANA_REGISTRATION = "5d1e0a7c-0000-4000-8000-000000000201";
	/**
	 * The Delegates group key, which is also the group's channel name before the event key is
	 * appended.
	 */
	static final String GROUP = "mg000001-0000-4000-8000-000000000001";

	MainFragmentsContainerActivity a;
	ServiceController<PubnubService> service;

	@After
	public void stopService() {
		if (service != null) {
			service.destroy();
			service.get().pubnub.destroy();
		}
	}

	@Test
	public void chatSentAndReceivedWithUnreadBadge() throws Exception {
		ListView contacts = openMessageCentre();
		// Groups come first, then attendees, each row followed by its subtitle line.
		assertEquals("Groups\nDelegates\n2 members\nAttendees\nSam Student\nSecurity Analyst, Example Corp\nRiley Vendor\nSales Director, Globex Logistics\n",
				AppHarness.textOf(contacts));
		ListView messages = openChat(contacts, "Sam Student");
		send("Hello Sam");
		assertTrue(AppHarness.idleUntil(() -> AppHarness.textOf(messages).startsWith("Hello Sam\n"), 10));
		// The stored channel name is the subscribe key, a bar, then the registration key followed
		// directly by the event key.
		assertTrue(AppHarness.server().store().snapshot().getAsJsonObject("pubnubMessages")
				.get("sub-standin-demo18|" + SAM_REGISTRATION + AppHarness.SAMPLE_EVENT).toString().contains("\"msg\":\"Hello Sam\""));
		AppHarness.click(a.findViewById(R.id.back));

		// Waits until the service's client is subscribed to Dana's channel, so Sam's message
		// arrives as a live event.
		awaitListening(DANA_REGISTRATION);
		publishAsSam(DANA_REGISTRATION, "Hi Dana");
		TextView badge = a.findViewById(R.id.UnreadCount_messagecenter);
		assertTrue(AppHarness.idleUntil(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("1"), 20));
		AppHarness.click(a.findViewById(R.id.img_messagecenter));
		ListView again = AppHarness.currentFragment(a).getView().findViewById(R.id.me_list_contacts);
		assertTrue(AppHarness.idleUntil(() -> row(again, "Sam Student") >= 0, 10));
		// Builds a fresh row view for Sam's position so its count label can be read directly.
		TextView unread = again.getAdapter().getView(row(again, "Sam Student"), null, again).findViewById(R.id.me_txt_row_count);
		assertEquals(View.VISIBLE, unread.getVisibility());
		assertEquals("1", unread.getText().toString());
		ListView chat = openChat(again, "Sam Student");
		// Each message text is followed by one more line, matched loosely by .*, with the received
		// message after the sent one.
		assertTrue(AppHarness.idleUntil(() -> AppHarness.textOf(chat).matches("Hello Sam\n.*\nHi Dana\n.*\n"), 10));
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void messagingClientTalksToThePubnubServerNotTheEventServer() {
		// The event URL is set to an https host to show that the messaging client's origin does
		// not follow it.
		com.valdatix.ndia2018.ApplicationClass.EventsUrl = "https://events.example.com/api/";
		com.pubnub.api.PubNub client = new PubnubGlobalObj("sub-key", "pub-key").getPubNub();
		assertEquals("127.0.0.1:8089", client.getConfiguration().getOrigin());
		// isSecure false means the client talks plain HTTP to its origin.
		assertFalse(client.getConfiguration().isSecure());
		client.destroy();
	}

	@Test
	public void groupMessageComingBackIsStoredOnce() throws Exception {
		ListView chat = openChat(openMessageCentre(), "Delegates");
		assertEquals("2 members", a.txtGroupMemberMsg.getText().toString());
		send("Hello all");
		assertTrue(AppHarness.idleUntil(() -> AppHarness.textOf(chat).startsWith("Hello all\n"), 10));
		awaitListening(GROUP);
		publishAsSam(GROUP, "Hi all");
		// Sam's message carries his name line above the text, while Dana's own message has none.
		assertTrue(AppHarness.textOf(chat), AppHarness.idleUntil(() -> AppHarness.textOf(chat).matches("Hello all\n.*\nSam Student\nHi all\n.*\n"), 20));
		// The group publish is echoed back to the subscriber; a count of 1 shows the echo was not
		// stored a second time.
		assertEquals(1, stored("Hello all", GROUP));

		// Stopping both the service and its client leaves no subscriber on the group channel
		// during the next publish.
		service.destroy();
		service.get().pubnub.destroy();
		publishAsSam(GROUP, "Anyone for lunch?"); // while the service is stopped
		// A fresh service, built without an intent, must fetch the message missed while stopped
		// and store it once, with the earlier messages not duplicated.
		service = Robolectric.buildService(PubnubService.class).create();
		assertTrue(AppHarness.idleUntil(() -> stored("Anyone for lunch?", GROUP) == 1, 20));
		assertEquals(1, stored("Hello all", GROUP));
		assertEquals(1, stored("Hi all", GROUP));
	}

	/** Signed in: Messages → the header toggle switches the message centre on (its PubNub service starts). */
	ListView openMessageCentre() {
		a = AppHarness.mainMenu();
		AppHarness.signInAsSampleUser(a);
		Fragment centre = AppHarness.openMenuItem(a, "Messages");
		ListView contacts = centre.getView().findViewById(R.id.me_list_contacts);
		assertEquals(View.GONE, contacts.getVisibility());
		AppHarness.click(a.findViewById(R.id.togglebuttonToOnOffMessageCenter));
		assertTrue(AppHarness.idleUntil(() -> contacts.getVisibility() == View.VISIBLE && row(contacts, "Sam Student") >= 0, 10));
		service = Robolectric.buildService(PubnubService.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
		return contacts;
	}

	ListView openChat(ListView contacts, String name) {
		// The click replaces the fragment, and the title must be the contact's name before the
		// message list is read from the new fragment.
		AppHarness.clickRow(contacts, row(contacts, name));
		assertEquals(name, ((TextView) a.findViewById(R.id.Title)).getText().toString());
		return AppHarness.currentFragment(a).getView().findViewById(R.id.me_list_messages);
	}

	void send(String text) {
		View chat = AppHarness.currentFragment(a).getView();
		((EditText) chat.findViewById(R.id.me_edit_message)).setText(text);
		AppHarness.click(chat.findViewById(R.id.me_btn_send));
	}

	/**
	 * Returns the first adapter position whose row text starts with words plus a newline, so "Sam"
	 * would not match "Sam Student", or -1 when none matches; each call inflates every row with a
	 * null convertView.
	 */
	static int row(ListView list, String words) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (AppHarness.textOf(list.getAdapter().getView(i, null, list)).startsWith(words + "\n")) {
				return i;
			}
		}
		return -1;
	}

	/** Sam publishes a chat message, as his app does, to the channel of a group or attendee. */
	static void publishAsSam(String channelKey, String text) throws Exception {
		// The message id is text.hashCode(), so the same text always gets the same id; values are
		// joined without escaping.
		String json = "{\"MessageID\":\"" + text.hashCode() + "\",\"msg\":\"" + text + "\",\"sender\":\"" + SAM + "\",\"name\":\"Sam Student\","
				+ "\"eventKey\":\"" + AppHarness.SAMPLE_EVENT + "\",\"eventRegistrationKey\":\"" + SAM_REGISTRATION + "\"}";
		// The path is publish key, subscribe key, a zero signature, the channel (key plus event
		// key), a zero callback, then the encoded JSON. URLEncoder turns spaces into +, which is
		// replaced by %20 because this is a path segment, not form data.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/publish/pub-standin-demo18/sub-standin-demo18/0/"
				+ channelKey + AppHarness.SAMPLE_EVENT + "/0/" + URLEncoder.encode(json, "UTF-8").replace("+", "%20") + "?uuid=sam").openConnection();
		assertEquals(HttpURLConnection.HTTP_OK, c.getResponseCode());
	}

	/** Waits until the service's PubNub client is subscribed to the channel (the stand-in lists it there). */
	void awaitListening(String channelKey) {
		// The uuid the client registered with, which the presence listing must contain.
		String uuid = service.get().pubnub.getConfiguration().getUuid();
		assertTrue(AppHarness.idleUntil(() -> {
			try (InputStream in = new URL("http://127.0.0.1:8089/v2/presence/sub-key/sub-standin-demo18/channel/" + channelKey
					+ AppHarness.SAMPLE_EVENT).openStream()) {
				// The \A delimiter makes Scanner return the whole response as one token. Any
				// failure, such as a refused connection, returns false so idleUntil keeps polling.
				return new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("\"" + uuid + "\"");
			} catch (Exception e) {
				return false;
			}
		}, 10));
	}

	/**
	 * Counts stored rows with that exact text in that group. It releases the cursor and database
	 * on each call, so it can run repeatedly inside a polling lambda.
	 */
	static int stored(String text, String groupKey) {
		Cursor c = DatabaseManager.getInstance().openDatabase().rawQuery(
				"SELECT COUNT(*) FROM Chat_Messages WHERE Message = ? AND GroupKey = ?", new String[]{text, groupKey});
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		DatabaseManager.getInstance().closeDatabase();
		return n;
	}
}
