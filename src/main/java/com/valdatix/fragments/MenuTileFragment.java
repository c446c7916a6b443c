/*
 * Shows the event's menu items as a two-column grid of tiles and opens the one tapped. Its
 * ImageAdapter and MenuActivity's MenuItemClick share one menu list, and tile icons come from
 * MenuActivity.showIcon. Each tile's background is the item's image file when one loads, otherwise
 * the theme colour; on tablets, once any item is selected, the other tiles are dimmed.
 */
package com.valdatix.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;

import java.io.File;
import java.util.ArrayList;

import utils.MenuInfo;
import utils.NetworkCheck;
import utils.Theme;

/**
 * The event's main menu as tiles (template "Menu_Tiles"): two columns of tiles with icon and name
 * on the item's background image or the theme colour. A tap opens the item through
 * MenuClickListener; on tablets the opened item is highlighted.
 */
public class MenuTileFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.start_menu_grid, container, false);
		String ekey = ApplicationClass.getInstance().getCurrentEventKey();
		GridView grid = (GridView) view.findViewById(R.id.start_menu_grid);
		grid.setNumColumns(2);
		grid.setBackgroundColor(Theme.getInstance(getActivity(), ekey).getMenuPageBackColor());
		ArrayList<MenuInfo> menu = mainFragmentActivity.getMenuList();
		grid.setAdapter(new ImageAdapter(menu));
		grid.setOnItemClickListener(new MenuActivity.MenuItemClick(mainFragmentActivity, menu, ekey));
		mainFragmentActivity.setView(grid);
		return view;
	}

	/** Tiles of the main menu. */
	public class ImageAdapter extends BaseAdapter {

		private final ArrayList<MenuInfo> menu;

		public ImageAdapter(ArrayList<MenuInfo> menu) {
			this.menu = menu;
		}

		@Override
		public int getCount() {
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
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.start_menu_tile, parent, false);
			}
			MenuInfo info = menu.get(position);
			Theme thm = Theme.getInstance(parent.getContext(), ApplicationClass.getInstance().getCurrentEventKey());
			Drawable background = null;
			if (NetworkCheck.nullCheck(info.getBackgroundImageName())) {
				// Backslashes become slashes so that stored Windows-style paths resolve under the
				// app's files directory.
				File file = new File(parent.getContext().getFilesDir(), info.getBackgroundImageName().replace("\\", "/"));
				if (file.exists()) {
					// createFromPath gives null when the file can't be decoded, and the tile then
					// falls back to the theme rectangle below.
					background = Drawable.createFromPath(file.getAbsolutePath());
				}
			}
			convertView.setBackground(background != null ? background : thm.getMenuImageColorWithRectangle());
			// On tablets with a selected item, unselected tiles drop to 60% opacity; with nothing
			// selected every tile stays opaque. Alpha is set on each bind because recycled tiles
			// keep their last value.
			convertView.setAlpha(ApplicationClass.isTablet && !info.isSelected() && hasSelection() ? 0.6f : 1f);
			TextView name = (TextView) convertView.findViewById(R.id.start_tile_name);
			name.setText(info.getMenuName());
			name.setTextColor(thm.getHeaderForeColor());
			MenuActivity.showIcon(parent.getContext(), info, (ImageView) convertView.findViewById(R.id.start_tile_icon));
			return convertView;
		}

		/**
		 * Scans the whole list on each call, so the dimming follows the current selection even
		 * after it changes between binds.
		 */
		private boolean hasSelection() {
			for (MenuInfo info : menu) {
				if (info.isSelected()) {
					return true;
				}
			}
			return false;
		}
	}
}
