/*
 * Loads the comments of one session with a GET request and shows them in a list that is shared
 * with the adapter. New comments and deletions go out as one POST body with the Deleted flag set
 * to match. A successful post updates the local file of own comment keys, and a new comment is
 * also reported to LeadershipBordRequestClass as "CommentPost". After every post, successful or
 * not, the list is loaded again from the server while the fragment is attached. Arguments must be
 * set through newInstance, because onCreateView reads them without a null check.
 */
package com.valdatix.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.apptask.GetDataFromServerTask;
import com.valdatix.apptask.PostDataToServerTask;
import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.leadershipboard.LeadershipBordRequestClass;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Comments of one session: the list from the server, a box to add one, and deletion (long press)
 * of one's own comments or, for a moderator of the session (ModeratorLogin.json), of any comment.
 * Keys of the user's own comments are kept in usercomment.json as {"<activityKey>":{"Keys":[..]}}.
 */
public class DisplayAddCommentListFragment extends BaseFragment {

	/**
	 * UserProfileKey is the empty string when no member profile key is stored, and an empty key
	 * never matches a comment's owner.
	 */
	String ActivityKey, SubjectName, Eventkey, UserProfileKey;
	Theme thm;
	ListView listView;
	TextView noComments;
	/**
	 * The adapter's backing list. loadComments replaces its contents in place and then notifies
	 * the adapter.
	 */
	ArrayList<JSONObject> comments = new ArrayList<JSONObject>();
	CommentAdapter adapter;

	public static DisplayAddCommentListFragment newInstance(String activityKey, String subjectName) {
		DisplayAddCommentListFragment fragment = new DisplayAddCommentListFragment();
		Bundle args = new Bundle();
		args.putString("ActivityKey", activityKey);
		args.putString("SubjectName", subjectName);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.display_add_comment_list, container, false);
		ActivityKey = getArguments().getString("ActivityKey");
		SubjectName = getArguments().getString("SubjectName");
		Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		UserProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
		if (UserProfileKey == null) {
			UserProfileKey = "";
		}
		thm = Theme.getInstance(getActivity(), Eventkey);
		mainFragmentActivity.setHeaderLabel("Comments");

		LinearLayout inner = (LinearLayout) view.findViewById(R.id.inner_content);
		inner.setBackgroundColor(thm.getPageBackColor());
		TextView subject = (TextView) view.findViewById(R.id.txt_comment_subject);
		subject.setText(SubjectName);
		subject.setTextColor(thm.getItemHeaderForeColor());
		noComments = (TextView) view.findViewById(R.id.txt_no_comments);

