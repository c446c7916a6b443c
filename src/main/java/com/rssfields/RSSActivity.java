package com.rssfields;

import com.valdatix.ndia2018.FeedListFragment;

/** News feed of the event (getnewsfeed.json) as a list; a row opens its article. */
public class RSSActivity extends FeedListFragment {
	@Override
	protected String feedFile() {
		return "getnewsfeed";
	}
}
