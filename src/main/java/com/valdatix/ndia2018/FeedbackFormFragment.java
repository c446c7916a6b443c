/*
 * Shows a feedback box whose send button opens an e-mail to the event planner. The header comes
 * from the Name argument, and the page and button take the event theme's colours. On send, the
 * trimmed text is required. The planner's address and the event's long name are read from
 * <filesDir>/<ekey>/Info.json and put into an ACTION_SENDTO mailto intent started through a
 * chooser. rootLayout is set in onCreateView for the banner handling and read again in
 * onDestroyView.
 */
package com.valdatix.ndia2018;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.valdatix.models.EventInfo;

import java.io.File;

import utils.FileUtils;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Feedback form: the user's text is sent by e-mail to the event planner of Info.json. Like the
 * other form screens it keeps the keyboard listener on the page while it is shown; the container
 * removes it when the form is left.
 */
public class FeedbackFormFragment extends BaseFragment {

	ViewGroup rootLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.feedback_form_fragment, container, false);
		final String ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		Theme thm = Theme.getInstance(getActivity(), ekey);
		// "Feedback" is used when there are no arguments or the Name argument fails nullCheck.
		mainFragmentActivity.setHeaderLabel(getArguments() != null && NetworkCheck.nullCheck(getArguments().getString("Name"))
				? getArguments().getString("Name") : "Feedback");
		LinearLayout inner = (LinearLayout) view.findViewById(R.id.inner_content);
		inner.setBackgroundColor(thm.getPageBackColor());
		final EditText feedback = (EditText) view.findViewById(R.id.ed_feedback);
		Button send = (Button) view.findViewById(R.id.btn_feedback_send);
		send.setTextColor(thm.getHeaderForeColor());
		send.setBackgroundDrawable(thm.getGradientColorWithRound());
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = feedback.getText().toString().trim();
				// The text is trimmed first, so input made only of whitespace is also rejected.
				if (text.length() == 0) {
					showMessage("Please enter your feedback.");
					return;
				}
				String email = "";
				String eventName = "";
				// Any failure, such as a missing file or a missing planner, leaves the address and
				// event name empty, and the mail still opens with no recipient.
				try {
					EventInfo info = FileUtils.readJsonFile(new Gson(), new File(getActivity().getFilesDir() + "/" + ekey, "Info.json"), EventInfo.class);
					email = info.getEventPlanner().getEPL_Email();
					eventName = info.getCEV_LongName();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null address becomes "mailto:"; otherwise the address is trimmed.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (email == null ? "" : email.trim())));
				// The subject reads, for example, "Feedback: <long name>", or just "Feedback" when
				// there is no event name.
				intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback" + (NetworkCheck.nullCheck(eventName) ? ": " + eventName : ""));
				intent.putExtra(Intent.EXTRA_TEXT, text);
				// A failure to start the chooser is shown as a message instead of propagating.
				try {
					startActivity(Intent.createChooser(intent, "Send feedback"));
				} catch (Exception e) {
					showMessage("No e-mail application found.");
				}
			}
		});
		// The same view as inner, kept in a field so onDestroyView can remove the keyboard
		// listener from it.
		rootLayout = (ViewGroup) view.findViewById(R.id.inner_content);
		writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		writeRegistrationData.removeKeyBoardListener(rootLayout);
	}
}
