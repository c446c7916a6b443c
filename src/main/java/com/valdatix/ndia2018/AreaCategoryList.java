/*
 * Lists point-of-interest categories for the menu named by the "Name" argument: a leading total
 * row, then one row per category type from ListCountSingleton, each with its count. A tap opens
 * AreaInfoList for the tapped category and passes this menu's name as both "MenuName" and "Name".
 */
package com.valdatix.ndia2018;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valdatix.models.MenusListCount;

import java.util.ArrayList;
import java.util.Collections;

import utils.ListCountSingleton;

/**
 * Categories of the points of interest (AreaInfo.json): "All" and one row per category, each
 * opening AreaInfoList. Arguments: "Name" / "MenuInfoName" (menu name).
 */
public class AreaCategoryList extends SimpleListFragment {
	static final String MENU_TYPE = "AreaCategoryList";

	@Override
	protected String headerLabel() {
		return getArguments().getString("Name");
	}

	@Override
	protected ArrayList<Row> loadRows() {
		ListCountSingleton typeList = ListCountSingleton.getInstance(getActivity(), ekey, MENU_TYPE, null);
		ArrayList<Row> rows = new ArrayList<Row>();
		// "All" is the category string that AreaInfoList treats as no filter, and this row's count
		// is the total for the whole menu.
		Row all = new Row("All " + headerLabel(), null, "All");
		all.count = typeList.getCount(MENU_TYPE);
		rows.add(all);
		ArrayList<MenusListCount.ListCount.MenuTypes> types = typeList.getMenuTypeList(MENU_TYPE);
		// Sorts the types in place by their natural order.
		Collections.sort(types);
		for (MenusListCount.ListCount.MenuTypes type : types) {
			Row row = new Row(type.getDisplayName(), null, type.getDisplayName());
			row.count = type.getTypeCount();
			rows.add(row);
		}
		return rows;
	}

	@Override
	protected void onRowClick(Row row) {
		Fragment list = new AreaInfoList();
		Bundle args = new Bundle();
		args.putString("MenuName", headerLabel());
		args.putString("MenuInfoName", (String) row.tag);
		args.putString("Name", headerLabel());
		list.setArguments(args);
		mainFragmentActivity.pushFragments(list, true, true, false);
	}
}
