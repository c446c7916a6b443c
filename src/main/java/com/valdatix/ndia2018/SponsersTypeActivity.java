/*
 * Builds the first level of the sponsor menu. loadRows asks ListCountSingleton for the type counts
 * under the given data filter key. It adds an "All" row, the sorted type rows and, when there are
 * favourites, a favourites row. Each row's tag carries the flag and label that onRowClick passes
 * to SponsersList, which uses them to choose its filter.
 */
package com.valdatix.ndia2018;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valdatix.models.MenusListCount;
import com.valdatix.schdule.ModuleVisitManagementClass;

import java.util.ArrayList;
import java.util.Collections;

import utils.ListCountSingleton;
import utils.NetworkCheck;

/**
 * Sponsor types of Sponsers.json: "All <menu name>", one row per type and, when there are
 * favourites, a favourites row; a row opens SponsersList. Arguments: "Name" (menu name),
 * "DataFilterKey", "flag".
 */
public class SponsersTypeActivity extends SimpleListFragment {
	static final String MENU_TYPE = "SponsorTypeList";

	@Override
	protected String headerLabel() {
		return getArguments().getString("Name");
	}

	@Override
	protected ArrayList<Row> loadRows() {
		String name = headerLabel();
		String dataFilterKey = getArguments().getString("DataFilterKey");
		ListCountSingleton typeList = ListCountSingleton.getInstance(getActivity(), ekey, MENU_TYPE, dataFilterKey);
		ArrayList<Row> rows = new ArrayList<Row>();
		// The tag is a two-element array. onRowClick reads index 0 as the "flag" argument and
		// index 1 as the "Name" argument, so flag "1" here makes SponsersList show every sponsor.
		Row all = new Row("All " + name, null, new String[] { "1", "All " + name });
		all.count = typeList.getCount(MENU_TYPE);
		rows.add(all);
		ArrayList<MenusListCount.ListCount.MenuTypes> types = typeList.getMenuTypeList(MENU_TYPE);
		// Types are ordered by their own compareTo; the list from the singleton is sorted where it
		// stands.
		Collections.sort(types);
		for (MenusListCount.ListCount.MenuTypes type : types) {
			Row row = new Row(type.getDisplayName(), null, new String[] { "0", type.getDisplayName() });
			row.count = type.getTypeCount();
			rows.add(row);
		}
		ModuleVisitManagementClass visits = new ModuleVisitManagementClass(getActivity());
		// With a data filter key, the count is limited to favourites under that key and menu type;
		// without one, it counts every favourite row of the event.
		int favorites = NetworkCheck.nullCheck(dataFilterKey)
				? visits.getCountInMyFavoriteWithDataFilter("Sponsers_Favorite", ekey, "Event_Key", dataFilterKey, MENU_TYPE)
				: visits.getCountInMyFavorite("Sponsers_Favorite", ekey, "Event_Key");
		// The row is added only when the count is above zero. Its flag "2" makes SponsersList keep
		// only favourites, and its label is the menu name.
		if (favorites > 0) {
			Row fav = new Row(name, null, new String[] { "2", name });
			fav.count = favorites;
			fav.fav = true;
			rows.add(fav);
		}
		return rows;
	}

	@Override
	protected void onRowClick(Row row) {
		String[] flagAndName = (String[]) row.tag;
		Fragment list = new SponsersList();
		Bundle args = new Bundle();
		args.putString("flag", flagAndName[0]);
		args.putString("Name", flagAndName[1]);
		args.putString("DataFilterKey", getArguments().getString("DataFilterKey"));
		// The row's count is passed on as "ListCount".
		args.putInt("ListCount", row.count);
		list.setArguments(args);
		mainFragmentActivity.pushFragments(list, true, true, false);
	}
}
