package com.valdatix.ndia2018;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import utils.Theme;

/**
 * Base of the plain list screens (types, sponsors, areas, maps, winners, custom items, feeds):
 * one list of rows with a title, an optional subtitle, count, image and favourite star, an
 * optional search box. Rows are rebuilt in onResume, so counts and
 * favourites changed on a detail screen show on return.
 */
public abstract class SimpleListFragment extends BaseFragment {

	/** One list row; tag carries what the screen needs on a tap. */
	public static class Row {
		public String title, subtitle, image;
		public int count = -1;
		public boolean fav;
		public Object tag;

		public Row(String title, String subtitle, Object tag) {
			this.title = title;
			this.subtitle = subtitle;
			this.tag = tag;
		}
	}

	protected String ekey;
	protected Theme thm;
	protected View rootView;
	protected EditText search;
	private ArrayList<Row> rows = new ArrayList<Row>();

	/** Text of the header bar. */
	protected abstract String headerLabel();

	/** Builds the rows; called on every resume and after a search change. */
	protected abstract ArrayList<Row> loadRows();

	protected abstract void onRowClick(Row row);

	/** Screens with a search box return true; the filter matches title and subtitle. */
	protected boolean searchable() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.sb_simple_list, null);
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		rootView.findViewById(R.id.sb_inner).setBackgroundColor(thm.getPageBackColor());
		mainFragmentActivity.setHeaderLabel(headerLabel());
		search = (EditText) rootView.findViewById(R.id.sb_search);
		if (searchable()) {
			search.setVisibility(View.VISIBLE);
			search.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					refresh();
				}
			});
		}
		ListView list = (ListView) rootView.findViewById(R.id.sb_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onRowClick(rows.get(position));
			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/** Reloads the rows, applies the search text and shows them. */
	protected void refresh() {
		ArrayList<Row> all = loadRows();
		String text = searchable() ? search.getText().toString().trim().toLowerCase() : "";
		rows = new ArrayList<Row>();
		for (Row row : all) {
			if (text.length() == 0 || contains(row.title, text) || contains(row.subtitle, text))
				rows.add(row);
		}
		TextView empty = (TextView) rootView.findViewById(R.id.sb_empty);
		empty.setText(ApplicationResource.getInstance(getActivity()).getValue("APP.NoDataMessage", "No data available"));
		empty.setTextColor(thm.getPageForeColor());
		empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		ListView list = (ListView) rootView.findViewById(R.id.sb_list);
		// keeps the scroll position when coming back from a detail screen
		int first = list.getFirstVisiblePosition();
		list.setAdapter(new RowAdapter(getActivity(), rows));
		list.setSelection(Math.min(first, rows.size()));
	}

	private static boolean contains(String value, String text) {
		return value != null && value.toLowerCase().contains(text);
	}

	private class RowAdapter extends ArrayAdapter<Row> {
		RowAdapter(Context context, ArrayList<Row> rows) {
			super(context, R.layout.sb_simple_row, rows);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.sb_simple_row, parent, false);
			Row row = getItem(position);
			TextView title = (TextView) convertView.findViewById(R.id.sb_row_title);
			TextView subtitle = (TextView) convertView.findViewById(R.id.sb_row_subtitle);
			TextView count = (TextView) convertView.findViewById(R.id.sb_row_count);
			ImageView image = (ImageView) convertView.findViewById(R.id.sb_row_image);
			title.setText(row.title);
			subtitle.setText(row.subtitle);
			subtitle.setVisibility(TextUtils.isEmpty(row.subtitle) ? View.GONE : View.VISIBLE);
			count.setText(String.valueOf(row.count));
			count.setVisibility(row.count >= 0 ? View.VISIBLE : View.GONE);
			convertView.findViewById(R.id.sb_row_fav).setVisibility(row.fav ? View.VISIBLE : View.GONE);
			title.setTextColor(thm.getItemHeaderForeColor());
			subtitle.setTextColor(thm.getPageForeColor());
			count.setTextColor(thm.getItemHeaderForeColor());
			if (TextUtils.isEmpty(row.image)) {
				image.setVisibility(View.GONE);
			} else {
				image.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(imageUri(getContext(), row.image), image);
			}
			return convertView;
		}
	}

	/**
	 * Image paths of event files are relative to the app files folder ("\" allowed); a full
	 * http(s) address is used as it is.
	 */
	public static String imageUri(Context context, String path) {
		if (path.startsWith("http://") || path.startsWith("https://"))
			return path;
		return "file://" + context.getApplicationContext().getFilesDir() + "/" + path.replace("\\", "/");
	}

	/** Reads the event file filesDir/<ekey>/<name>.json into type; null when missing or broken. */
	public static <T> T readEventFile(Context context, String ekey, String name, Class<T> type) {
		try {
			File file = new File(context.getApplicationContext().getFilesDir(), ekey + "/" + name + ".json");
			FileReader reader = new FileReader(file);
			try {
				return new GsonBuilder().create().fromJson(reader, type);
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
