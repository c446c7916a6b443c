/*
 * Shows the questions of one event or session, lets an attendee post a question, and lets a
 * moderator approve, reject or delete one. onCreateView reads the arguments, decides moderator
 * mode from the local ModeratorLogin.json, wires up the list and the ask box, and then calls
 * loadQuestions. loadQuestions fetches the questions from the server, filters them by approval and
 * authorship, and refills the shared questions list that QuestionAdapter draws. askQuestion
 * reloads only when the post succeeds, while postModeration always reloads, so the list on screen
 * changes only when a fresh server reply arrives.
 */
package com.valdatix.asaquestionmodule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import java.net.URLEncoder;
import java.util.ArrayList;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Questions to the speakers of the event (ISEventLevel, empty ActivityKey) or of one session.
 * Attendees ask questions and see the approved ones (all of them when no approval is required)
 * plus their own. A moderator - someone who entered the Q&A access code, so ModeratorLogin.json
 * lists the event or session - sees every question and approves, rejects or deletes it.
 */
public class QuestionAnswerFragment extends BaseFragment {

	/**
	 * ActivityKey is "" rather than null at event level, and QuestionAccessCode can stay null
	 * because postModeration replaces null with "".
	 */
	String Eventkey, ActivityKey, UserProfileKey, QuestionAccessCode;
	boolean ApprovalRequired, isEventLevel, isModerator;
	Theme thm;
	/**
	 * Backing list of the adapter: loadQuestions clears and refills this same object, so assigning
	 * a new list here would leave the adapter drawing the old one.
	 */
	ArrayList<JSONObject> questions = new ArrayList<JSONObject>();
	QuestionAdapter adapter;
	TextView noQuestions;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.question_answer_fragment, container, false);
		Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), Eventkey);
		Bundle args = getArguments();
		// A missing key becomes "", so the length check below and the URL encoding in
		// loadQuestions never see null.
		UserProfileKey = args.getString("UserProfileKey") == null ? "" : args.getString("UserProfileKey");
		if (UserProfileKey.length() == 0) {
			// Built before a sign-in (e.g. the sign-in chooser): the signed-in user asks.
			UserProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
		}
		// Also defaults to "", which makes isModeratorLoggedIn fall back to the event key and
		// keeps URLEncoder.encode from receiving null.
		ActivityKey = args.getString("ActivityKey") == null ? "" : args.getString("ActivityKey");
		QuestionAccessCode = args.getString("QuestionAccessCode");
		// Bundle.getBoolean gives false for a missing key, so questions need no approval and the
		// screen is not event level unless the caller says so.
		ApprovalRequired = args.getBoolean("ApprovalRequiredForQuestionDisplay");
		isEventLevel = args.getBoolean("ISEventLevel");
		// Must come after Eventkey, ActivityKey and isEventLevel are set, since
		// isModeratorLoggedIn reads all three.
		isModerator = isModeratorLoggedIn();
		mainFragmentActivity.setHeaderLabel("Q&A");

		LinearLayout inner = (LinearLayout) view.findViewById(R.id.inner_content);
		inner.setBackgroundColor(thm.getPageBackColor());
		noQuestions = (TextView) view.findViewById(R.id.txt_no_questions);
		ListView list = (ListView) view.findViewById(R.id.list_questions);
		adapter = new QuestionAdapter(getActivity());
		list.setAdapter(adapter);
		// Only moderators get a click listener; for attendees a tap on a row does nothing.
		if (isModerator) {
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					moderate(questions.get(position));
				}
			});
		}

		LinearLayout askBox = (LinearLayout) view.findViewById(R.id.ll_ask_question);
		// Moderators cannot ask, so the input box is hidden for them.
		askBox.setVisibility(isModerator ? View.GONE : View.VISIBLE);
		final EditText edQuestion = (EditText) view.findViewById(R.id.ed_question);
		Button ask = (Button) view.findViewById(R.id.btn_ask_question);
		ask.setTextColor(thm.getHeaderForeColor());
		ask.setBackgroundColor(thm.getHeaderBackColor());
		ask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = edQuestion.getText().toString().trim();
				// Input is trimmed first, so text of only spaces such as "   " gets the prompt and
				// no request is sent.
				if (text.length() == 0) {
					showMessage("Please enter your question.");
					return;
				}
				// The keyboard is closed and the field cleared before the network check and the
				// post in askQuestion.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edQuestion.getWindowToken(), 0);
				edQuestion.setText("");
				askQuestion(text);
			}
		});

		loadQuestions();
		return view;
	}

	/** True when ModeratorLogin.json lists this event (event level) or this session. */
	boolean isModeratorLoggedIn() {
		// Example: isEventLevel false with ActivityKey "A1" searches the Keys array for "A1";
		// isEventLevel true, or an empty ActivityKey, searches for Eventkey.
		String key = isEventLevel || ActivityKey.length() == 0 ? Eventkey : ActivityKey;
		try {
			// Checking for the file first means a user who never entered an access code gets false
			// without a read or a parse error.
			if (!new File(getActivity().getFilesDir() + "/" + Eventkey, "ModeratorLogin.json").exists()) {
				return false;
			}
			// The file must hold an object with a "Keys" array of strings; any other shape throws
			// and ends in the false below.
			JSONArray keys = new JSONObject(NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "ModeratorLogin").toString()).getJSONArray("Keys");
			for (int i = 0; i < keys.length(); i++) {
				if (keys.getString(i).equals(key)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	void loadQuestions() {
		// When offline, the current list stays on screen unchanged and no request is made.
		if (!NetworkCheck.checkNetworkConnection(getActivity())) {
			showMessage("No network available");
			return;
		}
		String url;
		try {
			url = ApplicationClass.EventsUrl + "Event/Questions?EventKey=" + URLEncoder.encode(Eventkey, "UTF-8")
					+ "&ActivityKey=" + URLEncoder.encode(ActivityKey, "UTF-8")
					+ "&UserProfileKey=" + URLEncoder.encode(UserProfileKey, "UTF-8");
		} catch (Exception e) {
			// If encoding fails, nothing is fetched and the list keeps its previous content.
			return;
		}
		new GetDataFromServerTask(getActivity(), url, true, new DataResponseListener() {
			@Override
			public void getResponseData(String response) {
				// Cleared before parsing, so a reply that does not parse (including "" on failure)
				// leaves an empty list and shows the no-questions text.
				questions.clear();
				try {
					JSONArray array = new JSONObject(response).getJSONArray("Questions");
					for (int i = 0; i < array.length(); i++) {
						JSONObject q = array.getJSONObject(i);
						// Case-insensitive match; an empty UserProfileKey never counts as the
						// author, even against a question whose UserProfileKey is missing.
						boolean own = UserProfileKey.length() > 0 && UserProfileKey.equalsIgnoreCase(q.optString("UserProfileKey"));
						// Example: with ApprovalRequired true, another user's unapproved question
						// is dropped, while the same question is kept if it is the user's own or
						// the viewer is a moderator.
						if (isModerator || !ApprovalRequired || q.optBoolean("Approved") || own) {
							questions.add(q);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The reply can arrive after the fragment has left its activity; the list is
				// already refilled, but the views are not touched.
				if (getActivity() == null) {
					return;
				}
				adapter.notifyDataSetChanged();
				noQuestions.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}).execute();
	}

	void askQuestion(String text) {
		if (!NetworkCheck.checkNetworkConnection(getActivity())) {
			showMessage("No network available");
			return;
		}
		JSONObject body = new JSONObject();
		try {
			body.put("EventKey", Eventkey);
			body.put("ActivityKey", ActivityKey);
			body.put("UserProfileKey", UserProfileKey);
			body.put("DeviceID", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
			body.put("Question", text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new PostDataToServerTask(getActivity(), ApplicationClass.EventsUrl + "Event/Question", body.toString(), "Please wait...",
				new DataResponseListener() {
					@Override
					public void getResponseData(String response) {
						// A reply of "" or one without IsSuccess counts as a failure, because
						// optBoolean returns false for a missing key.
						boolean ok = false;
						try {
							ok = new JSONObject(response).optBoolean("IsSuccess");
						} catch (Exception e) {
							ok = false;
						}
						if (getActivity() == null) {
							return;
						}
						if (ok) {
							showMessage(ApprovalRequired ? "Your question has been sent. It will be shown once a moderator approves it."
									: "Your question has been sent.");
							// Reloading right away shows the user's own question even before
							// approval, since own questions pass the filter in loadQuestions.
							loadQuestions();
						} else {
							showMessage("Your question could not be sent. Please try again.");
						}
					}
				}).execute();
	}

	void moderate(final JSONObject question) {
		// The order of the items sets the flags in postModeration: index 0 approves, index 1
		// rejects (both flags false), index 2 deletes.
		CharSequence[] actions = {"Approve", "Reject", "Delete"};
		new AlertDialog.Builder(getActivity())
				.setTitle(question.optString("Question"))
				.setItems(actions, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Example: tapping "Reject" gives which == 1, so the call posts Approved
						// false and Deleted false.
						postModeration(question.optString("QuestionKey"), which == 0, which == 2);
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}

	void postModeration(String questionKey, boolean approved, boolean deleted) {
		JSONObject body = new JSONObject();
		try {
			body.put("EventKey", Eventkey);
			body.put("ActivityKey", ActivityKey);
			body.put("QuestionKey", questionKey);
			body.put("Approved", approved);
			body.put("Deleted", deleted);
			// The access code entered by the moderator goes with each moderation; when it is
			// absent, "" is sent.
			body.put("AccessCode", QuestionAccessCode == null ? "" : QuestionAccessCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new PostDataToServerTask(getActivity(), ApplicationClass.EventsUrl + "Event/Question/Moderate", body.toString(), "Please wait...",
				new DataResponseListener() {
					@Override
					public void getResponseData(String response) {
						if (getActivity() == null) {
							return;
						}
						try {
							if (!new JSONObject(response).optBoolean("IsSuccess")) {
								showMessage("The change could not be saved.");
							}
						} catch (Exception e) {
							showMessage("The change could not be saved.");
						}
						// Reloads even after a failure, so the list always matches what the server
						// now holds.
						loadQuestions();
					}
				}).execute();
	}

	class QuestionAdapter extends ArrayAdapter<JSONObject> {
		QuestionAdapter(Context context) {
			// Passes the shared questions list, so notifyDataSetChanged after loadQuestions
			// refills it is enough to redraw.
			super(context, R.layout.question_answer_row, questions);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.question_answer_row, parent, false);
			}
			JSONObject q = questions.get(position);
			TextView text = (TextView) convertView.findViewById(R.id.txt_qa_question);
			TextView author = (TextView) convertView.findViewById(R.id.txt_qa_author);
			TextView status = (TextView) convertView.findViewById(R.id.txt_qa_status);
			text.setText(q.optString("Question"));
			text.setTextColor(thm.getItemHeaderForeColor());
			// Missing name parts give "", and trimming removes the leftover space; a question with
			// no name hides the author line.
			String name = (q.optString("FirstName") + " " + q.optString("LastName")).trim();
			author.setText(name);
			author.setVisibility(name.length() > 0 ? View.VISIBLE : View.GONE);
			// Example: an attendee viewing with ApprovalRequired false never sees the status,
			// while a moderator sees it on every unapproved question.
			boolean showStatus = (isModerator || ApprovalRequired) && !q.optBoolean("Approved");
			// Set on every bind because rows are recycled through convertView and would otherwise
			// keep an earlier row's state.
			status.setText("Waiting for approval");
			status.setVisibility(showStatus ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
