/*
 * Holds poll data in one serializable type that plays several roles, each constructor filling a
 * different subset of fields and leaving the rest at their defaults (null, 0, ShowResults true).
 * The four-argument constructor makes an answer option, the two-string one a survey mapping, and
 * the three-string one a count, answer and question triple. The sixteen-argument one makes a full
 * question that carries its answer options and its mapping list. The single-list constructor wraps
 * a whole question list so it can travel as one Serializable value, and compareTo orders questions
 * by SEL_SortOrder and then by question text.
 */
package com.valdatix.polls;

import java.io.Serializable;
import java.util.ArrayList;

public class PollQuestion implements Serializable, Comparable<PollQuestion>{
	/**
	 * Fixed stream identifier: Java serialization compares it on read, so changing it makes
	 * objects serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -4803814100771287535L;

	String question = null;
	/**
	 * Set only by the single-list constructor or its setter; holds the list being wrapped.
	 */
	ArrayList<PollQuestion> pollquestion = null;

	String SEI_Label = null;
	int SEI_SortOrder = 0;

	String SEI_SurveyElementItemKEY = null;
	String SEI_SurveyElementKEY = null;
	/**
	 * Answer options of a full question; in PollType each one is built with the four-argument
	 * constructor.
	 */
	ArrayList<PollQuestion> answerObject = null;
	String sMA_SurveyMappingKEY = null;
	String CSU_Title = null;
	String count = null;
	String Answer = null;
	/**
	 * Survey mapping entries, each built with the two-string constructor; PollType gives the same
	 * list instance to many questions.
	 */
	ArrayList<PollQuestion> MapObject = null;
	String CSU_ClientSurveyKEY = null;
	/**
	 * Question order used by compareTo; the value -1 switches that comparison off, leaving the
	 * question text to decide.
	 */
	int SEL_SortOrder = 0;
	/**
	 * Defaults to true, so objects built by any constructor other than the sixteen-argument one
	 * report results as shown.
	 */
	boolean ShowResults = true;
	String sMA_ClientSurveyKEY = null;
	String questionKey = null;

