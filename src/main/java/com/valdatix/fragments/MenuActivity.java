/*
 * Shows the event's menu items as a one-column list and opens the one tapped. onCreateView hands
 * the same menu list from the hosting activity to two objects: ImageAdapter, which draws each row,
 * and MenuItemClick, which records the chosen item in the application object and then delegates to
 * MenuClickListener. showIcon and MenuItemClick are static so that the tile layout can reuse them.
 * The tablet highlight depends on each MenuInfo's selected state, which is read afresh every time
 * a row is bound.
 */
package com.valdatix.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;

import java.io.File;
import java.util.ArrayList;

import utils.MenuInfo;
import utils.NetworkCheck;
import utils.Theme;

/**
 * The event's main menu as a list (icon and name per row). A tap opens the item through
 * MenuClickListener; on tablets the opened item stays highlighted.
 */
public class MenuActivity extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.start_menu_grid, container, false);
		String ekey = ApplicationClass.getInstance().getCurrentEventKey();
		GridView grid = (GridView) view.findViewById(R.id.start_menu_grid);
		// One column turns the shared start_menu_grid layout into a list; the tile fragment uses
		// the same layout with two columns.
		grid.setNumColumns(1);
		grid.setBackgroundColor(Theme.getInstance(getActivity(), ekey).getMenuPageBackColor());
		ArrayList<MenuInfo> menu = mainFragmentActivity.getMenuList();
		grid.setAdapter(new ImageAdapter(getActivity(), menu));
		// Adapter and listener get the same list object, so a tapped position indexes the item
		// that row displays.
		grid.setOnItemClickListener(new MenuItemClick(mainFragmentActivity, menu, ekey));
		mainFragmentActivity.setView(grid);
		return view;
	}

	/** List rows of the main menu. */
	public class ImageAdapter extends BaseAdapter {

		private final Context context;
		private final ArrayList<MenuInfo> menu;

		public ImageAdapter(Context context, ArrayList<MenuInfo> menu) {
			this.context = context;
			this.menu = menu;
		}

		@Override
		public int getCount() {
			// A null menu gives an empty list instead of failing.
			return menu == null ? 0 : menu.size();
		}

		@Override
		public Object getItem(int position) {
			return menu.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every attribute below is set on each bind. This includes the
			// transparent background and normal text colour, which undo a previous row's
			// highlight.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.start_menu_list_row, parent, false);
			}
			MenuInfo info = menu.get(position);
			Theme thm = Theme.getInstance(context, ApplicationClass.getInstance().getCurrentEventKey());
			// The highlight applies only on tablets; on phones a selected item is drawn like any
			// other.
			boolean selected = ApplicationClass.isTablet && info.isSelected();
			convertView.setBackgroundColor(selected ? thm.getHeaderBackColor() : Color.TRANSPARENT);
			TextView name = (TextView) convertView.findViewById(R.id.start_menu_name);
			name.setText(info.getMenuName());
			name.setTextColor(selected ? thm.getHeaderForeColor() : thm.getPageForeColor());
			ImageView icon = (ImageView) convertView.findViewById(R.id.start_menu_icon);
			icon.setBackground(thm.getMenuImageColorWithRound());
			showIcon(context, info, icon);
			return convertView;
		}
	}

	/** Shows the item's icon (ELM_IconFileName, a file of the event download). */
	static void showIcon(Context context, MenuInfo info, ImageView icon) {
		// Clearing first stops a recycled view from showing the previous row's icon when this item
		// has none, or while the new one loads.
		icon.setImageDrawable(null);
		if (NetworkCheck.nullCheck(info.getELM_IconFileName())) {
			File file = new File(context.getFilesDir(), info.getELM_IconFileName().replace("\\", "/"));
			ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), icon);
		}
	}

	/** A tap on a menu item: remembered as the current menu item, then opened. */
	static class MenuItemClick implements AdapterView.OnItemClickListener {

		private final Context context;
		private final ArrayList<MenuInfo> menu;
		private final String ekey;

		MenuItemClick(Context context, ArrayList<MenuInfo> menu, String ekey) {
			this.context = context;
			this.menu = menu;
			this.ekey = ekey;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			MenuInfo info = menu.get(position);
			// The cast requires the app's Application to be ApplicationClass. Position, event key,
			// name and type are stored there before the item opens, so they are already set when
			// MenuClickListener handles it.
			ApplicationClass app = (ApplicationClass) context.getApplicationContext();
			app.setMenuposition(position);
			app.setCurrentEventKey(ekey);
			app.setMenuName(info.getMenuName());
			app.setMenuType(info.getMenuType());
			// A new MenuClickListener is built for each tap, with this listener's context, list
			// and event key.
			new MenuClickListener(context, menu, ekey).handleMenuClicked(info.getMenuType(), position, view);
		}
	}
}
