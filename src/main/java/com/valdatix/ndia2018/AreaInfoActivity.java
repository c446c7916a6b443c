/*
 * Shows one point of interest. It rereads AreaInfo.json, finds the entry whose key matches
 * "AreaInfoKey" ignoring case, and fills the page with that entry's title, description and phone.
 */
package com.valdatix.ndia2018;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdatix.models.AreaInfosModel;

import utils.NetworkCheck;

/**
 * One point of interest of AreaInfo.json: title, description and phone. Arguments:
 * "AreaInfoKey"; "Title" is the header (empty: the list page heading of the settings).
 */
public class AreaInfoActivity extends DetailFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String header = getArguments().getString("Title");
		inflateDetail(inflater, header);
		String key = getArguments().getString("AreaInfoKey");
		AreaInfosModel model = SimpleListFragment.readEventFile(getActivity(), ekey, "AreaInfo", AreaInfosModel.class);
		// With no readable file or area list, the page keeps only its header.
		if (model == null || model.getAreaList() == null)
			return detailView;
		// A passed title that fails nullCheck is replaced by the list page heading from the file's
		// settings.
		if (!NetworkCheck.nullCheck(header) && model.getSetting() != null)
			mainFragmentActivity.setHeaderLabel(model.getSetting().getSAI_ListPageHeading());
		for (AreaInfosModel.AreaInfosList area : model.getAreaList()) {
			// Only the first match is shown, and with no match nothing is added below the header.
			if (area.getEAI_EventAreaInfoKEY().equalsIgnoreCase(key)) {
				setTitle(area.getEAI_Title());
				addField("", area.getEAI_Description());
				addField(ApplicationResource.getInstance(getActivity()).getValue("APP.PhoneLabel", "Phone"), area.getEAI_Phone(), PHONE);
				break;
			}
		}
		return detailView;
	}
}
