package com.valdatix.ndia2018;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.valdatix.fragments.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import utils.NetworkCheck;

/**
 * Base of the media feed screens (Facebook, Instagram, YouTube, Vimeo, news feed): the items of
 * the event file <feedFile()>.json, {"Items":[{"Title","Description","Date","Link","Image"}]}, as
 * a list whose rows open their Link in WebViewActivity. The header is the "Name" (or "MenuName")
 * argument.
 */
public abstract class FeedListFragment extends SimpleListFragment {

	/** Name of the event file without ".json", e.g. "Facebook". */
	protected abstract String feedFile();

	@Override
	protected String headerLabel() {
		String name = getArguments().getString("Name");
		return name != null ? name : getArguments().getString("MenuName");
	}

	@Override
	protected boolean searchable() {
		return true;
	}

	@Override
	protected ArrayList<Row> loadRows() {
		ArrayList<Row> rows = new ArrayList<Row>();
		try {
			StringBuilder json = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, feedFile());
			JSONArray items = new JSONObject(json.toString()).getJSONArray("Items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				String date = item.optString("Date");
				String text = item.optString("Description");
				Row row = new Row(item.optString("Title"),
						TextUtils.isEmpty(date) ? text : TextUtils.isEmpty(text) ? date : date + "\n" + text,
						item.optString("Link"));
				row.image = item.optString("Image");
				rows.add(row);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}

	@Override
	protected void onRowClick(Row row) {
		String link = (String) row.tag;
		if (TextUtils.isEmpty(link))
			return;
		if (!NetworkCheck.checkNetworkConnection(getActivity())) {
			ApplicationResource res = ApplicationResource.getInstance(getActivity());
			showMessage(res.getValue("APP.NoNetworkTitle", "Alert") + "\n" + res.getValue("APP.NoNetworkMessage", "No network avalible"));
			return;
		}
		Fragment web = new WebViewActivity();
		Bundle bundle = new Bundle();
		bundle.putString("url", link);
		bundle.putString("Name", headerLabel());
		web.setArguments(bundle);
		mainFragmentActivity.pushFragments(web, true, true, false);
	}
}
