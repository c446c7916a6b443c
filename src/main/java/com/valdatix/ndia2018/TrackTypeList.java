/*
 * Builds the list of event tracks. onCreateView loads the tracks from the event's Tracks.json into
 * the tracks field and sorts them by name. It then binds TrackAdapter to that same list, so list
 * positions in the click handler match the sorted order. A tap passes the event key and the track
 * key to TrackDateWiseWithActivityListInfo.
 */
package com.valdatix.ndia2018;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdatix.models.TracksListCategoryModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import utils.FileUtils;
import utils.NetworkCheck;
import utils.Theme;

/**
 * The event tracks of Tracks.json by name, with their session counts. A track opens
 * TrackDateWiseWithActivityListInfo.
 */
public class TrackTypeList extends BaseFragment {

	String ekey, Name;
	Theme thm;
	ArrayList<TracksListCategoryModel.TrackList> tracks = new ArrayList<TracksListCategoryModel.TrackList>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.track_type_list, container, false);
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		Name = getArguments().getString("Name");
		mainFragmentActivity.setHeaderLabel(Name);
		LinearLayout inner = (LinearLayout) view.findViewById(R.id.inner_content);
		inner.setBackgroundColor(thm.getPageBackColor());

		// The field survives across view creation, so it is cleared first; otherwise tracks would
		// be listed twice.
		tracks.clear();
		try {
			// The path resolves to <files dir>/<event key>/Tracks.json.
			File file = new File(getActivity().getFilesDir().toString(), "/" + ekey + "/Tracks.json");
			TracksListCategoryModel model = FileUtils.readJsonFile(new Gson(), file, TracksListCategoryModel.class);
			if (model != null && model.getTracklist() != null) {
				tracks.addAll(model.getTracklist());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Collections.sort(tracks, new Comparator<TracksListCategoryModel.TrackList>() {
			@Override
			public int compare(TracksListCategoryModel.TrackList a, TracksListCategoryModel.TrackList b) {
				// A null name counts as "", so sorting does not throw and such tracks sort first.
				String x = a.getETR_Name() == null ? "" : a.getETR_Name();
				String y = b.getETR_Name() == null ? "" : b.getETR_Name();
				return x.compareToIgnoreCase(y);
			}
		});

		ListView list = (ListView) view.findViewById(R.id.list_tracks);
		list.setAdapter(new TrackAdapter(getActivity()));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Fragment fragment = new TrackDateWiseWithActivityListInfo();
				Bundle bundle = new Bundle();
				// The keys "EKEY" and "ETKEY" are the ones the next screen is given.
				bundle.putString("EKEY", ekey);
				bundle.putString("ETKEY", tracks.get(position).getETR_EventTrackKEY());
				fragment.setArguments(bundle);
				mainFragmentActivity.pushFragments(fragment, true, true, false);
			}
		});
		return view;
	}

	class TrackAdapter extends ArrayAdapter<TracksListCategoryModel.TrackList> {
		TrackAdapter(Context context) {
			super(context, R.layout.track_type_row, tracks);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.track_type_row, parent, false);
			}
			TracksListCategoryModel.TrackList track = tracks.get(position);
			TextView name = (TextView) convertView.findViewById(R.id.txt_track_name);
			TextView count = (TextView) convertView.findViewById(R.id.txt_track_count);
			String label = track.getETR_Name();
			// The code is appended only when NetworkCheck.nullCheck accepts it. For example, name
			// "Cyber" with code "C1" shows "Cyber (C1)"; a null name with that code shows "null
			// (C1)".
			if (NetworkCheck.nullCheck(track.getETR_Code())) {
				label = label + " (" + track.getETR_Code() + ")";
			}
			name.setText(label);
			name.setTextColor(thm.getItemHeaderForeColor());
			// Prefixing "" makes the count a String; passing an int to setText would be read as a
			// string resource id.
			count.setText("" + track.getTrackCount());
			count.setTextColor(thm.getItemHeaderForeColor());
			return convertView;
		}
	}
}
