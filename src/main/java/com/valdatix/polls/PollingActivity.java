/*
 * Shows the poll questions passed in the fragment arguments as a themed list and opens an answer
 * screen when a question is tapped. Before opening it, the tap handler reads PostedPoll.json from
 * the event's folder under the app files directory. A question already recorded there for the same
 * activity key is refused with a dialog, unless that question is flagged to show results. The keys
 * read from the arguments bundle are handed on to PollAnswerActivity, along with the whole
 * question list wrapped in a new PollQuestion. onCreateView sets the theme and list fields that
 * the adapter and the click listener later read.
 */
package com.valdatix.polls;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

public class PollingActivity extends BaseFragment {

	View pollingActivityView;
	String Eventkey = null;
	/**
	 * Taken from the serialized PollQuestion wrapper in the arguments; both the adapter and the
	 * click handler index into it by row position.
	 */
	ArrayList<PollQuestion> PollQuestionlist = null;
	String ActivityKey = null;

	/**
	 * Starts as the first question's CSU_Title and is replaced by the MenuName argument when that
	 * is non-empty.
	 */
	String headerLabel;
	Theme thm = null;
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		pollingActivityView = inflater.inflate(R.layout.activity_poll_all_questions, null);
		Eventkey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		// The arguments must hold ActivityKey and ListOfQuestionAnswer; without an arguments
		// bundle, getArguments() returns null and this line throws.
		ActivityKey= getArguments().getString("ActivityKey");
		PollQuestionlist = ((PollQuestion)getArguments().getSerializable("ListOfQuestionAnswer")).getPollquestion();

		thm = Theme.getInstance(getActivity(),Eventkey);

		LinearLayout inner_content = (LinearLayout)pollingActivityView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());


		// Index 0 requires at least one question; an empty list throws IndexOutOfBoundsException
		// here.
		headerLabel =PollQuestionlist.get(0).getCSU_Title();

		try /* if it comes from Menu */
		{
			if(!TextUtils.isEmpty(getArguments().getString("MenuName"))) {

				headerLabel = getArguments().getString("MenuName");
				mainFragmentActivity.setHeaderLabel(headerLabel);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs in every case so the question title shows when no menu name is given; with a menu
		// name, the same label is simply set again.
		mainFragmentActivity.setHeaderLabel(headerLabel);



		ListView PollList = (ListView) pollingActivityView.findViewById(R.id.poll_question_list);
		PollingAdapter adapter = new PollingAdapter(getActivity(), PollQuestionlist);
		PollList.setAdapter(adapter);

		PollList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {

				boolean Status = false;
				String AnswersType ="";
				String SelectedQuestionKey="";


				// arg2 is the tapped row position, which matches the list index because the
				// adapter is built on this same list.
				AnswersType =  PollQuestionlist.get(arg2).getLSE_SurveyElementTypeName();
				SelectedQuestionKey = PollQuestionlist.get(arg2).getQuestionKey();


				// Both branches start with Status true; only a match found in PostedPoll.json
				// turns it false, so questions that show results always open.
				if(PollQuestionlist.get(arg2).isShowResults())
				{
					Status = true;
				}else
				{
					Status = true;


					//Check whether the question is already recorded in PostedPoll.json

					String paths =getActivity().getFilesDir()
							.toString()+"/" + Eventkey;
					// The file is <filesDir>/<event key>/PostedPoll.json; when it is absent, no
					// vote is known and the answer screen opens.
					File OutputFile = new File(paths, "PostedPoll.json");
					if (OutputFile.exists()) {

						StringBuilder builder = NetworkCheck.getStringFromJsonFile(getActivity(),
								Eventkey, "PostedPoll");

						// convert that collected Json content to json object
						JSONObject object;
						JSONArray ElementsArray = null;
						try {
							object = new JSONObject(builder.toString());

							ElementsArray = object
									.optJSONArray("PollElements");

							// The null test in the loop condition covers a file without a
							// PollElements array; then nothing matches.
							for(int j=0;ElementsArray != null && j< ElementsArray.length();j++)
							{

								//if already voted for this question, don't open the answer screen

								if(ElementsArray.getJSONObject(j).getString("SMA_MappingElementKEY").equals(getArguments().getString("ActivityKey")))
								{
									// A vote counts only when both the mapping key equals this
									// activity key and the element key equals the tapped question;
									// the same question under another activity still opens.
									if(ElementsArray.getJSONObject(j).getString("SEL_SurveyElementKEY").equals(SelectedQuestionKey))
									{

										Status = false;
										break;
									}


								}
							}
						} catch (JSONException e) {
							// A parse error or a missing key is only printed; Status keeps the
							// value it had, which is true unless a match was already found.
							e.printStackTrace();
						}


					}

				}



				if(Status)
				{
					Fragment fragment = new PollAnswerActivity();

					Bundle b= new Bundle();
					b.putString("AnswerType", AnswersType);
					b.putString("ActivityKey", ActivityKey);
					b.putString("QuestionKey", SelectedQuestionKey);
					b.putString("Name",getArguments().getString("Name"));
					// Passes the full question set, not just the tapped question, to the answer
					// screen.
					b.putSerializable("ListOfQuestionAnswer",
							new PollQuestion(PollQuestionlist));
					b.putBoolean("FromMenu", getArguments().getBoolean("FromMenu"));

					fragment.setArguments(b);


					mainFragmentActivity.pushFragments(fragment, true, true, false);

				}else
				{
					showDialogForPoll("You already voted for this "+getArguments().getString("Name")+", "+getArguments().getString("Name")+" result will be available later.  Please wait for announcement.",thm);

				}

			}

		});

		return pollingActivityView;
	}

	/**
	 * Renders each question's text in a single TextView row, keeping a holder in the row's tag so
	 * recycled rows skip findViewById.
	 */
	class PollingAdapter extends ArrayAdapter<PollQuestion>{

		class PollHolder{
			TextView question;

		}

		Context context = null;
		ArrayList<PollQuestion> objects = null;

		public PollingAdapter(Context context,ArrayList<PollQuestion> object){
			super(context,R.layout.activity_poll_questions,object);
			this.context = context;
			this.objects = object;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			PollHolder ph = null;

			// Only newly inflated rows get the theme colour; recycled rows keep it and only their
			// text changes.
			if(convertView == null){
				convertView = getActivity().getLayoutInflater().inflate(R.layout.activity_poll_questions, null);
				ph = new PollHolder();
				ph.question = (TextView)convertView.findViewById(R.id.question);
				ph.question.setTextColor(thm.getItemHeaderForeColor());

				convertView.setTag(ph);
			}else{
				ph = (PollHolder)convertView.getTag();
			}

			ph.question.setText(objects.get(position).getQuestion());

			return convertView;
		}


	}

}
