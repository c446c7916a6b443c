/*
 * Builds its rows in loadRows in one of two modes, and onRowClick routes each tap by the type of
 * the row's tag. A String tag is a winner type and reopens this screen filtered to it; a Winner
 * tag opens that winner's profile.
 */
package com.valdatix.winner;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valdatix.ndia2018.SimpleListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;

/**
 * Award winners of ACSWinners.json. Without a "WinnerType" argument it lists the winner types
 * (each opening this screen again for that type); with one type or none it lists the winners
 * directly. A winner row opens WinnerProfile. Arguments: "MenuName" (header), "EVENT_KEY",
 * optional "WinnerType".
 */
public class WinnerTypeList extends SimpleListFragment {

	@Override
	protected String headerLabel() {
		String type = getArguments().getString("WinnerType");
		return type != null && type.length() > 0 ? type : getArguments().getString("MenuName");
	}

	@Override
	protected boolean searchable() {
		return true;
	}

	@Override
	protected ArrayList<Row> loadRows() {
		ArrayList<Row> rows = new ArrayList<Row>();
		ArrayList<WinnerModel.Winner> winners = new ArrayList<WinnerModel.Winner>();
		try {
			// A missing model or list throws here and yields an empty row list, so the screen
			// shows nothing.
			winners.addAll(WinnerModelSingleton.get_instance(getActivity(), ekey).winnerModel.getWinnerList());
		} catch (Exception e) {
			return rows;
		}
		String type = getArguments().getString("WinnerType");
		if (type == null) {
			// Counts winners per trimmed type, ignoring case, so types differing only in case
			// merge under the first spelling seen. A null type counts under the empty string.
			TreeMap<String, Integer> types = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
			for (WinnerModel.Winner winner : winners) {
				String t = winner.getWinnerType() == null ? "" : winner.getWinnerType().trim();
				types.put(t, types.containsKey(t) ? types.get(t) + 1 : 1);
			}
			// Type rows appear only when at least two distinct types exist. With a single type the
			// code falls through and lists all winners unfiltered, because type is still null.
			if (types.size() > 1) {
				for (String t : types.keySet()) {
					// The empty type is labelled Other but its tag stays "". Tapping it reopens
					// this screen with WinnerType "", which lists the winners without a type under
					// the MenuName header.
					Row row = new Row(t.length() > 0 ? t : "Other", null, t);
					row.count = types.get(t);
					rows.add(row);
				}
				return rows;
			}
		}
		Collections.sort(winners, new Comparator<WinnerModel.Winner>() {
			public int compare(WinnerModel.Winner a, WinnerModel.Winner b) {
				// String.valueOf turns a null name into "null", so sorting never throws and such
				// winners sort as if named null.
				return String.valueOf(a.getCheeseName()).compareToIgnoreCase(String.valueOf(b.getCheeseName()));
			}
		});
		for (WinnerModel.Winner winner : winners) {
			String t = winner.getWinnerType() == null ? "" : winner.getWinnerType().trim();
			// A null type means no filter. Otherwise the match ignores case and any spaces around
			// the stored type.
			if (type == null || type.equalsIgnoreCase(t))
				rows.add(new Row(winner.getCheeseName(), winner.getOriginalCheesemaker(), winner));
		}
		return rows;
	}

	@Override
	protected void onRowClick(Row row) {
		Bundle args = new Bundle();
		args.putString("EVENT_KEY", ekey);
		Fragment next;
		if (row.tag instanceof String) {
			next = new WinnerTypeList();
			args.putString("MenuName", getArguments().getString("MenuName"));
			args.putString("WinnerType", (String) row.tag);
		} else {
			next = new WinnerProfile();
			args.putString("CHEESE_KEY", ((WinnerModel.Winner) row.tag).getCheeseKey());
		}
		next.setArguments(args);
		mainFragmentActivity.pushFragments(next, true, true, false);
	}
}
