/*
 * Lists the session types of the current event as rows and opens the date-wise session list for
 * the row that is tapped. onCreateView reads the type rows and the total count from
 * ListCountSingleton and puts an "All" row first. onResume, which runs after onCreateView in the
 * fragment lifecycle, replaces the favourites row with a new count. Both methods change
 * TypeValues, the list the adapter displays, and then refresh the adapter. The click listener uses
 * the same list to choose the flag, header and count that it passes on.
 */
package com.valdatix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.models.MenusListCount;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.schdule.ModuleVisitManagementClass;

import java.util.ArrayList;
import java.util.Collections;

import utils.ListCountSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Session types of the menu "ActivityTypeList": an "All" row, one row per activity type and,
 * when the user has favourites, a favourites row. A row opens ActivitiesDateWiseTab for all
 * sessions (flag "1"), the favourites (flag "2") or one type (flag "0", the type name going
 * through the application's header label).
 */
public class ActivitiesMenu extends BaseFragment {

	/**
	 * ekey is the current event key and is used for the theme and the counts. Name becomes the
	 * header label and the text of the "All" and favourites rows. DataFilterKey is optional; it
	 * narrows the counts and is passed on unchanged.
	 */
	String ekey = null, Name = null, DataFilterKey = null;
	String MenuTypeName = "ActivityTypeList";
	/**
	 * Backs the adapter. Row 0 is always the "All" row, and the favourites row, when present, is
	 * last.
	 */
	ArrayList<MenusListCount.ListCount.MenuTypes> TypeValues = null;
	ActivityTypeAdapter adapter = null;
	ListCountSingleton TypeList = null;
	Theme thm = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activities_menu, container, false);
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		// The "Name" argument is used only if it passes nullCheck; otherwise the application's
		// current menu name is used.
		Name = NetworkCheck.nullCheck(args.getString("Name")) ? args.getString("Name") : ApplicationClass.getInstance().getMenuName();
		DataFilterKey = args.getString("DataFilterKey");
		thm = Theme.getInstance(getActivity(), ekey);
		((ApplicationClass) getActivity().getApplication()).setHeaderLabelName(Name);
		mainFragmentActivity.setHeaderLabel(Name);

		LinearLayout inner_content = (LinearLayout) view.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());

		TypeList = ListCountSingleton.getInstance(getActivity(), ekey, MenuTypeName, DataFilterKey);
		TypeValues = new ArrayList<MenusListCount.ListCount.MenuTypes>();
		// A null list from the singleton leaves TypeValues empty, so only the "All" row is added
		// below.
		ArrayList<MenusListCount.ListCount.MenuTypes> types = TypeList.getMenuTypeList(MenuTypeName);
		if (types != null) {
			TypeValues.addAll(types);
		}
		// The order comes from MenuTypes' own compareTo, and the sort runs before the "All" row is
		// inserted so that row stays at index 0.
		Collections.sort(TypeValues);
		// A single type is the same list as "All", so only the "All" row stays.
		if (TypeValues.size() == 1) {
			TypeValues.clear();
		}
		// For example, with Name "Sessions" and types A, B and C, the rows are "All Sessions", A,
		// B, C. With a single type A, the only row is "All Sessions".
		TypeValues.add(0, newRow("All " + Name, TypeList.getCount(MenuTypeName), false));

		ListView listView = (ListView) view.findViewById(R.id.activities_menu_list);
		adapter = new ActivityTypeAdapter(getActivity(), TypeValues);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onTypeClicked);
		return view;
	}

	/**
	 * Builds a row that has no type behind it. Its label and count go in the Fav fields, and those
	 * are the fields the adapter and the click listener read for the "All" and favourites rows.
	 */
	MenusListCount.ListCount.MenuTypes newRow(String label, int count, boolean fav) {
		MenusListCount listTypes = new MenusListCount();
		MenusListCount.ListCount listCount = listTypes.new ListCount();
		MenusListCount.ListCount.MenuTypes row = listCount.new MenuTypes();
		row.setFavDisplayName(label);
		row.setFavSortOrder(0);
		row.setFavcount(count);
		row.setFavflag(fav);
		return row;
	}

	/**
	 * The "All" row is recognised only by its label, so the test depends on Name being unchanged
	 * since the row was built.
	 */
	boolean isAllRow(MenusListCount.ListCount.MenuTypes row) {
		return NetworkCheck.nullCheck(row.getFavDisplayName()) && row.getFavDisplayName().equals("All " + Name);
	}

	/** The favourites row is rebuilt on every return, with a fresh count. */
	@Override
	public void onResume() {
		super.onResume();
		// Walks backwards so that removing a row does not shift rows that have not been checked
		// yet.
		for (int i = TypeValues.size() - 1; i >= 0; i--) {
			if (TypeValues.get(i).isFavflag()) {
				TypeValues.remove(i);
			}
		}
		ModuleVisitManagementClass mvmc = new ModuleVisitManagementClass(getActivity());
		int favCount;
		// With a data filter, the favourites are counted only for that filter and for this menu
		// type.
		if (NetworkCheck.nullCheck(DataFilterKey))
			favCount = mvmc.getCountInMyFavoriteWithDataFilter("Activity_Favorite", ekey, "Event_Key", DataFilterKey, MenuTypeName);
		else
			favCount = mvmc.getCountInMyFavorite("Activity_Favorite", ekey, "Event_Key");
		// A count of zero adds no favourites row.
		if (favCount > 0) {
			TypeValues.add(newRow(Name, favCount, true));
		}
		adapter.notifyDataSetChanged();
		// Only the "All" row left: the list offers no choice, so the screen closes.
		if (TypeValues.size() <= 1) {
			mainFragmentActivity.popFragments();
		}
	}

	AdapterView.OnItemClickListener onTypeClicked = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes TypeValues directly because the adapter shows that same list in the
			// same order.
			MenusListCount.ListCount.MenuTypes row = TypeValues.get(position);
			Bundle args = new Bundle();
			String header;
			int count;
			// The favourites row is tested first. Its label is Name, without the "All " prefix, so
			// isAllRow would not match it anyway.
			if (row.isFavflag()) {
				args.putString("flag", "2");
				header = Name;
				count = row.getFavcount();
			} else if (isAllRow(row)) {
				args.putString("flag", "1");
				header = Name;
				count = row.getFavcount();
			} else {
				args.putString("flag", "0");
				// ActivitiesDateWiseTab filters by the header label, compared with the type name.
				header = row.getDisplayName();
				count = row.getTypeCount();
			}
			((ApplicationClass) getActivity().getApplication()).setHeaderLabelName(header);
			args.putString("Name", header);
			args.putString("DataFilterKey", DataFilterKey);
			args.putInt("ListCount", count);
			// An empty calendar date is passed, so the next screen gets no preselected day.
			args.putString("calenderDate", "");
			Fragment fragment = new ActivitiesDateWiseTab();
			fragment.setArguments(args);
			mainFragmentActivity.pushFragments(fragment, true, true, false);
		}
	};

	/**
	 * Draws each row from the theme. Rows with the favourite flag also show the favourite icon.
	 */
	private class ActivityTypeAdapter extends ArrayAdapter<MenusListCount.ListCount.MenuTypes> {

		ActivityTypeAdapter(Context context, ArrayList<MenusListCount.ListCount.MenuTypes> values) {
			super(context, R.layout.activities_menu_row, values);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are reused, so every field, including the icon's visibility, is set on every
			// call and a reused row keeps nothing from the row it showed before.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.activities_menu_row, parent, false);
			}
			MenusListCount.ListCount.MenuTypes row = getItem(position);
			TextView name = (TextView) convertView.findViewById(R.id.txt_type_name);
			TextView count = (TextView) convertView.findViewById(R.id.txt_type_count);
			ImageView fav = (ImageView) convertView.findViewById(R.id.img_type_fav);
			name.setTextColor(thm.getItemHeaderForeColor());
			count.setTextColor(thm.getItemHeaderForeColor());
			fav.setVisibility(row.isFavflag() ? View.VISIBLE : View.GONE);
			fav.setImageResource(R.drawable.blue_favorited);
			// The "All" and favourites rows keep their text and count in the Fav fields; type rows
			// use the display name and the type count.
			if (row.isFavflag() || isAllRow(row)) {
				name.setText(row.getFavDisplayName());
				count.setText("" + row.getFavcount());
			} else {
				name.setText(row.getDisplayName());
				count.setText("" + row.getTypeCnt());
			}
			return convertView;
		}
	}
}
