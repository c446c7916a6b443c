/*
 * Lists a user's matchmaking results, grouped so that each module's entries sit together under a
 * header. The data comes either from a new MatchMakingAsyncTask run, whose reply reaches the
 * handler, or from the result file that the task saved. Both paths end in showConnections, which
 * parses the Connections array, orders it by module and swaps in a new adapter. MatchAdapter reads
 * the connections field and puts a section header wherever the module changes from the row before.
 */
package com.valdatix.matchmaking;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdatix.models.ConnectionModel;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import utils.MatchMakingAsyncTask;
import utils.NetworkCheck;
import utils.Theme;

/**
 * The suggested matches (sessions, exhibitors, attendees) of the signed-in user, grouped by module.
 * Right after the wizard's "match now" (argument FromMatchWizard true) it shows the results just
 * saved; opened from the menu it runs the matching again when online, and otherwise shows the last
 * saved results.
 */
public class MatchMakingResultFragments extends BaseFragment {

	View matchResultView;
	ListView listView;
	TextView txtEmpty;
	String ekey;
	Theme thm;
	/**
	 * Replaced as a whole by each showConnections call; the adapter reads this field, so a new
	 * list needs a new adapter.
	 */
	ArrayList<ConnectionModel.Connections> connections = new ArrayList<ConnectionModel.Connections>();

	/**
	 * Both data paths meet here: a reply string is shown directly, and a false result falls back
	 * to the saved result file.
	 */
	MatchmakingPostResultHandler handler = new MatchmakingPostResultHandler() {
		@Override
		public void handleResult(String result) {
			showConnections(result);
		}

		@Override
		public void handleResult(boolean result) {
			// Only a false result acts here, and only while the fragment still has an activity to
			// read the file with.
			if (!result && getActivity() != null) {
				showConnections(NetworkCheck.getStringFromJsonFile(getActivity(), ekey,
						MatchMakingAsyncTask.RESULT_FILE_NAME).toString());
			}
		}

		@Override
		public void handleResultInNextActivity(boolean result) {
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		matchResultView = inflater.inflate(R.layout.auth_match_results, null);
		listView = (ListView) matchResultView.findViewById(R.id.auth_match_list);
		txtEmpty = (TextView) matchResultView.findViewById(R.id.auth_match_empty);

		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);

		boolean fromMatchWizard = false;
		// This default title is kept unless the arguments carry a MenuName.
		String menuName = getString(R.string.auth_match_making_title);
		if (getArguments() != null) {
			fromMatchWizard = getArguments().getBoolean("FromMatchWizard", false);
			menuName = getArguments().getString("MenuName", menuName);
		}
		// The header is set through the static activity reference only when one exists.
		if (MainFragmentsContainerActivity.mActivity != null) {
			MainFragmentsContainerActivity.mActivity.setHeaderLabel(menuName);
		}

		// Just after the wizard, or when offline, the saved file is shown instead of running the
		// matching again.
		if (!fromMatchWizard && NetworkCheck.checkNetworkConnection(getActivity())) {
			new MatchMakingAsyncTask(ekey, getActivity(), handler, false).execute();
		} else {
			showConnections(NetworkCheck.getStringFromJsonFile(getActivity(), ekey,
					MatchMakingAsyncTask.RESULT_FILE_NAME).toString());
			// With nothing to show while offline, the empty message explains why.
			if (connections.isEmpty() && !NetworkCheck.checkNetworkConnection(getActivity())) {
				txtEmpty.setText(R.string.auth_matches_offline);
			}
		}
		return matchResultView;
	}

	/** Lists the Connections of a matching reply, keeping each module's entries together. */
	void showConnections(String result) {
		// Skips the work when the fragment is detached or its views are not built yet.
		if (getActivity() == null || listView == null) {
			return;
		}
		// LinkedHashMap keeps modules in order of first appearance. For example, Sessions A,
		// Exhibitors B, Sessions C is listed as Sessions A, Sessions C, Exhibitors B.
		LinkedHashMap<String, ArrayList<ConnectionModel.Connections>> byModule = new LinkedHashMap<String, ArrayList<ConnectionModel.Connections>>();
		if (NetworkCheck.nullCheck(result)) {
			try {
				// A reply without Connections, or a bad entry, is logged. Entries grouped before
				// the error are still shown.
				JSONArray array = new JSONObject(result).getJSONArray("Connections");
				Gson gson = new Gson();
				for (int i = 0; i < array.length(); i++) {
					ConnectionModel.Connections c = gson.fromJson(array.getJSONObject(i).toString(), ConnectionModel.Connections.class);
					// The display name is preferred; MenuName is the fallback. The adapter uses
					// the same rule, so groups and headers agree.
					String module = NetworkCheck.nullCheck(c.getMenuDisplayName()) ? c.getMenuDisplayName() : c.getMenuName();
					if (!byModule.containsKey(module)) {
						byModule.put(module, new ArrayList<ConnectionModel.Connections>());
					}
					byModule.get(module).add(c);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A new list flattens the groups in module order, so equal modules are adjacent for the
		// header check in getView.
		connections = new ArrayList<ConnectionModel.Connections>();
		for (ArrayList<ConnectionModel.Connections> list : byModule.values()) {
			connections.addAll(list);
		}
		listView.setAdapter(new MatchAdapter());
		// The empty message shows whenever nothing parsed, including an empty or missing result.
		txtEmpty.setVisibility(connections.isEmpty() ? View.VISIBLE : View.GONE);
	}

	class MatchAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return connections.size();
		}

		@Override
		public Object getItem(int position) {
			return connections.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.auth_match_result_row, parent, false);
			}
			ConnectionModel.Connections c = connections.get(position);
			String module = NetworkCheck.nullCheck(c.getMenuDisplayName()) ? c.getMenuDisplayName() : c.getMenuName();
			String previous = null;
			// The module of the row before decides whether this row opens a new section.
			if (position > 0) {
				ConnectionModel.Connections p = connections.get(position - 1);
				previous = NetworkCheck.nullCheck(p.getMenuDisplayName()) ? p.getMenuDisplayName() : p.getMenuName();
			}

			TextView section = (TextView) convertView.findViewById(R.id.auth_match_section);
			// The first row always gets a header. A later row gets one when its module differs
			// from the previous row's. A null module shows no header after the first row.
			if (position == 0 || (module != null && !module.equals(previous))) {
				section.setVisibility(View.VISIBLE);
				section.setText(module);
				try {
					section.setBackgroundColor(thm.getHeaderBackColor());
					section.setTextColor(thm.getHeaderForeColor());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				section.setVisibility(View.GONE);
			}

			setText(convertView, R.id.auth_match_name, c.getName());
			setText(convertView, R.id.auth_match_line2, c.getLine2());
			setText(convertView, R.id.auth_match_line3, c.getLine3());
			// Criteria come "~"-separated, e.g. "Cloud~AI".
			setText(convertView, R.id.auth_match_criteria,
					NetworkCheck.nullCheck(c.getMatchString()) ? c.getMatchString().replace("~", ", ") : null);
			return convertView;
		}

		private void setText(View row, int id, String value) {
			TextView tv = (TextView) row.findViewById(id);
			// Empty values hide their line, so a recycled row never shows text left over from
			// another match.
			if (NetworkCheck.nullCheck(value)) {
				tv.setVisibility(View.VISIBLE);
				tv.setText(value);
			} else {
				tv.setVisibility(View.GONE);
			}
		}
	}
}
