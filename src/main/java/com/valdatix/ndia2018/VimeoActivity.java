package com.valdatix.ndia2018;

/** Vimeo videos of the event (Vimeo.json) as a list; a row opens its link. */
public class VimeoActivity extends FeedListFragment {
	@Override
	protected String feedFile() {
		return "Vimeo";
	}
}
