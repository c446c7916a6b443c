package com.valdatix.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.R;

import java.io.File;
import java.util.ArrayList;

import utils.MenuInfo;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Rows of the left menu: headers ("H", not tappable), items ("N") and a header's children ("CH",
 * indented), each item with its menu icon from the event's files.
 */
public class LCMAdapter extends BaseAdapter {

	private final ArrayList<MenuInfo> items;
	private final Context context;
	private final ImageLoader imageLoader;
	private final Theme thm;

	public LCMAdapter(ArrayList<MenuInfo> items, Context context, ImageLoader imageLoader) {
		this.items = items;
		this.context = context;
		this.imageLoader = imageLoader;
		this.thm = Theme.getInstance(context, ApplicationClass.getInstance().getCurrentEventKey());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isHeader(items.get(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.start_lcm_row, parent, false);
		}
		MenuInfo info = items.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.start_lcm_name);
		ImageView icon = (ImageView) convertView.findViewById(R.id.start_lcm_icon);
		name.setText(info.getMenuName());
		float density = context.getResources().getDisplayMetrics().density;
		if (isHeader(info)) {
			convertView.setBackgroundColor(thm.getHeaderBackColor());
			name.setTextColor(thm.getHeaderForeColor());
			name.setTypeface(null, Typeface.BOLD);
			icon.setVisibility(View.GONE);
			convertView.setPadding((int) (12 * density), 0, 0, 0);
		} else {
			convertView.setBackgroundColor(thm.getPageBackColor());
			name.setTextColor(thm.getPageForeColor());
			name.setTypeface(null, Typeface.NORMAL);
			boolean child = "CH".equals(info.getContextMwnuType());
			convertView.setPadding((int) ((child ? 32 : 12) * density), 0, 0, 0);
			icon.setImageDrawable(null);
			icon.setVisibility(View.VISIBLE);
			if (NetworkCheck.nullCheck(info.getELM_IconFileName())) {
				File file = new File(context.getFilesDir(), info.getELM_IconFileName().replace("\\", "/"));
				imageLoader.displayImage("file://" + file.getAbsolutePath(), icon);
			}
		}
		return convertView;
	}

	private static boolean isHeader(MenuInfo info) {
		return "H".equals(info.getContextMwnuType());
	}
}
