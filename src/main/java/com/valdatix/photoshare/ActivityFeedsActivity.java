/*
 * Lists who did what in an event's activity feed, reading up to 100 Activities entries from Parse,
 * newest first. onCreate sets the title and wires FeedAdapter to the shared entries list, then
 * queries in the background. The callback refills that same list and notifies the adapter. Each
 * row's text comes from describe, which turns the entry's type into a verb and adds the user's
 * display name and the item title, plus a relative creation time.
 */
package com.valdatix.photoshare;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.R;
import com.valdatix.photoactivity.PhtoActivityTabFragment;

import java.util.ArrayList;
import java.util.List;

import utils.NetworkCheck;

/**
 * The activity feed of an event (extras "ekey" and "Name"): the newest Activities entries on
 * Parse, "who did what on which item", newest first.
 */
public class ActivityFeedsActivity extends Activity {

	/**
	 * This is the adapter's backing list. The query callback replaces its contents in place and
	 * getView reads it by position, so it must stay the same object.
	 */
	final ArrayList<Activities> entries = new ArrayList<Activities>();
	FeedAdapter adapter;
	TextView empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_activity_feeds);
		// Missing extras become an empty bundle, so the getString calls below return null instead
		// of failing.
		Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
		String name = extras.getString("Name");
		((TextView) findViewById(R.id.me_txt_feeds_title)).setText(NetworkCheck.nullCheck(name) ? name
				: getString(R.string.me_activity_feed));
		empty = (TextView) findViewById(R.id.me_txt_no_feeds);
		adapter = new FeedAdapter(this);
		((ListView) findViewById(R.id.me_list_feeds)).setAdapter(adapter);

		String ekey = extras.getString("ekey");
		// Without Parse or an event key, the empty text is shown and no query is made.
		if (!ApplicationClass.isParseInitialised || ekey == null) {
			empty.setVisibility(View.VISIBLE);
			return;
		}
		ParseQuery<Activities> query = ParseQuery.getQuery(Activities.class);
		query.whereEqualTo(Activities.KEY_EVENT, ekey);
		// Including the user fetches its fields with each entry; otherwise isDataAvailable in
		// describe is false and the generic name is used.
		query.include(Activities.KEY_USER);
		query.orderByDescending("createdAt");
		query.setLimit(100);
		query.findInBackground(new FindCallback<Activities>() {
			@Override
			public void done(List<Activities> found, ParseException e) {
				// The list is cleared on every reply, so a failed query ends with an empty list
				// and the empty text visible.
				entries.clear();
				if (e == null && found != null) {
					entries.addAll(found);
				}
				empty.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** "<user> <what they did> <item>". */
	String describe(Activities entry) {
		// The generic name covers a missing user, unfetched user data, and a blank display name.
		String who = getString(R.string.me_feed_someone);
		ParseUser user = entry.getParseUser(Activities.KEY_USER);
		if (user != null && user.isDataAvailable() && NetworkCheck.nullCheck(user.getString(Constants.PARSE_USER_DISPNAME))) {
			who = user.getString(Constants.PARSE_USER_DISPNAME);
		}
		String type = entry.getString(Activities.KEY_TYPE);
		// Types are matched exactly against the string constants. For example, "CheckInPresenter"
		// picks me_feed_checked_in, and an unknown type falls to me_feed_other.
		int verb;
		if (Constants.TYPE_PARSE_DOWNLOAD_EVENT.equals(type)) {
			verb = R.string.me_feed_downloaded;
		} else if (Constants.TYPE_PARSE_FAV_ACTIVITY.equals(type) || Constants.TYPE_PARSE_FAV_EXHIBITOR.equals(type)
				|| Constants.TYPE_PARSE_FAV_PRESENTER.equals(type)) {
			verb = R.string.me_feed_favorited;
		} else if (Constants.TYPE_PARSE_VISIT_EXHIBITOR.equals(type) || Constants.TYPE_PARSE_VISIT_PRESENTER.equals(type)) {
			verb = R.string.me_feed_visited;
		} else if (Constants.TYPE_PARSE_CHECKIN_EXHIBITOR.equals(type) || Constants.TYPE_PARSE_CHECKIN_PRESENTER.equals(type)) {
			verb = R.string.me_feed_checked_in;
		} else if (PhtoActivityTabFragment.TYPE_LIKE_PHOTO.equals(type)) {
			verb = R.string.me_feed_liked_photo;
		} else {
			verb = R.string.me_feed_other;
		}
		String title = entry.getString(Activities.KEY_TITLE);
		// The verb string is a format that takes the name and the title. trim removes the edge
		// space left when the title is empty.
		return getString(verb, who, title == null ? "" : title).trim();
	}

	class FeedAdapter extends ArrayAdapter<Activities> {
		FeedAdapter(Context context) {
			super(context, R.layout.me_section_row, entries);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; the code below resets every field it shows.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.me_section_row, parent, false);
			}
			Activities entry = entries.get(position);
			// The shared row layout's header and count are hidden for feed rows.
			convertView.findViewById(R.id.me_txt_row_header).setVisibility(View.GONE);
			convertView.findViewById(R.id.me_txt_row_count).setVisibility(View.GONE);
			((TextView) convertView.findViewById(R.id.me_txt_row_name)).setText(describe(entry));
			TextView when = (TextView) convertView.findViewById(R.id.me_txt_row_detail);
			// An entry with no creation time shows no time, and otherwise a relative span such as
			// "5 minutes ago".
			when.setText(entry.getCreatedAt() == null ? ""
					: DateUtils.getRelativeTimeSpanString(entry.getCreatedAt().getTime()));
			return convertView;
		}
	}
}
