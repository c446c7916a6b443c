/*
 * Lists the event's presenters from the Presenters event file, filtered by the fragment arguments
 * and a search box, and opens a presenter's details on tap. onCreateView loads the model once and
 * wires the search and click handlers. showList rebuilds the filtered, sorted adapter on every
 * search edit and on each resume, using favoriteKeys for the favourite flags. The flag, name and
 * DataFilterKey values read in onCreateView drive every later filter pass.
 */
package com.valdatix.fragments;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.PresentersListModel;
import com.valdatix.models.PresentersModel;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.PresenterCustomAdapterOuter;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.SimpleListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Presenters of Presenters.json by last name, with a search box. Arguments: "Name" (header; for
 * flag "0" also the presenter type shown), "flag" ("1" all, "0" one type, "2" favourites),
 * "DataFilterKey" (keeps only presenters with that filter key), "ListCount"; a deep link of kind
 * presenter-search passes "deepLinkingKey" and the search text in "deepLinkingProfileKey". A row
 * opens PresenterInfo.
 */
public class PresenterList extends BaseFragment {

	View presenterListView;
	String ekey, name, flag, dataFilterKey;
	PresentersModel model;
	EditText search;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		presenterListView = inflater.inflate(R.layout.sb_simple_list, null);
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		name = getArguments().getString("Name");
		flag = getArguments().getString("flag");
		dataFilterKey = getArguments().getString("DataFilterKey");
		presenterListView.findViewById(R.id.sb_inner).setBackgroundColor(Theme.getInstance(getActivity(), ekey).getPageBackColor());
		mainFragmentActivity.setHeaderLabel(name);
		model = SimpleListFragment.readEventFile(getActivity(), ekey, "Presenters", PresentersModel.class);

		search = (EditText) presenterListView.findViewById(R.id.sb_search);
		search.setVisibility(View.VISIBLE);
		// The deep-link text is set before the watcher is attached, so it takes effect only when
		// onResume first calls showList.
		if (getArguments().containsKey("deepLinkingKey") && getArguments().getString("deepLinkingProfileKey") != null)
			search.setText(getArguments().getString("deepLinkingProfileKey"));
		search.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				showList();
			}
		});
		ListView list = (ListView) presenterListView.findViewById(R.id.sb_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the adapter that showList installed, so positions match the
				// filtered and sorted list; flag and DataFilterKey are passed on to the detail
				// screen.
				PresentersListModel presenter = (PresentersListModel) parent.getItemAtPosition(position);
				Fragment info = new PresenterInfo();
				Bundle args = new Bundle();
				args.putString("PresenterKey", presenter.getEPR_PresenterKEY());
				args.putString("flag", flag);
				args.putString("DataFilterKey", dataFilterKey);
				info.setArguments(args);
				mainFragmentActivity.pushFragments(info, true, true, false);
			}
		});
		return presenterListView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// favourites may have changed on the presenter's profile
		showList();
	}

	void showList() {
		ArrayList<PresentersListModel> presenters = new ArrayList<PresentersListModel>();
		// Without a loaded model, the list is left as it is.
		if (model == null || model.getAP() == null)
			return;
		// Favourites are read from the database on each pass, so a change made elsewhere shows on
		// the next resume.
		HashSet<String> favorites = favoriteKeys();
		String text = search.getText().toString().trim().toLowerCase();
		for (PresentersListModel presenter : model.getAP()) {
			// Filters run in this order: the data filter key (only when one is set), favourites
			// only for flag 2, a type match against the header name for flag 0, and then the
			// search text.
			if (NetworkCheck.nullCheck(dataFilterKey) && !dataFilterKey.equalsIgnoreCase(presenter.getDataFilterKey()))
				continue;
			boolean favorite = favorites.contains(presenter.getEPR_PresenterKEY());
			if ("2".equals(flag) && !favorite)
				continue;
			// String.valueOf turns a missing name into the text null instead of throwing.
			if ("0".equals(flag) && !String.valueOf(name).equalsIgnoreCase(presenter.getPresenterTypeName()))
				continue;
			String fullName = (presenter.getEPR_FirstName() + " " + presenter.getEPR_LastName()).toLowerCase();
			// The search matches a substring of "first last" or of the employer, ignoring case;
			// for example, the text smi keeps any presenter whose full name or employer contains
			// smi.
			if (text.length() > 0 && !fullName.contains(text)
					&& !String.valueOf(presenter.getEPR_Employer()).toLowerCase().contains(text))
				continue;
			// The fav flag is written onto the model object itself, so the adapter shows the
			// current favourite state.
			presenter.setFav(favorite);
			presenters.add(presenter);
		}
		// Sorting compares "last first" ignoring case, so presenters with the same last name are
		// ordered by first name.
		Collections.sort(presenters, new Comparator<PresentersListModel>() {
			public int compare(PresentersListModel a, PresentersListModel b) {
				return (a.getEPR_LastName() + " " + a.getEPR_FirstName()).compareToIgnoreCase(b.getEPR_LastName() + " " + b.getEPR_FirstName());
			}
		});
		((ListView) presenterListView.findViewById(R.id.sb_list)).setAdapter(new PresenterCustomAdapterOuter(getActivity(),
				presenters, ekey, model.getSetting(), ImageLoader.getInstance(), name));
	}

	/** Keys of the event's favourite presenters (table Presenter_Favorite). */
	private HashSet<String> favoriteKeys() {
		HashSet<String> keys = new HashSet<String>();
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor c = null;
		try {
			// Only keys for the current event are collected. The cursor is closed and the database
			// released in finally, even if the query throws.
			c = db.query("Presenter_Favorite", new String[] { "Presenter_Key" }, "Event_Key = ?", new String[] { ekey }, null, null, null);
			while (c.moveToNext())
				keys.add(c.getString(0));
		} finally {
			if (c != null)
				c.close();
			DatabaseManager.getInstance().closeDatabase();
		}
		return keys;
	}
}
