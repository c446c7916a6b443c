/*
 * Drives the app's photo sharing and activity feed under Robolectric against a local Parse server,
 * then checks both the screens and the objects the server stored. postPhoto walks the Photos
 * screen from the image picker through the caption dialog and returns the photo list; the like
 * test builds on it and reads stored Photo and Activities objects through parse and only. The feed
 * test instead seeds an Activities row as a second user through parseCall over HTTP before opening
 * the feed screen, so no sign-in is needed there. edit finds the caption field by walking the
 * dialog's view tree.
 */
package com.valdatix.photoactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.parse.ParseUser;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.photoshare.ActivityFeedsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import testsupport.AppHarness;

/** Photo sharing and the activity feed of the event on the Parse stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

	/** Posts a picture captioned "Keynote stage" through the Photos screen (user signed in); returns the screen's list once it shows it. */
	public static ListView postPhoto(MainFragmentsContainerActivity a) throws Exception {
		AppHarness.openMenuItem(a, "Photos");
		// The fragment switch after a menu tap is not immediate, so the test idles until the
		// Photos fragment is current before reading its view.
		assertTrue(AppHarness.idleUntil(() -> AppHarness.currentFragment(a) instanceof PhtoActivityTabFragment, 20));
		View screen = AppHarness.currentFragment(a).getView();
		AppHarness.click(screen.findViewById(R.id.me_btn_photo_post));
		// The started intent wraps the real image request in EXTRA_INTENT, so the type check reads
		// the inner intent rather than the outer one.
		Intent pick = AppHarness.nextStartedActivity(a);
		assertEquals("image/*", ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		// A real 40 by 30 PNG is written to the cache directory so the Uri handed back points at a
		// file the app can open and decode.
		File picture = new File(a.getCacheDir(), "stage.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Delivering the picker's result to the activity with the original request is what makes
		// the app open the caption dialog found next.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		AlertDialog caption = (AlertDialog) AppHarness.dialogWithText("Post a photo");
		// The caption field is found by type rather than id, by a depth-first search of the
		// dialog's decor view.
		edit(caption.getWindow().getDecorView()).setText("Keynote stage");
		AppHarness.click(caption.getButton(AlertDialog.BUTTON_POSITIVE));
		ListView photos = screen.findViewById(R.id.me_list_photos);
		// A row reads as the poster's name, the caption, the like count and a Report label; the
		// upload finishes later, so the test waits for this text.
		assertTrue(AppHarness.idleUntil(() -> AppHarness.textOf(photos).equals("Dana\nKeynote stage\n0\nReport\n"), 20));
		return photos;
	}

	@Test
	public void photoPostedAndLiked() throws Exception {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		AppHarness.signInAsSampleUser(a);
		ListView photos = postPhoto(a);
		// only fails unless exactly one Photo object exists, so a second upload of the same
		// picture would be caught here.
		JsonObject photo = only(parse("Photo"));
		assertEquals(AppHarness.SAMPLE_EVENT, photo.get("EventKey").getAsString());
		assertEquals(ParseUser.getCurrentUser().getObjectId(), photo.getAsJsonObject("User").get("objectId").getAsString());
		assertTrue(photo.getAsJsonObject("Image").get("url").getAsString().endsWith("_photo.jpg"));

		// The like count changes on screen at once, but the Activities row reaches the server
		// later, so only the server check is waited for.
		AppHarness.click(photos.getChildAt(0).findViewById(R.id.me_img_photo_like));
		assertEquals("Dana\nKeynote stage\n1\nReport\n", AppHarness.textOf(photos));
		assertTrue(AppHarness.idleUntil(() -> parse("Activities").size() == 1, 10));
		JsonObject like = only(parse("Activities"));
		assertEquals(PhtoActivityTabFragment.TYPE_LIKE_PHOTO, like.get("Type").getAsString());
		// The like's EntityKey must equal the photo's objectId, which ties the activity to this
		// photo.
		assertEquals(photo.get("objectId"), like.get("EntityKey"));

		// A second tap on the same like icon undoes it: the count returns to 0 and the stored like
		// is removed.
		AppHarness.click(photos.getChildAt(0).findViewById(R.id.me_img_photo_like)); // taken back
		assertEquals("Dana\nKeynote stage\n0\nReport\n", AppHarness.textOf(photos));
		assertTrue(AppHarness.idleUntil(() -> parse("Activities").size() == 0, 10));
	}

	@Test
	public void activityFeedShowsWhatAttendeesDid() throws Exception {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		// Creating a user needs no session token; the reply carries the new sessionToken and
		// objectId used to post as that user.
		JsonObject sam = parseCall("users", null, "{\"username\":\"sam.student@example.com\",\"password\":\"s\",\"displayName\":\"Sam Student\"}");
		// The row is readable by everyone through its ACL, and its User pointer supplies the
		// display name the feed prints.
		parseCall("classes/Activities", sam.get("sessionToken").getAsString(), "{\"Type\":\"CheckInPresenter\",\"Title\":\"Alex Speaker\",\"EventKey\":\""
				+ AppHarness.SAMPLE_EVENT + "\",\"ClientKey\":\"democlient\",\"EntityKey\":\"p1\",\"ImagePath\":\"\",\"ACL\":{\"*\":{\"read\":true}},"
				+ "\"User\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"" + sam.get("objectId").getAsString() + "\"}}");
		AppHarness.openMenuItem(a, "Activity feed");
		// The feed is a separate activity that Robolectric does not launch, so the test checks the
		// started intent and starts it itself.
		Intent started = AppHarness.nextStartedActivity(a);
		assertEquals(ActivityFeedsActivity.class.getName(), started.getComponent().getClassName());
		ActivityFeedsActivity feed = AppHarness.startActivity(ActivityFeedsActivity.class, started);
		ListView list = feed.findViewById(R.id.me_list_feeds);
		// Exactly one row is expected, the one seeded above.
		assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getCount() == 1, 20));
		// The row text is built from the poster's displayName, the words "checked in at" and the
		// activity's Title.
		assertTrue(AppHarness.textOf(list.getAdapter().getView(0, null, list)).startsWith("Sam Student checked in at Alex Speaker\n"));
	}

	/**
	 * Returns the first EditText in depth-first order, or null when the tree has none; a view that
	 * is neither EditText nor ViewGroup ends the loop at once.
	 */
	static EditText edit(View v) {
		if (v instanceof EditText) {
			return (EditText) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			EditText e = edit(((ViewGroup) v).getChildAt(i));
			if (e != null) {
				return e;
			}
		}
		return null;
	}

	/** The objects of a Parse class on the stand-in. */
	static JsonObject parse(String className) {
		// The snapshot groups stored objects by class name; a class with no objects yields an
		// empty JsonObject, so callers can treat size 0 as none stored.
		JsonObject all = AppHarness.server().store().snapshot().getAsJsonObject("parseObjects");
		return all.has(className) ? all.getAsJsonObject(className) : new JsonObject();
	}

	static JsonObject only(JsonObject objects) {
		// The objects' JSON is the failure message, so a wrong count shows what was actually
		// stored.
		assertEquals(objects.toString(), 1, objects.size());
		return objects.entrySet().iterator().next().getValue().getAsJsonObject();
	}

	/** Another attendee's Parse client: a POST to the stand-in's Parse REST API. */
	static JsonObject parseCall(String path, String session, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/parse/" + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("X-Parse-Application-Id", "standin-photoshare");
		c.setRequestProperty("X-Parse-Client-Key", "standin-photoshare-client");
		c.setRequestProperty("Content-Type", "application/json");
		// The session header is optional, so the same helper serves sign-up, which has no token,
		// and writes made as a signed-in user.
		if (session != null) {
			c.setRequestProperty("X-Parse-Session-Token", session);
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes("UTF-8"));
		}
		// Anything other than 201 Created fails here before the body is parsed.
		assertEquals(HttpURLConnection.HTTP_CREATED, c.getResponseCode());
		return new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
	}
}
