/*
 * Builds the sponsor rows, sorted by name and then filtered. loadRows reads the event's sponsor
 * file, sorts a copy, drops sponsors that fail the data filter key or the "flag" mode, and marks
 * each remaining row with its favourite state. onRowClick hands the row's sponsor key to
 * SponsersInfo. favoriteKeys is static so SponsersInfo can use the same query.
 */
package com.valdatix.ndia2018;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.SponsorsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import utils.NetworkCheck;

/**
 * Sponsors of Sponsers.json, by name. Arguments: "flag" ("1" all, "0" the sponsors of the type
 * "Name", "2" the favourites), "Name" (header), "DataFilterKey" (keeps only sponsors with that
 * filter key), "ListCount". A row opens SponsersInfo.
 */
public class SponsersList extends SimpleListFragment {

	@Override
	protected String headerLabel() {
		return getArguments().getString("Name");
	}

	@Override
	protected boolean searchable() {
		return true;
	}

	@Override
	protected ArrayList<Row> loadRows() {
		String flag = getArguments().getString("flag");
		String dataFilterKey = getArguments().getString("DataFilterKey");
		// Favourites are read once per load into a set, so each row's lookup costs no database
		// query.
		HashSet<String> favorites = favoriteKeys(ekey);
		ArrayList<Row> rows = new ArrayList<Row>();
		SponsorsModel model = readEventFile(getActivity(), ekey, "Sponsers", SponsorsModel.class);
		if (model == null || model.getSponsorsList() == null)
			return rows;
		// Sorting a copy leaves the order of the model's own list untouched.
		ArrayList<SponsorsModel.SponsorsList> sponsors = new ArrayList<SponsorsModel.SponsorsList>(model.getSponsorsList());
		Collections.sort(sponsors, new Comparator<SponsorsModel.SponsorsList>() {
			public int compare(SponsorsModel.SponsorsList a, SponsorsModel.SponsorsList b) {
				// String.valueOf turns a null name into "null", so a nameless sponsor sorts as if
				// named "null" instead of throwing.
				return String.valueOf(a.getESS_SponsorName()).compareToIgnoreCase(String.valueOf(b.getESS_SponsorName()));
			}
		});
		for (SponsorsModel.SponsorsList sponsor : sponsors) {
			// The filter applies only when NetworkCheck.nullCheck accepts the key. For example,
			// with key "A", a sponsor whose filter key is "a" is kept and one with "B" is skipped.
			if (NetworkCheck.nullCheck(dataFilterKey) && !dataFilterKey.equalsIgnoreCase(sponsor.getDataFilterKey()))
				continue;
			boolean favorite = favorites.contains(sponsor.getESS_EventSponsorKEY());
			if ("2".equals(flag) && !favorite)
				continue;
			// Flag "0" compares against the "Name" argument, which SponsersTypeActivity fills with
			// the type's display name. Any other flag, including "1" or a missing flag, keeps
			// every sponsor that passed the filter.
			if ("0".equals(flag) && !headerLabel().equalsIgnoreCase(sponsor.getSponsorTypeName()))
				continue;
			// The sponsor key becomes the row tag, and onRowClick casts it back to a String.
			Row row = new Row(sponsor.getESS_SponsorName(), sponsor.getESS_ContactName(), sponsor.getESS_EventSponsorKEY());
			row.fav = favorite;
			rows.add(row);
		}
		return rows;
	}

	@Override
	protected void onRowClick(Row row) {
		Fragment info = new SponsersInfo();
		Bundle args = new Bundle();
		args.putString("sponsers_key", (String) row.tag);
		info.setArguments(args);
		mainFragmentActivity.pushFragments(info, true, true, false);
	}

	/** Keys of the event's favourite sponsors (table Sponsers_Favorite). */
	static HashSet<String> favoriteKeys(String ekey) {
		HashSet<String> keys = new HashSet<String>();
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor c = null;
		try {
			// Only keys of the given event are returned. The cursor is closed in the finally block
			// before the database is released.
			c = db.query("Sponsers_Favorite", new String[] { "Sponsers_Key" }, "Event_Key = ?", new String[] { ekey }, null, null, null);
			while (c.moveToNext())
				keys.add(c.getString(0));
		} finally {
			if (c != null)
				c.close();
			DatabaseManager.getInstance().closeDatabase();
		}
		return keys;
	}
}
