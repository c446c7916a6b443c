package com.valdatix.ndia2018;

/** YouTube videos of the event (Youtube.json) as a list; a row opens its link. */
public class YoutubePlayListActivity extends FeedListFragment {
	@Override
	protected String feedFile() {
		return "Youtube";
	}
}
