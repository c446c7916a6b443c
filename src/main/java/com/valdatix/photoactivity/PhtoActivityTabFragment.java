/*
 * Shows the current event's Parse photos in a list, either all or only the signed-in user's (per
 * mCurrentTab), with each photo's like count and whether this user liked it. loadPhotos queries
 * the photos, then loadLikes pages through every like entry of the event before filling the shared
 * photos, likeCounts and likedByMe collections that PhotoAdapter renders; toggleLike adjusts them
 * locally and a successful post reloads. Posting runs gallery pick, onActivityResult,
 * readScaledJpeg, a caption dialog and then post, which uploads the file before saving the Photo
 * that points to it. A back listener, registered only while resumed, closes the full-size overlay
 * before leaving the screen.
 */
package com.valdatix.photoactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.valdatix.leadershipboard.LeadershipBordRequestClass;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.photoshare.AbuseReport;
import com.valdatix.photoshare.Activities;
import com.valdatix.photoshare.ActivityFeeds;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.Photo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import utils.NetworkCheck;
import utils.Theme;

/**
 * The event's photo sharing (Parse): tab 0 shows everybody's photos, tab 1 mine. A photo is posted
 * from the gallery with a caption (Photo: Image, Caption, EventKey, ClientKey, User, DisplayName),
 * liked through an activity-feed entry of type TYPE_LIKE_PHOTO on the photo, or reported
 * (AbuseReport: Photo, Reason, EventKey, User). Tapping a photo shows it full size; Back closes it.
 */
public class PhtoActivityTabFragment extends BaseFragment {

	/** Activity-feed type of a like; the entry's EntityKey is the photo's objectId. */
	public static final String TYPE_LIKE_PHOTO = "LikePhoto";

	/** The tab shown: 0 all photos, 1 my photos. */
	public static int mCurrentTab = 0;

	/**
	 * Request code matched in onActivityResult; results with another code are ignored.
	 */
	private static final int REQUEST_PICK_PHOTO = 1;

	String ekey;
	Theme thm;
	/**
	 * Handed to ArrayAdapter as its backing list, so it is changed in place and followed by
	 * notifyDataSetChanged.
	 */
	ArrayList<Photo> photos = new ArrayList<Photo>();
	/**
	 * Likes per photo objectId, rebuilt by loadLikes and adjusted by toggleLike; a photo missing
	 * from the map shows 0.
	 */
	HashMap<String, Integer> likeCounts = new HashMap<String, Integer>();
	/**
	 * ObjectIds of photos the current Parse user has liked.
	 */
	HashSet<String> likedByMe = new HashSet<String>();
	PhotoAdapter adapter;
	TextView empty;
	View fullView;
	Button allTab;
	Button mineTab;

	/**
	 * Back hides the full view if it is showing; otherwise it unregisters itself before popping,
	 * so it does not outlive the screen.
	 */
	final MainFragmentsContainerActivity.OnBackPressedListener backListener = new MainFragmentsContainerActivity.OnBackPressedListener() {
		@Override
		public void doBack() {
			if (fullView != null && fullView.getVisibility() == View.VISIBLE) {
				fullView.setVisibility(View.GONE);
			} else {
				mainFragmentActivity.setOnBackPressedListener(null);
				mainFragmentActivity.popFragments();
			}
		}
	};

	public static PhtoActivityTabFragment newInstance() {
		return new PhtoActivityTabFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.me_photo_activity, container, false);
		// The event key is read once; every query and post of this view uses it.
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		view.setBackgroundColor(thm.getPageBackColor());
		String name = getArguments() != null ? getArguments().getString("MenuName") : null;
		// Uses the menu name from the arguments when NetworkCheck.nullCheck accepts it, otherwise
		// the default title.
		mainFragmentActivity.setHeaderLabel(NetworkCheck.nullCheck(name) ? name : getString(R.string.me_photos));

