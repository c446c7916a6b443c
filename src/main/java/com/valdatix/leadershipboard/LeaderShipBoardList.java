/*
 * Shows the event leaderboard as a themed list and opens one attendee's activities when a row is
 * tapped. The request URL carries the URL-encoded event key and the signed-in profile key, and
 * GetDataFromServerTask sends the reply to a listener that refills the shared leaders list.
 * LeaderAdapter wraps that same list, so every change to leaders reaches the screen only after
 * notifyDataSetChanged. Row positions index leaders directly, which is how a click finds the
 * UserProfileKey it passes on.
 */
package com.valdatix.leadershipboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.apptask.GetDataFromServerTask;
import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

import utils.NetworkCheck;
import utils.Theme;

/**
 * The event leaderboard: attendees by rank with their points, from Event/Leaderboard. A row opens
 * LeaderboardActivity with the activities of that attendee.
 */
public class LeaderShipBoardList extends BaseFragment {

	String ekey;
	Theme thm;
	ArrayList<JSONObject> leaders = new ArrayList<JSONObject>();
	LeaderAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.leadership_board_list, container, false);
		// The current event key chooses both the theme and the leaderboard requested below.
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		String menuName = getArguments() != null ? getArguments().getString("MenuName") : null;
		// The MenuName argument is used only when it passes NetworkCheck.nullCheck; otherwise the
		// header reads "Leaderboard".
		mainFragmentActivity.setHeaderLabel(NetworkCheck.nullCheck(menuName) ? menuName : "Leaderboard");
		LinearLayout inner = (LinearLayout) view.findViewById(R.id.inner_content);
		inner.setBackgroundColor(thm.getPageBackColor());

		ListView list = (ListView) view.findViewById(R.id.list_leaders);
		adapter = new LeaderAdapter(getActivity());
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Fragment fragment = new LeaderboardActivity();
				Bundle b = new Bundle();
				// The position indexes leaders directly, because the adapter shows that same list
				// in the same order.
				b.putString("UserProfileKey", leaders.get(position).optString("UserProfileKey"));
				fragment.setArguments(b);
				mainFragmentActivity.pushFragments(fragment, true, true, false);
			}
		});

		// A missing profile key is sent as an empty value instead of the text "null".
		String profileKey = writeRegistrationData.getUserProfileKEY(getActivity(), ApplicationClass.ClientKey);
		String url;
		try {
			url = ApplicationClass.EventsUrl + "Event/Leaderboard?EventKey=" + URLEncoder.encode(ekey, "UTF-8")
					+ "&UserProfileKey=" + URLEncoder.encode(profileKey == null ? "" : profileKey, "UTF-8");
		} catch (Exception e) {
			// If building the URL throws, the view is returned without any request, so the list
			// stays empty.
			return view;
		}
		new GetDataFromServerTask(getActivity(), url, true, new DataResponseListener() {
			@Override
			public void getResponseData(String response) {
				// Clearing first makes each reply replace the rows. A reply without IsSuccess
				// leaves the list empty. A parse error partway keeps only the rows read before it.
				leaders.clear();
				try {
					JSONObject obj = new JSONObject(response);
					if (obj.getJSONObject("Result").getBoolean("IsSuccess")) {
						JSONArray array = obj.getJSONArray("List");
						for (int i = 0; i < array.length(); i++) {
							leaders.add(array.getJSONObject(i));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The reply can arrive after the fragment has left its activity; then the views
				// are not touched.
				if (getActivity() == null) {
					return;
				}
				adapter.notifyDataSetChanged();
				view.findViewById(R.id.txt_no_leaders).setVisibility(leaders.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}).execute();
		return view;
	}

	class LeaderAdapter extends ArrayAdapter<JSONObject> {
		LeaderAdapter(Context context) {
			// Passing leaders makes it the adapter's backing list, so adding to or clearing
			// leaders changes the rows.
			super(context, R.layout.leadership_board_row, leaders);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.leadership_board_row, parent, false);
			}
			JSONObject l = leaders.get(position);
			TextView rank = (TextView) convertView.findViewById(R.id.txt_leader_rank);
			TextView name = (TextView) convertView.findViewById(R.id.txt_leader_name);
			TextView title = (TextView) convertView.findViewById(R.id.txt_leader_title);
			TextView points = (TextView) convertView.findViewById(R.id.txt_leader_points);
			ImageView image = (ImageView) convertView.findViewById(R.id.img_leader);
			// Rank falls back to RankNo. A value gets one "#" in front: "3" becomes "#3", "#3"
			// stays, and an empty value stays empty.
			String r = l.optString("Rank", l.optString("RankNo"));
			rank.setText(r.startsWith("#") || r.length() == 0 ? r : "#" + r);
			rank.setTextColor(thm.getHeaderBackColor());
			// Trimming drops the space when one part is missing: FirstName "Ann" with no LastName
			// gives "Ann".
			name.setText((l.optString("FirstName") + " " + l.optString("LastName")).trim());
			name.setTextColor(thm.getItemHeaderForeColor());
			title.setText(l.optString("Title"));
			title.setVisibility(NetworkCheck.nullCheck(l.optString("Title")) ? View.VISIBLE : View.GONE);
			points.setText(l.optString("Points") + " Points");
			String picture = l.optString("ProfileImage");
			if (NetworkCheck.nullCheck(picture)) {
				// Backslashes in the stored path become slashes before it is joined to
				// ClientUrlImage: "Users\a.png" becomes "Users/a.png".
				imageLoader.displayImage(ApplicationClass.ClientUrlImage + picture.replace("\\", "/"), image);
			} else {
				// A recycled row would otherwise keep the previous attendee's picture.
				image.setImageResource(R.drawable.default_persion);
			}
			return convertView;
		}
	}
}
