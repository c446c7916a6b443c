/*
 * Shows the surveys of the current event as a list and opens the one the user picks. onCreateView
 * builds the view once, checks the network and starts PollQuestionAsyncTask. That task runs an
 * HTTP GET on the URL argument and parses the JSON reply into two outer fields: PollList, with one
 * row per survey, and listmap, which maps each survey key to its sorted questions. onPostExecute,
 * back on the UI thread, shows an error, a no-content dialog or the list. Tapping a row looks up
 * that survey's questions and pushes PollAnswerActivity for one question or PollingActivity for
 * several, passing the questions wrapped in one PollQuestion.
 */
package com.valdatix.polls;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

public class PollType extends BaseFragment{
	View pollTypeView;
	String EventKey = null;
    ProgressDialog pd = null;
    /**
     * Reassigned for every survey during parsing; after the loop it refers to the last survey's
     * list, which is also stored in listmap.
     */
    ArrayList<PollQuestion> pollquestion = null;
	/**
	 * One row per survey, filled in the background task and read by the adapter and by row clicks;
	 * null after a failed fetch.
	 */
	ArrayList<Polls> PollList = null;
	/**
	 * Maps a survey key to that survey's sorted questions; a later survey with the same key
	 * replaces the earlier entry.
	 */
	Map<String, ArrayList<PollQuestion>> listmap = new HashMap<String, ArrayList<PollQuestion>>();

	ApplicationResource AppResource = null;
	Theme thm = null;
	String headerLabel = "";
	boolean FromMenu = false;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
 