		listView = (ListView) view.findViewById(R.id.list_comments);
		adapter = new CommentAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				final JSONObject c = comments.get(position);
				// Deletion is offered to a moderator of this session or to the author, and the
				// author's key is compared without regard to case. For any other comment the long
				// press is consumed and nothing happens.
				if (isModerator() || (UserProfileKey.length() > 0 && UserProfileKey.equalsIgnoreCase(c.optString("UserProfileKey")))) {
					new AlertDialog.Builder(getActivity())
							.setMessage("Delete this comment?")
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// A delete sends the comment's existing key and text with
									// Deleted set to true.
									postComment(c.optString("CommentKey"), c.optString("Comment"), true);
								}
							})
							.setNegativeButton("No", null).show();
				}
				return true;
			}
		});

		final EditText edComment = (EditText) view.findViewById(R.id.ed_comment);
		Button post = (Button) view.findViewById(R.id.btn_post_comment);
		post.setTextColor(thm.getHeaderForeColor());
		post.setBackgroundColor(thm.getHeaderBackColor());
		post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed, so input that is only whitespace is rejected.
				String text = edComment.getText().toString().trim();
				if (text.length() == 0) {
					showMessage("Please enter a comment.");
					return;
				}
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edComment.getWindowToken(), 0);
				edComment.setText("");
				// An empty comment key marks this as a new comment.
				postComment("", text, false);
			}
		});

		loadComments();
		return view;
	}

	void loadComments() {
		if (!NetworkCheck.checkNetworkConnection(getActivity())) {
			showMessage("No network available");
			return;
		}
		String url;
		try {
			// Both keys are URL-encoded. If encoding fails, the method returns without a request
			// or a message.
			url = ApplicationClass.EventsUrl + "Event/Activity/Comments?EventKey=" + URLEncoder.encode(Eventkey, "UTF-8")
					+ "&ActivityKey=" + URLEncoder.encode(ActivityKey, "UTF-8");
		} catch (Exception e) {
			return;
		}
		new GetDataFromServerTask(getActivity(), url, true, new DataResponseListener() {
			@Override
			public void getResponseData(String response) {
				// The response is parsed into a local list first, so a parse failure leaves the
				// comments already shown in place.
				ArrayList<JSONObject> loaded = new ArrayList<JSONObject>();
				try {
					JSONArray array = new JSONObject(response).getJSONArray("Comments");
					for (int i = 0; i < array.length(); i++) {
						loaded.add(array.getJSONObject(i));
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (getActivity() != null) {
						showMessage("The comments could not be loaded.");
					}
					return;
				}
				// After the fragment is detached, the views and adapter are no longer touched.
				if (getActivity() == null) {
					return;
				}
				comments.clear();
				comments.addAll(loaded);
				adapter.notifyDataSetChanged();
				noComments.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}).execute();
	}

	/** Adds a comment (empty key) or deletes the comment with the given key. */
	void postComment(final String commentKey, final String text, final boolean deleted) {
		if (!NetworkCheck.checkNetworkConnection(getActivity())) {
			showMessage("No network available");
			return;
		}
		JSONObject body = new JSONObject();
		try {
			body.put("EventKey", Eventkey);
			body.put("ActivityKey", ActivityKey);
			body.put("CommentKey", commentKey);
			body.put("UserProfileKey", UserProfileKey);
			// The device is identified by the platform's ANDROID_ID.
			body.put("DeviceID", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
			body.put("Comment", text);
			body.put("Deleted", deleted);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new PostDataToServerTask(getActivity(), ApplicationClass.EventsUrl + "Event/Activity/Comment", body.toString(), "Please wait...",
				new DataResponseListener() {
					@Override
					public void getResponseData(String response) {
						try {
							JSONObject reply = new JSONObject(response);
							if (reply.optBoolean("IsSuccess")) {
								// For a delete, the key sent is the one removed from the file. For
								// an add, the server's PrimaryKey is stored; for example, a reply
								// {"IsSuccess":true,"PrimaryKey":"k1"} adds "k1".
								saveOwnCommentKey(deleted ? commentKey : reply.optString("PrimaryKey"), deleted);
								if (!deleted && getActivity() != null) {
									LeadershipBordRequestClass.getLeaderInstance(getActivity().getApplicationContext(), Eventkey)
											.callLeaderRequest(getActivity(), Eventkey, ApplicationClass.ClientKey, "CommentPost", text, reply.optString("PrimaryKey"));
								}
							} else {
								showMessage("The comment could not be saved.");
							}
						} catch (Exception e) {
							showMessage("The comment could not be saved.");
						}
						// The list is reloaded after both success and failure, so the server's
						// current list is always what is shown.
						if (getActivity() != null) {
							loadComments();
						}
					}
				}).execute();
	}

	/** Keeps usercomment.json in step with the user's own comments of this session. */
	void saveOwnCommentKey(String key, boolean remove) {
		// Without an attached activity or a key that passes nullCheck, the file is left unchanged.
		if (getActivity() == null || !NetworkCheck.nullCheck(key)) {
			return;
		}
		try {
			File f = new File(getActivity().getFilesDir() + "/" + Eventkey, "usercomment.json");
			JSONObject root = new JSONObject();
			// If the file is missing or empty, the method starts from an empty root object.
			if (f.exists()) {
				StringBuilder json = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "usercomment");
				if (json != null && json.length() > 0) {
					root = new JSONObject(json.toString());
				}
			}
			JSONObject entry = root.optJSONObject(ActivityKey);
			if (entry == null) {
				entry = new JSONObject();
			}
			JSONArray keys = entry.optJSONArray("Keys");
			// The key list is rebuilt without the given key, which also removes duplicates of it.
			// For example, with Keys ["a","b"], adding "b" gives ["a","b"] and removing "a" gives
			// ["b"].
			JSONArray newKeys = new JSONArray();
			if (keys != null) {
				for (int i = 0; i < keys.length(); i++) {
					if (!keys.getString(i).equals(key)) {
						newKeys.put(keys.getString(i));
					}
				}
			}
			// Only comments of the user count: a moderator deleting another's comment leaves the list as it is.
			if (!remove) {
				newKeys.put(key);
			}
			entry.put("Keys", newKeys);
			root.put(ActivityKey, entry);
			f.getParentFile().mkdirs();
			// The whole file is rewritten, not appended to.
			FileOutputStream os = new FileOutputStream(f, false);
			os.write(root.toString().getBytes());
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** True when ModeratorLogin.json lists this session. */
	boolean isModerator() {
		try {
			File f = new File(getActivity().getFilesDir() + "/" + Eventkey, "ModeratorLogin.json");
			if (!f.exists()) {
				return false;
			}
			// Expects {"Keys":[...]} containing session keys. Any read or parse error leads to the
			// false below.
			JSONArray keys = new JSONObject(NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "ModeratorLogin").toString()).getJSONArray("Keys");
			for (int i = 0; i < keys.length(); i++) {
				if (keys.getString(i).equals(ActivityKey)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	class CommentAdapter extends ArrayAdapter<JSONObject> {
		CommentAdapter(Context context) {
			// Passing comments hands the fragment's list to the adapter, so changes to that list
			// show up after notifyDataSetChanged.
			super(context, R.layout.comment_list_row, comments);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.comment_list_row, parent, false);
			}
			JSONObject c = comments.get(position);
			TextView name = (TextView) convertView.findViewById(R.id.txt_comment_name);
			TextView text = (TextView) convertView.findViewById(R.id.txt_comment_text);
			TextView date = (TextView) convertView.findViewById(R.id.txt_comment_date);
			// optString gives "" for a missing field, and trim removes the leftover space when
			// only one name part is present.
			name.setText((c.optString("FirstName") + " " + c.optString("LastName")).trim());
			name.setTextColor(thm.getItemHeaderForeColor());
			text.setText(c.optString("Comment"));
			text.setTextColor(thm.getPageForeColor());
			date.setText(c.optString("CreateDate"));
			return convertView;
		}
	}
}
