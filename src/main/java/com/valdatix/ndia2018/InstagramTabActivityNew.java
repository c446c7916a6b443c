package com.valdatix.ndia2018;

/** Instagram posts of the event (Instagram.json, whose InstagramDetails the menu checks) as a list; a row opens its link. */
public class InstagramTabActivityNew extends FeedListFragment {
	@Override
	protected String feedFile() {
		return "Instagram";
	}
}
