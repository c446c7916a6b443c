package com.valdatix.photoshare;

import android.widget.ImageView;

import com.valdatix.ndia2018.R;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.List;

/**
 * Writes the signed-in Parse user's activity-feed entries (Activities objects). Every call does
 * nothing when no Parse user is signed in; all Parse work runs in the background.
 */
public class ActivityFeeds {

	private ParseQuery<Activities> entriesOf(ParseUser user, String type, String eventKey, String entityKey) {
		ParseQuery<Activities> query = ParseQuery.getQuery(Activities.class);
		query.whereEqualTo(Activities.KEY_USER, user);
		query.whereEqualTo(Activities.KEY_TYPE, type == null ? "" : type);
		query.whereEqualTo(Activities.KEY_EVENT, eventKey == null ? "" : eventKey);
		query.whereEqualTo(Activities.KEY_ENTITY, entityKey == null ? "" : entityKey);
		return query;
	}

	/**
	 * Adds an entry saying the user did type (a Constants.TYPE_PARSE_* value) on the item
	 * entityKey of eventKey; with delete true, removes the user's matching entries instead.
	 */
	public void addActivityFeedsImplicitly(String type, String title, String clientKey, String eventKey,
			String entityKey, boolean delete, String imagePath) {
		ParseUser user = ParseUser.getCurrentUser();
		if (user == null) {
			return;
		}
		if (delete) {
			entriesOf(user, type, eventKey, entityKey).findInBackground(new FindCallback<Activities>() {
				@Override
				public void done(List<Activities> entries, ParseException e) {
					if (e == null && entries != null && !entries.isEmpty()) {
						ParseObject.deleteAllInBackground(entries);
					}
				}
			});
			return;
		}
		Activities entry = new Activities();
		entry.setEntry(type, title, clientKey, eventKey, entityKey, imagePath, user);
		entry.saveInBackground();
	}

	/**
	 * Looks up whether the user is checked in at the item. Unless statusOnly is true, it then
	 * toggles that: an existing check-in is removed, otherwise one is added. The image shows the
	 * resulting state (blue_checkedin when checked in, grey_location when not).
	 */
	public void checkInStatus(final ImageView image, final String entityKey, final String type, final String title,
			final String eventKey, final boolean statusOnly, final String imagePath) {
		final ParseUser user = ParseUser.getCurrentUser();
		if (user == null) {
			return;
		}
		entriesOf(user, type, eventKey, entityKey).findInBackground(new FindCallback<Activities>() {
			@Override
			public void done(List<Activities> entries, ParseException e) {
				if (e != null) {
					return;
				}
				final boolean checkedIn = entries != null && !entries.isEmpty();
				if (statusOnly) {
					show(image, checkedIn);
				} else if (checkedIn) {
					ParseObject.deleteAllInBackground(entries, new DeleteCallback() {
						@Override
						public void done(ParseException e) {
							show(image, e != null);
						}
					});
				} else {
					Activities entry = new Activities();
					entry.setEntry(type, title, com.valdatix.ndia2018.ApplicationClass.ClientKey, eventKey, entityKey,
							imagePath, user);
					entry.saveInBackground(new SaveCallback() {
						@Override
						public void done(ParseException e) {
							show(image, e == null);
						}
					});
				}
			}
		});
	}

	private void show(ImageView image, boolean checkedIn) {
		if (image != null) {
			image.setImageResource(checkedIn ? R.drawable.blue_checkedin : R.drawable.grey_location);
		}
	}
}
