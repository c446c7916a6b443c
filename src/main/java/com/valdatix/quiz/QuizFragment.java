/*
 * Runs a paged quiz, one question per page, from a survey model passed in as JSON in the fragment
 * arguments. Before showing anything it checks the survey's UTC start and end window and, if the
 * quiz is closed, shows an alert and stops. Outside review mode it restores the current profile's
 * saved answers from quizdata.json and rebuilds the score from them. The Next button drives a
 * small state machine over currentPage: an optional disclaimer page at -1, an optional Confirm
 * step that reveals the correct answer, a save-and-advance step, and a final submit. Submitting
 * posts the payload held in the shared parent object, appends it with a SyncFlag to
 * QuizResponses.json and opens QuizResultFragment. While a question is answered the activity's
 * navigation chrome is hidden, and onDestroyView shows it again.
 */
package com.valdatix.quiz;

import android.app.Dialog;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.apptask.PostDataToServerTask;
import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.fragments.MenuActivity;
import com.valdatix.fragments.MenuClickListener;
import com.valdatix.fragments.MenuTileFragment;
import com.valdatix.models.QuizModel;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Client;
import utils.CustomFont;
import utils.NetworkCheck;
import utils.Theme;

public class QuizFragment extends BaseFragment {

	/**
	 * Returns a fragment with no arguments. Callers must set a Bundle holding
	 * SMA_SurveyMappingKEY, CSU_ClientSurveyKEY, QuizData, isAttempted and FromMenu before it is
	 * shown, because onCreateView reads getArguments() without a null check.
	 */
	public static QuizFragment newInstance() {
		QuizFragment fragment = new QuizFragment();
		return fragment;
	}

	RecyclerView recycler_quiz;
	/**
	 * Each page holds exactly one question, so a page number is simply an index into ElementsList.
	 */
	Paginator p = new Paginator();
	/**
	 * Index of the last question, not a count. Five questions give 4, and an empty element list
	 * gives -1.
	 */
	private int totalPages = 0;
	/**
	 * -1 means the disclaimer page is showing, and 0..totalPages is the index of the question on
	 * screen.
	 */
	private int currentPage = 0;
	RelativeLayout lay_allbtns;
	String EventKey = null;
	/**
	 * Sorted once in onCreateView. The selection and attempt flags stored on these model objects
	 * are the live quiz state that QuizAdapter renders and that the save and post methods read.
	 */
	ArrayList<QuizModel.SurveysList.SurveyElementsList> ElementsList = null;
	TextView txt_score = null;
	Theme thm;
	String PreviousLable = "Previous";
	String NextLable = "Next";
	WebView txt_disclaimer = null;

	int PassingPoints = 0;
	String CSU_Title = "Quiz";

	/**
	 * Review mode: no answer is required to move on, navigation stays visible, nothing is restored
	 * from disk, and the last page shows Exit instead of Submit.
	 */
	public boolean isAttempted = false;

