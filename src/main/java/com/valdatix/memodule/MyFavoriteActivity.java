package com.valdatix.memodule;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.PresentationsInfoFragment;
import com.valdatix.fragments.PresenterInfo;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.ExhibitorInfo;
import com.valdatix.ndia2018.NoteList;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.SponsersInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import utils.NetworkCheck;
import utils.Theme;

/**
 * My briefcase: the event's favourite sessions, presentations, presenters, exhibitors and sponsors
 * (local database), and on the second tab the notes written on any item (the *Notes.json files,
 * shown by BookmarkNotesAdapter). A row opens the item.
 */
public class MyFavoriteActivity extends BaseFragment {

	/** Favourite tables: table, key column, name column, extra selection, item type, header. */
	private static final Object[][] FAVORITES = {
			{"Activity_Favorite", "Activity_Key", "Activity_Name",
					" AND Activity_Is_Deleted_ = '0' AND Favorited_Type IN ('AF','PF','RF')", "A", R.string.me_sessions},
			{"Presentation_Favorite", "Presentation_Key", "Presentation_Name",
					" AND Presentation_Is_Deleted_ = '0'", "PT", R.string.me_presentations},
			{"Presenter_Favorite", "Presenter_Key", "Presenter_Name", "", "P", R.string.me_presenters},
			{"Exbitors_Favorite", "Exbitors_Key", "Exbitors_Name", "", "E", R.string.me_exhibitors},
			{"Sponsers_Favorite", "Sponsers_Key", "Sponsers_Name", "", "S", R.string.me_sponsors},
	};

	/** Notes files (as NoteAddEditFragment writes them), their item type and header. */
	private static final Object[][] NOTES = {
			{"ActivityNotes", "A", R.string.me_sessions},
			{"PresentationsNotes", "PT", R.string.me_presentations},
			{"PresentersNotes", "P", R.string.me_presenters},
			{"ExhibitorsNotes", "E", R.string.me_exhibitors},
			{"SponsersNotes", "S", R.string.me_sponsors},
			{"AttendeeNotes", "AT", R.string.me_attendees},
			{"WinnersNotes", "W", R.string.me_winners},
			{"AgendaNotes", "ag", R.string.me_agenda},
	};

