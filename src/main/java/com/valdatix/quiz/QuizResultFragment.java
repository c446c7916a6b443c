package com.valdatix.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;

import utils.Theme;

/**
 * Shown after a quiz is submitted: the completion message and, when the quiz shows the score at
 * the end, the score and whether it reaches the passing points. Done returns to the quiz list.
 */
public class QuizResultFragment extends BaseFragment {

	public static QuizResultFragment newInstance() {
		return new QuizResultFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.quiz_result_fragment, container, false);
		Theme thm = Theme.getInstance(getActivity(), ApplicationClass.getInstance().getCurrentEventKey());
		Bundle args = getArguments();
		int score = args.getInt("TotalScore");
		int passing = args.getInt("PassingPoints");
		boolean showScore = args.getBoolean("ShowScoreAtEnd");
		mainFragmentActivity.setHeaderLabel(args.getString("CSU_Title"));

		LinearLayout inner = (LinearLayout) view.findViewById(R.id.inner_content);
		inner.setBackgroundColor(thm.getPageBackColor());
		TextView message = (TextView) view.findViewById(R.id.txt_quiz_result_message);
		message.setTextColor(thm.getItemHeaderForeColor());
		message.setText(args.getString("CSU_SuccessfulCompletionMessage"));
		TextView scoreText = (TextView) view.findViewById(R.id.txt_quiz_result_score);
		if (showScore) {
			String text = "Your Score: " + score;
			if (passing > 0) {
				text = text + "\n" + (score >= passing ? "You passed." : "Passing score: " + passing);
			}
			scoreText.setText(text);
			scoreText.setVisibility(View.VISIBLE);
		} else {
			scoreText.setVisibility(View.GONE);
		}

		Button done = (Button) view.findViewById(R.id.btn_quiz_result_done);
		done.setTextColor(thm.getHeaderForeColor());
		done.setBackgroundDrawable(thm.getGradientColorWithRound());
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The finished quiz below this screen is taken off too, so Done lands on the list.
				int size = mainFragmentActivity.mStacks.size();
				if (size > 2 && mainFragmentActivity.mStacks.elementAt(size - 2) instanceof QuizFragment) {
					mainFragmentActivity.mStacks.remove(size - 2);
				}
				mainFragmentActivity.popFragments();
			}
		});
		return view;
	}
}
