/*
 * Lists the points of interest of AreaInfo.json sorted by title, either all of them or only those
 * of one category. A tap opens AreaInfoActivity with the row's key and this page's header.
 */
package com.valdatix.ndia2018;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valdatix.models.AreaInfosModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Points of interest of AreaInfo.json by title. Arguments: "MenuName" (menu name), "MenuInfoName"
 * ("All" or the category to show). A row opens AreaInfoActivity.
 */
public class AreaInfoList extends SimpleListFragment {

	@Override
	protected String headerLabel() {
		String category = getArguments().getString("MenuInfoName");
		// For "All" the header is the menu name, otherwise it is the category itself.
		return "All".equals(category) ? getArguments().getString("MenuName") : category;
	}

	@Override
	protected boolean searchable() {
		return true;
	}

	@Override
	protected ArrayList<Row> loadRows() {
		String category = getArguments().getString("MenuInfoName");
		ArrayList<Row> rows = new ArrayList<Row>();
		AreaInfosModel model = readEventFile(getActivity(), ekey, "AreaInfo", AreaInfosModel.class);
		if (model == null || model.getAreaList() == null)
			return rows;
		// Sorting a copy leaves the model's own list in its original order.
		ArrayList<AreaInfosModel.AreaInfosList> areas = new ArrayList<AreaInfosModel.AreaInfosList>(model.getAreaList());
		Collections.sort(areas, new Comparator<AreaInfosModel.AreaInfosList>() {
			public int compare(AreaInfosModel.AreaInfosList a, AreaInfosModel.AreaInfosList b) {
				// String.valueOf makes a null title sort as the text "null", and case is ignored,
				// so "Alpha" comes before "beta".
				return String.valueOf(a.getEAI_Title()).compareToIgnoreCase(String.valueOf(b.getEAI_Title()));
			}
		});
		for (AreaInfosModel.AreaInfosList area : areas) {
			// Category names match ignoring case, and a null category argument only matches a
			// category named "null".
			if ("All".equals(category) || String.valueOf(category).equalsIgnoreCase(area.getAreaCategoryName()))
				rows.add(new Row(area.getEAI_Title(), area.getEAI_Phone(), area.getEAI_EventAreaInfoKEY()));
		}
		return rows;
	}

	@Override
	protected void onRowClick(Row row) {
		Fragment info = new AreaInfoActivity();
		Bundle args = new Bundle();
		args.putString("AreaInfoKey", (String) row.tag);
		args.putString("Title", headerLabel());
		info.setArguments(args);
		mainFragmentActivity.pushFragments(info, true, true, false);
	}
}
