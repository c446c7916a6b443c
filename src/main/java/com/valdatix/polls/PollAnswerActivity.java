/*
 * Lets the user vote on one poll question for the event or session ActivityKey. onCreateView picks
 * the question and builds one check box or radio button per answer item, after sorting the items.
 * choices and items are parallel lists, index for index. postVote sends the checked items, then
 * records the vote in PostedPoll.json, which isAlreadyVoted checks to lock the form on later
 * visits. loadResults fetches the counts and lists each answer with its share.
 */
package com.valdatix.polls;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valdatix.apptask.GetDataFromServerTask;
import com.valdatix.apptask.PostDataToServerTask;
import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Answers one poll question (QuestionKey out of the wrapped ListOfQuestionAnswer list) for the
 * event or session ActivityKey. Check-box questions take several choices, the others one. The
 * vote is posted and recorded in PostedPoll.json; when the poll shows results they are fetched
 * and listed with their counts.
 */
public class PollAnswerActivity extends BaseFragment {

	String Eventkey, ActivityKey, QuestionKey, AnswerType;
	PollQuestion question = null;
	Theme thm;
	/**
	 * Index i of choices is the button for items.get(i); postVote depends on this pairing.
	 */
	ArrayList<CompoundButton> choices = new ArrayList<CompoundButton>();
	ArrayList<PollQuestion> items = new ArrayList<PollQuestion>();
	View pollView;
	Button submit, results;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pollView = inflater.inflate(R.layout.poll_answer_activity, container, false);
		Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), Eventkey);
		Bundle args = getArguments();
		ActivityKey = args.getString("ActivityKey");
		QuestionKey = args.getString("QuestionKey");
		AnswerType = args.getString("AnswerType");
		ArrayList<PollQuestion> list = ((PollQuestion) args.getSerializable("ListOfQuestionAnswer")).getPollquestion();
		for (PollQuestion q : list) {
			// The question is chosen by key; if none matches, the first question in the list is
			// used.
			if (q.getQuestionKey() != null && q.getQuestionKey().equals(QuestionKey)) {
				question = q;
				break;
			}
		}
		if (question == null && list.size() > 0) {
			question = list.get(0);
		}
		String header = args.getString("Name");
		// The "Name" argument is preferred as the header, and the survey title is used when it is
		// blank.
		mainFragmentActivity.setHeaderLabel(NetworkCheck.nullCheck(header) ? header : question.getCSU_Title());

		LinearLayout inner = (LinearLayout) pollView.findViewById(R.id.inner_content);
		inner.setBackgroundColor(thm.getPageBackColor());
		TextView questionText = (TextView) pollView.findViewById(R.id.txt_poll_question);
		questionText.setText(question.getQuestion());
		questionText.setTextColor(thm.getItemHeaderForeColor());

		if (question.getAnswerObject() != null) {
			items.addAll(question.getAnswerObject());
		}
		// Sorts ascending by SEI_SortOrder, and Collections.sort keeps ties in order. Sorting
		// before the buttons are built keeps choices aligned with items.
		Collections.sort(items, new Comparator<PollQuestion>() {
			@Override
			public int compare(PollQuestion a, PollQuestion b) {
				return a.getSEI_SortOrder() < b.getSEI_SortOrder() ? -1 : (a.getSEI_SortOrder() == b.getSEI_SortOrder() ? 0 : 1);
			}
		});
		// The answer type is matched in any case, so "CheckBox" gives check boxes and "Radio"
		// gives radio buttons.
		boolean multiple = AnswerType != null && AnswerType.toLowerCase().contains("check");
		LinearLayout answers = (LinearLayout) pollView.findViewById(R.id.ll_poll_answers);
		// Radio buttons go inside one RadioGroup so only one can be checked; check boxes are added
		// straight to the answer layout.
		RadioGroup group = new RadioGroup(getActivity());
		for (PollQuestion item : items) {
			CompoundButton choice = multiple ? new CheckBox(getActivity()) : new RadioButton(getActivity());
			choice.setText(item.getSEI_Label());
			choice.setTextColor(thm.getPageForeColor());
			choices.add(choice);
			if (multiple) {
				answers.addView(choice);
			} else {
				group.addView(choice);
			}
		}
		if (!multiple) {
			answers.addView(group);
		}

		submit = (Button) pollView.findViewById(R.id.btn_poll_submit);
		results = (Button) pollView.findViewById(R.id.btn_poll_results);
		submit.setText(NetworkCheck.nullCheck(question.getCSU_SubmitText()) ? question.getCSU_SubmitText() : "Submit");
		results.setText(NetworkCheck.nullCheck(question.getCSU_ViewResultText()) ? question.getCSU_ViewResultText() : "View Results");
		submit.setTextColor(thm.getHeaderForeColor());
		results.setTextColor(thm.getHeaderForeColor());
		submit.setBackgroundDrawable(thm.getGradientColorWithRound());
		results.setBackgroundDrawable(thm.getGradientColorWithRound());
		// The results button appears only when the question allows viewing results.
		results.setVisibility(question.isShowResults() ? View.VISIBLE : View.GONE);
		// A vote already recorded on this device hides submit and disables the choices.
		if (isAlreadyVoted()) {
			setVoted();
		}
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postVote();
			}
		});
		results.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadResults();
			}
		});
		return pollView;
	}

	/**
	 * The results button stays usable after voting.
	 */
	void setVoted() {
		submit.setVisibility(View.GONE);
		for (CompoundButton c : choices) {
			c.setEnabled(false);
		}
	}

	void postVote() {
		// Each checked choice becomes one element, using its paired item's key.
		JSONArray elements = new JSONArray();
		try {
			for (int i = 0; i < choices.size(); i++) {
				if (choices.get(i).isChecked()) {
					JSONObject e = new JSONObject();
					e.put("SurveyElementKey", question.getQuestionKey());
					e.put("SurveyElementItemKey", items.get(i).getSEI_SurveyElementItemKEY());
					e.put("SurveyElementTypeName", question.getLSE_SurveyElementTypeName());
					elements.put(e);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With nothing selected, a message is shown and nothing is sent.
		if (elements.length() == 0) {
			showMessage("Please select an answer.");
			return;
		}
		if (!NetworkCheck.checkNetworkConnection(getActivity())) {
			showMessage("No network available");
			return;
		}
		JSONObject body = new JSONObject();
		try {
			body.put("EventKey", Eventkey);
			body.put("SurveyMappingKEY", question.getsMA_SurveyMappingKEY());
			body.put("ClientSurveyKEY", question.getCSU_ClientSurveyKEY());
			body.put("MappingElementKEY", ActivityKey);
			body.put("ClientKey", ApplicationClass.ClientKey);
			body.put("DeviceID", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
			body.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
			body.put("Elements", elements);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The POST runs as a task and its reply is handled in the listener.
		new PostDataToServerTask(getActivity(), ApplicationClass.EventsUrl + "Event/Poll/Answer", body.toString(), "Please wait...",
				new DataResponseListener() {
					@Override
					public void getResponseData(String response) {
						boolean ok = false;
						try {
							// Success means a body of "true", ignoring case and surrounding
							// spaces, or a JSON object whose IsSuccess is true. A null or non-JSON
							// reply throws inside the check and counts as failure.
							ok = "true".equalsIgnoreCase(response == null ? "" : response.trim()) || new JSONObject(response).optBoolean("IsSuccess");
						} catch (Exception e) {
							ok = false;
						}
						// Nothing else runs if the fragment was detached while the request was in
						// flight.
						if (getActivity() == null) {
							return;
						}
						if (!ok) {
							showMessage("Your vote could not be sent. Please try again.");
							return;
						}
						// The vote is saved before the form is locked, so later visits see it
						// through isAlreadyVoted.
						recordVote();
						setVoted();
						if (question.isShowResults()) {
							loadResults();
						} else {
							showMessage("Thank you for your vote. The result will be available later.");
							// When results are hidden, the user is returned to the previous screen
							// after the thanks message.
							mainFragmentActivity.popFragments();
						}
					}
				}).execute();
	}

	/** True when PostedPoll.json records this question for this event or session. */
	boolean isAlreadyVoted() {
		try {
			// The file sits in a folder named after the event key. If it does not exist, there is
			// no vote and nothing is parsed.
			File f = new File(getActivity().getFilesDir() + "/" + Eventkey, "PostedPoll.json");
			if (!f.exists()) {
				return false;
			}
			JSONArray array = new JSONObject(NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "PostedPoll").toString()).optJSONArray("PollElements");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				// Both keys must match, so a vote on the same question under another event or
				// session does not count here.
				if (o.optString("SMA_MappingElementKEY").equals(ActivityKey) && o.optString("SEL_SurveyElementKEY").equals(QuestionKey)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	void recordVote() {
		try {
			File f = new File(getActivity().getFilesDir() + "/" + Eventkey, "PostedPoll.json");
			JSONObject root = new JSONObject();
			// A missing or empty file starts a new object instead of being parsed.
			if (f.exists() && f.length() > 0) {
				root = new JSONObject(NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "PostedPoll").toString());
			}
			JSONArray array = root.optJSONArray("PollElements");
			if (array == null) {
				array = new JSONArray();
			}
			JSONObject entry = new JSONObject();
			entry.put("SMA_MappingElementKEY", ActivityKey);
			entry.put("SEL_SurveyElementKEY", QuestionKey);
			// The entry is appended to the existing list, and the whole file is rewritten below.
			array.put(entry);
			root.put("PollElements", array);
			f.getParentFile().mkdirs();
			FileOutputStream os = new FileOutputStream(f, false);
			os.write(root.toString().getBytes());
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void loadResults() {
		if (!NetworkCheck.checkNetworkConnection(getActivity())) {
			showMessage("No network available");
			return;
		}
		String url;
		try {
			// The query values are URL-encoded as UTF-8. If building the URL throws, the method
			// returns without sending a request.
			url = ApplicationClass.EventsUrl + "Event/Poll/Results?SurveyMappingKEY=" + URLEncoder.encode(String.valueOf(question.getsMA_SurveyMappingKEY()), "UTF-8")
					+ "&SurveyElementKEY=" + URLEncoder.encode(QuestionKey, "UTF-8")
					+ "&MappingElementKEY=" + URLEncoder.encode(String.valueOf(ActivityKey), "UTF-8");
		} catch (Exception e) {
			return;
		}
		new GetDataFromServerTask(getActivity(), url, true, new DataResponseListener() {
			@Override
			public void getResponseData(String response) {
				if (getActivity() == null) {
					return;
				}
				LinearLayout resultList = (LinearLayout) pollView.findViewById(R.id.ll_poll_results);
				resultList.removeAllViews();
				try {
					JSONArray array = new JSONObject(response).getJSONArray("Results");
					// The counts are summed first because each row's percentage needs the total.
					int total = 0;
					for (int i = 0; i < array.length(); i++) {
						total += array.getJSONObject(i).optInt("Count");
					}
					for (int i = 0; i < array.length(); i++) {
						JSONObject r = array.getJSONObject(i);
						int count = r.optInt("Count");
						TextView row = new TextView(getActivity());
						row.setPadding(8, 8, 8, 8);
						row.setTextColor(thm.getPageForeColor());
						// The percentage uses integer division, so 1 of 3 shows 33%. When the
						// total is 0, no percentage is shown, which avoids dividing by zero.
						row.setText(r.optString("SEI_Label") + ": " + count + (total > 0 ? " (" + (count * 100 / total) + "%)" : ""));
						resultList.addView(row);
					}
				} catch (Exception e) {
					// A reply without a readable "Results" array shows this message.
					showMessage("Results are not available yet.");
				}
			}
		}).execute();
	}
}