	String LSE_SurveyElementTypeName = null;
	public String getCSU_SubmitText() {
		return CSU_SubmitText;
	}
	public void setCSU_SubmitText(String cSU_SubmitText) {
		CSU_SubmitText = cSU_SubmitText;
	}
	public String getCSU_ViewResultText() {
		return CSU_ViewResultText;
	}
	public void setCSU_ViewResultText(String cSU_ViewResultText) {
		CSU_ViewResultText = cSU_ViewResultText;
	}
	public String getSurveyClosedMessage() {
		return SurveyClosedMessage;
	}
	public void setSurveyClosedMessage(String surveyClosedMessage) {
		SurveyClosedMessage = surveyClosedMessage;
	}
	public String getPreSurveyMessage() {
		return PreSurveyMessage;
	}
	public void setPreSurveyMessage(String preSurveyMessage) {
		PreSurveyMessage = preSurveyMessage;
	}
	/**
	 * Declared after their accessors, which Java allows; both are set only by the sixteen-argument
	 * constructor or the setters.
	 */
	String CSU_SubmitText , CSU_ViewResultText ;
	public PollQuestion(String SEI_Label, int SEI_SortOrder, 
            String SEI_SurveyElementItemKEY, String SEI_SurveyElementKEY){
			this.SEI_Label = SEI_Label;
			this.SEI_SortOrder = SEI_SortOrder;
			this.SEI_SurveyElementItemKEY = SEI_SurveyElementItemKEY;
			this.SEI_SurveyElementKEY = SEI_SurveyElementKEY;
	}
	public PollQuestion(String sMA_SurveyMappingKEY, String sMA_ClientSurveyKEY){
		this.sMA_SurveyMappingKEY = sMA_SurveyMappingKEY;
		this.sMA_ClientSurveyKEY = sMA_ClientSurveyKEY;
	}
	public PollQuestion(String count, String Answer, String question){
		this.count = count;
		this.Answer = Answer;
		this.question = question;
	}
	/**
	 * Start and end times are stored as the raw strings passed in; nothing in this class parses or
	 * compares them.
	 */
	String StartDateTimeUTC;
	String EndDateTimeUTC;
	String SurveyClosedMessage;
	String PreSurveyMessage;
	/**
	 * Builds a full question; the two lists are stored by reference, so later changes to a
	 * caller's list show through here.
	 */
	public PollQuestion(String question, String questionKey, String LSE_SurveyElementTypeName, 
			ArrayList<PollQuestion> answerObject, String sMA_SurveyMappingKEY, String CSU_Title, ArrayList<PollQuestion> MapObject,
			String CSU_ClientSurveyKEY, int SEL_SortOrder,  String CSU_SubmitText , String CSU_ViewResultText,
			String StartDateTimeUTC, String EndDateTimeUTC, boolean showResults,String SurveyClosedMessage, String PreSurveyMessage){
		this.question = question;
		this.questionKey = questionKey;
		this.LSE_SurveyElementTypeName = LSE_SurveyElementTypeName;
		this.answerObject = answerObject;
		this.sMA_SurveyMappingKEY = sMA_SurveyMappingKEY;
		this.CSU_Title = CSU_Title;
		this.MapObject = MapObject;
		this.CSU_ClientSurveyKEY = CSU_ClientSurveyKEY;
		this.SEL_SortOrder = SEL_SortOrder;
		this.CSU_SubmitText = CSU_SubmitText;
		this.CSU_ViewResultText = CSU_ViewResultText;
		this.StartDateTimeUTC = StartDateTimeUTC;
		this.EndDateTimeUTC = EndDateTimeUTC;
		this.ShowResults = showResults;
		this.SurveyClosedMessage = SurveyClosedMessage;
		this.PreSurveyMessage = PreSurveyMessage;
	}
	/**
	 * Wraps a question list so it can be put into a Bundle as one Serializable; every field in
	 * this class is a String, int, boolean or ArrayList of PollQuestion, so the whole object graph
	 * serializes.
	 */
	public PollQuestion(ArrayList<PollQuestion> pollquestion){
		this.pollquestion = pollquestion;
	}
	public String getStartDateTimeUTC() {
		return StartDateTimeUTC;
	}
	public void setStartDateTimeUTC(String startDateTimeUTC) {
		StartDateTimeUTC = startDateTimeUTC;
	}
	public String getEndDateTimeUTC() {
		return EndDateTimeUTC;
	}
	public void setEndDateTimeUTC(String endDateTimeUTC) {
		EndDateTimeUTC = endDateTimeUTC;
	}
	public boolean isShowResults() {
		return ShowResults;
	}
	public void setShowResults(boolean showResults) {
		ShowResults = showResults;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getAnswer() {
		return Answer;
	}
	public void setAnswer(String answer) {
		Answer = answer;
	}
	public String getCSU_Title() {
		return CSU_Title;
	}
	public void setCSU_Title(String cSU_Title) {
		CSU_Title = cSU_Title;
	}
	public int getSEL_SortOrder() {
		return SEL_SortOrder;
	}
	public void setSEL_SortOrder(int sEL_SortOrder) {
		SEL_SortOrder = sEL_SortOrder;
	}
	public String getCSU_ClientSurveyKEY() {
		return CSU_ClientSurveyKEY;
	}
	public void setCSU_ClientSurveyKEY(String cSU_ClientSurveyKEY) {
		CSU_ClientSurveyKEY = cSU_ClientSurveyKEY;
	}
	public ArrayList<PollQuestion> getMapObject() {
		return MapObject;
	}
	public void setMapObject(ArrayList<PollQuestion> mapObject) {
		MapObject = mapObject;
	}
	public String getsMA_SurveyMappingKEY() {
		return sMA_SurveyMappingKEY;
	}
	public void setsMA_SurveyMappingKEY(String sMA_SurveyMappingKEY) {
		this.sMA_SurveyMappingKEY = sMA_SurveyMappingKEY;
	}
	public String getsMA_ClientSurveyKEY() {
		return sMA_ClientSurveyKEY;
	}
	public void setsMA_ClientSurveyKEY(String sMA_ClientSurveyKEY) {
		this.sMA_ClientSurveyKEY = sMA_ClientSurveyKEY;
	}
	public ArrayList<PollQuestion> getAnswerObject() {
		return answerObject;
	}
	public void setAnswerObject(ArrayList<PollQuestion> answerObject) {
		this.answerObject = answerObject;
	}	
	public String getSEI_Label() {
		return SEI_Label;
	}
	public void setSEI_Label(String sEI_Label) {
		SEI_Label = sEI_Label;
	}
	public int getSEI_SortOrder() {
		return SEI_SortOrder;
	}
	public void setSEI_SortOrder(int sEI_SortOrder) {
		SEI_SortOrder = sEI_SortOrder;
	}
	public String getSEI_SurveyElementItemKEY() {
		return SEI_SurveyElementItemKEY;
	}
	public void setSEI_SurveyElementItemKEY(String sEI_SurveyElementItemKEY) {
		SEI_SurveyElementItemKEY = sEI_SurveyElementItemKEY;
	}
	public String getSEI_SurveyElementKEY() {
		return SEI_SurveyElementKEY;
	}
	public void setSEI_SurveyElementKEY(String sEI_SurveyElementKEY) {
		SEI_SurveyElementKEY = sEI_SurveyElementKEY;
	}
	public ArrayList<PollQuestion> getPollquestion() {
		return pollquestion;
	}
	public void setPollquestion(ArrayList<PollQuestion> pollquestion) {
		this.pollquestion = pollquestion;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getQuestionKey() {
		return questionKey;
	}
	public void setQuestionKey(String questionKey) {
		this.questionKey = questionKey;
	}
	public String getLSE_SurveyElementTypeName() {
		return LSE_SurveyElementTypeName;
	}
	public void setLSE_SurveyElementTypeName(String lSE_SurveyElementTypeName) {
		LSE_SurveyElementTypeName = lSE_SurveyElementTypeName;
	}
	
	@Override
	public int compareTo(PollQuestion another) {
		int temp = 0;
		if(this.getSEL_SortOrder() != -1 && another.getSEL_SortOrder() != -1){
			temp = this.getSEL_SortOrder() > another.getSEL_SortOrder() ? (1) : (this.getSEL_SortOrder() == another.getSEL_SortOrder() ? 0: -1);
		}
		if(temp == 0){
			// String.compareTo is case-sensitive and lexicographic, so "Zeta" sorts before
			// "alpha".
			return this.getQuestion().toString().compareTo(another.getQuestion().toString());
		}
		return temp;
	}
	
	
}
