/*
 * Lists the quizzes read from the event's Quizes file and opens one in QuizFragment. loadQuizzes
 * fills the quizzes list that the adapter is built on, along with the optional Mappings array. A
 * click passes QuizFragment four values: the survey's mapping key (from mappingKeyOf), its client
 * key, its raw JSON and whether it was already answered. isAttempted rereads QuizResponses.json
 * every time it is called, so both the click and each row's status follow the file's current
 * content.
 */
package com.valdatix.quiz;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

import utils.NetworkCheck;
import utils.Theme;

/**
 * The quizzes of Quizes.json ({"Mappings":[{SMA_SurveyMappingKEY, SMA_ClientSurveyKEY}],
 * "SurveysList":[{CSU_ClientSurveyKEY, CSU_Name, ...}]}, each survey in the QuizModel form).
 * A quiz opens QuizFragment with its survey as JSON; one already submitted by this user
 * (QuizResponses.json) opens in review mode.
 */
public class QuizListFragment extends BaseFragment {

	String ekey, MenuName;
	Theme thm;
	/**
	 * Backing list of the adapter; loadQuizzes clears and refills it rather than replacing it.
	 */
	ArrayList<JSONObject> quizzes = new ArrayList<JSONObject>();
	/**
	 * Starts empty so mappingKeyOf still works when the file has no Mappings or is a bare array.
	 */
	JSONArray mappings = new JSONArray();
	QuizListAdapter adapter;

	public static QuizListFragment newInstance() {
		return new QuizListFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.quiz_list_fragment, container, false);
		ekey = ApplicationClass.getInstance().getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		// Without arguments the header falls back to "Quiz".
		MenuName = getArguments() != null ? getArguments().getString("MenuName") : null;
		mainFragmentActivity.setHeaderLabel(NetworkCheck.nullCheck(MenuName) ? MenuName : "Quiz");
		LinearLayout inner = (LinearLayout) view.findViewById(R.id.inner_content);
		inner.setBackgroundColor(thm.getPageBackColor());

		// Must run before the adapter is created so the list and the empty label see the loaded
		// quizzes.
		loadQuizzes();

		ListView list = (ListView) view.findViewById(R.id.list_quizzes);
		adapter = new QuizListAdapter(getActivity());
		list.setAdapter(adapter);
		// Set once here; a later reload would not update this label.
		view.findViewById(R.id.txt_no_quiz).setVisibility(quizzes.isEmpty() ? View.VISIBLE : View.GONE);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				JSONObject quiz = quizzes.get(position);
				String clientSurveyKey = quiz.optString("CSU_ClientSurveyKEY");
				String mappingKey = mappingKeyOf(quiz);
				Fragment fragment = QuizFragment.newInstance();
				Bundle b = new Bundle();
				b.putString("SMA_SurveyMappingKEY", mappingKey);
				b.putString("CSU_ClientSurveyKEY", clientSurveyKey);
				b.putString("QuizData", quiz.toString());
				// Worked out at click time, so a quiz submitted since the list was drawn opens in
				// review mode.
				b.putBoolean("isAttempted", isAttempted(mappingKey));
				b.putBoolean("FromMenu", true);
				fragment.setArguments(b);
				mainFragmentActivity.pushFragments(fragment, true, true, false);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			// Redraws rows on return, so each row's status is recomputed from QuizResponses.json
			// after a quiz is submitted.
			adapter.notifyDataSetChanged();
		}
	}

	void loadQuizzes() {
		quizzes.clear();
		try {
			StringBuilder json = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Quizes");
			// A null result becomes "". new JSONObject("") then throws, the exception is caught,
			// and the list stays empty.
			String text = json == null ? "" : json.toString().trim();
			JSONArray surveys;
			// A top-level array is taken as the survey list itself, with no mappings.
			if (text.startsWith("[")) {
				surveys = new JSONArray(text);
			} else {
				JSONObject root = new JSONObject(text);
				// "SurveysList" is the key of QuizModel; "Surveys" as in the poll and survey files.
				surveys = root.has("SurveysList") ? root.optJSONArray("SurveysList") : root.optJSONArray("Surveys");
				if (root.optJSONArray("Mappings") != null) {
					mappings = root.optJSONArray("Mappings");
				}
			}
			for (int i = 0; surveys != null && i < surveys.length(); i++) {
				quizzes.add(surveys.getJSONObject(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The survey mapping of a quiz: from Mappings by client survey key, else the survey's own. */
	String mappingKeyOf(JSONObject quiz) {
		// optString yields "" for a missing key, so a survey without a client key matches only an
		// empty SMA_ClientSurveyKEY.
		String clientSurveyKey = quiz.optString("CSU_ClientSurveyKEY");
		for (int i = 0; i < mappings.length(); i++) {
			JSONObject m = mappings.optJSONObject(i);
			// Case-insensitive, and the first matching mapping wins.
			if (m != null && clientSurveyKey.equalsIgnoreCase(m.optString("SMA_ClientSurveyKEY"))) {
				return m.optString("SMA_SurveyMappingKEY");
			}
		}
		// Falls back to the survey's own field, or "" when it has none.
		return quiz.optString("SMA_SurveyMappingKEY");
	}

	/** True when QuizResponses.json holds a submission of this quiz by the current user. */
	boolean isAttempted(String mappingKey) {
		try {
			File f = new File(getActivity().getFilesDir() + "/" + ekey, "QuizResponses.json");
			// No response file means nothing was submitted, and the file is not parsed.
			if (!f.exists()) {
				return false;
			}
			String profileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
			// A missing profile key is compared as an empty string.
			if (profileKey == null) {
				profileKey = "";
			}
			// The responses file must be a top-level JSON array; any read or parse failure is
			// caught and counts as not attempted.
			JSONArray responses = new JSONArray(NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "QuizResponses").toString());
			for (int i = 0; i < responses.length(); i++) {
				JSONObject r = responses.getJSONObject(i);
				// Both keys must match exactly, including case.
				if (r.optString("SurveyMappingKEY").equals(mappingKey) && r.optString("UserProfileKey").equals(profileKey)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	class QuizListAdapter extends ArrayAdapter<JSONObject> {
		QuizListAdapter(Context context) {
			super(context, R.layout.quiz_list_row, quizzes);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.quiz_list_row, parent, false);
			}
			JSONObject quiz = quizzes.get(position);
			TextView name = (TextView) convertView.findViewById(R.id.txt_quiz_name);
			TextView status = (TextView) convertView.findViewById(R.id.txt_quiz_status);
			String title = quiz.optString("CSU_Name");
			// Rows with an empty CSU_Name show CSU_Title instead.
			if (!NetworkCheck.nullCheck(title)) {
				title = quiz.optString("CSU_Title");
			}
			name.setText(title);
			name.setTextColor(thm.getItemHeaderForeColor());
			// Each bind rereads and parses the responses file through isAttempted.
			status.setVisibility(isAttempted(mappingKeyOf(quiz)) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