		//this will let the instance of fragment won't be destroyed or recreated after screen rotation.
		setRetainInstance(true);
	}
 
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// pollTypeView is kept across view recreation, so it has to be detached from its old
		// parent here; Android throws IllegalStateException when a view that still has a parent is
		// added to another container.
		if (pollTypeView.getParent() != null) {
			((ViewGroup) pollTypeView.getParent()).removeView(pollTypeView);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
 
		try {
			// Clears the support Fragment's private mChildFragmentManager field through reflection
			// on each detach; if that field does not exist in the library in use, the
			// NoSuchFieldException is rethrown as a RuntimeException and propagates out of
			// onDetach.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
 
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Only the first call builds the view and starts the fetch; because the instance is
		// retained, later calls reuse the cached view and do not fetch again, but the header label
		// below is still set every time.
		if (pollTypeView == null) {
		pollTypeView = inflater.inflate(R.layout.survey_type_list, null);
		AppResource = ApplicationResource.getInstance(getActivity());
		EventKey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		pd = new ProgressDialog(getActivity(), 3);
		// "Name" is the screen title; it is also reused in the already-voted message and passed on
		// to the next fragment.
		headerLabel = getArguments().getString("Name");
		
		thm = Theme.getInstance(getActivity(),EventKey);
		LinearLayout ll = (LinearLayout) pollTypeView.findViewById(R.id.inner_content);
		ll.setBackgroundColor(thm.getPageBackColor());
		
		boolean bol = NetworkCheck.checkNetworkConnection(getActivity());
		boolean bolwifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
		
		// The fetch starts only when both checks return true; if either one fails, the same
		// no-network message is shown and the list stays empty.
		if(bol == false){
				showMessage(AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
			}else if(bolwifi == false) {
				showMessage(AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
			}else{
				String header = getArguments().getString("URL");
				new PollQuestionAsyncTask(getActivity(), EventKey, header).execute();
			}
		}
		mainFragmentActivity.setHeaderLabel(headerLabel);
		return pollTypeView;
	}

	/**
	 * Runs the fetch off the UI thread; results go into the outer PollList and listmap fields and
	 * the failed flag, not into the return value.
	 */
	class PollQuestionAsyncTask extends AsyncTask<Void, Void, Void>{
		Context context = null;
		String Eventkey = null;
		String Url = null;
		boolean failed = false;

		public PollQuestionAsyncTask (Context context, String Eventkey, String url){
			this.context = context;
			this.Eventkey = Eventkey;
			Url = url;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.setMessage("Please wait....");
			pd.show();
		}
		
		@Override
		protected Void doInBackground(Void... params) {

			HttpURLConnection httpConn = null;
			try{
				URL url = new URL(Url);
				httpConn = (HttpURLConnection) url.openConnection();
				httpConn.setRequestMethod("GET");
				httpConn.setRequestProperty("Content-length", "0");
				httpConn.setUseCaches(false);
				httpConn.setAllowUserInteraction(false);
				// Every request sends the value of ApplicationClass.BasicAuth as its Authorization
				// header.
				httpConn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
				// Five-second connect and read limits. A timeout throws into the catch below,
				// which drops any partial list and shows the connection-timeout message.
				httpConn.setConnectTimeout(5000);
				httpConn.setReadTimeout(5000);
				httpConn.connect();

				int responseCode = httpConn.getResponseCode();

				StringBuilder result = new StringBuilder();

				// Only 200 and 201 bodies are read; any other code leaves result empty, and
				// parsing then runs only if NetworkCheck.nullCheck accepts that text. When parsing
				// is skipped, PollList keeps its previous value, which is null unless an earlier
				// fetch filled it, so onPostExecute shows the no-content dialog.
				if(responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED){

					//here we will read data sent from server
					BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
					for(String line; (line = reader.readLine()) != null; ){
						result.append(line);
					}
					reader.close();
				}
				Log.i("Question list===", result.toString());
				if(NetworkCheck.nullCheck(result.toString())){

					JSONObject jsnobject = new JSONObject(result.toString());

					// Mappings are read first; Questions collects one entry per mapping element,
					// and that same list instance is later given to every question of every
					// survey.
					JSONArray jsonQuestionArray = jsnobject.getJSONArray("Mappings");
					String sMA_SurveyMappingKEY = null;
                    ArrayList<PollQuestion> Questions = new ArrayList<PollQuestion>();
					for(int j = 0; j < jsonQuestionArray.length(); j++){

						// Overwritten on each pass, so after the loop it holds the last mapping's
						// key (null if Mappings is empty), and that single key is stored in every
						// question.
						sMA_SurveyMappingKEY = jsonQuestionArray.getJSONObject(j).getString("SMA_SurveyMappingKEY");
						String sMA_ClientSurveyKEY = jsonQuestionArray.getJSONObject(j).getString("SMA_ClientSurveyKEY");
						Questions.add(new PollQuestion(sMA_SurveyMappingKEY, sMA_ClientSurveyKEY));
					}
					JSONArray jsonArray = jsnobject.getJSONArray("Surveys");
					// Created only after Mappings parsed. On any failure the catch below sets
					// PollList back to null.
					PollList = new ArrayList<Polls>();
					for(int i = 0; i < jsonArray.length(); i++){

						JSONObject jsonObject = jsonArray.getJSONObject(i);
                       // A new list for each survey, sorted and stored in listmap once all of its
                       // elements are parsed.
                       pollquestion = new ArrayList<PollQuestion>();
                       String CSU_Title = jsonObject.getString("CSU_Title");
                       String CSU_ClientSurveyKEY = jsonObject.getString("CSU_ClientSurveyKEY");
                       String CSU_SubmitText = jsonObject.getString("CSU_SubmitText");
                       String CSU_ViewResultText = jsonObject.getString("CSU_ViewResultText");
                       
                       String StartDateTimeUTC = jsonObject.getString("StartDateTimeUTC");
                       String EndDateTimeUTC = jsonObject.getString("EndDateTimeUTC");
                       // Absent or JSON-null messages become the empty string; others are trimmed,
                       // so "  Closed now " becomes "Closed now".
                       String SurveyClosedMessage = jsonObject.isNull("SurveyClosedMessage") ? "" : (jsonObject.getString("SurveyClosedMessage") == null ? "" : jsonObject.getString("SurveyClosedMessage").trim());
                       String PreSurveyMessage = jsonObject.isNull("PreSurveyMessage") ? "" : (jsonObject.getString("PreSurveyMessage") == null ? "" : jsonObject.getString("PreSurveyMessage").trim());
                       // An absent or null ShowResults counts as true, matching the PollQuestion
                       // default.
                       boolean showResults = jsonObject.isNull("ShowResults") ? true : jsonObject.getBoolean("ShowResults");
                       
                       // The row shows CSU_Name and keeps the survey key for the click lookup; it
                       // is added before the elements are parsed, but any later exception nulls
                       // the whole list anyway.
                       PollList.add(new Polls(jsonObject.getString("CSU_Name"), jsonObject.getString("CSU_ClientSurveyKEY")));
						
                       JSONArray jsonArrayelements = jsonObject.getJSONArray("SurveyElements");
						for(int j = 0; j < jsonArrayelements.length(); j++){

							JSONObject elementsjsonObject = jsonArrayelements.getJSONObject(j);
							JSONArray ElementItemsArray = elementsjsonObject.getJSONArray("ElementItems");

							ArrayList<PollQuestion> AnswerArray = new ArrayList<PollQuestion>(); 
							for(int k = 0; k < ElementItemsArray.length(); k++){

								JSONObject elementsjsonarray = ElementItemsArray.getJSONObject(k);
								String SEI_Label = elementsjsonarray.getString("SEI_Label");
								
								// Sort orders are read as text and parsed; a non-integer value
								// throws NumberFormatException, which fails the whole fetch.
								int SEI_SortOrder = Integer.parseInt(elementsjsonarray.getString("SEI_SortOrder"));
								String SEI_SurveyElementItemKEY = elementsjsonarray.getString("SEI_SurveyElementItemKEY");
								String SEI_SurveyElementKEY = elementsjsonarray.getString("SEI_SurveyElementKEY");
								AnswerArray.add(new PollQuestion(SEI_Label, SEI_SortOrder, SEI_SurveyElementItemKEY, SEI_SurveyElementKEY));
							}

							String QuestionName = elementsjsonObject.getString("SEL_Label");
							String QuestionKey = elementsjsonObject.getString("SEL_SurveyElementKEY");
							String QuestionTyp = elementsjsonObject.getString("LSE_SurveyElementTypeName");
							int SEL_SortOrder = Integer.parseInt(elementsjsonObject.getString("SEL_SortOrder"));

							// Each question gets its options, the shared mapping list, the last
							// mapping key, and the survey-level texts, dates and ShowResults flag.
							pollquestion.add(new PollQuestion(QuestionName, QuestionKey, QuestionTyp, AnswerArray, sMA_SurveyMappingKEY, CSU_Title, 
									Questions, CSU_ClientSurveyKEY, SEL_SortOrder, 
									CSU_SubmitText ,  CSU_ViewResultText, StartDateTimeUTC, EndDateTimeUTC,  showResults, SurveyClosedMessage, PreSurveyMessage));
						}
						// Uses PollQuestion.compareTo: element sort order first, then the question
						// label on ties.
						Collections.sort(pollquestion);
						listmap.put(CSU_ClientSurveyKEY, pollquestion);
					}
				}
			} catch(Exception e){
				// On failure, failed makes onPostExecute show the timeout message and PollList is
				// nulled, though listmap keeps any surveys stored before the error.
				Log.e("PollType", "Survey list fetch failed", e);
				failed = true;
				PollList = null;
			} finally {
				// Disconnects on success and failure alike, including when connect or a later step
				// threw after the connection object was opened.
				if(httpConn != null){
					httpConn.disconnect();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The progress dialog is closed before any message or dialog is shown.
			if(pd.isShowing()){
				pd.dismiss();
			}

			try{

				// A failed fetch or parse shows the timeout message; a null or empty list the
				// no-content dialog.
				if(failed){
					showMessage(AppResource.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n" + AppResource.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
				}else if(PollList == null || PollList.size() == 0){
					// Built from R.layout.dialog_box with only the OK button visible; OK just
					// dismisses it.
					final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
			        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			        //set transparent background
			        try{   	                        
			            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			        }catch(Exception e){
			            e.printStackTrace();
			        }

			        //set view for dialog
			        dialog.setContentView(R.layout.dialog_box);
			        dialog.setCancelable(true);

			        //get button ok and cancel
			        Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);
			        btnOk.setText("OK");
			        btnOk.requestFocus();
			        Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
			        btnOk.setTextColor(thm.getHeaderBackColor());

			        btnCancel.setVisibility(View.GONE);
			        TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
			        TextView strmessage = (TextView) dialog.findViewById(R.id.message);
			        //hide title and set body
			        title.setVisibility(View.GONE);
			        strmessage.setText("This feature is not currently setup or has no content. Please check later.");

			              //if button ok clicked
			              btnOk.setOnClickListener(new View.OnClickListener(){
			                    @Override
			                    public void onClick(View view) {
			                        dialog.dismiss();
			                    }
			                });
			        dialog.show();
				
				}else{
					// The adapter is backed by PollList itself, so a row's position is also its
					// index in PollList.
					final ListView SurveyList = (ListView)pollTypeView.findViewById(R.id.SurveyTypeList);
					PollingAdapter MAdapter  = new PollingAdapter(context, PollList);
					SurveyList.setAdapter(MAdapter);
					SurveyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> av, View view, int position, long id) {

							String clientkey = PollList.get(position).getCSU_ClientSurveyKEY();
							// Looks up the tapped survey's questions by key, ignoring case; the
							// break after the first match ends the scan, and a key with no entry
							// does nothing.
							for (Map.Entry<String, ArrayList<PollQuestion>> entryset: listmap.entrySet()) 
							{
								if(entryset.getKey().equalsIgnoreCase(clientkey) == false){  continue; }
								ArrayList<PollQuestion> quiz = entryset.getValue();
								// A single-question survey opens PollAnswerActivity directly,
								// unless results are hidden and this question was already posted.
								if(quiz.size() == 1 && quiz !=null){
                                    
									String AnswerTypeName = quiz.get(0).getLSE_SurveyElementTypeName();
									String QuestionKey = quiz.get(0).getQuestionKey();
									boolean isanswered = false;
									
									// when results are hidden, check whether this poll was already posted
									if(quiz.get(0).isShowResults() == false){
										// Posted votes are read from PostedPoll.json in the
										// event's folder under the app files directory. A record
										// matches when its SMA_MappingElementKEY equals the
										// ActivityKey argument and its SEL_SurveyElementKEY equals
										// this question's key. Unparseable JSON is logged and the
										// question counts as unanswered.
										String directoryPath = getActivity().getFilesDir().toString() + "/" + EventKey;
										File file = new File(directoryPath,"PostedPoll" + ".json");
		                                
										if(file.exists() == true){
											StringBuilder jsonString = NetworkCheck.getStringFromJsonFile(getActivity(), EventKey, "PostedPoll");
	                                        
											try {
												JSONObject jsObject = new JSONObject(jsonString.toString());
												JSONArray array = jsObject.optJSONArray("PollElements");
												for (int i = 0; array != null && i <array.length(); i++) {
													if(array.getJSONObject(i).getString("SMA_MappingElementKEY").equals(getArguments().getString("ActivityKey"))&&array.getJSONObject(i).getString("SEL_SurveyElementKEY").equals(QuestionKey)){
														isanswered = true;
														break;
													}
												}
												
											} catch (JSONException e) {
												e.printStackTrace();
											}
											
										}
									}
									
	                                if(isanswered == true){
	                                	// headerLabel fills both blanks; with "Poll" the message
	                                	// begins "You already voted for this Poll, Poll result
	                                	// will be available later."
	                                	showDialogForPoll("You already voted for this "+headerLabel+", "+headerLabel+" result will be available later.  Please wait for announcement.", thm);
	                                }else{
										Fragment ff = new PollAnswerActivity();
	    								Bundle bb = new Bundle();
	    								bb.putString("AnswerType", AnswerTypeName);
	    								bb.putString("QuestionKey", QuestionKey);
	    								bb.putString("ActivityKey", getArguments().getString("ActivityKey"));
	    								// The whole sorted list travels as one Serializable,
	    								// wrapped with the single-list PollQuestion constructor.
	    								bb.putSerializable("ListOfQuestionAnswer", new PollQuestion(quiz));
	    								bb.putBoolean("FromMenu", getArguments().getBoolean("FromMenu"));
	    								bb.putString("Name", headerLabel);
	    								ff.setArguments(bb);
	    								mainFragmentActivity.pushFragments(ff, true, true, false);
	                                }
								} else if(quiz.size() > 1 && quiz != null){
									Fragment ff = new PollingActivity();
									Bundle bb = new Bundle();
									bb.putString("ActivityKey", getArguments().getString("ActivityKey"));
									bb.putSerializable("ListOfQuestionAnswer", new PollQuestion(quiz));				
									bb.putString("Name", headerLabel);
									bb.putBoolean("FromMenu", getArguments().getBoolean("FromMenu"));
									ff.setArguments(bb);
									mainFragmentActivity.pushFragments(ff, true, true, false);
								}
								break;
							}
						}
					});
				}
			} catch(Exception e){

			}
		}
	}
	/**
	 * A list row: type holds the survey's CSU_Name text shown in the row, and CSU_ClientSurveyKEY
	 * is the key used to find its questions in listmap.
	 */
	class Polls{
		String type = null;
		String CSU_ClientSurveyKEY = null;
		public String getCSU_ClientSurveyKEY() {
			return CSU_ClientSurveyKEY;
		}

		public void setCSU_ClientSurveyKEY(String cSU_ClientSurveyKEY) {
			CSU_ClientSurveyKEY = cSU_ClientSurveyKEY;
		}
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
		public Polls(String type, String CSU_ClientSurveyKEY){
			this.type = type;
			this.CSU_ClientSurveyKEY = CSU_ClientSurveyKEY;
		}
	}
	
	/**
	 * Renders each Polls row into R.layout.activity_poll_questions, reusing recycled rows through
	 * a PollHolder stored as the view tag.
	 */
	class PollingAdapter extends ArrayAdapter<Polls>{

		Context context = null;
		ArrayList<Polls> objects = null;

		public PollingAdapter(Context context, ArrayList<Polls> objects) {
			super(context, R.layout.activity_poll_questions, objects);
			this.context = context;
			this.objects = objects;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			PollHolder holder = null;
			// The theme text color is applied only when a row is first inflated; recycled rows
			// keep it, and only the two texts change per position.
			if(convertView == null){
				convertView = getActivity().getLayoutInflater().inflate(R.layout.activity_poll_questions, null);

				holder = new PollHolder();

				holder.question = (TextView)convertView.findViewById(R.id.question);
				holder.question.setTextColor(thm.getItemHeaderForeColor());
				holder.pollKey = (TextView)convertView.findViewById(R.id.pollKey);
				convertView.setTag(holder);
			}else{
				holder = (PollHolder)convertView.getTag();
			}
			holder.question.setText(objects.get(position).getType());
			holder.pollKey.setText(objects.get(position).getCSU_ClientSurveyKEY());

			return convertView;
		}
		
		class PollHolder{
			TextView question;
			TextView pollKey;
		}
	}
}
