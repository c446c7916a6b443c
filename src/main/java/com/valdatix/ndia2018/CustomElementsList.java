/*
 * Fills the shared list with the items of the section named in the arguments, read from the
 * event's Customelements file. A tapped item pushes CustomElementsInfo with the section and item
 * keys.
 */
package com.valdatix.ndia2018;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valdatix.models.CustomElementsListModel;

import java.util.ArrayList;

/**
 * The items of one custom section of Customelements.json; a row opens CustomElementsInfo.
 * Arguments: "CEI_CustomElementKEY" (the section), "ELM_MenuName" (header), "MenuName" (menu type).
 */
public class CustomElementsList extends SimpleListFragment {

	@Override
	protected String headerLabel() {
		return getArguments().getString("ELM_MenuName");
	}

	@Override
	protected boolean searchable() {
		return true;
	}

	@Override
	protected ArrayList<Row> loadRows() {
		String elementKey = getArguments().getString("CEI_CustomElementKEY");
		ArrayList<Row> rows = new ArrayList<Row>();
		CustomElementsListModel model = readEventFile(getActivity(), ekey, "Customelements", CustomElementsListModel.class);
		// A missing file or list gives an empty list rather than an error.
		if (model == null || model.getCustEleList() == null)
			return rows;
		for (CustomElementsListModel.CustomElement element : model.getCustEleList()) {
			// Section keys match without regard to case. Only the first matching section with
			// items is used, because the loop breaks after it.
			if (element.getECE_CustomElementKEY().equalsIgnoreCase(elementKey) && element.getCustomList() != null) {
				for (CustomElementsListModel.CustomElement.ElementItemList item : element.getCustomList()) {
					// The item key goes into the row's tag, which onRowClick hands on as
					// CEI_CustomElementItemKEY.
					Row row = new Row(item.getCEI_CustomElementItemName(), item.getCEI_ShortInfo1(), item.getCEI_CustomElementItemKEY());
					row.image = item.getCEI_Image();
					rows.add(row);
				}
				break;
			}
		}
		return rows;
	}

	@Override
	protected void onRowClick(Row row) {
		Fragment info = new CustomElementsInfo();
		Bundle args = new Bundle();
		args.putString("ELM_MenuName", headerLabel());
		args.putString("CEI_CustomElementItemKEY", (String) row.tag);
		args.putString("CEI_CustomElementKEY", getArguments().getString("CEI_CustomElementKEY"));
		info.setArguments(args);
		mainFragmentActivity.pushFragments(info, true, true, false);
	}
}
