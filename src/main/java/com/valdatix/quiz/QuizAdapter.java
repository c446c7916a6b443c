/*
 * Binds one quiz question and its answer choices in a RecyclerView. Each bind rebuilds the radio
 * buttons from the question's item list. Each choice's colour, checked state and enabled state
 * come from two values: the whole-quiz isAttempted flag and the question's own flags. Tapping a
 * choice marks it as the only selected item in the model and calls the listener, which leaves any
 * redraw of the page to the host.
 */
package com.valdatix.quiz;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valdatix.models.QuizModel;
import com.valdatix.ndia2018.R;

import java.util.ArrayList;

/**
 * One quiz page: its question (the page list holds one) with the answer choices. A choice can be
 * picked until the question is confirmed or left with Next; once the answer is revealed (review
 * mode or after Confirm) the correct choice is shown in green and a wrong pick in red.
 */
public class QuizAdapter extends RecyclerView.Adapter<QuizAdapter.QuestionHolder> {

	Context context;
	/**
	 * List of questions shown; its size is the item count.
	 */
	ArrayList<QuizModel.SurveysList.SurveyElementsList> page;
	onQuizItemsActionListeners listeners;
	/**
	 * When set, each question label gets its point value appended.
	 */
	boolean showPoints;
	/**
	 * Whole quiz already submitted, which reveals the answers and locks every question.
	 */
	boolean isAttempted;

	public QuizAdapter(Context context, ArrayList<QuizModel.SurveysList.SurveyElementsList> page,
			onQuizItemsActionListeners listeners, boolean showPoints, boolean isAttempted) {
		this.context = context;
		this.page = page;
		this.listeners = listeners;
		this.showPoints = showPoints;
		this.isAttempted = isAttempted;
	}

	@Override
	public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new QuestionHolder(LayoutInflater.from(context).inflate(R.layout.quiz_question_item, parent, false));
	}

	@Override
	public void onBindViewHolder(QuestionHolder holder, int position) {
		final QuizModel.SurveysList.SurveyElementsList question = page.get(position);
		// A null label becomes "", so the points suffix still reads cleanly.
		String label = question.getSEL_Label() == null ? "" : question.getSEL_Label();
		if (showPoints) {
			// For example, label "Q1" with 5 points shows "Q1 (5 points)".
			label = label + " (" + question.getPoints() + " points)";
		}
		holder.question.setText(label);
		// Holders are recycled, so old choices are cleared first; otherwise buttons from earlier
		// binds would pile up.
		holder.answers.removeAllViews();
		if (question.getLists() == null) {
			return;
		}
		// Answers are revealed when the quiz was submitted or when this question's
		// isAttemptedIfWrongAns flag is set.
		final boolean reveal = isAttempted || question.isAttemptedIfWrongAns();
		// After Next the choices are locked but not coloured; revealing the answers also locks
		// them.
		final boolean locked = reveal || question.isNextClicked();
		for (final QuizModel.SurveysList.SurveyElementsList.ElementsList item : question.getLists()) {
			RadioButton choice = (RadioButton) LayoutInflater.from(context).inflate(R.layout.quiz_answer_item, holder.answers, false);
			choice.setText(item.getSEI_Label());
			choice.setChecked(item.isSelected());
			choice.setEnabled(!locked);
			// The correct choice is green whether picked or not. A wrong pick is red. A correct
			// pick stays green, because the first branch wins.
			if (reveal && item.isCorrectAnswer()) {
				choice.setTextColor(Color.parseColor("#2e7d32"));
			} else if (reveal && item.isSelected()) {
				choice.setTextColor(Color.RED);
			}
			choice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Enforces a single selection by hand: the tapped item is matched by identity
					// and every other item is cleared. The buttons are separate RadioButtons, not
					// in a RadioGroup.
					for (QuizModel.SurveysList.SurveyElementsList.ElementsList other : question.getLists()) {
						other.setSelected(other == item);
					}
					// The fragment redraws the page with the new choice.
					listeners.setVisibilityOfCurrectAnsButton(true);
				}
			});
			holder.answers.addView(choice);
		}
	}

	@Override
	public int getItemCount() {
		// A null page shows no rows instead of throwing.
		return page == null ? 0 : page.size();
	}

	static class QuestionHolder extends RecyclerView.ViewHolder {
		TextView question;
		LinearLayout answers;

		QuestionHolder(View v) {
			super(v);
			question = (TextView) v.findViewById(R.id.txt_quiz_question);
			answers = (LinearLayout) v.findViewById(R.id.ll_quiz_answers);
		}
	}
}
