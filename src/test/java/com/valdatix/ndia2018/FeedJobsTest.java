/*
 * Opens the sample event's social and media feeds and checks their lists, the links they open, and
 * how empty or missing feed files are handled. The Twitter test waits for the first tab's tweets
 * and then posts through a share chooser. The media test reads the first item of each feed's JSON
 * under stubs/server/data and matches it to the first row and to the page that row opens. The last
 * test rewrites or deletes downloaded feed files before opening the menu.
 */
package com.valdatix.ndia2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.rssfields.RSSActivity;
import com.valdatix.fragments.MenuActivity;
import com.valdatix.fragments.WebViewActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import testsupport.AppHarness;

/** The sample event's Twitter feed (from the stand-in's Twitter API) and its media feeds. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

	private MainFragmentsContainerActivity a;

	@Before
	public void start() {
		a = AppHarness.mainMenu();
	}

	@Test
	public void twitterShowsTheHashtagsTweetsAndStartsATweet() {
		Fragment twitter = AppHarness.openMenuItem(a, "Twitter");
		assertTrue(twitter instanceof TwitterTabActivity);
		TwitterTabActivity t = (TwitterTabActivity) twitter;
		// The tab shown first is titled with the event hashtag.
		assertEquals("#DemoConf", t.mSectionsPagerAdapter.getPageTitle(t.mViewPager.getCurrentItem()));
		ListView tweets = null;
		// Picks the page whose pos is 0 from the tab's child fragments. Other pages leave tweets
		// as it was, so it stays null if no page has position 0.
		for (Fragment page : t.getChildFragmentManager().getFragments()) {
			tweets = ((TwitterTabActivity.TwitterTabsFragment) page).pos == 0 ? (ListView) page.getView().findViewById(R.id.listtweet) : tweets;
		}
		// Copied into a local that is never reassigned so the lambda can use it, since tweets is
		// reassigned in the loop.
		ListView shown = tweets;
		assertTrue(AppHarness.idleUntil(() -> shown.getAdapter() != null && shown.getAdapter().getCount() > 0, 20));
		String text = AppHarness.textOf(tweets);
		assertEquals(text, 2, tweets.getAdapter().getCount());
		assertTrue(text, text.contains("The keynote starts at 9 AM in Hall A. #DemoConf") && text.contains("Registration opens at 8 AM"));

		AppHarness.click(a.findViewById(R.id.postTweet));
		Intent chooser = AppHarness.nextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the share intent, whose text is the hashtag followed by one space.
		assertEquals("#DemoConf ", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void mediaFeedsListTheirItemsAndOpenTheirLinks() throws Exception {
		// Each pair holds the menu title and the base name of that feed's JSON file.
		String[][] feeds = {{"Facebook", "Facebook"}, {"Instagram", "Instagram"}, {"News", "getnewsfeed"}, {"Videos", "Youtube"}, {"Vimeo", "Vimeo"}};
		for (String[] feed : feeds) {
			JSONObject item = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/data/" + AppHarness.SAMPLE_EVENT,
					feed[1] + ".json").toPath()), "UTF-8")).getJSONArray("Items").getJSONObject(0);
			Fragment list = AppHarness.openMenuItem(a, feed[0]);
			assertTrue(feed[0], list instanceof FeedListFragment);
			ListView rows = (ListView) list.getView().findViewById(R.id.sb_list);
			// A row shows the item's title, date and description, each ending in a newline.
			assertEquals(item.getString("Title") + "\n" + item.getString("Date") + "\n" + item.getString("Description") + "\n",
					AppHarness.textOf(rows.getChildAt(0)));
			AppHarness.clickRow(rows, 0);
			Fragment web = AppHarness.currentFragment(a);
			assertTrue(feed[0], web instanceof WebViewActivity);
			assertEquals(item.getString("Link"), shadowOf((WebView) web.getView().findViewById(R.id.sb_webview)).getLastLoadedUrl());
			// A fresh menu fragment is pushed so the next feed can be opened from the menu.
			a.pushFragments(new MenuActivity(), true, true, true);
			AppHarness.idle();
		}
	}

	@Test
	public void emptyFeedSaysNoDataAndFeedsWithoutContentAreNotOpened() throws IOException {
		// the event's files as a later download leaves them
		write("getnewsfeed.json", "{\"Items\":[]}");
		// Instagram gets an empty hashtag, the text null as its profile name, and no items;
		// Youtube.json is deleted below. The loop expects both menu entries to refuse to open.
		write("Instagram.json", "{\"InstagramDetails\":{\"HashTag\":\"\",\"ProfileName\":\"null\"},\"Items\":[]}");
		assertTrue(new File(a.getFilesDir(), AppHarness.SAMPLE_EVENT + "/Youtube.json").delete());

		Fragment news = AppHarness.openMenuItem(a, "News");
		assertTrue(news instanceof RSSActivity);
		// News still opens with no items and shows an empty list with the empty-state text, unlike
		// Instagram and Videos below.
		assertEquals(0, ((ListView) news.getView().findViewById(R.id.sb_list)).getAdapter().getCount());
		TextView empty = (TextView) news.getView().findViewById(R.id.sb_empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("No data available", empty.getText().toString());

		a.pushFragments(new MenuActivity(), true, true, true);
		AppHarness.idle();
		for (String feed : new String[]{"Instagram", "Videos"}) {
			assertTrue(feed + " not opened", AppHarness.openMenuItem(a, feed) instanceof MenuActivity);
			assertNotNull(feed, AppHarness.dialogWithText("This feature is not currently setup or has no content"));
			AppHarness.latestDialog().dismiss();
		}
	}

	private void write(String name, String json) throws IOException {
		try (FileWriter w = new FileWriter(new File(a.getFilesDir(), AppHarness.SAMPLE_EVENT + "/" + name))) {
			w.write(json);
		}
	}
}
