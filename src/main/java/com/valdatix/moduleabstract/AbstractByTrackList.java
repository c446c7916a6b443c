/*
 * Shows an event's abstracts grouped under track-name headers in one list, with a search box that
 * filters by track name or by abstract title, abstract code or program code. On creation it sets
 * up the header, theme and hidden widgets, then runs a loader whose first callback builds
 * trackAbstractMap from the abstract store and whose second callback turns that map into adapter
 * rows and wires search and item clicks. trackAbstractMap stays the full grouping: each search
 * builds a new filtered map from it and hands that to setTrackAdapter, which rebuilds the adapter
 * from scratch.
 */
package com.valdatix.moduleabstract;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.models.AbstractsModelList.AbstractsList;
import com.valdatix.models.AbstractsModelList.TrackList;
import com.valdatix.models.ActivitiesModel.ActivitiesList;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import utils.NetworkCheck;
import utils.Theme;

public class AbstractByTrackList extends BaseFragment{
	View abstractByTrackListView;
	String headerLabel;
	ActivityClassSingleton ActModel=null;
	private String Eventkey=null;
	Theme thm=null;
	/**
	 * Track name to the abstracts listed under it; an abstract with several tracks is added to
	 * each of their lists.
	 */
	HashMap<String,ArrayList<AbstractsList>> trackAbstractMap=new HashMap<>();
	/**
	 * When set, only abstracts whose own filter key matches it case-insensitively are grouped;
	 * when null, every abstract is grouped.
	 */
	String DataFilterKey=null;
	/**
	 * Kept so setSearchForList can detach the previous watcher before adding a new one.
	 */
	private TextWatcher searchWatcher=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		abstractByTrackListView=inflater.inflate(R.layout.abstract_type_by_list, null);
		headerLabel=getArguments().getString("Name");
		Eventkey=((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		DataFilterKey=getArguments().getString("DataFilterKey");
		mainFragmentActivity.setHeaderLabel(headerLabel);

		thm=Theme.getInstance(getActivity(), Eventkey);

		LinearLayout ll_content=(LinearLayout) abstractByTrackListView.findViewById(R.id.inner_content);
		ll_content.setBackgroundColor(thm.getPageBackColor());

		LinearLayout ll_spinner=(LinearLayout) abstractByTrackListView.findViewById(R.id.ll_spinner);
		ll_spinner.setVisibility(View.GONE);

		// loadOnPostExecute reads the map that loadDoInBackground filled, so the list is built
		// only after grouping ends.
		new LoadAbstractAsyncTask(getActivity(),new AuthorLoaderInterface() {
			@Override
			public void loadDoInBackground() {
				ActModel=ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);
				// The map is filled only when the activity model has at least one activity;
				// otherwise the adapter is built from an empty map and the list shows no rows.
				if(null!=ActModel && null!=ActModel.getActivities() && ActModel.getActivities().size()>0){
					loadAbstractByTrackList(ActModel.getActivities());
				}
			}

			@Override
			public void loadOnPostExecute() {
				setTrackAdapter(trackAbstractMap);
				final ListView mainList = (ListView) abstractByTrackListView.findViewById(R.id.Attendieslist);
				final EditText search = (EditText) abstractByTrackListView.findViewById(R.id.AttendeesSearch);

				// Clicking or touching the box attaches the search watcher; without one of these,
				// typing does not filter.
				search.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setSearchForList();
					}
				});

				search.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						setSearchForList();
						// Returning false leaves the touch unconsumed, so the EditText still
						// handles it as usual.
						return false;
					}
				});
				mainList.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						try {

							// Abstract rows carry the abstract key in this text view; header rows
							// fail the check, so tapping them does nothing.
							TextView labelTxt = (TextView) view.findViewById(R.id.AttendiesrKeyTextView);

							if (labelTxt != null && NetworkCheck.nullCheck(labelTxt.getText().toString())) {
								AbstractProfileActivity abstractProfileActiviity=new AbstractProfileActivity();
								Bundle b=new Bundle();
								b.putString("AbstractKey", labelTxt.getText().toString());
								abstractProfileActiviity.setArguments(b);

								mainFragmentActivity.pushFragments(abstractProfileActiviity, true, true, false);
							}

						} catch (Exception e) {
						}
					}

				});
			}

			@Override
			public void loadAuthorProfile() {

			}
		}).execute();

		LinearLayout side_index=(LinearLayout) abstractByTrackListView.findViewById(R.id.sideIndex);
		side_index.setVisibility(View.GONE);

		ImageButton clr_btn=(ImageButton) abstractByTrackListView.findViewById(R.id.clearButtion);
		clr_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearSearchBox(v);
			}
		});
		return abstractByTrackListView;
	}

	private void loadAbstractByTrackList(ArrayList<ActivitiesList> activities) {
		// Cleared first so a second run does not add each abstract to its tracks twice.
		trackAbstractMap.clear();
		try{
			AbstractModuleSingleton absModule=AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);
			if(DataFilterKey!=null){
				for (AbstractsList abstractsList : absModule.getAbstractsModelList()) {
					if(NetworkCheck.nullCheck(abstractsList.getDataFilterKey()) && abstractsList.getDataFilterKey().equalsIgnoreCase(DataFilterKey)){
						createTrackAbstractList(abstractsList);
					}
				}
			}else{
				for (AbstractsList abstractsList : absModule.getAbstractsModelList()) {
					createTrackAbstractList(abstractsList);
				}
			}

		}catch (Exception e){}
	}

	/**
	 * Abstracts with a null or empty track list are left out of every group.
	 */
	private void createTrackAbstractList(AbstractsList abstractsList) {
		if(null!=abstractsList.getAbstractTracks() && abstractsList.getAbstractTracks().size()>0){
			for (TrackList track : abstractsList.getAbstractTracks()) {
				// For example, an abstract in tracks "AI" and "Data" is appended to both lists,
				// creating either list if it is new.
				if(trackAbstractMap.containsKey(track.getName())){
					ArrayList<AbstractsList> mlist=new ArrayList<>();
					mlist=trackAbstractMap.get(track.getName());
					mlist.add(abstractsList);
					trackAbstractMap.put(track.getName(), mlist);
				}else{
					ArrayList<AbstractsList> trackWiseActs=new ArrayList<>();
					trackWiseActs.add(abstractsList);
					trackAbstractMap.put(track.getName(), trackWiseActs);
				}
			}
		}
	}
	/**
	 * Flattens the map into one row list: each track name as a String header followed by its
	 * abstracts. For example, tracks "beta" and "Alpha" give ["Alpha", a1, a2, "beta", b1],
	 * because names sort ignoring case.
	 */
	public void setTrackAdapter(HashMap<String,ArrayList<AbstractsList>> listMap){
		ArrayList<Object> itemList=new ArrayList<>();
		itemList.clear();
		try{
			ArrayList<String> mTrackSchedule=new ArrayList<String>(listMap.keySet());
			Collections.sort(mTrackSchedule, String.CASE_INSENSITIVE_ORDER);
			for (String trackKey : mTrackSchedule) {
				itemList.add(trackKey);
				// Sorts in place using AbstractsList's natural ordering, so the lists inside the
				// passed map are reordered too.
				Collections.sort(listMap.get(trackKey));
				itemList.addAll(listMap.get(trackKey));
			}
			// The adapter gets a mixed list of String headers and AbstractsList items.
			TrackListAdapter adapter=new TrackListAdapter(getActivity(), itemList,Eventkey);
			ListView lv=(ListView) abstractByTrackListView.findViewById(R.id.Attendieslist);
			lv.setAdapter(adapter);
		}catch (Exception e){}
	}

	/**
	 * Called on every click or touch of the box; removing the old watcher first keeps exactly one
	 * watcher attached.
	 */
	private void setSearchForList() {
		EditText searchBox = (EditText) abstractByTrackListView.findViewById(R.id.AttendeesSearch);
		if (searchWatcher != null) {
			searchBox.removeTextChangedListener(searchWatcher);
		}
		searchWatcher = new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable search){
				EditText editText = (EditText) abstractByTrackListView.findViewById(R.id.AttendeesSearch);
				ImageButton mClearButton = (ImageButton) abstractByTrackListView.findViewById(R.id.clearButtion);
				if( editText.getText().toString().equals("") ){
					// EditText is empty
					mClearButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				EditText editText = (EditText) abstractByTrackListView.findViewById(R.id.AttendeesSearch);
				ImageButton mClearButton = (ImageButton) abstractByTrackListView.findViewById(R.id.clearButtion);
				if( editText.getText().toString().equals("") ){
					// EditText is empty
					mClearButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void onTextChanged(CharSequence search, int start,
									  int before, int count) {
				EditText editText = (EditText) abstractByTrackListView.findViewById(R.id.AttendeesSearch);
				ImageButton mClearButton = (ImageButton) abstractByTrackListView.findViewById(R.id.clearButtion);
				if( editText.getText().toString().equals("") ){
					// EditText is empty
					mClearButton.setVisibility(View.GONE);
				}
				// When user changed the Text
				mClearButton.setVisibility(View.VISIBLE);

				// Built fresh on each keystroke from the full trackAbstractMap, so deleting
				// characters widens the results again.
				HashMap<String,ArrayList<AbstractsList>> searchAbsMap=new HashMap<>();
				searchAbsMap.clear();
				Iterator absmapIter = trackAbstractMap.keySet().iterator();
				String searchValue=search.toString().toLowerCase();
				while(absmapIter.hasNext()){

					String key=(String) absmapIter.next();
					ArrayList<AbstractsList> trackAbsList=trackAbstractMap.get(key);
					// A track name match keeps that track's whole list. For example, "ai" matches
					// track "Rail", so all of Rail's abstracts stay without checking their fields.
					if(key.toLowerCase().startsWith(searchValue) || key.toLowerCase().contains(searchValue)){
						searchAbsMap.put(key, trackAbsList);
						continue;
					}
					ArrayList<AbstractsList> searchAbs=new ArrayList<>();
					searchAbs.clear();
					for (AbstractsList abstractsList : trackAbsList) {

						// Otherwise an abstract stays if its title, abstract code or program code
						// contains the text, compared in lower case.
						if((NetworkCheck.nullCheck(abstractsList.getAbstractTitle()) && (abstractsList.getAbstractTitle().toLowerCase().startsWith(searchValue) || abstractsList.getAbstractTitle().toLowerCase().contains(searchValue))) ||

								(NetworkCheck.nullCheck(abstractsList.getAbstractCode()) && (abstractsList.getAbstractCode().toLowerCase().startsWith(searchValue) || abstractsList.getAbstractCode().toLowerCase().contains(searchValue)))  ||

								(NetworkCheck.nullCheck(abstractsList.getProgramCode()) && (abstractsList.getProgramCode().toLowerCase().startsWith(searchValue) || abstractsList.getProgramCode().toLowerCase().contains(searchValue)))){

							searchAbs.add(abstractsList);
						}

					}
					// Tracks with no matching abstract are dropped, so their header disappears.
					if(searchAbs.size()>0)
						searchAbsMap.put(key, searchAbs);
				}

				setTrackAdapter(searchAbsMap);

			}


		};
		searchBox.addTextChangedListener(searchWatcher);

	}

	public void clearSearchBox(View v) {
		EditText search = (EditText) abstractByTrackListView.findViewById(R.id.AttendeesSearch);
		// Emptying the text fires the watcher, which rebuilds the list from the full map.
		search.setText("");

		InputMethodManager imm = (InputMethodManager) getActivity().
				getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				search.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
