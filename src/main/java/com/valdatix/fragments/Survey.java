/*
 * Shows one survey from the event's Surveys file, collects the answers and stores them locally
 * before sending them to the server. onCreateView finds the survey and stops early when it is
 * missing or already answered; otherwise buildQuestions fills three parallel lists (element,
 * choice buttons, text field) that submit later walks by index. submit turns the inputs into
 * answer objects, appends one response to the local responses file through the Survey.class-locked
 * appendResponse, and starts syncPendingResponses. That method posts unsent responses on a
 * background thread and marks the accepted ones, while isEvaluated and isCompleted read the same
 * file to tell whether a survey was already answered.
 */
package com.valdatix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import utils.Client;
import utils.NetworkCheck;
import utils.Theme;

/**
 * One survey (SMA_ClientSurveyKEY in the "Surveys" of Surveys.json) for the mapping
 * SMA_SurveyMappingKEY of an event, session or presentation. All questions are on one page:
 * choice questions as radio buttons (check boxes for check-box types), questions without items as
 * text. The answers are appended to SurveyResponses.json with SyncFlag, and posted at once when
 * the device is online; unsent answers are posted later by syncPendingResponses.
 */
public class Survey extends BaseFragment {

	/**
	 * ActivityKey is stored as the response's MappingElementKEY and, for evaluations, is the
	 * attendee key that isEvaluated checks.
	 */
	String Eventkey, ActivityKey, SurveyType, MappingKey, ClientSurveyKey;
	Theme thm;
	JSONObject survey = null;
	/** Per question: its element object and the input views. */
	ArrayList<JSONObject> questions = new ArrayList<JSONObject>();
	/**
	 * Same index as questions: the item buttons of that question, empty for a text question.
	 */
	ArrayList<ArrayList<CompoundButton>> questionChoices = new ArrayList<ArrayList<CompoundButton>>();
	/**
	 * Same index again: the text field, or null for a choice question.
	 */
	ArrayList<EditText> questionTexts = new ArrayList<EditText>();
	/** Serializes background syncs; the responses file itself is guarded by Survey.class. */
	private static final Object SYNC_LOCK = new Object();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.survey_fragment, container, false);
		Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), Eventkey);
		Bundle args = getArguments();
		ActivityKey = args.getString("ActivityKey");
		SurveyType = args.getString("SurveyType");
		MappingKey = args.getString("SMA_SurveyMappingKEY");
		ClientSurveyKey = args.getString("SMA_ClientSurveyKEY");
		LinearLayout inner = (LinearLayout) view.findViewById(R.id.inner_content);
		inner.setBackgroundColor(thm.getPageBackColor());

		survey = findSurvey(getActivity(), Eventkey, ClientSurveyKey);
		String header = args.getString("HeaderNmae");
		// The header argument wins; without it the survey's CSU_Title is used, then CSU_Name, and
		// finally the word Survey.
		if (!NetworkCheck.nullCheck(header) && survey != null) {
			header = survey.optString("CSU_Title", survey.optString("CSU_Name"));
		}
		mainFragmentActivity.setHeaderLabel(NetworkCheck.nullCheck(header) ? header : "Survey");

		Button submit = (Button) view.findViewById(R.id.btn_survey_submit);
		submit.setTextColor(thm.getHeaderForeColor());
		submit.setBackgroundDrawable(thm.getGradientColorWithRound());
		// A missing file or unknown survey key shows a notice and hides submit, so no questions
		// are built.
		if (survey == null) {
			showMessage("This survey is not available.");
			submit.setVisibility(View.GONE);
			return view;
		}
		// An evaluation form is answered once per evaluated attendee, any other survey once.
		if ("Evaluation".equals(SurveyType) ? isEvaluated(getActivity(), Eventkey, MappingKey, ActivityKey)
				: isCompleted(getActivity(), Eventkey, MappingKey)) {
			showMessage("You have already completed this survey.");
			submit.setVisibility(View.GONE);
			return view;
		}
		// The survey's own submit text replaces the layout's label only when one is present.
		if (NetworkCheck.nullCheck(survey.optString("CSU_SubmitText"))) {
			submit.setText(survey.optString("CSU_SubmitText"));
		}
		buildQuestions(inflater, (LinearLayout) view.findViewById(R.id.ll_survey_questions));
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		return view;
	}

	void buildQuestions(LayoutInflater inflater, LinearLayout container) {
		JSONArray elements = survey.optJSONArray("SurveyElements");
		ArrayList<JSONObject> sorted = new ArrayList<JSONObject>();
		// Elements are copied into a list for sorting by SEL_SortOrder. A missing order counts as
		// 0 and, because the sort is stable, equal orders keep their file order.
		for (int i = 0; elements != null && i < elements.length(); i++) {
			sorted.add(elements.optJSONObject(i));
		}
		java.util.Collections.sort(sorted, new java.util.Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Integer.valueOf(a.optInt("SEL_SortOrder")).compareTo(b.optInt("SEL_SortOrder"));
			}
		});
		for (JSONObject element : sorted) {
			TextView label = new TextView(getActivity());
			// Required questions get a trailing asterisk, matching the required check in submit.
			label.setText(element.optString("SEL_Label") + (element.optBoolean("SEL_IsRequired") ? " *" : ""));
			label.setTextColor(thm.getItemHeaderForeColor());
			label.setPadding(0, 16, 0, 4);
			container.addView(label);
			ArrayList<CompoundButton> choices = new ArrayList<CompoundButton>();
			EditText text = null;
			JSONArray items = element.optJSONArray("ElementItems");
			if (items != null && items.length() > 0) {
				// A type name containing check, in any case, gives independent check boxes. Any
				// other type with items gives radio buttons inside one RadioGroup, so only one can
				// be chosen.
				boolean multiple = element.optString("LSE_SurveyElementTypeName").toLowerCase().contains("check");
				RadioGroup group = new RadioGroup(getActivity());
				for (int j = 0; j < items.length(); j++) {
					JSONObject item = items.optJSONObject(j);
					CompoundButton choice = multiple ? new CheckBox(getActivity()) : new RadioButton(getActivity());
					choice.setText(item.optString("SEI_Label"));
					// The item key is kept as the button's tag; submit reads it back as the
					// answer's item key.
					choice.setTag(item.optString("SEI_SurveyElementItemKEY"));
					choice.setTextColor(thm.getPageForeColor());
					choices.add(choice);
					if (multiple) {
						container.addView(choice);
					} else {
						group.addView(choice);
					}
				}
				if (!multiple) {
					container.addView(group);
				}
			} else {
				// A question without items takes free text.
				text = new EditText(getActivity());
				container.addView(text);
			}
			// All three lists grow together, one entry per question, so submit can index them
			// alike.
			questions.add(element);
			questionChoices.add(choices);
			questionTexts.add(text);
		}
	}

	void submit() {
		JSONArray answers = new JSONArray();
		try {
			for (int i = 0; i < questions.size(); i++) {
				JSONObject element = questions.get(i);
				boolean answered = false;
				// Each checked button adds its own answer, so a check-box question with two ticked
				// items sends two answers with the same element key.
				for (CompoundButton c : questionChoices.get(i)) {
					if (c.isChecked()) {
						answers.put(answer(element, (String) c.getTag(), ""));
						answered = true;
					}
				}
				EditText text = questionTexts.get(i);
				if (text != null && text.getText().toString().trim().length() > 0) {
					// A text answer has an empty item key, and the trimmed text is its value.
					answers.put(answer(element, "", text.getText().toString().trim()));
					answered = true;
				}
				// The first unanswered required question, in display order, stops the submit with
				// a message, and nothing is stored.
				if (!answered && element.optBoolean("SEL_IsRequired")) {
					showMessage("Please answer: " + element.optString("SEL_Label"));
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The response carries the survey and mapping keys, device id, profile key and user
		// details, with SyncFlag false until the server accepts it.
		final JSONObject response = new JSONObject();
		try {
			Client c = writeRegistrationData.getClientInfo(getActivity(), ApplicationClass.ClientKey);
			response.put("SurveyMappingKEY", MappingKey);
			response.put("ClientSurveyKEY", ClientSurveyKey);
			response.put("MappingElementKEY", ActivityKey);
			response.put("SurveyType", SurveyType);
			response.put("EventKey", Eventkey);
			response.put("ClientKey", ApplicationClass.ClientKey);
			response.put("DeviceID", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
			response.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
			// A missing client record, sender name or e-mail becomes an empty string.
			response.put("UserName", c != null && c.getSenderName() != null ? c.getSenderName() : "");
			response.put("UserEmail", c != null && c.getSenderEmail() != null ? c.getSenderEmail() : "");
			response.put("Elements", answers);
			response.put("SyncFlag", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// appendResponse reports no failure, so comparing the stored entry count before and after
		// is the only sign that the write took effect.
		int before = readResponses(getActivity(), Eventkey).length();
		appendResponse(getActivity(), Eventkey, response);
		if (readResponses(getActivity(), Eventkey).length() <= before) {
			showMessage("Your answers could not be saved. Please try again.");
			return;
		}
		String done = survey.optString("CSU_SuccessfulCompletionMessage");
		showMessage(NetworkCheck.nullCheck(done) ? done : "Thank you for completing the survey.");
		// The sync runs after the local save, so the answers stay in the file if this post fails
		// and are retried by later sync calls.
		syncPendingResponses(getActivity(), Eventkey);
		mainFragmentActivity.popFragments();
	}

	/**
	 * Builds one answer object: choice answers pass the item key with an empty value, and text
	 * answers do the reverse.
	 */
	static JSONObject answer(JSONObject element, String itemKey, String value) throws Exception {
		JSONObject a = new JSONObject();
		a.put("SurveyElementKey", element.optString("SEL_SurveyElementKEY"));
		a.put("SurveyElementItemKey", itemKey);
		a.put("SurveyElementTypeName", element.optString("LSE_SurveyElementTypeName"));
		a.put("Value", value);
		return a;
	}

	/** Surveys.json of the event, or null. */
	static JSONObject readSurveysFile(Context ctx, String ekey) {
		try {
			// A missing file yields null instead of an error, and so do read or parse failures
			// caught below.
			if (!new File(ctx.getFilesDir() + "/" + ekey, "Surveys.json").exists()) {
				return null;
			}
			return new JSONObject(NetworkCheck.getStringFromJsonFile(ctx, ekey, "Surveys").toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The survey with this client survey key in Surveys.json, or null. */
	public static JSONObject findSurvey(Context ctx, String ekey, String clientSurveyKey) {
		JSONObject root = readSurveysFile(ctx, ekey);
		JSONArray surveys = root == null ? null : root.optJSONArray("Surveys");
		for (int i = 0; surveys != null && i < surveys.length(); i++) {
			JSONObject s = surveys.optJSONObject(i);
			// Keys are compared ignoring case; a null clientSurveyKey matches nothing, so the
			// result is null.
			if (s != null && s.optString("CSU_ClientSurveyKEY").equalsIgnoreCase(clientSurveyKey)) {
				return s;
			}
		}
		return null;
	}

	static JSONArray readResponses(Context ctx, String ekey) {
		try {
			// A missing, empty or unparsable file gives an empty array, so callers can append to
			// or scan the result without null checks.
			if (new File(ctx.getFilesDir() + "/" + ekey, "SurveyResponses.json").exists()) {
				StringBuilder sb = NetworkCheck.getStringFromJsonFile(ctx, ekey, "SurveyResponses");
				if (sb != null && sb.length() > 0) {
					return new JSONArray(sb.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONArray();
	}

	/**
	 * Static synchronized methods lock on Survey.class, the same lock the sync thread takes around
	 * its file access, so those writes and locked sections run one at a time. The file is
	 * overwritten as a whole.
	 */
	static synchronized void writeResponses(Context ctx, String ekey, JSONArray responses) {
		FileOutputStream os = null;
		try {
			File dir = new File(ctx.getFilesDir() + "/" + ekey);
			dir.mkdirs();
			os = new FileOutputStream(new File(dir, "SurveyResponses.json"), false);
			os.write(responses.toString().getBytes());
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * Read, add and write happen under one lock, so two concurrent appends can't lose each other's
	 * entry.
	 */
	static synchronized void appendResponse(Context ctx, String ekey, JSONObject response) {
		JSONArray responses = readResponses(ctx, ekey);
		responses.put(response);
		writeResponses(ctx, ekey, responses);
	}

	/** True when this evaluation form was already answered for the attendee evaluatedKey. */
	public static boolean isEvaluated(Context ctx, String ekey, String mappingKey, String evaluatedKey) {
		// Matching on both the mapping key and the evaluated attendee lets the same form be
		// answered once per attendee.
		JSONArray responses = readResponses(ctx, ekey);
		for (int i = 0; i < responses.length(); i++) {
			JSONObject r = responses.optJSONObject(i);
			if (r != null && r.optString("SurveyMappingKEY").equals(mappingKey) && r.optString("MappingElementKEY").equals(evaluatedKey)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Any stored response for the mapping counts, whether sent or not.
	 */
	public static boolean isCompleted(Context ctx, String ekey, String mappingKey) {
		JSONArray responses = readResponses(ctx, ekey);
		for (int i = 0; i < responses.length(); i++) {
			JSONObject r = responses.optJSONObject(i);
			if (r != null && r.optString("SurveyMappingKEY").equals(mappingKey)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Posts, on a background thread, every response of SurveyResponses.json whose SyncFlag is
	 * false, and marks the ones the server accepted. When none is left the application's survey
	 * sync reminder is switched off.
	 */
	public static void syncPendingResponses(Context context, final String ekey) {
		// When offline this returns at once, and the responses stay in the file with SyncFlag
		// false for a later call.
		if (!NetworkCheck.checkNetworkConnection(context)) {
			return;
		}
		// The application context is kept so that the thread holds no reference to the fragment's
		// activity.
		final Context ctx = context.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// SYNC_LOCK lets only one sync run at a time, so two threads don't post the same
				// response.
				synchronized (SYNC_LOCK) {
					JSONArray responses;
					// Survey.class is held only while the file is read or written, not during the
					// network posts, so appendResponse is not blocked while responses are being
					// sent.
					synchronized (Survey.class) {
						responses = readResponses(ctx, ekey);
					}
					ArrayList<String> sent = new ArrayList<String>();
					boolean pending = false;
					for (int i = 0; i < responses.length(); i++) {
						JSONObject r = responses.optJSONObject(i);
						if (r == null || r.optBoolean("SyncFlag")) {
							continue;
						}
						try {
							// A copy without SyncFlag is posted, while the original text is kept
							// in sent so the entry can be found again later.
							JSONObject body = new JSONObject(r.toString());
							body.remove("SyncFlag");
							if (post(ApplicationClass.EventsUrl + "Event/Survey/Response", body.toString())) {
								sent.add(r.toString());
							} else {
								pending = true;
							}
						} catch (Exception e) {
							pending = true;
						}
					}
					// The file is read again because responses may have been appended during the
					// posts. Entries are matched to sent by their JSON text, and each match is
					// removed, so two identical pending responses need two successful posts.
					synchronized (Survey.class) {
						responses = readResponses(ctx, ekey);
						for (int i = 0; i < responses.length(); i++) {
							JSONObject r = responses.optJSONObject(i);
							if (r == null || r.optBoolean("SyncFlag")) {
								continue;
							}
							try {
								if (sent.remove(r.toString())) {
									r.put("SyncFlag", true);
								} else {
									pending = true;
								}
							} catch (Exception e) {
								pending = true;
							}
						}
						// The updated array, with the newly sent entries flagged, replaces the
						// file while the lock is still held.
						writeResponses(ctx, ekey, responses);
					}
					// The sync reminder is switched off only when no unsent or failed entry was
					// seen in either pass.
					if (!pending) {
						try {
							ApplicationClass.getInstance().setSurveySyncFlag(false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	/** A JSON POST; true when the reply is "true" or has IsSuccess true. */
	static boolean post(String url, String json) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
			OutputStream os = conn.getOutputStream();
			os.write(json.getBytes("UTF-8"));
			os.close();
			// Only status 200 or 201 counts; any other status fails without the body being read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK && conn.getResponseCode() != HttpURLConnection.HTTP_CREATED) {
				return false;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (String line; (line = reader.readLine()) != null; ) {
				sb.append(line);
			}
			reader.close();
			String reply = sb.toString().trim();
			if (reply.equalsIgnoreCase("true")) {
				return true;
			}
			// A reply that is neither true nor JSON throws and counts as a failure through the
			// catch; JSON without IsSuccess also counts as false.
			return new JSONObject(reply).optBoolean("IsSuccess");
		} catch (Exception e) {
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
