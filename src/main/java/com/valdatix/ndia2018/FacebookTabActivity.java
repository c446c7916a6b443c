package com.valdatix.ndia2018;

/** Facebook posts of the event (Facebook.json) as a list; a row opens its link. */
public class FacebookTabActivity extends FeedListFragment {
	@Override
	protected String feedFile() {
		return "Facebook";
	}
}
