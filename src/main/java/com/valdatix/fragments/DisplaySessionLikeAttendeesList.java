/*
 * Fetches the attendees who liked one session from the server in a single GET request made in
 * onCreateView, and lists them by name with their title and employer. The likes list is shared
 * between the response handler and the adapter. The handler fills the list and notifies the
 * adapter, and an empty result shows the "no likes" text. Arguments must come from newInstance,
 * because they are read without a null check.
 */
package com.valdatix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.apptask.GetDataFromServerTask;
import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

import utils.NetworkCheck;
import utils.Theme;

/**
 * The attendees who liked one session, as the server lists them.
 */
public class DisplaySessionLikeAttendeesList extends BaseFragment {

	String ActivityKey, Eventkey;
	Theme thm;
	/**
	 * Backing list of LikeAdapter. It is filled only by the response handler.
	 */
	ArrayList<JSONObject> likes = new ArrayList<JSONObject>();

	public static DisplaySessionLikeAttendeesList newInstance(String activityKey) {
		DisplaySessionLikeAttendeesList fragment = new DisplaySessionLikeAttendeesList();
		Bundle args = new Bundle();
		args.putString("ActivityKey", activityKey);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.session_like_attendees, container, false);
		ActivityKey = getArguments().getString("ActivityKey");
		Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), Eventkey);
		mainFragmentActivity.setHeaderLabel("Likes");
		LinearLayout inner = (LinearLayout) view.findViewById(R.id.inner_content);
		inner.setBackgroundColor(thm.getPageBackColor());

		ListView listView = (ListView) view.findViewById(R.id.list_likes);
		final LikeAdapter adapter = new LikeAdapter(getActivity());
		listView.setAdapter(adapter);

		// Without a network connection, no request is made and the list stays empty.
		if (!NetworkCheck.checkNetworkConnection(getActivity())) {
			showMessage("No network available");
			return view;
		}
		String url;
		try {
			// Both keys are URL-encoded. If encoding fails, the view is returned with an empty
			// list and no message.
			url = ApplicationClass.EventsUrl + "Event/Activity/Likes?EventKey=" + URLEncoder.encode(Eventkey, "UTF-8")
					+ "&ActivityKey=" + URLEncoder.encode(ActivityKey, "UTF-8");
		} catch (Exception e) {
			return view;
		}
		new GetDataFromServerTask(getActivity(), url, true, new DataResponseListener() {
			@Override
			public void getResponseData(String response) {
				// The list is cleared before parsing and again on failure, so a failed response
				// never leaves a partly filled list.
				likes.clear();
				try {
					JSONArray array = new JSONObject(response).getJSONArray("Likes");
					for (int i = 0; i < array.length(); i++) {
						likes.add(array.getJSONObject(i));
					}
				} catch (Exception e) {
					e.printStackTrace();
					likes.clear();
					if (getActivity() != null) {
						adapter.notifyDataSetChanged();
						showMessage("Could not load likes");
					}
					return;
				}
				// Once the fragment is detached, the adapter and views are no longer touched.
				if (getActivity() == null) {
					return;
				}
				adapter.notifyDataSetChanged();
				// The "no likes" text appears only after a successful response with an empty
				// array; after a failure it is left unchanged.
				view.findViewById(R.id.txt_no_likes).setVisibility(likes.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}).execute();
		return view;
	}

	class LikeAdapter extends ArrayAdapter<JSONObject> {
		LikeAdapter(Context context) {
			super(context, R.layout.session_like_attendee_row, likes);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.session_like_attendee_row, parent, false);
			}
			JSONObject like = likes.get(position);
			TextView name = (TextView) convertView.findViewById(R.id.txt_like_name);
			TextView title = (TextView) convertView.findViewById(R.id.txt_like_title);
			name.setText((like.optString("FirstName") + " " + like.optString("LastName")).trim());
			name.setTextColor(thm.getItemHeaderForeColor());
			// Joins title and employer when both are present. For example, Title "T" and Employer
			// "E" give "T, E", only Employer gives "E", and if neither is present the line is
			// hidden.
			String detail = like.optString("Title");
			if (NetworkCheck.nullCheck(like.optString("Employer"))) {
				detail = NetworkCheck.nullCheck(detail) ? detail + ", " + like.optString("Employer") : like.optString("Employer");
			}
			title.setText(detail);
			title.setVisibility(NetworkCheck.nullCheck(detail) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