		empty = (TextView) view.findViewById(R.id.me_txt_no_photos);
		empty.setTextColor(thm.getPageForeColor());
		fullView = view.findViewById(R.id.me_layout_photo_full);
		// Tapping anywhere on the full-size overlay hides it, as Back does.
		fullView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fullView.setVisibility(View.GONE);
			}
		});
		ListView list = (ListView) view.findViewById(R.id.me_list_photos);
		adapter = new PhotoAdapter(getActivity());
		list.setAdapter(adapter);

		allTab = (Button) view.findViewById(R.id.me_btn_photos_all);
		mineTab = (Button) view.findViewById(R.id.me_btn_photos_mine);
		Button post = (Button) view.findViewById(R.id.me_btn_photo_post);
		allTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mCurrentTab is static, so the chosen tab carries over to the next instance of
				// this screen.
				mCurrentTab = 0;
				loadPhotos();
			}
		});
		mineTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrentTab = 1;
				loadPhotos();
			}
		});
		post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker only opens when Parse is ready; otherwise isAvailable shows its
				// message.
				if (isAvailable()) {
					Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
					pick.setType("image/*");
					startActivityForResult(Intent.createChooser(pick, getString(R.string.me_post_photo)), REQUEST_PICK_PHOTO);
				}
			}
		});
		loadPhotos();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered only while resumed and cleared in onPause, so Back reaches this screen only
		// while it is in front.
		mainFragmentActivity.setOnBackPressedListener(backListener);
	}

	@Override
	public void onPause() {
		mainFragmentActivity.setOnBackPressedListener(null);
		super.onPause();
	}

	/** Parse is set up and the user signed in to it (done by the menu before this screen opens). */
	boolean isAvailable() {
		if (ApplicationClass.isParseInitialised && ParseUser.getCurrentUser() != null) {
			return true;
		}
		showMessage(getString(R.string.me_photos_unavailable));
		return false;
	}

	void loadPhotos() {
		// Tab colours are set before the availability check, so the selected tab is highlighted
		// even when nothing can load.
		allTab.setBackgroundColor(mCurrentTab == 0 ? thm.getHeaderBackColor() : thm.getPageBackColor());
		allTab.setTextColor(mCurrentTab == 0 ? thm.getHeaderForeColor() : thm.getPageForeColor());
		mineTab.setBackgroundColor(mCurrentTab == 1 ? thm.getHeaderBackColor() : thm.getPageBackColor());
		mineTab.setTextColor(mCurrentTab == 1 ? thm.getHeaderForeColor() : thm.getPageForeColor());
		if (!isAvailable()) {
			empty.setVisibility(View.VISIBLE);
			return;
		}
		ParseQuery<Photo> query = ParseQuery.getQuery(Photo.class);
		query.whereEqualTo("EventKey", ekey);
		// Both tabs keep only this event's photos, newest first, at most 200; tab 1 also filters
		// by the current Parse user.
		if (mCurrentTab == 1) {
			query.whereEqualTo("User", ParseUser.getCurrentUser());
		}
		query.orderByDescending("createdAt");
		query.setLimit(200);
		query.findInBackground(new FindCallback<Photo>() {
			@Override
			public void done(List<Photo> found, ParseException e) {
				// The fragment may have been detached while the query ran; then no view is
				// touched.
				if (getActivity() == null) {
					return;
				}
				if (e == null && found != null) {
					loadLikes(found);
					return;
				}
				// No error but a null result clears the list silently, without a message.
				if (e != null) {
					showMessage(getString(R.string.me_photos_not_loaded));
				}
				photos.clear();
				empty.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** Counts the likes of the event's photos and the ones the user gave, then shows the photos with them. */
	void loadLikes(final List<Photo> found) {
		// Starts with an empty list so the first page skips nothing.
		loadLikes(found, new ArrayList<Activities>());
	}

	/** Reads the likes a page at a time after the ones already read, then counts them all. */
	private void loadLikes(final List<Photo> found, final List<Activities> read) {
		ParseQuery<Activities> query = ParseQuery.getQuery(Activities.class);
		query.whereEqualTo("Type", TYPE_LIKE_PHOTO);
		query.whereEqualTo("EventKey", ekey);
		query.orderByAscending("createdAt");
		query.setLimit(1000);
		// Skip grows with the likes already read; e.g. 2500 likes are read at skip 0, 1000 and
		// 2000, the last page returning 500 and ending the paging.
		query.setSkip(read.size());
		query.findInBackground(new FindCallback<Activities>() {
			@Override
			public void done(List<Activities> likes, ParseException e) {
				if (getActivity() == null) {
					return;
				}
				// Any failed page drops all likes and photos and shows the empty state instead of
				// partial counts.
				if (e != null || likes == null) {
					showMessage(getString(R.string.me_photos_not_loaded));
					likeCounts.clear();
					likedByMe.clear();
					photos.clear();
					empty.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
					return;
				}
				read.addAll(likes);
				// A full page of 1000 means more may follow; a total of exactly 1000 costs one
				// extra, empty query.
				if (likes.size() == 1000) {
					loadLikes(found, read);
					return;
				}
				// Counts cover every like of the event, not just the photos found, so the maps may
				// hold ids not shown.
				String me = ParseUser.getCurrentUser() == null ? null : ParseUser.getCurrentUser().getObjectId();
				likeCounts.clear();
				likedByMe.clear();
				for (Activities like : read) {
					String photoId = like.getString("EntityKey");
					Integer count = likeCounts.get(photoId);
					// Every entry counts once; e.g. three entries with EntityKey X give X a count
					// of 3.
					likeCounts.put(photoId, count == null ? 1 : count + 1);
					ParseUser user = like.getParseUser("User");
					if (me != null && user != null && me.equals(user.getObjectId())) {
						likedByMe.add(photoId);
					}
				}
				// Photos are swapped in only after the likes are counted, so rows never pair
				// photos with counts from an earlier load.
				photos.clear();
				photos.addAll(found);
				empty.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
			}
		});
	}

	void toggleLike(Photo photo) {
		if (!isAvailable()) {
			return;
		}
		String id = photo.getObjectId();
		// The liked state comes from local data and is passed to addActivityFeedsImplicitly with
		// the photo's caption, id and image URL.
		boolean liked = likedByMe.contains(id);
		ParseFile image = photo.getParseFile("Image");
		new ActivityFeeds().addActivityFeedsImplicitly(TYPE_LIKE_PHOTO, photo.getString("Caption"), ApplicationClass.ClientKey,
				ekey, id, liked, image == null ? "" : image.getUrl());
		// Counts change locally without re-reading likes; e.g. count 3 not yet liked becomes 4 and
		// liked, while an unlike at count 0 stays 0 through Math.max.
		Integer count = likeCounts.get(id);
		int c = count == null ? 0 : count;
		if (liked) {
			likedByMe.remove(id);
			likeCounts.put(id, Math.max(0, c - 1));
		} else {
			// Only a new like goes to the leaderboard request, with the poster's display name and
			// the photo id.
			LeadershipBordRequestClass.getLeaderInstance(getActivity().getApplicationContext(), ekey)
					.callLeaderRequest(getActivity(), ekey, ApplicationClass.ClientKey, "PhotoLike", photo.getString("DisplayName"), id);
			likedByMe.add(id);
			likeCounts.put(id, c + 1);
		}
		adapter.notifyDataSetChanged();
	}

	void reportAbuse(final Photo photo) {
		if (!isAvailable()) {
			return;
		}
		// The reason is trimmed when saved and may be empty.
		final EditText reason = new EditText(getActivity());
		reason.setHint(R.string.me_report_reason);
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.me_report_photo)
				.setView(reason)
				.setPositiveButton(R.string.me_report, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AbuseReport report = new AbuseReport();
						// The report points at the photo object and records the reporting user and
						// event.
						report.put("Photo", photo);
						report.put("Reason", reason.getText().toString().trim());
						report.put("EventKey", ekey);
						report.put("User", ParseUser.getCurrentUser());
						report.saveInBackground(new SaveCallback() {
							@Override
							public void done(ParseException e) {
								if (getActivity() != null) {
									showMessage(getString(e == null ? R.string.me_report_sent : R.string.me_report_not_sent));
								}
							}
						});
					}
				})
				.setNegativeButton(R.string.me_cancel, null)
				.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other request codes, cancelled picks and results without a content URI.
		if (requestCode != REQUEST_PICK_PHOTO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		// Decoding and compressing run here on the UI thread before the caption dialog opens, so
		// the bytes are ready when Post is tapped.
		final byte[] jpeg = readScaledJpeg(data.getData());
		if (jpeg == null) {
			showMessage(getString(R.string.me_photo_not_readable));
			return;
		}
		final EditText caption = new EditText(getActivity());
		caption.setHint(R.string.me_photo_caption);
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.me_post_photo)
				.setView(caption)
				.setPositiveButton(R.string.me_post, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						post(jpeg, caption.getText().toString().trim());
					}
				})
				.setNegativeButton(R.string.me_cancel, null)
				.show();
	}

	/** The picked image, at most 1280 pixels on its long side, as JPEG bytes; null if unreadable. */
	byte[] readScaledJpeg(Uri uri) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			// The first pass reads only the size, so no pixels are allocated; if the size cannot
			// be read, both bounds stay -1, the loop below is skipped and the second decode
			// decides.
			bounds.inJustDecodeBounds = true;
			InputStream in = getActivity().getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			// Doubles the sample size until the long side fits 1280, keeping it a power of two;
			// e.g. 4000x3000 goes 4000, 2000, then 1000 at size 4, so about 1000x750 is decoded.
			while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1280) {
				options.inSampleSize *= 2;
			}
			in = getActivity().getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			if (bitmap == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Re-encoded as JPEG at quality 85, whatever the source format.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	void post(byte[] jpeg, final String caption) {
		// Read once and captured, so the photo is credited to the user signed in when Post was
		// tapped.
		final ParseUser user = ParseUser.getCurrentUser();
		if (user == null) {
			return;
		}
		final ParseFile file = new ParseFile("photo.jpg", jpeg);
		showMessage(getString(R.string.me_photo_uploading));
		// The file is uploaded first so the Photo can reference it; a failed upload ends here and
		// no Photo is saved.
		file.saveInBackground(new SaveCallback() {
			@Override
			public void done(ParseException e) {
				if (e != null) {
					posted(e);
					return;
				}
				final Photo photo = new Photo();
				photo.put("Image", file);
				photo.put("Caption", caption);
				photo.put("EventKey", ekey);
				// ClientKey is stored lower-cased, while the leaderboard calls get it as is.
				photo.put("ClientKey", ApplicationClass.ClientKey.toLowerCase());
				photo.put("User", user);
				String display = user.getString(Constants.PARSE_USER_DISPNAME);
				// A user without a display name posts with "" so rows never get a null name.
				photo.put("DisplayName", display == null ? "" : display);
				photo.saveInBackground(new SaveCallback() {
					@Override
					public void done(ParseException e) {
						if (e == null && getActivity() != null) {
							// The objectId exists only after the save succeeded, so the
							// leaderboard is told only then.
							LeadershipBordRequestClass.getLeaderInstance(getActivity().getApplicationContext(), ekey)
									.callLeaderRequest(getActivity(), ekey, ApplicationClass.ClientKey, "PhotoPost", caption, photo.getObjectId());
						}
						posted(e);
					}
				});
			}
		});
	}

	/**
	 * Shared end of both saves; success reloads the current tab so the new photo appears with its
	 * likes.
	 */
	private void posted(ParseException e) {
		if (getActivity() == null) {
			return;
		}
		if (e == null) {
			showMessage(getString(R.string.me_photo_posted));
			loadPhotos();
		} else {
			showMessage(getString(R.string.me_photo_not_posted));
		}
	}

	void showFull(Photo photo) {
		ParseFile image = photo.getParseFile("Image");
		if (image != null) {
			// The overlay opens only when the photo has an image file.
			imageLoader.displayImage(image.getUrl(), (ImageView) fullView.findViewById(R.id.me_img_photo_full));
			fullView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Renders from the fragment's photos, likeCounts and likedByMe; listeners are set on every
	 * bind, so a recycled row acts on the photo it now shows.
	 */
	class PhotoAdapter extends ArrayAdapter<Photo> {
		PhotoAdapter(Context context) {
			super(context, R.layout.me_photo_row, photos);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.me_photo_row, parent, false);
			}
			final Photo photo = photos.get(position);
			TextView user = (TextView) convertView.findViewById(R.id.me_txt_photo_user);
			user.setText(photo.getString("DisplayName"));
			user.setTextColor(thm.getItemHeaderForeColor());
			TextView caption = (TextView) convertView.findViewById(R.id.me_txt_photo_caption);
			caption.setText(photo.getString("Caption"));
			caption.setTextColor(thm.getPageForeColor());
			// The caption line is hidden when NetworkCheck.nullCheck rejects the caption.
			caption.setVisibility(NetworkCheck.nullCheck(photo.getString("Caption")) ? View.VISIBLE : View.GONE);
			ImageView image = (ImageView) convertView.findViewById(R.id.me_img_photo);
			ParseFile file = photo.getParseFile("Image");
			if (file != null) {
				imageLoader.displayImage(file.getUrl(), image);
			} else {
				image.setImageResource(R.drawable.noimageavailable);
			}
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showFull(photo);
				}
			});
			Integer count = likeCounts.get(photo.getObjectId());
			TextView likes = (TextView) convertView.findViewById(R.id.me_txt_photo_likes);
			likes.setText(String.valueOf(count == null ? 0 : count));
			likes.setTextColor(thm.getPageForeColor());
			ImageView like = (ImageView) convertView.findViewById(R.id.me_img_photo_like);
			// Blue when this user's like is recorded locally, grey otherwise.
			like.setImageResource(likedByMe.contains(photo.getObjectId()) ? R.drawable.blue_like : R.drawable.grey_like);
			like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleLike(photo);
				}
			});
			TextView report = (TextView) convertView.findViewById(R.id.me_txt_photo_report);
			report.setTextColor(thm.getPageForeColor());
			report.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reportAbuse(photo);
				}
			});
			return convertView;
		}
	}
}
