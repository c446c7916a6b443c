/*
 * Builds the rows of the context menu from a list of labels, using the colours of the given event.
 * A row shows the indicator only when its text matches the start_cmenu_refresh string and
 * ApplicationSettingClass.isUpdateAvailable is true at the moment the row is drawn.
 */
package com.valdatix.ndia2018;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import utils.ApplicationSettingClass;
import utils.Theme;

/**
 * Rows of the right-hand context menu (names from ConntextMenuClass.makeContextList). The
 * "download again" row carries the indicator that shows when the event has an update.
 */
public class MenuAdapter extends ArrayAdapter<String> {

	private final Theme thm;

	public MenuAdapter(Context context, ArrayList<String> items, String ekey) {
		super(context, R.layout.start_context_menu_row, items);
		// The theme is looked up once per adapter for the event key passed in.
		thm = Theme.getInstance(context, ekey);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused; a new row is inflated only when there is none to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.start_context_menu_row, parent, false);
		}
		String item = getItem(position);
		convertView.setBackgroundColor(thm.getPageBackColor());
		TextView name = (TextView) convertView.findViewById(R.id.start_context_name);
		name.setText(item);
		name.setTextColor(thm.getPageForeColor());
		ImageView indicator = (ImageView) convertView.findViewById(R.id.start_context_indicator);
		// The row is matched by its label text, so it is found at any position, but only while the
		// label equals that string resource exactly.
		boolean refreshRow = item.equals(getContext().getString(R.string.start_cmenu_refresh));
		// The flag is read every time a row is drawn, so a change shows the next time the list
		// redraws.
		indicator.setVisibility(refreshRow && ApplicationSettingClass.isUpdateAvailable ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