	/**
	 * Shows again the activity-level views that onCreateView hid. The null checks cover the case
	 * where onCreateView returned before assigning them, and any exception here is only logged.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if (sponsor_banner != null) {
				sponsor_banner.setVisibility(View.VISIBLE);
			}
			if (back != null) {
				back.setVisibility(View.VISIBLE);
			}
			if (btnToMenuLanding != null) {
				// Phones show the menu-landing button again, while tablets keep it hidden.
				if (!ApplicationClass.isTablet)
					btnToMenuLanding.setVisibility(View.VISIBLE);
				else
					btnToMenuLanding.setVisibility(View.GONE);
			}
			if (home != null) {
				home.setVisibility(View.VISIBLE);
			}
			if (lay_allbtns != null) {
				lay_allbtns.setVisibility(View.VISIBLE);
			}
			// btn_LCM is only looked up on tablets, so it is only touched there.
			if (ApplicationClass.isTablet && btn_LCM != null) {
				btn_LCM.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	// Current UTC wall-clock time read back as a local-time instant, to compare with the UTC strings
	private long getCurrentLong(SimpleDateFormat sdf) throws ParseException {
		// Formats the current instant as a UTC wall-clock string, then parses it back in the
		// default zone, so that it compares like-for-like with the start and end strings, which
		// are parsed in the default zone too. Example: in a UTC+5 zone at 10:00 UTC, the string
		// "…10:00:00" parses to the instant 05:00 UTC, and a start of "…09:00:00" parses to 04:00
		// UTC, so the quiz counts as open.
		Date date = new Date(System.currentTimeMillis());
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		String utcTime = sdf.format(date);
		// Put the zone back so that the caller's formatter is left in the same state it was
		// created in.
		sdf.setTimeZone(TimeZone.getDefault());
		date = sdf.parse(utcTime);
		return date.getTime();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Provisional header; it is replaced by CSU_Title once the survey JSON has been parsed.
		mainFragmentActivity.setHeaderLabel("Quiz");
		EventKey = ApplicationClass.getInstance().getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), EventKey);
		View view = inflater.inflate(R.layout.fragment_quiz, container, false);
		txt_questionCounter = (TextView) view
				.findViewById(R.id.txt_questionCounter);
		sponsor_banner = (LinearLayout) getActivity().findViewById(
				R.id.sponsor_banner);
		lay_allbtns = (RelativeLayout) getActivity().findViewById(
				R.id.lay_allbtns);
		back = (ImageButton) getActivity().findViewById(R.id.back);
		btnToMenuLanding = (ImageButton) getActivity().findViewById(
				R.id.btnToMenuLanding);
		if (ApplicationClass.isTablet) {
			btn_LCM = (ImageButton) getActivity().findViewById(R.id.btn_LCM);
			if (btn_LCM != null) {
				btn_LCM.setVisibility(View.GONE);
			}
		}
		home = (ImageButton) getActivity().findViewById(R.id.home);
		// These views belong to the hosting activity, not to this fragment's layout, so hiding
		// them here must be paired with showing them again in onDestroyView.
		sponsor_banner.setVisibility(View.GONE);
		back.setVisibility(View.GONE);
		btnToMenuLanding.setVisibility(View.GONE);
		home.setVisibility(View.GONE);
		lay_allbtns.setVisibility(View.GONE);
		nextBtn = (Button) view.findViewById(R.id.nextBtn);
		prevBtn = (Button) view.findViewById(R.id.prevBtn);
		btnCurrect = (Button) view.findViewById(R.id.btnCurrect);

		btnExit = (Button) view.findViewById(R.id.btnExit);
		btnExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				mainFragmentActivity.popFragments();

			}
		});
		txt_score = (TextView) view.findViewById(R.id.txt_score);
		// All argument reads assume getArguments() is non-null.
		SMA_SurveyMappingKEY = getArguments().getString("SMA_SurveyMappingKEY");
		CSU_ClientSurveyKEY = getArguments().getString("CSU_ClientSurveyKEY");
		String clList = getArguments().getString("QuizData");

		Gson gson = new GsonBuilder().create();
		// Gson returns null for a null QuizData string, which skips both the time-window check and
		// the model setup below.
		QuizModel.SurveysList lst = gson.fromJson(clList,
				QuizModel.SurveysList.class);
		isAttempted = getArguments().getBoolean("isAttempted", false);
		// In review mode the navigation bar is shown at once, because no answers are being
		// collected.
		if (isAttempted) {
			back.setVisibility(View.VISIBLE);
			home.setVisibility(View.VISIBLE);
			lay_allbtns.setVisibility(View.VISIBLE);
			if (ApplicationClass.isTablet)
				btnToMenuLanding.setVisibility(View.GONE);
			else
				btnToMenuLanding.setVisibility(View.VISIBLE);

		}
		if (lst != null) {
			// Resets the JVM-wide default time zone, which both the date parsing below and
			// getCurrentLong rely on.
			TimeZone.setDefault(null);
			String StartDateTimeUTC = lst.getStartDateTimeUTC();
			String EndDateTimeUTC = lst.getEndDateTimeUTC();
			// The window is only checked when at least one bound is present. The three branches
			// handle both bounds, start only, and end only.
			if (!(TextUtils.isEmpty(StartDateTimeUTC) && TextUtils
					.isEmpty(EndDateTimeUTC))) {
				if ((!TextUtils.isEmpty(StartDateTimeUTC))
						&& (!TextUtils.isEmpty(EndDateTimeUTC))) {

					// Pattern "kk" is the 1–24 hour field. These strings are parsed in the default
					// zone, matching getCurrentLong.
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd kk:mm:ss");
					try {
						Date startDate = sdf.parse(StartDateTimeUTC);
						long startLong = startDate.getTime();
						Date endDate = sdf.parse(EndDateTimeUTC);
						long endLong = endDate.getTime();
						long currentLong = getCurrentLong(sdf);
						// The window is inclusive at both ends. With start 09:00, end 17:00 and
						// now 17:00 the quiz is still open; at 17:00:01 it has closed.
						if (!(startLong <= currentLong && currentLong <= endLong)) {

							String msg = lst.getCSU_Name()
									+ " is not activated yet, Please visit after sometime";
							// Before the window the survey's pre-survey text is used, or a
							// generated message that shows the start date as MM/dd/yyyy.
							if (startLong > currentLong) {
								if (lst.getPreSurveyMessage().length() > 0) {
									msg = lst.getPreSurveyMessage();
								} else {
									SimpleDateFormat st = new SimpleDateFormat(
											"MM/dd/yyyy");
									msg = lst.getCSU_Name()
											+ " is not open yet, it will be available after "
											+ st.format(startDate);
								}

							} else if (currentLong > endLong) {
								if (lst.getSurveyClosedMessage().length() > 0) {
									msg = lst.getSurveyClosedMessage();
								} else {
									msg = lst.getCSU_Name()
											+ " is already over";
								}
							}
							// With isMoveToMenu false, OK pops this fragment. Returning here
							// leaves the quiz list, the buttons' handlers and the score unset.
							showDialog(msg, false);
							return view;

						}

					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else if ((!TextUtils.isEmpty(StartDateTimeUTC))) {
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd kk:mm:ss");
					try {
						Date startDate = sdf.parse(StartDateTimeUTC);
						long startLong = startDate.getTime();
						long currentLong = getCurrentLong(sdf);

						if (startLong > currentLong) {

							String msg = "";

							SimpleDateFormat st = new SimpleDateFormat(
									"MM/dd/yyyy");
							if (lst.getPreSurveyMessage().length() > 0) {
								msg = lst.getPreSurveyMessage();
							} else {
								msg = lst.getCSU_Name()
										+ " is not open yet, it will be available after "
										+ st.format(startDate);
							}
							showDialog(msg, false);
							return view;

						}

					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else if ((!TextUtils.isEmpty(EndDateTimeUTC))) {
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd kk:mm:ss");
					try {

						Date endDate = sdf.parse(EndDateTimeUTC);
						long endLong = endDate.getTime();
						long currentLong = getCurrentLong(sdf);

						if (currentLong > endLong) {
							String msg = "";
							if (lst.getSurveyClosedMessage().length() > 0) {
								msg = lst.getSurveyClosedMessage();
							} else {
								msg = lst.getCSU_Name() + " is already over";
							}
							showDialog(msg, false);
							return view;
						}

					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}

		}

		// Survey settings replace the defaults only when the values are non-empty; otherwise the
		// defaults declared on the fields are kept.
		if (lst != null) {
			if (!TextUtils.isEmpty(lst.getCSU_Title())) {
				mainFragmentActivity.setHeaderLabel(lst.getCSU_Title());
				CSU_Title = lst.getCSU_Title();
			}
			if (!TextUtils.isEmpty(lst.getCSU_NextText())) {
				NextLable = lst.getCSU_NextText();
				nextBtn.setText(lst.getCSU_NextText());
			}
			if (!TextUtils.isEmpty(lst.getCSU_PreviousText())) {
				PreviousLable = lst.getCSU_PreviousText();
				prevBtn.setText(lst.getCSU_PreviousText());
			}
			ShowScoreAtEnd = lst.isShowScoreAtEnd();
			ShowWrongAnswer = lst.isShowWrongAnswer();
			ShowPointsOnQuestion = lst.isShowPointsOnQuestion();
			GradeAtQueOrQuiz = lst.getGradeAtQueOrQuiz();
			CSU_SubmitText = lst.getCSU_SubmitText();

			this.ConfirmButtonLabel = lst.getConfirmButtonLabel();
			this.Disclaimer = lst.getDisclaimer();
			// Built-in confirmation and completion texts are used when the survey leaves these
			// empty.
			this.CSU_ConfirmationText = TextUtils.isEmpty(lst
					.getCSU_ConfirmationText()) ? "You are about to submit your final responses. Once submitted, no changes can be made."
					: lst.getCSU_ConfirmationText();
			this.CSU_SuccessfulCompletionMessage = TextUtils.isEmpty(lst
					.getCSU_SuccessfulCompletionMessage()) ? "You have successfully submitted your quiz. Thank you for your valuable feedback."
					: lst.getCSU_SuccessfulCompletionMessage();
			this.PassingPoints = lst.getPassingPoints();
			ElementsList = lst.getElementList();
			// Page order is the element type's natural ordering. Saved and posted answers are
			// matched by key, not by position, so a change in order does not break restoring.
			Collections.sort(ElementsList);

			// Must follow the sort and must come before any paging, because toggleButtons and the
			// Next handler compare currentPage against this value.
			totalPages = ElementsList.size() - 1;
		}

		// Progress is restored only when collecting answers; review mode shows the model as
		// delivered.
		if (!isAttempted) {
			File f = new File(getActivity().getFilesDir().getAbsolutePath()
					+ "/"
					+ ApplicationClass.getInstance().getCurrentEventKey()
					+ "/quizdata.json");

			// Layout written by saveDataToFileSystem: an object keyed by CSU_ClientSurveyKEY whose
			// array holds {UserProfileKey, QuestionKey, AnswerKey} records for every user on the
			// device.
			if (f.exists()) {
				StringBuilder jsonString = NetworkCheck.getStringFromJsonFile(
						getActivity(), ApplicationClass.getInstance()
								.getCurrentEventKey(), "quizdata");
				Log.i("Data===", jsonString.toString());
				try {
					if (CSU_ClientSurveyKEY != null) {
						JSONObject parent = null;
						JSONArray array = new JSONArray();
						parent = new JSONObject(jsonString.toString());
						if (!parent.isNull(CSU_ClientSurveyKEY)) {
							array = parent.getJSONArray(CSU_ClientSurveyKEY);
							String profilekey = writeRegistrationData
									.checkPreferencesClientRegisterGetMemberProfileKEY(
											getActivity(),
											ApplicationClass.ClientKey);
							// Restore the saved answers of the current user
							for (int i = 0; i < array.length(); i++) {
								// Only records belonging to the current member profile are
								// applied.
								if (array.getJSONObject(i)
										.getString("UserProfileKey")
										.equalsIgnoreCase(profilekey)) {
									for (QuizModel.SurveysList.SurveyElementsList s : ElementsList) {
										if (s.getSEL_SurveyElementKEY()
												.equalsIgnoreCase(
														array.getJSONObject(i)
																.getString(
																		"QuestionKey"))) {
											// Marking the question next-clicked stops getScore
											// from adding its points a second time, because the
											// score for it is added here instead.
											s.setAttempted(true);
											s.setNextClicked(true);
											if (!array.getJSONObject(i).isNull(
													"AnswerKey")) {
												for (QuizModel.SurveysList.SurveyElementsList.ElementsList l : s
														.getLists()) {
													if (l.getSEI_SurveyElementItemKEY()
															.equalsIgnoreCase(
																	array.getJSONObject(
																			i)
																			.getString(
																					"AnswerKey"))) {
														l.setSelected(true);
														if (l.isCorrectAnswer()) {
															// Rebuilds ScoreCount from the saved answers. Two
															// saved correct answers worth 2 and 3 points give 5.
															ScoreCount += s
																	.getPoints();
														}
														break;
													}
												}
											}
											// Each record updates at most one question.
											break;
										}
									}
								}
							}
						}
					}
				} catch (Exception e) {
					// A malformed record stops the restore, but answers applied before it stay
					// applied.
					e.printStackTrace();
				}
			}
		}
		recycler_quiz = (RecyclerView) view.findViewById(R.id.recycler_quiz);
		recycler_quiz.setLayoutManager(new LinearLayoutManager(getActivity()));
		thm = Theme.getInstance(getActivity(), EventKey);
		nextBtn.setTextColor(thm.getHeaderForeColor());
		prevBtn.setTextColor(thm.getHeaderForeColor());
		btnCurrect.setTextColor(thm.getHeaderForeColor());
		btnExit.setTextColor(thm.getHeaderForeColor());
		// setBackground exists from API 16, so older devices fall back to setBackgroundDrawable.
		if (android.os.Build.VERSION.SDK_INT > 15) {
			nextBtn.setBackground(thm.getGradientColorWithRound());
			btnExit.setBackground(thm.getGradientColorWithRound());
			prevBtn.setBackground(thm.getGradientColorWithRound());
			btnCurrect.setBackground(thm.getGradientColorWithRound());
		} else {
			nextBtn.setBackgroundDrawable(thm.getGradientColorWithRound());
			btnExit.setBackgroundDrawable(thm.getGradientColorWithRound());
			prevBtn.setBackgroundDrawable(thm.getGradientColorWithRound());
			btnCurrect.setBackgroundDrawable(thm.getGradientColorWithRound());
		}
		txt_disclaimer = (WebView) view.findViewById(R.id.txt_disclaimer);
		// A disclaimer page comes first when collecting answers and the survey supplies disclaimer
		// HTML. On that page the navigation is visible, Previous is hidden and the list has no
		// adapter yet.
		if (!isAttempted && NetworkCheck.nullCheck(this.Disclaimer)) {
			isDeclamer = true;
			back.setVisibility(View.VISIBLE);
			lay_allbtns.setVisibility(View.VISIBLE);
			home.setVisibility(View.VISIBLE);
			if (ApplicationClass.isTablet)
				btnToMenuLanding.setVisibility(View.GONE);
			else
				btnToMenuLanding.setVisibility(View.VISIBLE);
			prevBtn.setVisibility(View.GONE);
			txt_disclaimer.setVisibility(View.VISIBLE);
			txt_disclaimer.getSettings().setJavaScriptEnabled(true);
			txt_disclaimer.loadDataWithBaseURL("", CustomFont
					.getTypeFaceForWebviewRegular(this.Disclaimer),
					"text/html", "UTF-8", "null");
			// Marks the disclaimer page. Next moves from here to question 0, and Previous from
			// here pops the fragment.
			currentPage = -1;
		} else {
			// No disclaimer: start straight on question 0 with Previous disabled.
			prevBtn.setEnabled(false);
			recycler_quiz.setAdapter(new QuizAdapter(getActivity(),
					p.generatePage(currentPage), listeners,
					ShowPointsOnQuestion, isAttempted));

			setQuizScore();
			toggleButtons();
		}

		// Next has four paths: the Confirm step, submit on the last page, leaving the disclaimer,
		// and save-and-advance. The selection check below runs before any of them.
		nextBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btnCurrect.setVisibility(View.GONE);
				txt_disclaimer.setVisibility(View.GONE);
				// Leaving the disclaimer or any page hides the chrome again while answers are
				// collected.
				if (!isAttempted) {
					back.setVisibility(View.GONE);
					lay_allbtns.setVisibility(View.GONE);
					home.setVisibility(View.GONE);
					btnToMenuLanding.setVisibility(View.GONE);
				}
				recycler_quiz.setVisibility(View.VISIBLE);
				if (currentPage >= 0)
					ElementsList.get(currentPage).setCurrectAnsButtonClicked(
							false);

				if (!isAttempted) {
					isDeclamer = false;
				}
				// Outside review mode a question must have a selected option. The return comes
				// before any state change, so the page is left as it was.
				if (currentPage >= 0) {
					boolean isSelected = false;
					for (QuizModel.SurveysList.SurveyElementsList.ElementsList e : ElementsList
							.get(currentPage).getLists()) {
						if (e.isSelected()) {
							isSelected = true;
							break;
						}
					}
					if (!isAttempted && (!isSelected)) {
						showAnswerSelectDialog();
						return;
					}
				}
				// The Confirm step is recognised by the button's text, which toggleButtons sets to
				// ConfirmButtonLabel. This needs that label to differ from the Next and Submit
				// labels.
				if (nextBtn.getText().toString()
						.equalsIgnoreCase(ConfirmButtonLabel)) {

					// Reveals the correct answer on the same page without advancing. Because
					// isAttemptedIfWrongAns is now true, toggleButtons shows Next or Submit, so
					// the next click moves on.
					ElementsList.get(currentPage).setAttemptedIfWrongAns(true);
					ElementsList.get(currentPage).setAttempted(true);
					ElementsList.get(currentPage)
							.setCurrectAnsButtonClicked(true);
					recycler_quiz.setAdapter(new QuizAdapter(getActivity(),
							p.generatePage(currentPage), listeners,
							ShowPointsOnQuestion, isAttempted));
					toggleButtons();
					// Points are added only on the first pass over a question; isNextClicked
					// guards against counting it twice.
					if (!ElementsList.get(currentPage).isNextClicked())
						getScore();
					ElementsList.get(currentPage).setNextClicked(true);
					if (currentPage == totalPages) {
						nextBtn.setText(CSU_SubmitText);
					}
				} else {
					// Last page: score and save happen before the confirmation dialog, so choosing
					// No leaves the answer saved and the question marked as counted.
					if (currentPage == totalPages) {

						if (!ElementsList.get(currentPage).isNextClicked())
							getScore();
						saveDataToFileSystem();
						ElementsList.get(currentPage).setAttempted(true);
						ElementsList.get(currentPage).setNextClicked(true);
						final Dialog dialog = new Dialog(getActivity(),
								R.style.ThemeDialogCustom);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						try {
							dialog.getWindow()
									.setBackgroundDrawableResource(
											android.R.color.transparent);
						} catch (Exception e) {
							e.printStackTrace();
						}

						dialog.setContentView(R.layout.dialog_box);
						dialog.setCancelable(true);
						Button ok = (Button) dialog
								.findViewById(R.id.dialog_ok);
						ok.setText("Yes");
						ok.requestFocus();
						Button cancel = (Button) dialog
								.findViewById(R.id.dialog_cancel);

						cancel.setText("No");
						TextView tv = (TextView) dialog
								.findViewById(android.support.v4.R.id.title);
						TextView ms = (TextView) dialog
								.findViewById(R.id.message);

						tv.setText("Submit Quiz?");
						tv.setVisibility(View.GONE);
						ms.setText(CSU_ConfirmationText);
						ok.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View paramView) {
								// On Yes: record the attempt date, build the payload into the
								// shared parent object, then sync or store it offline.
								savesQuizAttempt();
								String QuizData = buildQuizPostData();
								if (NetworkCheck
										.checkNetworkConnection(getActivity())) {
									// A server reply of "true" (any case) marks the stored record
									// SyncFlag true. Any other reply, or none, stores it with
									// SyncFlag false. Either way the result screen opens.
									new PostDataToServerTask(
											getActivity(),
											ApplicationClass.PostQuiz,
											QuizData,
											new DataResponseListener() {

												@Override
												public void getResponseData(
														String paramString) {
													if ((paramString != null)
															&& (paramString
																	.equalsIgnoreCase("true"))) {
														try {
															parent.put(
																	"SyncFlag",
																	true);
															WriteQuizResponseFileJsonFile(parent
																	.toString());
														} catch (Exception e) {
															e.printStackTrace();
														}
														goToResultFragment();
													} else {
														try {
															parent.put(
																	"SyncFlag",
																	false);
															WriteQuizResponseFileJsonFile(parent
																	.toString());
														} catch (Exception e) {
															e.printStackTrace();
														}
														goToResultFragment();
													}
												}
											}).execute();
								} else {
									try {
										parent.put("SyncFlag", false);
										WriteQuizResponseFileJsonFile(parent
												.toString());
									} catch (Exception e) {
										e.printStackTrace();
									}

									goToResultFragment();
								}
								// The dialog closes right after the task starts, before any server
								// reply arrives.
								if (null != dialog) {
									dialog.dismiss();
								}
							}
						});
						cancel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
							}
						});
						// Showing a dialog on a finishing activity would fail with a window token
						// error, so it is skipped then.
						if (!getActivity().isFinishing())
							dialog.show();
					} else if (currentPage == -1) {
						currentPage = 0;
						recycler_quiz.setAdapter(new QuizAdapter(getActivity(),
								p.generatePage(currentPage), listeners,
								ShowPointsOnQuestion, isAttempted));
						toggleButtons();
					} else {
						// Middle pages save the current answer to disk before moving on.
						saveDataToFileSystem();
						nextButtonAction();
					}
				}
				// Refreshes the running score after every path of the handler.
				setQuizScore();
			}

		});

		prevBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the reveal flag means the adapter shows this question without the
				// correct answer if it is returned to.
				if (currentPage >= 0)
					ElementsList.get(currentPage).setCurrectAnsButtonClicked(
							false);
				btnCurrect.setVisibility(View.GONE);
				// On the disclaimer page Previous leaves the quiz; otherwise it steps back one
				// question. Saved answers are not changed.
				if (currentPage == -1) {
					mainFragmentActivity.popFragments();
				} else {
					currentPage -= 1;
					recycler_quiz.setAdapter(new QuizAdapter(getActivity(),
							p.generatePage(currentPage), listeners,
							ShowPointsOnQuestion, isAttempted));
					toggleButtons();
				}

			}

		});

		btnCurrect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Reveals the correct answer for the current question without changing the page or
				// the score.
				ElementsList.get(currentPage).setAttemptedIfWrongAns(true);
				ElementsList.get(currentPage).setAttempted(true);
				recycler_quiz.setAdapter(new QuizAdapter(getActivity(),
						p.generatePage(currentPage), listeners,
						ShowPointsOnQuestion, isAttempted));

			}
		});

		return view;
	}

	/**
	 * Single-button alert. With isMoveToMenu false, OK pops this fragment. With true, it opens the
	 * menu only when the FromMenu argument is set, and otherwise OK just closes the dialog.
	 */
	public void showDialog(String msg, final boolean isMoveToMenu) {
		final Dialog dialog = new Dialog(getActivity(),
				R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
		ok.setText("OK");
		ok.requestFocus();
		Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		ok.setTextColor(thm.getHeaderBackColor());
		cancel.setVisibility(View.GONE);
		TextView tv = (TextView) dialog
				.findViewById(android.support.v4.R.id.title);
		TextView ms = (TextView) dialog.findViewById(R.id.message);
		tv.setVisibility(View.VISIBLE);
		tv.setText("Alert");
		ms.setText(msg);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isMoveToMenu) {
					if (getArguments().getBoolean("FromMenu")) {
						try {
							if (!ApplicationClass.isTablet) {
								BaseFragment fragment = null;
								// Phones replace the top of the fragment stack with the tile or
								// list menu, depending on the activity's menu style.
								if (MainFragmentsContainerActivity.mActivity
										.isTile()) {
									fragment = new MenuTileFragment();
								} else {
									fragment = new MenuActivity();
								}
								MainFragmentsContainerActivity.mActivity.mStacks
										.pop();
								MainFragmentsContainerActivity.mActivity
										.pushFragments(fragment, true, true,
												false);
							} else {
								// Tablets replay the stored menu type and position through a
								// MenuClickListener instead.
								MenuClickListener listener = new MenuClickListener(
										getActivity(),
										MainFragmentsContainerActivity.mActivity
												.getMenuList(), EventKey);
								listener.handleMenuClicked(
										((ApplicationClass) getActivity()
												.getApplicationContext())
												.getMenuType(),
										((ApplicationClass) getActivity()
												.getApplicationContext())
												.getMenuposition(), null);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					MainFragmentsContainerActivity.mActivity.popFragments();
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Shown by Next when no option on the current question is selected; it only closes.
	 */
	public void showAnswerSelectDialog() {
		final Dialog dialog = new Dialog(getActivity(),
				R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
		ok.setText("OK");
		ok.requestFocus();
		Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		ok.setTextColor(thm.getHeaderBackColor());
		cancel.setVisibility(View.GONE);
		TextView tv = (TextView) dialog
				.findViewById(android.support.v4.R.id.title);
		TextView ms = (TextView) dialog.findViewById(R.id.message);
		tv.setVisibility(View.VISIBLE);
		tv.setText("Alert");
		ms.setText("Please select one of answer before confirming.");
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * OK advances with nextButtonAction. The Cancel button is hidden, but because the dialog is
	 * cancelable, Back or a tap outside closes it without advancing.
	 */
	public void showWrongAnswerDialog(String msg) {
		final Dialog dialog = new Dialog(getActivity(),
				R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
		ok.setText("Ok");
		ok.requestFocus();
		Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		cancel.setText("Cancel");
		cancel.setVisibility(View.GONE);
		TextView tv = (TextView) dialog
				.findViewById(android.support.v4.R.id.title);
		TextView ms = (TextView) dialog.findViewById(R.id.message);
		tv.setText("Incorrect answer");
		ms.setText("Correct answer is : " + msg);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nextButtonAction();
				if (null != dialog) {
					dialog.dismiss();
				}
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		if (!getActivity().isFinishing())
			dialog.show();

	}

	/**
	 * Sum of the points of correctly answered questions, fed by the restore loop and by getScore.
	 */
	int ScoreCount = 0;

	/**
	 * OK pops the quiz fragment as well as closing the dialog.
	 */
	public void showScoreDialog() {
		final Dialog dialog = new Dialog(getActivity(),
				R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
		ok.setText("Ok");
		ok.requestFocus();
		Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		cancel.setText("Cancel");
		cancel.setVisibility(View.GONE);
		TextView tv = (TextView) dialog
				.findViewById(android.support.v4.R.id.title);
		TextView ms = (TextView) dialog.findViewById(R.id.message);
		tv.setText("Result");
		ms.setText("Quiz submitted Successfully. \n You have Scored : "
				+ ScoreCount);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mainFragmentActivity.popFragments();
				if (null != dialog) {
					dialog.dismiss();
				}
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		if (!getActivity().isFinishing())
			dialog.show();

	}

	/**
	 * Counts the current question once, marks it done and moves one page forward. Callers must be
	 * below the last page, because the page index is not bounds-checked before the adapter
	 * rebuild.
	 */
	public void nextButtonAction() {
		if (!ElementsList.get(currentPage).isNextClicked())
			getScore();
		ElementsList.get(currentPage).setAttempted(true);
		ElementsList.get(currentPage).setNextClicked(true);
		currentPage += 1;
		recycler_quiz.setAdapter(new QuizAdapter(getActivity(),
				p.generatePage(currentPage), listeners, ShowPointsOnQuestion,
				isAttempted));
		toggleButtons();
	}

	/**
	 * Marks the option with the entry's value as selected within the question whose key matches
	 * the entry's key. It stops at the first matching question, whether or not the option matched,
	 * and clears no other selections.
	 */
	public void setupQuizQuitEvent(Map.Entry<String, String> p) {

		for (QuizModel.SurveysList.SurveyElementsList s : ElementsList) {
			if (s.getSEL_SurveyElementKEY().equalsIgnoreCase(p.getKey())) {
				for (QuizModel.SurveysList.SurveyElementsList.ElementsList l : s.getLists()) {
					if (l.getSEI_SurveyElementItemKEY().equalsIgnoreCase(
							p.getValue())) {
						l.setSelected(true);
						return;
					}
				}
				return;
			}

		}
	}

	/**
	 * Adds the current question's points when its correct option is selected. A question worth 3
	 * with the right choice adds 3; a wrong choice or no choice adds 0.
	 */
	public void getScore() {
		QuizModel.SurveysList.SurveyElementsList.ElementsList d = isWrongAnswer();
		if (d != null) {
			ScoreCount += ElementsList.get(currentPage).getPoints();

		}
	}

	/**
	 * The running total is shown only when GradeAtQueOrQuiz is 1; any other value hides it.
	 */
	public void setQuizScore() {
		txt_score.setVisibility(View.GONE);
		if (GradeAtQueOrQuiz == 1) {
			txt_score.setVisibility(View.VISIBLE);
			txt_score.setText("Your Total Score: " + ScoreCount);
		}

	}

	// Returns the correct answer if it was selected on the current page, otherwise null
	public QuizModel.SurveysList.SurveyElementsList.ElementsList isWrongAnswer() {
		// Requires a valid currentPage and a non-empty list, because get(0) throws on an empty
		// page.
		ArrayList<QuizModel.SurveysList.SurveyElementsList> generatePage = p
				.generatePage(currentPage);
		QuizModel.SurveysList.SurveyElementsList.ElementsList CorrectAns = null;
		boolean ansposition = false;
		for (QuizModel.SurveysList.SurveyElementsList.ElementsList data : generatePage.get(0)
				.getLists()) {
			if (data.isCorrectAnswer()) {
				CorrectAns = data;
			}
			// The loop stops at the first option that is both selected and correct, so CorrectAns
			// then holds that option. If the loop ends without a hit, null is returned.
			if (data.isSelected()) {
				if (data.isCorrectAnswer()) {
					ansposition = true;
					break;
				}
			}
		}
		if (ansposition) {
			return CorrectAns;
		}

		return null;
	}

	/**
	 * Wraps the question at index i in a one-element list for QuizAdapter. It returns an empty
	 * list when there are no questions, and throws for an index outside 0..size-1, including -1.
	 */
	public class Paginator {
		public ArrayList<QuizModel.SurveysList.SurveyElementsList> generatePage(int i) {
			ArrayList list = new ArrayList();
			if ((ElementsList != null) && (ElementsList.size() > 0))
				list.add(ElementsList.get(i));
			return list;
		}
	}

	/**
	 * Payload shared by buildQuizPostData and the submit handler, which adds SyncFlag to it.
	 * saveDataToFileSystem declares its own local object of the same name and does not touch this
	 * one.
	 */
	JSONObject parent = new JSONObject();

	/**
	 * Records the current question's answer for the current profile. A record is appended only
	 * when none exists yet for that profile and question, so an answer changed after it was saved
	 * is not rewritten.
	 */
	public void saveDataToFileSystem() {

		try {

			File f = new File(getActivity().getFilesDir().getAbsolutePath()
					+ "/" + EventKey + "/quizdata.json");
			// createNewFile throws when the event directory is missing; the catch below then skips
			// the save.
			if (!f.exists()) {
				f.createNewFile();
			}

			JSONObject parent = new JSONObject();
			JSONArray array = new JSONArray();

			StringBuilder jsonString = NetworkCheck.getStringFromJsonFile(
					getActivity(), EventKey, "quizdata");
			QuizModel.SurveysList.SurveyElementsList s = p
					.generatePage(currentPage).get(0);
			// Three cases: an empty or unreadable file starts a new structure, a file with this
			// survey's array is extended, and a file without it gets a new array beside the other
			// surveys.
			if (jsonString != null && jsonString.toString().length() > 0) {
				// With a null survey key and a non-empty file the object stays empty, and putting
				// a null name throws JSONException, so nothing is written.
				if (CSU_ClientSurveyKEY != null) {
					parent = new JSONObject(jsonString.toString());
					if (!parent.isNull(CSU_ClientSurveyKEY)) {
						array = parent.getJSONArray(CSU_ClientSurveyKEY);
						boolean isFound = false;
						String profilekey = writeRegistrationData
								.checkPreferencesClientRegisterGetMemberProfileKEY(
										getActivity(),
										ApplicationClass.ClientKey);
						for (int i = 0; i < array.length(); i++) {
							if (array.getJSONObject(i)
									.getString("UserProfileKey")
									.equalsIgnoreCase(profilekey)
									&& array.getJSONObject(i)
											.getString("QuestionKey")
											.equalsIgnoreCase(
													s.getSEL_SurveyElementKEY())) {
								isFound = true;
								break;
							}
						}
						if (!isFound) {
							JSONObject quizdata = new JSONObject();
							quizdata.put("QuestionKey",
									s.getSEL_SurveyElementKEY());
							quizdata.put(
									"UserProfileKey",
									writeRegistrationData
											.checkPreferencesClientRegisterGetMemberProfileKEY(
													getActivity(),
													ApplicationClass.ClientKey));
							for (QuizModel.SurveysList.SurveyElementsList.ElementsList e : s
									.getLists()) {
								if (e.isSelected()) {
									quizdata.put("AnswerKey",
											e.getSEI_SurveyElementItemKEY());
									break;
								}
							}

							// Putting at index length() appends to the end of the array.
							array.put(array.length(), quizdata);

						}
					} else {
						JSONObject quizdata = new JSONObject();
						quizdata.put("QuestionKey", s.getSEL_SurveyElementKEY());
						quizdata.put(
								"UserProfileKey",
								writeRegistrationData
										.checkPreferencesClientRegisterGetMemberProfileKEY(
												getActivity(),
												ApplicationClass.ClientKey));
						for (QuizModel.SurveysList.SurveyElementsList.ElementsList e : s
								.getLists()) {
							if (e.isSelected()) {
								quizdata.put("AnswerKey",
										e.getSEI_SurveyElementItemKEY());
								break;
							}
						}

						array.put(array.length(), quizdata);
					}
				}
			} else {
				JSONObject quizdata = new JSONObject();
				quizdata.put("QuestionKey", s.getSEL_SurveyElementKEY());
				quizdata.put(
						"UserProfileKey",
						writeRegistrationData
								.checkPreferencesClientRegisterGetMemberProfileKEY(
										getActivity(),
										ApplicationClass.ClientKey));
				for (QuizModel.SurveysList.SurveyElementsList.ElementsList e : s
						.getLists()) {
					if (e.isSelected()) {
						quizdata.put("AnswerKey", e.getSEI_SurveyElementItemKEY());
						break;
					}
				}

				array.put(array.length(), quizdata);
			}

			// The whole file is rewritten; append mode is off, so the old text is replaced.
			parent.put(CSU_ClientSurveyKEY, array);
			FileOutputStream fos = new FileOutputStream(f, false);
			fos.write(parent.toString().getBytes());
			Log.i("Saved Data==============", parent.toString());

			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends one submission object to the JSON array in QuizResponses.json, creating the file
	 * when absent. ArrayList.toString joins the JSON text of each object as "[{…}, {…}]", which is
	 * valid JSON array text.
	 */
	private void WriteQuizResponseFileJsonFile(String jsonString) {
		JSONArray userArray = new JSONArray();
		ArrayList<JSONObject> userProfileList = new ArrayList<JSONObject>();
		try {
			FileOutputStream fos;
			JSONObject obj = new JSONObject(jsonString);
			String path = getActivity().getFilesDir() + "/" + EventKey;
			File f1 = new File(path, "QuizResponses.json");
			if (!f1.exists()) {
				fos = new FileOutputStream(f1);
				try {
					userProfileList.add(obj);
					fos.write(userProfileList.toString().getBytes());
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				StringBuilder u = NetworkCheck.getStringFromJsonFile(
						getActivity(), EventKey, "QuizResponses");
				// Opening the stream truncates the file. Its old text is already held in u and is
				// written back below together with the new entry.
				fos = new FileOutputStream(f1);
				if (u.length() != 0) {
					userArray = new JSONArray(u.toString());
				} else {
					userArray = new JSONArray();
				}
				if (userArray.length() != 0) {
					for (int i = 0; i < userArray.length(); i++) {
						userProfileList.add(userArray.getJSONObject(i));
					}
				}

				userProfileList.add(new JSONObject(jsonString));
				try {
					fos.write(userProfileList.toString().getBytes(), 0,
							userProfileList.toString().getBytes().length);
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Hands the score, pass mark, display flag and texts to QuizResultFragment and pushes it onto
	 * the fragment stack.
	 */
	public void goToResultFragment() {
		Fragment fragment = QuizResultFragment.newInstance();
		Bundle bundle = new Bundle();
		bundle.putInt("TotalScore", ScoreCount);
		bundle.putInt("PassingPoints", PassingPoints);
		bundle.putBoolean("ShowScoreAtEnd", ShowScoreAtEnd);
		bundle.putString("CSU_SuccessfulCompletionMessage",
				CSU_SuccessfulCompletionMessage);
		bundle.putString("CSU_Title", CSU_Title);
		fragment.setArguments(bundle);
		mainFragmentActivity.pushFragments(fragment, true, true, false);
	}

	public void savesQuizAttempt() {
		// The attempt date is the device's local date in MM/dd/yyyy form.
		String attemptDate = DateFormat.format("MM/dd/yyyy",
				System.currentTimeMillis()).toString();
		writeRegistrationData.saveQuizAttemptForEvent(getActivity(), EventKey,
				writeRegistrationData
						.checkPreferencesClientRegisterGetMemberProfileKEY(
								getActivity(), ApplicationClass.ClientKey),
				CSU_ClientSurveyKEY, attemptDate);
	}

	/**
	 * Fills the shared parent object and returns its JSON text, or null if anything throws. Each
	 * question contributes its first selected option, and questions with no selection are left
	 * out.
	 */
	public String buildQuizPostData() {
		try {

			String android_id = Settings.Secure.getString(getActivity()
					.getBaseContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);
			parent.put("DeviceID", android_id);
			JSONArray array = new JSONArray();
			for (QuizModel.SurveysList.SurveyElementsList s : ElementsList) {
				JSONObject object = new JSONObject();
				if (s.getLists() != null) {
					for (QuizModel.SurveysList.SurveyElementsList.ElementsList e : s
							.getLists()) {
						if (e.isSelected()) {

							object.put("SurveyElementItemKey",
									e.getSEI_SurveyElementItemKEY());
							object.put("SurveyElementKey",
									s.getSEL_SurveyElementKEY());
							// org.json drops a key whose value is null, so these two matrix keys
							// are absent from the output.
							object.put("SurveyElementMatrixColumnKey", null);
							object.put("SurveyElementMatrixRowKey", null);
							object.put("SurveyElementTypeName",
									s.getLSE_SurveyElementTypeName());
							array.put(object);
							break;
						}
					}
				}
				// The user fields are rewritten on every pass with the same values, so the result
				// matches a single write. With an empty question list only DeviceID is set.
				Client c = writeRegistrationData.getClientInfo(getActivity(),
						ApplicationClass.ClientKey);

				String senderEmail = null, senderName = null, senderCompany = null, title = null;
				if (c != null) {
					try {
						senderEmail = c.getSenderEmail();
						senderName = c.getSenderName();
						senderCompany = c.getSenderCompany();
						title = c.getTitle();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				parent.put("Elements", array);
				parent.put("SurveyMappingKEY", SMA_SurveyMappingKEY);
				parent.put("UserEmail", (senderEmail != null) ? senderEmail : "");
				parent.put("UserName", (senderName != null) ? senderName : "");
				parent.put("UserOrganization", (senderCompany != null) ? senderCompany
						: "");
				parent.put("UserTitle", (title != null) ? title : "");
				parent.put("ClientKey", ApplicationClass.ClientKey);
				// UserProfileKey is added only when the client registration check succeeds.
				if (writeRegistrationData.checkPreferencesClientRegister(
						getActivity(), ApplicationClass.ClientKey)) {
					parent.put(
							"UserProfileKey",
							writeRegistrationData
									.checkPreferencesClientRegisterGetMemberProfileKEY(
											getActivity(),
											ApplicationClass.ClientKey));
				}
			}
			return parent.toString();
		} catch (Exception e) {
			return null;
		}
	}

	ImageButton back;
	ImageButton btnToMenuLanding;
	ImageButton home;
	Button nextBtn, prevBtn, btnCurrect, btnExit;
	LinearLayout sponsor_banner;

	ImageButton btn_LCM;

	TextView txt_questionCounter;
	boolean ShowScoreAtEnd = false;
	boolean ShowWrongAnswer = false;
	boolean ShowPointsOnQuestion = false;
	int GradeAtQueOrQuiz = 0;
	String CSU_SubmitText = "Submit";
	String ConfirmButtonLabel = "Confirm";
	String Disclaimer = null;
	String CSU_ConfirmationText = null;
	String CSU_SuccessfulCompletionMessage = null;
	String SMA_SurveyMappingKEY = null;
	String CSU_ClientSurveyKEY = null;
	/**
	 * True while the disclaimer page is showing; the first Next outside review mode clears it.
	 */
	public boolean isDeclamer = false;

	/**
	 * Resets both labels, then chooses Next's label and each button's state from currentPage. With
	 * three questions (totalPages 2): page 0 hides Previous, page 1 enables both buttons, and page
	 * 2 shows Submit, or Exit in review mode.
	 */
	private void toggleButtons() {
		prevBtn.setText(PreviousLable);
		nextBtn.setText(NextLable);
		prevBtn.setVisibility(View.VISIBLE);
		nextBtn.setVisibility(View.VISIBLE);
		btnExit.setVisibility(View.GONE);
		// The counter is 1-based, so index 0 reads "1 of n".
		setQuestionCounter(currentPage + 1);
		// Confirm appears only when collecting answers, the survey shows wrong answers, and the
		// question has been neither revealed nor passed.
		if ((!isAttempted)
				&& ShowWrongAnswer
				&& (!(ElementsList.get(currentPage).isAttemptedIfWrongAns()))
				&& !ElementsList.get(currentPage).isNextClicked()) {

			nextBtn.setText(ConfirmButtonLabel);

		} else if (this.currentPage == this.totalPages) {
			nextBtn.setEnabled(true);
			nextBtn.setText(CSU_SubmitText);

		}

		// On the last page Previous is enabled unless this is also the first page; with a single
		// question it is hidden.
		if (this.currentPage == this.totalPages) {
			nextBtn.setEnabled(true);
			if (isAttempted) {
				nextBtn.setVisibility(View.GONE);
				btnExit.setVisibility(View.VISIBLE);
			}
			setQuizScore();
			prevBtn.setEnabled(this.currentPage > 0);
			if (this.currentPage == 0)
				prevBtn.setVisibility(View.GONE);
		} else if (this.currentPage == 0) {
			prevBtn.setEnabled(false);
			prevBtn.setVisibility(View.GONE);
			nextBtn.setEnabled(true);
		} else if ((this.currentPage >= 1) && (this.currentPage <= this.totalPages)) {
			nextBtn.setEnabled(true);
			prevBtn.setEnabled(true);
		}
	}

	/**
	 * The parameter hides the field of the same name and is the 1-based number to display.
	 */
	public void setQuestionCounter(int currentPage) {
		txt_questionCounter.setVisibility(View.VISIBLE);
		txt_questionCounter
				.setText(currentPage + " of " + ElementsList.size());
	}

	/**
	 * Callbacks given to QuizAdapter. A request to change the correct-answer button's visibility
	 * ignores its flag and rebuilds the adapter for the current page so that the view redraws.
	 */
	onQuizItemsActionListeners listeners = new onQuizItemsActionListeners() {

		@Override
		public void getQuizCurrectAnswer(int PositionId) {

		}

		@Override
		public void setVisibilityOfCurrectAnsButton(boolean isvisible) {
			recycler_quiz.setAdapter(new QuizAdapter(getActivity(),
					p.generatePage(currentPage), this, ShowPointsOnQuestion,
					isAttempted));

		}

	};

}
