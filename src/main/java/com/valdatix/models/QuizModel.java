/*
 * Models one quiz. SurveysList holds its labels, messages, time window, scoring options and
 * questions, and each question holds its answers. Data fields have getters only. The per-question
 * progress flags and each answer's Selected have setters, so the quiz screen records progress on
 * these same objects. QuizModel itself declares no fields.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * Holder of SurveysList, one quiz of Quizes.json ({"Mappings":[...], "SurveysList":[...]}); the quiz
 * list screen passes one item to the quiz screen as JSON.
 */
public class QuizModel {

	public static class SurveysList {
		String CSU_Name;
		String CSU_Title;
		String CSU_NextText;
		String CSU_PreviousText;
		String CSU_SubmitText;
		String CSU_ConfirmationText;
		String CSU_SuccessfulCompletionMessage;
		String ConfirmButtonLabel;
		String Disclaimer;
		String PreSurveyMessage;
		String SurveyClosedMessage;
		/**
		 * Start and end are kept as strings; nothing here parses them or checks that start comes
		 * before end.
		 */
		String StartDateTimeUTC;
		String EndDateTimeUTC;
		/**
		 * The grading options are plain ints; nothing here validates their range.
		 */
		int GradeAtQueOrQuiz;
		int PassingPoints;
		boolean ShowScoreAtEnd;
		boolean ShowWrongAnswer;
		boolean ShowPointsOnQuestion;
		/**
		 * Unsorted as read. Collections.sort orders it through compareTo by SEL_SortOrder.
		 */
		ArrayList<SurveyElementsList> ElementList;

		public String getCSU_Name() {
			return CSU_Name;
		}

		public String getCSU_Title() {
			return CSU_Title;
		}

		public String getCSU_NextText() {
			return CSU_NextText;
		}

		public String getCSU_PreviousText() {
			return CSU_PreviousText;
		}

		public String getCSU_SubmitText() {
			return CSU_SubmitText;
		}

		public String getCSU_ConfirmationText() {
			return CSU_ConfirmationText;
		}

		public String getCSU_SuccessfulCompletionMessage() {
			return CSU_SuccessfulCompletionMessage;
		}

		public String getConfirmButtonLabel() {
			return ConfirmButtonLabel;
		}

		public String getDisclaimer() {
			return Disclaimer;
		}

		public String getPreSurveyMessage() {
			return PreSurveyMessage;
		}

		public String getSurveyClosedMessage() {
			return SurveyClosedMessage;
		}

		public String getStartDateTimeUTC() {
			return StartDateTimeUTC;
		}

		public String getEndDateTimeUTC() {
			return EndDateTimeUTC;
		}

		public int getGradeAtQueOrQuiz() {
			return GradeAtQueOrQuiz;
		}

		public int getPassingPoints() {
			return PassingPoints;
		}

		public boolean isShowScoreAtEnd() {
			return ShowScoreAtEnd;
		}

		public boolean isShowWrongAnswer() {
			return ShowWrongAnswer;
		}

		public boolean isShowPointsOnQuestion() {
			return ShowPointsOnQuestion;
		}

		public ArrayList<SurveyElementsList> getElementList() {
			return ElementList;
		}

		/**
		 * One question. The flags without accessors in the file are kept by the quiz screen.
		 */
		public static class SurveyElementsList implements Comparable<SurveyElementsList> {
			String SEL_SurveyElementKEY;
			String SEL_Label;
			int SEL_SortOrder;
			String LSE_SurveyElementTypeName;
			/**
			 * Per-question points; no total is summed in this class.
			 */
			int Points;
			ArrayList<ElementsList> Lists;
			/**
			 * These flags start false on a freshly read question.
			 */
			boolean Attempted;
			boolean AttemptedIfWrongAns;
			boolean NextClicked;
			boolean CurrectAnsButtonClicked;

			public String getSEL_SurveyElementKEY() {
				return SEL_SurveyElementKEY;
			}

			public String getSEL_Label() {
				return SEL_Label;
			}

			public String getLSE_SurveyElementTypeName() {
				return LSE_SurveyElementTypeName;
			}

			public int getPoints() {
				return Points;
			}

			public ArrayList<ElementsList> getLists() {
				return Lists;
			}

			public void setAttempted(boolean Attempted) {
				this.Attempted = Attempted;
			}

			public boolean isAttemptedIfWrongAns() {
				return AttemptedIfWrongAns;
			}

			public void setAttemptedIfWrongAns(boolean AttemptedIfWrongAns) {
				this.AttemptedIfWrongAns = AttemptedIfWrongAns;
			}

			public boolean isNextClicked() {
				return NextClicked;
			}

			public void setNextClicked(boolean NextClicked) {
				this.NextClicked = NextClicked;
			}

			public void setCurrectAnsButtonClicked(boolean CurrectAnsButtonClicked) {
				this.CurrectAnsButtonClicked = CurrectAnsButtonClicked;
			}

			/** Orders by SEL_SortOrder (the page order). */
			@Override
			public int compareTo(SurveyElementsList other) {
				// Gives the same result as Integer.compare. For sort orders 2 and 5 it returns -1,
				// so the question with 2 comes first. Equal orders return 0 and keep their
				// relative place under a stable sort such as Collections.sort. It compares rather
				// than subtracts, so extreme values cannot overflow.
				return SEL_SortOrder < other.SEL_SortOrder ? -1 : (SEL_SortOrder == other.SEL_SortOrder ? 0 : 1);
			}

			/**
			 * One answer.
			 */
			public static class ElementsList {
				String SEI_SurveyElementItemKEY;
				String SEI_Label;
				/**
				 * Marks an answer that the data counts as right; nothing here limits a question to
				 * one such answer.
				 */
				boolean CorrectAnswer;
				/** The user's choice (not in the file). */
				boolean Selected;

				public String getSEI_SurveyElementItemKEY() {
					return SEI_SurveyElementItemKEY;
				}

				public String getSEI_Label() {
					return SEI_Label;
				}

				public boolean isCorrectAnswer() {
					return CorrectAnswer;
				}

				public boolean isSelected() {
					return Selected;
				}

				/**
				 * Selection is stored per answer object. Nothing here clears the question's other
				 * answers, so any single-choice rule is up to the caller.
				 */
				public void setSelected(boolean Selected) {
					this.Selected = Selected;
				}
			}
		}
	}
}
