/*
 * Shows the presenter type list for the current event, built from ListCountSingleton counts under
 * the "PresenterTypeList" menu key and optionally narrowed by a DataFilterKey argument.
 * onCreateView sorts the type entries and puts a made-up "All <menu name>" row at index 0.
 * onResume then rebuilds a favorites row at the end from the stored favorite count, and leaves the
 * screen when one row or fewer remains. A tap turns the chosen row into arguments for a
 * PresenterList fragment. The adapter and the click listener both tell special rows apart by the
 * favorite flag or by the "All " label.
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
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class PresenterTypeActivity extends BaseFragment {
	/**
	 * PresenterType holds the label of the last tapped row; Name is the menu name used for the
	 * header and inside the "All " label.
	 */
	private String ekey = null, PresenterType = null, Name = null;
	ArrayList<MenusListCount.ListCount.MenuTypes> PresenterNamevalues = null;
	ListPresenterTypeAdapter adapter = null;
	Theme thm = null;
	View presenterTypeListView;
	ListCountSingleton TypeList = null;
	/**
	 * The same key is passed to ListCountSingleton.getInstance and to its list and count lookups,
	 * so all three read the same menu data.
	 */
	String MenuTypeName = "PresenterTypeList";
	MenuNameValueSingleton menuobject = null;
	String DataFilterKey = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		presenterTypeListView = inflater.inflate(R.layout.presenter_type_activity, null);
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		Name = ApplicationClass.getInstance().getMenuName();
		thm = Theme.getInstance(getActivity(), ekey);
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);
		// getArguments() must be set by whoever creates this fragment; DataFilterKey may be
		// absent, which onResume checks before choosing the filtered favorite count.
		DataFilterKey = getArguments().getString("DataFilterKey");
		TypeList = ListCountSingleton.getInstance(getActivity(), ekey, MenuTypeName, DataFilterKey);
		LinearLayout inner_content = (LinearLayout) presenterTypeListView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());
		mainFragmentActivity.setHeaderLabel(Name);
		ListView listView1 = (ListView) presenterTypeListView.findViewById(R.id.listView1);
		PresenterNamevalues = new ArrayList<MenusListCount.ListCount.MenuTypes>();
		PresenterNamevalues.clear();
		// The list object comes from the singleton, so later adds and removes act on the returned
		// list itself.
		PresenterNamevalues = TypeList.getMenuTypeList(MenuTypeName);
		Collections.sort(PresenterNamevalues);

		// With a single type entry the list is emptied, leaving only the "All" row; onResume then
		// sees one row and pops the screen unless it adds a favorites row. With any other size the
		// "All" row goes before the sorted types.
		if (PresenterNamevalues.size() == 1) {
			PresenterNamevalues.clear();
			// 1 added to manage the all presenter
			MenusListCount listTypes = new MenusListCount();
			com.valdatix.models.MenusListCount.ListCount MyArts = listTypes.new ListCount();
			MenusListCount.ListCount.MenuTypes menutypes = MyArts.new MenuTypes();
			menutypes.setFavDisplayName("All " + Name);
			menutypes.setFavSortOrder(0);
			// The "All" row keeps the total for the menu key in its favorite-count field, because
			// the adapter and the click listener read Fav fields for this row.
			menutypes.setFavcount(TypeList.getCount(MenuTypeName));
			menutypes.setFavflag(false);
			PresenterNamevalues.add(0, menutypes);
		} else {
			// 1 added to manage the all presenter
			MenusListCount listTypes = new MenusListCount();
			com.valdatix.models.MenusListCount.ListCount MyArts = listTypes.new ListCount();
			MenusListCount.ListCount.MenuTypes menutypes = MyArts.new MenuTypes();
			menutypes.setFavDisplayName("All " + Name);
			menutypes.setFavSortOrder(0);
			menutypes.setFavcount(TypeList.getCount(MenuTypeName));
			menutypes.setFavflag(false);
			PresenterNamevalues.add(0, menutypes);

		}

		// The adapter wraps this same list object, so onResume's edits appear once
		// notifyDataSetChanged is called.
		adapter = new ListPresenterTypeAdapter(getActivity(),  PresenterNamevalues);
		listView1.setAdapter(adapter);

		listView1.setOnItemClickListener(PresenterTypeListClickListener);
		return presenterTypeListView;
	}

	@Override
	public void onResume() {
		super.onResume();
		ModuleVisitManagementClass mvmc = new ModuleVisitManagementClass(getActivity());
		int countMyFavlist = 0;
		if (NetworkCheck.nullCheck(DataFilterKey))
			countMyFavlist = mvmc.getCountInMyFavoriteWithDataFilter("Presenter_Favorite", ekey, "Event_Key", DataFilterKey, "PresenterTypeList");
		else
			countMyFavlist = mvmc.getCountInMyFavorite("Presenter_Favorite", ekey, "Event_Key");
		// Rows with favflag set are removed first, so repeated resumes do not stack favorites
		// rows. The new row goes at the end with favflag true and the plain menu name as its
		// label. Example: [All Speakers] plus 3 favorites becomes [All Speakers, Speakers(3)],
		// which is two rows, so the screen stays.
		if (countMyFavlist > 0) {
			removeItem();
			MenusListCount listMenu = new MenusListCount();
			com.valdatix.models.MenusListCount.ListCount MyArts = listMenu.new ListCount();
			MenusListCount.ListCount.MenuTypes menutype = MyArts.new MenuTypes();
			menutype.setFavDisplayName(Name);
			menutype.setFavSortOrder(0);
			menutype.setFavcount(countMyFavlist);
			menutype.setFavflag(true);
			PresenterNamevalues.add(menutype);
			adapter.notifyDataSetChanged();
		} else {
			removeItem();
			adapter.notifyDataSetChanged();
		}
		// One row or fewer means only the "All" row is left, or nothing, so the fragment pops
		// itself off the stack.
		if (PresenterNamevalues.size() <= 1) {
			mainFragmentActivity.popFragments();
		}
	}

	AdapterView.OnItemClickListener PresenterTypeListClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			view.setPressed(true);
			int typecount = 0;

			// Favorite rows and the "All" row keep their label and count in the Fav fields;
			// ordinary type rows use the display name and the type count.
			if ((PresenterNamevalues.get(position).isFavflag())||((NetworkCheck.nullCheck(PresenterNamevalues.get(position).getFavDisplayName())) && (PresenterNamevalues.get(position).getFavDisplayName().equals("All " + Name)))) {
				PresenterType = PresenterNamevalues.get(position).getFavDisplayName();
				typecount = PresenterNamevalues.get(position).getFavcount();
			} else {
				PresenterType = PresenterNamevalues.get(position).getDisplayName();
				typecount = PresenterNamevalues.get(position).getTypeCount();
			}
			Fragment newFragment = new PresenterList();
			Bundle args1 = new Bundle();
			args1.putString("Name", PresenterType);
			// flag tells PresenterList which list to build: "1" for all presenters, "2" for
			// favorites, "0" for a single type.
			if (PresenterType.equals("All " + Name))
				args1.putString("flag", "1");
			else {
				if (PresenterNamevalues.get(position).isFavflag())
					args1.putString("flag", "2");
				else
					args1.putString("flag", "0");
			}
			args1.putString("DataFilterKey", DataFilterKey);
			args1.putInt("ListCount", typecount);
			newFragment.setArguments(args1);
			mainFragmentActivity.pushFragments(newFragment, true, true, false);

		}

	};

	/**
	 * Renders each row as a name, a count and a favorite icon, choosing fields by the same Fav
	 * rule as the click listener.
	 */
	private class ListPresenterTypeAdapter extends ArrayAdapter<MenusListCount.ListCount.MenuTypes> {

		private final Context context;
		private final ArrayList<MenusListCount.ListCount.MenuTypes> values;

		public ListPresenterTypeAdapter(Context context, ArrayList<MenusListCount.ListCount.MenuTypes> PresenterNamevalues2) {
			super(context, R.layout.text_arrow_commonlist_layout, PresenterNamevalues2);
			this.context = context;
			this.values = PresenterNamevalues2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row is reused only when its tag is a ViewHolder; otherwise a new row is
			// inflated, given theme colors and tagged.
			if (convertView != null && convertView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.text_arrow_commonlist_layout, parent, false);
				holder = new ViewHolder();
				holder.Name = (TextView) convertView.findViewById(R.id.name);
				holder.Name.setTextColor(thm.getItemHeaderForeColor());
				holder.PresenterCount = (TextView) convertView.findViewById(R.id.ActivityTypeCount);
				holder.PresenterCount.setTextColor(thm.getItemHeaderForeColor());
				holder.req = (ImageView) convertView.findViewById(R.id.req);
				holder.req.setImageResource(R.drawable.blue_favorited);
				convertView.setTag(holder);
			}
			// Visibility is set on every bind because a recycled row may have shown a favorite
			// before.
			holder.req.setVisibility(values.get(position).isFavflag() ? View.VISIBLE : View.GONE);
			if ((values.get(position).isFavflag())||((NetworkCheck.nullCheck(values.get(position).getFavDisplayName()))&&(values.get(position).getFavDisplayName().equals("All " + Name)))) {
				holder.Name.setText(values.get(position).getFavDisplayName());
				holder.PresenterCount.setVisibility(View.VISIBLE);
				holder.PresenterCount.setText("" + values.get(position).getFavcount());
			} else {
				holder.Name.setText(values.get(position).getDisplayName());
				holder.PresenterCount.setVisibility(View.VISIBLE);
				holder.PresenterCount.setText("" + values.get(position).getTypeCnt());
			}

			return convertView;

		}

		class ViewHolder {
			TextView Name;
			TextView PresenterCount;
			ImageView req;
		}

	}

	/**
	 * Deletes rows whose favflag is set, by position, while the for-each loop walks the same list;
	 * any exception thrown during this is caught and ignored.
	 */
	public void removeItem() {
		try {
			int getindex = 0;
			for (MenusListCount.ListCount.MenuTypes MT : PresenterNamevalues) {
				if (MT.isFavflag()) {
					PresenterNamevalues.remove(getindex);
				}
				getindex++;
			}
		} catch (Exception e) {

		}
	}

}