	String ekey;
	Theme thm;
	ListView list;
	TextView empty;
	Button favoritesTab;
	Button notesTab;
	ArrayList<Object> favorites = new ArrayList<Object>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.me_my_favorites, container, false);
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		view.setBackgroundColor(thm.getPageBackColor());
		String name = getArguments() != null ? getArguments().getString("Name") : null;
		mainFragmentActivity.setHeaderLabel(NetworkCheck.nullCheck(name) ? name : getString(R.string.me_briefcase));

		list = (ListView) view.findViewById(R.id.me_list_briefcase);
		empty = (TextView) view.findViewById(R.id.me_txt_no_items);
		empty.setTextColor(thm.getPageForeColor());
		favoritesTab = (Button) view.findViewById(R.id.me_btn_tab_favorites);
		notesTab = (Button) view.findViewById(R.id.me_btn_tab_notes);
		favoritesTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFavorites();
			}
		});
		notesTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNotes();
			}
		});
		showFavorites();
		return view;
	}

	private void selectTab(Button selected, Button other) {
		selected.setBackgroundColor(thm.getHeaderBackColor());
		selected.setTextColor(thm.getHeaderForeColor());
		other.setBackgroundColor(thm.getPageBackColor());
		other.setTextColor(thm.getPageForeColor());
	}

	void showFavorites() {
		selectTab(favoritesTab, notesTab);
		favorites = loadFavorites();
		list.setAdapter(new FavoriteAdapter(getActivity()));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Object item = favorites.get(position);
				if (item instanceof String[]) {
					open(((String[]) item)[0], ((String[]) item)[1]);
				}
			}
		});
		empty.setText(R.string.me_no_favorites);
		empty.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
	}

	void showNotes() {
		selectTab(notesTab, favoritesTab);
		ArrayList<Object> notes = loadNotes();
		list.setOnItemClickListener(null);
		list.setAdapter(new BookmarkNotesAdapter(getActivity(), notes, ekey));
		empty.setText(R.string.me_no_notes);
		empty.setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** Section headers (String) and items (String[] {type, key, name}). */
	ArrayList<Object> loadFavorites() {
		ArrayList<Object> items = new ArrayList<Object>();
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			for (Object[] f : FAVORITES) {
				Cursor c = db.query((String) f[0], new String[]{(String) f[1], (String) f[2]}, "Event_Key = ?" + f[3],
						new String[]{ekey}, null, null, f[2] + " COLLATE NOCASE");
				if (c.getCount() > 0) {
					items.add(getString((Integer) f[5]));
				}
				while (c.moveToNext()) {
					items.add(new String[]{(String) f[4], c.getString(0), c.getString(1)});
				}
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
		return items;
	}

	/** Section headers (String) followed by that file's notes (NoteList), as BookmarkNotesAdapter expects. */
	ArrayList<Object> loadNotes() {
		ArrayList<Object> items = new ArrayList<Object>();
		for (Object[] n : NOTES) {
			try {
				StringBuilder sb = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, (String) n[0]);
				if (sb.length() == 0) {
					continue;
				}
				JSONArray notes = new JSONObject(sb.toString()).optJSONArray("Notes");
				if (notes == null || notes.length() == 0) {
					continue;
				}
				items.add(getString((Integer) n[2]));
				for (int i = 0; i < notes.length(); i++) {
					JSONObject o = notes.getJSONObject(i);
					NoteList note = new NoteList();
					note.setActivityKey(o.optString("profileKey"));
					note.setActivityname(o.optString("ProfileName"));
					note.setActivityNotes(o.optString("Note"));
					note.setActivityIndicator(o.optString("activityIndicator", (String) n[1]));
					items.add(note);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return items;
	}

	/** Opens the profile screen of a favourite item. */
	void open(String type, String key) {
		Fragment fragment;
		Bundle bundle = new Bundle();
		if (type.equals("A")) {
			fragment = new ActivityInfo();
			bundle.putString("ActivityKey", key);
		} else if (type.equals("PT")) {
			fragment = new PresentationsInfoFragment();
			bundle.putString("PresentationKey", key);
		} else if (type.equals("P")) {
			fragment = new PresenterInfo();
			bundle.putString("PresenterKey", key);
		} else if (type.equals("E")) {
			fragment = new ExhibitorInfo();
			bundle.putString("ExhibitorKey", key);
		} else {
			fragment = new SponsersInfo();
			bundle.putString("sponsers_key", key);
		}
		fragment.setArguments(bundle);
		mainFragmentActivity.pushFragments(fragment, true, true, false);
	}

	class FavoriteAdapter extends ArrayAdapter<Object> {
		FavoriteAdapter(Context context) {
			super(context, R.layout.me_section_row, favorites);
		}

		@Override
		public boolean isEnabled(int position) {
			return !(favorites.get(position) instanceof String);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.me_section_row, parent, false);
			}
			Object item = favorites.get(position);
			TextView header = (TextView) convertView.findViewById(R.id.me_txt_row_header);
			View row = convertView.findViewById(R.id.me_layout_row);
			boolean isHeader = item instanceof String;
			header.setVisibility(isHeader ? View.VISIBLE : View.GONE);
			row.setVisibility(isHeader ? View.GONE : View.VISIBLE);
			if (isHeader) {
				header.setText((String) item);
				header.setTextColor(thm.getHeaderForeColor());
				header.setBackgroundColor(thm.getHeaderBackColor());
			} else {
				TextView name = (TextView) convertView.findViewById(R.id.me_txt_row_name);
				name.setText(((String[]) item)[2]);
				name.setTextColor(thm.getItemHeaderForeColor());
				convertView.findViewById(R.id.me_txt_row_detail).setVisibility(View.GONE);
				convertView.findViewById(R.id.me_txt_row_count).setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
