/*
 * Lists the attendees the server assigns to the signed-in profile for evaluation, and opens the
 * evaluation form for one of them. onCreateView sets up the list and its click handler, then
 * fetches the attendees into the shared attendees list that AttendeeAdapter draws. The click
 * handler and the row status both rely on isEvaluated, which combines the server's Evaluated flag
 * with Survey.isEvaluated for the attendee's mapping and registration keys. onResume redraws the
 * rows without fetching again, so an evaluation finished in Survey shows up when the user comes
 * back.
 */
package com.valdatix.evaluation;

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

import com.valdatix.apptask.GetDataFromServerTask;
import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.fragments.Survey;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

import utils.NetworkCheck;
import utils.Theme;

/**
 * The attendees the signed-in user is to evaluate, as the server assigns them. Each comes with the
 * survey mapping of its evaluation form (a survey of Surveys.json); a tap opens that form in
 * Survey for the attendee. Attendees already evaluated are marked and not opened again.
 */
public class EvaluationAttendeeList extends BaseFragment {

	/**
	 * ekey is the current event key and Name is the header label passed in the arguments.
	 */
	String ekey, Name;
	Theme thm;
	/**
	 * Backing list of the adapter, refilled in place by the fetch callback.
	 */
	ArrayList<JSONObject> attendees = new ArrayList<JSONObject>();
	AttendeeAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// final because the fetch callback reads it later to show or hide the empty text.
		final View view = inflater.inflate(R.layout.evaluation_attendee_list, container, false);
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		Name = getArguments().getString("Name");
		mainFragmentActivity.setHeaderLabel(Name);
		LinearLayout inner = (LinearLayout) view.findViewById(R.id.inner_content);
		inner.setBackgroundColor(thm.getPageBackColor());

		ListView list = (ListView) view.findViewById(R.id.list_evaluation);
		adapter = new AttendeeAdapter(getActivity());
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				JSONObject a = attendees.get(position);
				// The same test the row status uses, so a row marked as evaluated never opens the
				// form again.
				if (isEvaluated(a)) {
					showMessage("You have already evaluated this attendee.");
					return;
				}
				Survey survey = new Survey();
				Bundle b = new Bundle();
				b.putString("SurveyType", "Evaluation");
				b.putString("Activityflag", "false");
				b.putString("HeaderNmae", fullName(a));
				// The attendee's EventRegistrationKey goes in as ActivityKey; isEvaluated passes
				// the same key to Survey.isEvaluated.
				b.putString("ActivityKey", a.optString("EventRegistrationKey"));
				b.putString("SMA_SurveyMappingKEY", a.optString("SMA_SurveyMappingKEY"));
				b.putString("SMA_ClientSurveyKEY", a.optString("SMA_ClientSurveyKEY"));
				survey.setArguments(b);
				mainFragmentActivity.pushFragments(survey, true, true, false);
			}
		});

		// Can be null; the URL below sends "" in that case.
		String profileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
		String url;
		try {
			url = ApplicationClass.EventsUrl + "Event/Evaluation/Attendees?EventKey=" + URLEncoder.encode(ekey, "UTF-8")
					+ "&UserProfileKey=" + URLEncoder.encode(profileKey == null ? "" : profileKey, "UTF-8");
		} catch (Exception e) {
			// If encoding fails, the empty list is returned and no request is made.
			return view;
		}
		new GetDataFromServerTask(getActivity(), url, true, new DataResponseListener() {
			@Override
			public void getResponseData(String response) {
				// Cleared before parsing, so a reply that fails to parse shows the no-evaluation
				// text instead of stale rows.
				attendees.clear();
				try {
					JSONArray array = new JSONObject(response).getJSONArray("Attendees");
					for (int i = 0; i < array.length(); i++) {
						attendees.add(array.getJSONObject(i));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// If the fragment was detached before the reply arrived, the views are left alone.
				if (getActivity() == null) {
					return;
				}
				adapter.notifyDataSetChanged();
				view.findViewById(R.id.txt_no_evaluation).setVisibility(attendees.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}).execute();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only redraws, re-running isEvaluated for each row; the attendee list itself is not
		// fetched again.
		adapter.notifyDataSetChanged();
	}

	boolean isEvaluated(JSONObject a) {
		// Either source alone is enough: a server flag of true or a matching Survey record marks
		// the attendee as evaluated.
		return a.optBoolean("Evaluated")
				|| Survey.isEvaluated(getActivity(), ekey, a.optString("SMA_SurveyMappingKEY"), a.optString("EventRegistrationKey"));
	}

	static String fullName(JSONObject a) {
		// Example: FirstName "Ann" with no LastName gives "Ann", and both missing give "".
		return (a.optString("FirstName") + " " + a.optString("LastName")).trim();
	}

	class AttendeeAdapter extends ArrayAdapter<JSONObject> {
		AttendeeAdapter(Context context) {
			super(context, R.layout.evaluation_attendee_row, attendees);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.evaluation_attendee_row, parent, false);
			}
			JSONObject a = attendees.get(position);
			TextView name = (TextView) convertView.findViewById(R.id.txt_eval_name);
			TextView detail = (TextView) convertView.findViewById(R.id.txt_eval_detail);
			TextView status = (TextView) convertView.findViewById(R.id.txt_eval_status);
			name.setText(fullName(a));
			name.setTextColor(thm.getItemHeaderForeColor());
			String text = a.optString("Title");
			// When NetworkCheck.nullCheck accepts CompanyName, it is added after the title with ",
			// ", or it replaces the title when the title is not accepted.
			if (NetworkCheck.nullCheck(a.optString("CompanyName"))) {
				text = NetworkCheck.nullCheck(text) ? text + ", " + a.optString("CompanyName") : a.optString("CompanyName");
			}
			detail.setText(text);
			detail.setVisibility(NetworkCheck.nullCheck(text) ? View.VISIBLE : View.GONE);
			// Evaluated through isEvaluated on every bind, so rows pick up evaluations recorded
			// since the last draw.
			status.setVisibility(isEvaluated(a) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
