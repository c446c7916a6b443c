/*
 * Builds the list of surveys to choose from. onCreateView collects survey mapping objects into the
 * shared mappings list, either by walking the given JSON or from the event file. It then binds
 * MappingAdapter to that same list and wires taps to open Survey. The adapter and the tap handler
 * ask Survey.isCompleted every time, so onResume only needs to refresh the rows for a completed
 * survey to show as done.
 */
package com.valdatix.ndia2018;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.fragments.Survey;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import utils.NetworkCheck;
import utils.Theme;

/**
 * The surveys to choose from: those of a session or presentation (the survey mappings inside the
 * "SurveyData" JSON) or, from the menu, the event surveys of Surveys.json ("Mappings"). A survey
 * not yet answered opens Survey. Answers still unsent are posted when this screen opens online.
 */
public class SurveyTypes extends BaseFragment {

	String ekey, Name, ActivityKey, SurveyType, HeaderName;
	Theme thm;
	ArrayList<JSONObject> mappings = new ArrayList<JSONObject>();
	MappingAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.survey_types, container, false);
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		Bundle args = getArguments();
		Name = args.getString("Name");
		String surveyData = args.getString("SurveyData");
		// Without SurveyData, the screen works on the event itself: the activity key becomes the
		// event key and the survey type becomes "Event".
		ActivityKey = surveyData != null ? args.getString("ActivityKey") : ekey;
		SurveyType = surveyData != null ? args.getString("SurveyType") : "Event";
		// The key is spelled "HeaderNmae" as callers pass it, and it is passed to Survey under the
		// same spelling.
		HeaderName = args.getString("HeaderNmae");
		mainFragmentActivity.setHeaderLabel(NetworkCheck.nullCheck(Name) ? Name : "Survey");
		LinearLayout inner = (LinearLayout) view.findViewById(R.id.inner_content);
		inner.setBackgroundColor(thm.getPageBackColor());

		// mappings is a field, so it is emptied before each new view is built; otherwise rows
		// would be listed twice.
		mappings.clear();
		// A parse failure is printed and keeps whatever was collected before it, so a bad file
		// usually ends up showing the empty message.
		try {
			if (surveyData != null) {
				collectMappings(new JSONObject(surveyData));
			} else {
				JSONObject root = new JSONObject(NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Surveys").toString());
				JSONArray list = root.optJSONArray("Mappings");
				for (int i = 0; list != null && i < list.length(); i++) {
					mappings.add(list.getJSONObject(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		ListView listView = (ListView) view.findViewById(R.id.list_survey_types);
		adapter = new MappingAdapter(getActivity());
		listView.setAdapter(adapter);
		// The empty-message visibility is decided once here, from the mappings collected above.
		view.findViewById(R.id.txt_no_surveys).setVisibility(mappings.isEmpty() ? View.VISIBLE : View.GONE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				JSONObject mapping = mappings.get(position);
				// Completed surveys stay in the list but are refused on tap.
				if (Survey.isCompleted(getActivity(), ekey, mapping.optString("SMA_SurveyMappingKEY"))) {
					showMessage("You have already completed this survey.");
					return;
				}
				Survey survey = new Survey();
				Bundle b = new Bundle();
				b.putString("SurveyType", SurveyType);
				b.putString("Activityflag", "true");
				// A header name from the caller wins; otherwise the survey's own name from
				// surveyName is used.
				b.putString("HeaderNmae", NetworkCheck.nullCheck(HeaderName) ? HeaderName : surveyName(mapping));
				b.putString("ActivityKey", ActivityKey);
				b.putString("SMA_SurveyMappingKEY", mapping.optString("SMA_SurveyMappingKEY"));
				b.putString("SMA_ClientSurveyKEY", mapping.optString("SMA_ClientSurveyKEY"));
				survey.setArguments(b);
				((ApplicationClass) getActivity().getApplication()).setQuestionCounter(-1);
				mainFragmentActivity.pushFragments(survey, true, true, false);
			}
		});

		// Runs on every view creation, after the list has been set up.
		Survey.syncPendingResponses(getActivity(), ekey);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows so each one checks Survey.isCompleted again, for example after
		// returning from a survey just answered.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** Finds every object carrying a survey mapping key, wherever the model placed its list. */
	void collectMappings(Object node) {
		if (node instanceof JSONObject) {
			JSONObject o = (JSONObject) node;
			// An object that holds the key is taken whole and not searched further, so a mapping
			// nested inside another mapping is not collected. Array elements are visited in order.
			if (o.has("SMA_SurveyMappingKEY")) {
				mappings.add(o);
				return;
			}
			JSONArray names = o.names();
			for (int i = 0; names != null && i < names.length(); i++) {
				collectMappings(o.opt(names.optString(i)));
			}
		} else if (node instanceof JSONArray) {
			JSONArray a = (JSONArray) node;
			for (int i = 0; i < a.length(); i++) {
				collectMappings(a.opt(i));
			}
		}
	}

	String surveyName(JSONObject mapping) {
		JSONObject survey = Survey.findSurvey(getActivity(), ekey, mapping.optString("SMA_ClientSurveyKEY"));
		if (survey != null) {
			String name = survey.optString("CSU_Name");
			// Name fallback: CSU_Name, then CSU_Title. With no survey found, the "Name" argument
			// is used, and "Survey" if that is empty.
			return NetworkCheck.nullCheck(name) ? name : survey.optString("CSU_Title");
		}
		return NetworkCheck.nullCheck(Name) ? Name : "Survey";
	}

	class MappingAdapter extends ArrayAdapter<JSONObject> {
		MappingAdapter(Context context) {
			// The adapter is backed by the fragment's mappings list, so positions here match the
			// positions used in the tap handler.
			super(context, R.layout.survey_types_row, mappings);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.survey_types_row, parent, false);
			}
			JSONObject mapping = mappings.get(position);
			TextView name = (TextView) convertView.findViewById(R.id.txt_survey_name);
			TextView status = (TextView) convertView.findViewById(R.id.txt_survey_status);
			name.setText(surveyName(mapping));
			name.setTextColor(thm.getItemHeaderForeColor());
			// The completed label is decided per row on each draw, not stored.
			status.setVisibility(Survey.isCompleted(getActivity(), ekey, mapping.optString("SMA_SurveyMappingKEY")) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
