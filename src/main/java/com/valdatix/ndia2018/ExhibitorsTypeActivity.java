/*
 * Lists the exhibitor groups of an event. onCreateView builds the counts helper for this event,
 * menu type and data filter, takes label overrides from the Exhibitors event file, and finds which
 * groupings have entries. It then settles sortBy and shows a spinner when there is a choice.
 * loadRows turns counts for the current sortBy into rows, and onRowClick forwards a row's tag and
 * sortBy to ExhibitorsListDetails. sortBy and counts are fields set in onCreateView and read by
 * the other two methods, so both methods rely on counts having been set.
 */
package com.valdatix.ndia2018;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.valdatix.models.ExhibitorsModel;
import com.valdatix.models.MenuTypes;
import com.valdatix.schdule.ModuleVisitManagementClass;

import java.util.ArrayList;

import utils.ExhibitorTypeCategoryIndustrialParameterCount;
import utils.NetworkCheck;

/**
 * Exhibitor groups of Exhibitors.json: "All <menu name>", one row per exhibitor type, category or
 * industry partner level (chosen in a spinner when more than one grouping exists) and, when there
 * are favourites, a favourites row. A row opens ExhibitorsListDetails. Arguments: "Name" (menu
 * name), "DataFilterKey", optional "SORT_BY" (TYPE, CATEGORY or INDUSTRIAL_PARAMETER_LEVEL).
 */
public class ExhibitorsTypeActivity extends SimpleListFragment {
	/**
	 * Passed as the menu type both to the counts helper and to the filtered favourite count.
	 */
	static final String MENU_TYPE = "ExhibitorTypeList";

	/**
	 * After onCreateView it holds "TYPE", "CATEGORY" or "INDUSTRIAL_PARAMETER_LEVEL".
	 */
	String sortBy;
	ExhibitorTypeCategoryIndustrialParameterCount counts;

	@Override
	protected String headerLabel() {
		// Also used by loadRows as the name shown on the "All" row and on the favourites row.
		return getArguments().getString("Name");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Cleared before getInstance, which receives this screen's event key, menu type and
		// DataFilterKey.
		ExhibitorTypeCategoryIndustrialParameterCount._instance = null;
		counts = ExhibitorTypeCategoryIndustrialParameterCount.getInstance(getActivity(), ekey, MENU_TYPE,
				getArguments().getString("DataFilterKey"));
		ExhibitorsModel model = readEventFile(getActivity(), ekey, "Exhibitors", ExhibitorsModel.class);
		// These defaults stay unless the Settings of the Exhibitors file carry labels that pass
		// nullCheck.
		String categoryLabel = "Category", levelLabel = "Industry Partner Level";
		if (model != null && model.getSettings() != null) {
			if (NetworkCheck.nullCheck(model.getSettings().getExhibitorCategoryLabel()))
				categoryLabel = model.getSettings().getExhibitorCategoryLabel();
			if (NetworkCheck.nullCheck(model.getSettings().getExhibitorIndustryPartnerLevelLabel()))
				levelLabel = model.getSettings().getExhibitorIndustryPartnerLevelLabel();
		}
		// groups and labels are parallel lists in the order Type, Category, Level, and a spinner
		// position indexes both. For example, with only categories and levels available, position
		// 1 maps to INDUSTRIAL_PARAMETER_LEVEL.
		final ArrayList<String> groups = new ArrayList<String>();
		ArrayList<String> labels = new ArrayList<String>();
		if (counts.isTypelistAvailable()) {
			groups.add("TYPE");
			labels.add("Type");
		}
		if (counts.isCategorylistAvailable()) {
			groups.add("CATEGORY");
			labels.add(categoryLabel);
		}
		if (counts.isIPLlistAvailable()) {
			groups.add("INDUSTRIAL_PARAMETER_LEVEL");
			labels.add(levelLabel);
		}
		sortBy = getArguments().getString("SORT_BY");
		// A SORT_BY argument is kept only if that grouping has entries; a missing or unavailable
		// one becomes the first available grouping. When no grouping is available it becomes
		// "TYPE". For example, SORT_BY "TYPE" with only categories present becomes "CATEGORY".
		if (!groups.contains(sortBy))
			sortBy = groups.isEmpty() ? "TYPE" : groups.get(0);
		// With a single grouping there is nothing to choose, so the spinner stays as the layout
		// defines it.
		if (groups.size() > 1) {
			Spinner spinner = (Spinner) view.findViewById(R.id.sb_spinner);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, labels);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setSelection(groups.indexOf(sortBy));
			spinner.setVisibility(View.VISIBLE);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
					// The callback can report the group that is already current, as with the
					// initial selection, and this check skips the needless refresh.
					if (!groups.get(position).equals(sortBy)) {
						sortBy = groups.get(position);
						refresh();
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
		return view;
	}

	@Override
	protected ArrayList<Row> loadRows() {
		String name = headerLabel();
		String dataFilterKey = getArguments().getString("DataFilterKey");
		ArrayList<Row> rows = new ArrayList<Row>();
		// The tag is {flag, name, typeKey}: "1" for the All row, "0" for a group and "2" for
		// favourites. onRowClick forwards it as flag, Name and TypeKey.
		Row all = new Row("All " + name, null, new String[] { "1", name, null });
		all.count = counts.getAllExhibitorCount();
		rows.add(all);
		// One row for each entry that counts reports for the current grouping, with the name
		// trimmed both for display and in the tag.
		for (MenuTypes type : counts.getList(sortBy)) {
			Row row = new Row(type.getTypeName().trim(), null, new String[] { "0", type.getTypeName().trim(), type.getTypeKey() });
			row.count = type.getTypeCount();
			rows.add(row);
		}
		ModuleVisitManagementClass visits = new ModuleVisitManagementClass(getActivity());
		// When a data filter is given, only favourites matching it are counted; otherwise all
		// favourites of the event are counted.
		int favorites = NetworkCheck.nullCheck(dataFilterKey)
				? visits.getCountInMyFavoriteWithDataFilter("Exbitors_Favorite", ekey, "Event_Key", dataFilterKey, MENU_TYPE)
				: visits.getCountInMyFavorite("Exbitors_Favorite", ekey, "Event_Key");
		// The favourites row is added only when at least one favourite exists.
		if (favorites > 0) {
			Row fav = new Row(name, null, new String[] { "2", name, null });
			fav.count = favorites;
			fav.fav = true;
			rows.add(fav);
		}
		return rows;
	}

	@Override
	protected void onRowClick(Row row) {
		// The cast relies on every row from loadRows carrying a three-string tag.
		String[] flagNameKey = (String[]) row.tag;
		Fragment list = new ExhibitorsListDetails();
		Bundle args = new Bundle();
		args.putString("flag", flagNameKey[0]);
		args.putString("Name", flagNameKey[1]);
		args.putString("TypeKey", flagNameKey[2]);
		// The grouping and the filter are forwarded so the details list matches this screen, and
		// ListCount carries the row's count.
		args.putString("SORT_BY", sortBy);
		args.putString("DataFilterKey", getArguments().getString("DataFilterKey"));
		args.putInt("ListCount", row.count);
		list.setArguments(args);
		mainFragmentActivity.pushFragments(list, true, true, false);
	}
}
