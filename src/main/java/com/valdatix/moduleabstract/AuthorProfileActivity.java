/*
 * Builds the profile screen for one author of the current event. onCreateView resolves the event
 * key, the author key from the arguments and the event theme, then calls setAuthorprofileData.
 * That method fills name, photo, contact bar, HTML sections, social links, address, documents,
 * date-grouped abstracts and additional info from the AuthorSingletonClass data, and shows each
 * block only when its data and settings call for it. Phone, e-mail, website and social URLs are
 * kept in fields that the click handlers later use to open a WebViewActivity, start a mail chooser
 * or place a call. Document taps and the Call popup go through runtime permission requests on API
 * 23 and up, and onRequestPermissionsResult resumes the action by request code: 1 for the call, 3
 * for document storage.
 */
package com.valdatix.moduleabstract;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.fragments.WebViewActivity;
import com.valdatix.models.AbstractsModelList;
import com.valdatix.models.AuthorsListModel;
import com.valdatix.models.EventAdditionalInfoList;
import com.valdatix.models.EventDocumentList;
import com.valdatix.models.SocialInfoList;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import utils.ApplicationSettingClass;
import utils.NetworkCheck;
import utils.Theme;

public class AuthorProfileActivity extends BaseFragment {
	/**
	 * Root view inflated in onCreateView; setAuthorprofileData looks every view up from it, so it
	 * must be set before that method runs.
	 */
	View authorProfileActivityView;
	String headerLabel;
	ApplicationResource AppResource = null;
	Theme thm = null;
	/**
	 * Current event key from ApplicationClass; it selects both the theme instance and the author
	 * data set.
	 */
	String Eventkey = null;
	/**
	 * Author key passed in the fragment arguments under "AuthorKey"; it picks one record from the
	 * event's author data.
	 */
	String AuthorKey = null;
	/**
	 * The social URLs stay null until the social block of setAuthorprofileData copies them from
	 * the author's SocialInfoList; each button handler passes its field as the "url" argument.
	 */
	private String GooglePlusUrl = null;
	private String LinkedInUrl = null;
	private String TwitterUrl = null;
	private String facebookUrl = null;
	/**
	 * Contact values copied from the author record; getCalled, mailButtonEvent and webButtonEvent
	 * read them after setup.
	 */
	String phone = null;
	String Web = null;
	String Email = null;
	/**
	 * Author data for the event, fetched at the start of setAuthorprofileData; a null result ends
	 * the fill before anything is shown.
	 */
	AuthorSingletonClass Author = null;
	/**
	 * Created on the first getCalled and registered for call-state updates; onDestroy unregisters
	 * it and sets it back to null.
	 */
	private PhoneCallListener phoneListener = null;
	/**
	 * Document row last tapped; onDocumentListClicked reads the path, button and progress bar from
	 * it, including when it runs later from the permission result.
	 */
	View docView = null;

	/**
	 * Shared by every abstract row built in setAuthorprofileData; document rows use their own
	 * listener.
	 */
	View.OnClickListener AbstractListClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Each abstract row keeps its EventAbstractKEY in this hidden text view, so the stored
			// key, not the row position, decides which abstract opens.
			TextView key = (TextView) v
					.findViewById(R.id.presenter_activity_list_activity_key);

			// A row whose key fails nullCheck does nothing on tap.
			if (NetworkCheck.nullCheck(key.getText().toString())) {
				// The new AbstractProfileActivity receives the key under "AbstractKey" and is
				// pushed through mainFragmentActivity.
				Fragment abstractFragment = new AbstractProfileActivity();
				Bundle bundle = new Bundle();
				bundle.putString("AbstractKey", key.getText().toString());
				abstractFragment.setArguments(bundle);
				mainFragmentActivity.pushFragments(abstractFragment, true, true,
						false);
			}

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so no layout params from a container are applied; the view is
		// kept in a field for the lookups in setAuthorprofileData.
		authorProfileActivityView = inflater.inflate(
				R.layout.author_profile_layout, null);

		AppResource = ApplicationResource.getInstance(getActivity());
		// The event key must be read before Theme.getInstance and setAuthorprofileData, both of
		// which are keyed by it.
		Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		// getArguments() must be non-null here; a fragment created without a bundle fails at this
		// line.
		AuthorKey = getArguments().getString("AuthorKey");
		thm = Theme.getInstance(getActivity(), Eventkey);

		LinearLayout contentLayout = (LinearLayout) authorProfileActivityView
				.findViewById(R.id.inner_content);
		contentLayout.setBackgroundColor(thm.getPageBackColor());

		// calling set Authorprofile data for author information
		setAuthorprofileData();

		ImageButton social_facebook = (ImageButton) authorProfileActivityView
				.findViewById(R.id.author_facebook);
		ImageButton social_twitter = (ImageButton) authorProfileActivityView
				.findViewById(R.id.author_twitter);
		ImageButton social_googleplus = (ImageButton) authorProfileActivityView
				.findViewById(R.id.author_googleplus);
		// Hidden here and again in the social block; its listener is still attached below.
		social_googleplus.setVisibility(View.GONE);
		ImageButton social_linkedin = (ImageButton) authorProfileActivityView
				.findViewById(R.id.author_linkedin);
		// This local Web shadows the String field Web inside onCreateView; the field is written
		// with this.Web in setAuthorprofileData.
		ImageButton Web = (ImageButton) authorProfileActivityView
				.findViewById(R.id.Web);
		// Each listener only forwards to a public *ButtonEvent method, which reads the fields
		// filled by setAuthorprofileData, already run above.
		social_facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				facebookButtonEvent(view);
			}
		});
		social_twitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				twitterButtonEvent(view);
			}
		});
		social_googleplus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				googleplusButtonEvent(view);
			}
		});
		social_linkedin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				linkedInButtonEvent(view);
			}
		});
		Web.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				webButtonEvent(view);
			}
		});
		// Mail and phone listeners are attached without checks; setAuthorprofileData enables these
		// buttons only when the author has that contact value.
		authorProfileActivityView.findViewById(R.id.mail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mailButtonEvent(view);
			}
		});
		authorProfileActivityView.findViewById(R.id.tel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				telButtonEvent(view);
			}
		});
		return authorProfileActivityView;

	}

	/**
	 * Fills the whole profile in one pass. Each block is guarded by the author data and the flags
	 * from Author.getSetting(); a missing author or author record returns early and leaves the
	 * layout's defaults. The outer try swallows any exception, so a failure stops the fill at that
	 * point with earlier blocks already shown. Social links with documents, abstracts, and
	 * additional info sit in their own try blocks, so a failure in one of those does not stop the
	 * later ones.
	 */
	private void setAuthorprofileData() {

		try {
			// Looked up by activity and event key; a null result returns before even the header
			// label is set.
			Author = AuthorSingletonClass
					.getAuthor_Object(getActivity(), Eventkey);
			if (Author == null)
				return;
			// The header label changes only when settings exist and the heading passes nullCheck;
			// otherwise the hosting activity keeps its current label.
			if (Author.getSetting() != null
					&& NetworkCheck.nullCheck(Author.getSetting()
							.getProfilePageHeading())) {
				headerLabel = Author.getSetting().getProfilePageHeading();
				mainFragmentActivity.setHeaderLabel(headerLabel);
			}
			// An unknown AuthorKey returns here, after the header label but before any author
			// field is shown.
			AuthorsListModel.AuthorsList Author_details = Author.getAuthor(AuthorKey);
			if (Author_details == null)
				return;

			// Condition used for display Author Profile Image
			if (Author.getSetting() != null
					&& Author.getSetting().isDisplayProfileImage()) {
				// Image loader options: the dummyperson drawable is shown for an empty URI or a
				// failed load, results are cached in memory and on disc, EXIF orientation is
				// applied, and RGB_565 uses two bytes per pixel.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.dummyperson)
						.showImageOnFail(R.drawable.dummyperson)
						.cacheInMemory(true).cacheOnDisc(true)
						.considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build();

				if (NetworkCheck.nullCheck(Author_details.getImage())) {
					((LinearLayout) authorProfileActivityView
							.findViewById(R.id.imageborder))
							.setVisibility(View.VISIBLE);

					String filevalue = getActivity().getFilesDir()
							.toString();
					String imagepath = Author_details.getImage().replace(
							"\\", "/");

					ImageView imageView = (ImageView) authorProfileActivityView
							.findViewById(R.id.Author_image);
							// imageLoader is an inherited field; displayImage loads asynchronously
							// and falls back to the dummy drawable per the options above.
							imageLoader
							.displayImage(
									"file://" + filevalue + "/" + imagepath,
									imageView, options);
				} else {
					// With no image path, the image border is kept only when the default-image
					// setting is on; otherwise it is set GONE.
					if (Author.getSetting().isDisplayProfileDefaultImage()) {
						((LinearLayout) authorProfileActivityView
								.findViewById(R.id.imageborder))
								.setVisibility(View.VISIBLE);
					} else {
						((LinearLayout) authorProfileActivityView
								.findViewById(R.id.imageborder))
								.setVisibility(View.GONE);
					}
				}
			} else {
				((LinearLayout) authorProfileActivityView
						.findViewById(R.id.imageborder))
						.setVisibility(View.GONE);
			}

			// set Details of Author Profile About Speakers
			TextView name = (TextView) authorProfileActivityView
					.findViewById(R.id.txt_author_name);
			// The name is built by appending each non-empty part plus a space in prefix, first,
			// middle, last, suffix order, so parts P, F and L give "P F L " with a trailing space.
			if (NetworkCheck.nullCheck(Author_details.getPrefix()))
				name.append(Author_details.getPrefix() + " ");
			if (NetworkCheck.nullCheck(Author_details.getFirstName()))
				name.append(Author_details.getFirstName() + " ");
			if (NetworkCheck.nullCheck(Author_details.getMiddleName()))
				name.append(Author_details.getMiddleName() + " ");
			if (NetworkCheck.nullCheck(Author_details.getLastName()))
				name.append(Author_details.getLastName() + " ");
			if (NetworkCheck.nullCheck(Author_details.getSuffix()))
				name.append(Author_details.getSuffix() + " ");
			// The name view is made visible only if at least one part was appended; the theme
			// color is applied either way.
			if (name.getText().length() > 0)
				name.setVisibility(View.VISIBLE);
			name.setTextColor(thm.getItemHeaderForeColor());
			TextView key = (TextView) authorProfileActivityView
					.findViewById(R.id.txt_title);
			// Title and employer are shown only when present; otherwise they keep the visibility
			// the layout gives them.
			if (NetworkCheck.nullCheck(Author_details.getTitle())) {
				key.setText(Author_details.getTitle());
				key.setVisibility(View.VISIBLE);
			}
			TextView employer = (TextView) authorProfileActivityView
					.findViewById(R.id.txt_Employer);
			if (NetworkCheck.nullCheck(Author_details.getEmployer())) {
				employer.setText(Author_details.getEmployer());
				employer.setVisibility(View.VISIBLE);
			}
			// The description heading gets its color first but becomes visible only when settings
			// carry a description label, while the description block itself shows whenever the
			// author has a description.
			if (NetworkCheck.nullCheck(Author_details.getDescription())) {
				TextView description = (TextView) authorProfileActivityView
						.findViewById(R.id.description_heading_txt);
				description.setTextColor(thm.getPageForeColor());
				// Show the configured Description label as heading
				if (Author.getSetting() != null) {
					if (NetworkCheck.nullCheck(Author.getSetting()
							.getDescriptionLabel())) {
						description.setVisibility(View.VISIBLE);
						description.setText(Author.getSetting()
								.getDescriptionLabel());
					}
				}

				((LinearLayout) authorProfileActivityView
						.findViewById(R.id.ll_description_layout))
						.setVisibility(View.VISIBLE);
				TextView txtdescription = (TextView) authorProfileActivityView
						.findViewById(R.id.abstract_Description);
				txtdescription.setText(Author_details.getDescription());
			}
			LinearLayout summarylayout = (LinearLayout) authorProfileActivityView
					.findViewById(R.id.ll_summary_layout);
			// Summary, detail info and notes hold HTML and go to WebViews rather than TextViews.
			if (NetworkCheck.nullCheck(Author_details.getSummary())) {
				summarylayout.setVisibility(View.VISIBLE);

				WebView summaryTextView = (WebView) authorProfileActivityView
						.findViewById(R.id.Web_Summary_Webview);
				TextView summaryHeadingTextView = (TextView) authorProfileActivityView
						.findViewById(R.id.summary_header_textview);
				summaryHeadingTextView.setTextColor(thm.getPageForeColor());

				// Show the configured Summary label as heading
				if (Author.getSetting() != null) {
					if (NetworkCheck.nullCheck(Author.getSetting()
							.getSummaryLabel())) {
						summaryHeadingTextView.setVisibility(View.VISIBLE);
						summaryHeadingTextView.setText(Author.getSetting()
								.getSummaryLabel());
					}
				}

				String mimeType = "text/html";
				String encoding = "UTF-8";
				// The HTML is loaded with an empty base URL, UTF-8 encoding and the literal text
				// "null" as the history URL.
				summaryTextView
						.loadDataWithBaseURL("", Author_details.getSummary(),
								mimeType, encoding, "null");
			}
			LinearLayout detailinfolayout = (LinearLayout) authorProfileActivityView
					.findViewById(R.id.ll_detail_layout);
			// Same pattern as the summary: the layout shows when the field is present, and the
			// heading shows only when the settings label is present.
			if (NetworkCheck.nullCheck(Author_details.getDetailInfo())) {
				detailinfolayout.setVisibility(View.VISIBLE);
				WebView detailintoTextview = (WebView) authorProfileActivityView
						.findViewById(R.id.Web_DetailInfo_WebView);
				TextView detailHeadingTextView = (TextView) authorProfileActivityView
						.findViewById(R.id.detail_header_textview);
				detailHeadingTextView.setTextColor(thm.getPageForeColor());

				// Show the configured Detail Info label as heading
				if (Author.getSetting() != null) {
					if (NetworkCheck.nullCheck(Author.getSetting()
							.getDetailInfoLabel())) {
						detailHeadingTextView.setVisibility(View.VISIBLE);
						detailHeadingTextView.setText(Author.getSetting()
								.getDetailInfoLabel());
					}
				}
				String mimeType = "text/html";
				String encoding = "UTF-8";
				detailintoTextview.loadDataWithBaseURL("", Author_details
						.getDetailInfo(), mimeType, encoding, "null");
			}

			LinearLayout notes_layout = (LinearLayout) authorProfileActivityView
					.findViewById(R.id.ll_Notes_layout);
			// Notes follow the summary pattern: layout when present, heading only with a
			// configured label.
			if (NetworkCheck.nullCheck(Author_details.getNotes())) {
				notes_layout.setVisibility(View.VISIBLE);
				WebView Notestxt = (WebView) authorProfileActivityView
						.findViewById(R.id.notes_data_textview);
				TextView noteHeadingTextView = (TextView) authorProfileActivityView
						.findViewById(R.id.notes_header_textview);
				noteHeadingTextView.setTextColor(thm.getPageForeColor());

				// Show the configured Notes label as heading
				if (Author.getSetting() != null) {
					if (NetworkCheck.nullCheck(Author.getSetting()
							.getNotesLabel())) {
						noteHeadingTextView.setVisibility(View.VISIBLE);
						noteHeadingTextView.setText(Author.getSetting()
								.getNotesLabel());
					}
				}
				String mimeType = "text/html";
				String encoding = "UTF-8";
				Notestxt.loadDataWithBaseURL("", Author_details.getNotes(),
						mimeType, encoding, "null");
			}

			// Screen metrics are read once and reused for every icon passed to
			// NetworkCheck.getBitmap below, including the social icons.
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

			ImageButton Webbutton = (ImageButton) authorProfileActivityView
					.findViewById(R.id.Web);
			Bitmap bm = null;
			// One Bitmap variable is reused for the web, mail and phone icons; each is decoded
			// from resources, passed through NetworkCheck.getBitmap and wrapped in a
			// BitmapDrawable.
			bm = BitmapFactory.decodeResource(getActivity()
					.getResources(), R.drawable.grey_web);
			Drawable d = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(bm, metrics));
			Webbutton.setImageDrawable(d);
			// All three contact buttons take their background from the theme's
			// getGradientColorCallMailWeb.
			Webbutton.setBackground(thm.getGradientColorCallMailWeb());
			ImageButton Mailbutton = (ImageButton) authorProfileActivityView
					.findViewById(R.id.mail);

			bm = BitmapFactory.decodeResource(getActivity().getResources(),
					R.drawable.grey_mail);
			d = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(bm, metrics));
			Mailbutton.setImageDrawable(d);
			Mailbutton.setBackground(thm.getGradientColorCallMailWeb());

			ImageButton TelButton = (ImageButton) authorProfileActivityView
					.findViewById(R.id.tel);

			bm = BitmapFactory.decodeResource(getActivity().getResources(),
					R.drawable.grey_phone);
			d = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(bm, metrics));
			TelButton.setImageDrawable(d);
			TelButton.setBackground(thm.getGradientColorCallMailWeb());

			// Used for enabling the Phone ,Email ,Web Button
			boolean istelephoneenable = false;
			boolean isMailenable = false;
			boolean isWebenable = false;
			// These fields are written before the checks below, so the handlers see the raw values
			// even when a value fails nullCheck and its button is not enabled here.
			phone = Author_details.getPhone();
			Email = Author_details.getEmail();
			this.Web = Author_details.getWebSite();

			// Enabling the phone button according to the input information
			// present right now only for phone
			if (NetworkCheck.nullCheck(Author_details.getPhone())) {
				((RelativeLayout) authorProfileActivityView
						.findViewById(R.id.rel_tel))
						.setVisibility(View.VISIBLE);
				((TextView) authorProfileActivityView.findViewById(R.id.txt_tel))
						.setText(Author_details.getPhone());
				// The button is only ever enabled in this method, never disabled, so without a
				// phone number its state comes from the layout.
				TelButton.setClickable(true);
				TelButton.setEnabled(true);
				istelephoneenable = true;
			}

			// Enabling the Mail button according to the input information
			// present right now only for email
			if (NetworkCheck.nullCheck(Author_details.getEmail())) {
				// The first separator pair sits between phone and mail and is shown only when both
				// are present.
				if (istelephoneenable) {
					TextView sp1 = (TextView) authorProfileActivityView
							.findViewById(R.id.sp1);
					TextView spp1 = (TextView) authorProfileActivityView
							.findViewById(R.id.spp1);
					sp1.setVisibility(View.VISIBLE);
					spp1.setVisibility(View.VISIBLE);
				}
				((RelativeLayout) authorProfileActivityView
						.findViewById(R.id.rel_mail))
						.setVisibility(View.VISIBLE);
				((TextView) authorProfileActivityView.findViewById(R.id.txt_mail))
						.setText(Author_details.getEmail());
				Mailbutton.setClickable(true);
				Mailbutton.setEnabled(true);
				isMailenable = true;
			}

			// Enabling the Web button according to the input information
			// present right now only for Web
			if (NetworkCheck.nullCheck(Author_details.getWebSite())) {
				// The second separator pair precedes the website and shows when phone or mail was
				// shown before it, so phone and web without mail show only sp2 and spp2.
				if (isMailenable || istelephoneenable) {
					TextView sp2 = (TextView) authorProfileActivityView
							.findViewById(R.id.sp2);
					TextView spp2 = (TextView) authorProfileActivityView
							.findViewById(R.id.spp2);
					sp2.setVisibility(View.VISIBLE);
					spp2.setVisibility(View.VISIBLE);
				}
				((RelativeLayout) authorProfileActivityView.findViewById(R.id.rel_web))
						.setVisibility(View.VISIBLE);
				((TextView) authorProfileActivityView.findViewById(R.id.txt_web))
						.setText(Author_details.getWebSite());
				Webbutton.setClickable(true);
				Webbutton.setEnabled(true);
				isWebenable = true;
			}

			// Used for displaying the Bottom button layout according to the
			// input information present
			if (istelephoneenable || isMailenable || isWebenable) {
				((LinearLayout) authorProfileActivityView
						.findViewById(R.id.ll_bottom_button_layout))
						.setVisibility(View.VISIBLE);
			}
			// This try covers the social block and the document list and encloses the address
			// block's own try, so an exception in the social block also skips the documents, while
			// an address failure does not.
			try {
				if (Author.getSetting() != null
						&& Author.getSetting().isDisplaySocialInfo()) {
					if (Author_details.getAuthSocialInfoList() != null) {

						SocialInfoList social_info_list = Author_details
								.getAuthSocialInfoList();
						// The social section appears when at least one of the four URLs passes
						// nullCheck; each button is then enabled on its own URL.
						if ((NetworkCheck.nullCheck(social_info_list
								.getFacebookPageURL()))
								|| (NetworkCheck.nullCheck(social_info_list
										.getGooglePlusPageURL()))
								|| (NetworkCheck.nullCheck(social_info_list
										.getLinkedInPageURL()))
								|| (NetworkCheck.nullCheck(social_info_list
										.getTwitterPageURL()))) {
							LinearLayout followMeithSacialNetworkingLayout = (LinearLayout) authorProfileActivityView
									.findViewById(R.id.ll_Follow_me_layout);
							TextView followMeHeadingTextView = (TextView) authorProfileActivityView
									.findViewById(R.id.follow_me_header_textview);
							followMeHeadingTextView.setTextColor(thm
									.getPageForeColor());
							// URLs are copied into fields only inside this branch, so when the
							// section stays hidden the handlers receive null as the url argument.
							facebookUrl = social_info_list
									.getFacebookPageURL();
							GooglePlusUrl = social_info_list
									.getGooglePlusPageURL();
							LinkedInUrl = social_info_list
									.getLinkedInPageURL();
							TwitterUrl = social_info_list
									.getTwitterPageURL();
							followMeithSacialNetworkingLayout
									.setVisibility(View.VISIBLE);

							// Show the configured social info label as heading
							if (NetworkCheck.nullCheck(Author.getSetting()
									.getSocialInfoLabel())) {
								followMeHeadingTextView
										.setVisibility(View.VISIBLE);
								followMeHeadingTextView.setText(Author
										.getSetting().getSocialInfoLabel());
							}

							ImageButton facebookButton = (ImageButton) authorProfileActivityView
									.findViewById(R.id.author_facebook);
							// One Bitmap variable is reused for the four social icons, each passed
							// through NetworkCheck.getBitmap with the same metrics.
							Bitmap bitmap;

							// check for display of facebook button on author
							// profile
							bitmap = BitmapFactory.decodeResource(
									getActivity().getResources(),
									R.drawable.social_facebook);

							Drawable d_facebook = new BitmapDrawable(getResources(), NetworkCheck
									.getBitmap(bitmap, metrics));
							facebookButton.setImageDrawable(d_facebook);

							// check condition for enable the facebook icon
							if (NetworkCheck.nullCheck(facebookUrl)) {
								// A present URL enables the button and applies the active
								// background; otherwise the button is disabled and keeps its
								// layout background.
								facebookButton.setClickable(true);
								facebookButton.setEnabled(true);
								facebookButton
										.setBackgroundResource(R.drawable.facebook_button_back_draw_active);
							} else {
								facebookButton.setClickable(false);
								facebookButton.setEnabled(false);
							}

							ImageButton googlePlusButton = (ImageButton) authorProfileActivityView
									.findViewById(R.id.author_googleplus);
							// Hidden regardless of its URL; its icon and enabled state are still
							// set below.
							googlePlusButton.setVisibility(View.GONE);
							// check for display of Google Plus button on author
							// profile

							bitmap = BitmapFactory.decodeResource(
									getActivity().getResources(),
									R.drawable.social_gplus);

							Drawable d_gplus = new BitmapDrawable(
									getResources(), NetworkCheck
											.getBitmap(bitmap, metrics));
							googlePlusButton.setImageDrawable(d_gplus);


							if (NetworkCheck.nullCheck(GooglePlusUrl)) {
								googlePlusButton.setClickable(true);
								googlePlusButton.setEnabled(true);
								googlePlusButton
										.setBackgroundResource(R.drawable.google_plus_back_button_active);
							} else {
								googlePlusButton.setClickable(false);
								googlePlusButton.setEnabled(false);
							}

							ImageButton linkedINButton = (ImageButton) authorProfileActivityView
									.findViewById(R.id.author_linkedin);
							// check for display of linkedIN button on author
							// profile

							bitmap = BitmapFactory.decodeResource(
									getActivity().getResources(),
									R.drawable.social_linkedin);

							// d_facebook is reused here to hold the LinkedIn drawable.
							d_facebook = new BitmapDrawable(getResources(),
									NetworkCheck.getBitmap(bitmap, metrics));
							linkedINButton.setImageDrawable(d_facebook);

							// check condition for enabling the linkedin icon
							if (NetworkCheck.nullCheck(LinkedInUrl)) {
								linkedINButton.setClickable(true);
								linkedINButton.setEnabled(true);
								linkedINButton
										.setBackgroundResource(R.drawable.linkedin_button_back_draw_active);
							} else {
								linkedINButton.setClickable(false);
								linkedINButton.setEnabled(false);
							}

							ImageButton twitterButton = (ImageButton) authorProfileActivityView
									.findViewById(R.id.author_twitter);
							// check for display of twitter button on author
							// profile

							bitmap = BitmapFactory.decodeResource(
									getActivity().getResources(),
									R.drawable.social_twitter);

							Drawable d_twitter = new BitmapDrawable(
									getResources(), NetworkCheck.getBitmap(
											bitmap, metrics));
							twitterButton.setImageDrawable(d_twitter);

							// check condition for twitter button
							if (NetworkCheck.nullCheck(TwitterUrl)) {
								twitterButton.setClickable(true);
								twitterButton.setEnabled(true);
								twitterButton
										.setBackgroundResource(R.drawable.twitter_button_draw_active);
							} else {
								twitterButton.setClickable(false);
								twitterButton.setEnabled(false);
							}
						}
					}
				}
				// Address failures are caught here, so the document list after this block still
				// runs.
				try {
					// set Details of Author Address Info
					if (Author.getSetting() != null
							&& Author.getSetting().isDisplayAddress()) {
						LinearLayout address_warp = (LinearLayout) authorProfileActivityView
								.findViewById(R.id.address_layout);
						TextView address_heading_txt = (TextView) authorProfileActivityView
								.findViewById(R.id.address_header);
						address_heading_txt.setTextColor(thm.getPageForeColor());
						// Any one of the seven address fields is enough to build the block.
						if (NetworkCheck.nullCheck(Author_details
								.getAddressLine1())
								|| NetworkCheck.nullCheck(Author_details
										.getAddressLine2())
								|| NetworkCheck.nullCheck(Author_details
										.getAddressLine3())
								|| NetworkCheck.nullCheck(Author_details.getCity())
								|| NetworkCheck.nullCheck(Author_details.getState())
								|| NetworkCheck.nullCheck(Author_details
										.getCountry())
								|| NetworkCheck.nullCheck(Author_details
										.getPostalCode())) {

							// The wrapper becomes visible only with a non-empty address label from
							// settings, while the heading is made visible regardless; with no
							// label the wrapper keeps its layout visibility.
							if (!TextUtils
									.isEmpty(Author.getSetting().getAddressLabel())) {
								address_warp.setVisibility(View.VISIBLE);
								address_heading_txt.setText(Author.getSetting()
										.getAddressLabel());
							}
							address_heading_txt.setVisibility(View.VISIBLE);
							TextView address_1 = (TextView) authorProfileActivityView
									.findViewById(R.id.address_1_textview);
							TextView address_2 = (TextView) authorProfileActivityView
									.findViewById(R.id.address_2_textview);
							TextView address_3 = (TextView) authorProfileActivityView
									.findViewById(R.id.address_3_textview);
							// Each address line is shown only if present.
							if (NetworkCheck.nullCheck(Author_details
									.getAddressLine1())) {
								address_1.setVisibility(View.VISIBLE);
								address_1.setText(Author_details.getAddressLine1());
							}
							if (NetworkCheck.nullCheck(Author_details
									.getAddressLine2())) {
								address_2.setVisibility(View.VISIBLE);
								address_2.setText(Author_details.getAddressLine2());
							}
							if (NetworkCheck.nullCheck(Author_details
									.getAddressLine3())) {
								address_3.setVisibility(View.VISIBLE);
								address_3.setText(Author_details.getAddressLine3());
							}
							// isvisible records whether any of city, state or postal code exists;
							// state and zipCode hold the values used to build the combined line.
							boolean isvisible = false;
							String state = null;
							String zipCode = null;

							// set details of Address City ,state ,Zipcode
							TextView cityStateZipCodeTextView = (TextView) authorProfileActivityView
									.findViewById(R.id.Sponser_city_state_zipcode);
							if (NetworkCheck.nullCheck(Author_details.getCity())) {
								isvisible = true;
							}
							if (NetworkCheck.nullCheck(Author_details.getState())) {
								state = Author_details.getState();
								isvisible = true;
							}
							if (NetworkCheck.nullCheck(Author_details
									.getPostalCode())) {
								zipCode = Author_details.getPostalCode();
								isvisible = true;
							}
							if (isvisible) {
								cityStateZipCodeTextView
										.setVisibility(View.VISIBLE);
								// The combined line starts with the city: city and state give "C,
								// S" plus " Z" when a code exists, and city with only a code gives
								// "C Z".
								if (NetworkCheck.nullCheck(Author_details.getCity())) {
									cityStateZipCodeTextView.setText(Author_details
											.getCity());
									if (NetworkCheck.nullCheck(Author_details
											.getState())) {
										cityStateZipCodeTextView.append(", "+ state);
										if (NetworkCheck.nullCheck(zipCode)) {
											cityStateZipCodeTextView
													.append(" " + zipCode);
										}
									} else if (NetworkCheck.nullCheck(zipCode)) {
										cityStateZipCodeTextView.append(" " + zipCode);
									}
								}
								// With no city the text is still empty here, so it falls back to
								// the state: "S" or "S, Z".
								if (cityStateZipCodeTextView.getText().length() <= 0) {
									if (NetworkCheck.nullCheck(state)) {
										cityStateZipCodeTextView.setText(state);
										if (NetworkCheck.nullCheck(zipCode)) {
											cityStateZipCodeTextView
													.append(", " + zipCode);
										}
									}
								}
								// Last fallback when only the postal code exists: the line is just
								// "Z".
								if (cityStateZipCodeTextView.getText().length() <= 0) {
									if (NetworkCheck.nullCheck(zipCode)) {
										cityStateZipCodeTextView
												.setText(zipCode);
									}
								}

								// set details of Address Country
								TextView countryTextview = (TextView) authorProfileActivityView
										.findViewById(R.id.country);
								// The country is trimmed and shown on its own line, but only
								// inside the isvisible branch, so a country without city, state or
								// code is not shown.
								if (NetworkCheck.nullCheck(Author_details.getCountry())) {
									countryTextview.setVisibility(View.VISIBLE);
									countryTextview.setText(Author_details.getCountry().trim());
								}
							}
						}
					}
				} catch (Exception ex) {

				}

				// Document rows are appended to this layout below its header; the section shows
				// only when documents are enabled in settings and the list is non-empty.
				LinearLayout docuementHeaderLayout = (LinearLayout) authorProfileActivityView
						.findViewById(R.id.author_ll_document_list_layout);
				if (Author.getSetting() != null
						&& Author.getSetting().isDisplayDocument()) {
					if (Author_details.getAuthDocumentList() != null
							&& Author_details.getAuthDocumentList().size() > 0) {
						docuementHeaderLayout.setVisibility(View.VISIBLE);

						// check for set situation for document Header
						if (NetworkCheck
								.nullCheck(Author.getSetting().getDocumentLabel())) {
							// The document header row appears only with a configured document
							// label.
							TextView docuementHeaderTextView = (TextView) authorProfileActivityView
									.findViewById(R.id.author_document_list_header_textview);
							docuementHeaderTextView.setText(Author
									.getSetting().getDocumentLabel());
							docuementHeaderTextView.setTextColor(thm.getPageForeColor());
							RelativeLayout ll_of_doc_header = (RelativeLayout) authorProfileActivityView
									.findViewById(R.id.rl_of_doc_header);
							ll_of_doc_header.setVisibility(View.VISIBLE);
							ll_of_doc_header.setBackgroundColor(thm.getPageBackColor());

						}
						// Each document gets its own inflated row; hidden text views in it carry
						// the access code, authentication flag and path that the download step
						// reads back from the row.
						for (EventDocumentList documentDetails : Author_details
								.getAuthDocumentList()) {
							LayoutInflater inflater1 = (LayoutInflater) getActivity()
									.getSystemService(
											Context.LAYOUT_INFLATER_SERVICE);
							View v = inflater1.inflate(
									R.layout.document_custom_layout, null);

							TextView docName = (TextView) v
									.findViewById(R.id.doc_name_textview);
							TextView doctype = (TextView) v
									.findViewById(R.id.doc_type_textview);
							TextView doctypeid = (TextView) v
									.findViewById(R.id.doc_mime_type_textview);

							TextView accessCode = (TextView) v
									.findViewById(R.id.access_code);
							TextView isAuth = (TextView) v
									.findViewById(R.id.isAuth);
							// Without an access code the view keeps its layout text.
							if (NetworkCheck.nullCheck(documentDetails.getAccessCode()))
							{
								accessCode.setText(documentDetails.getAccessCode());

							}
							// The flag is stored as the text "true" or "false".
							isAuth.setText(documentDetails.isIsAuthenticationRequired() + "");

							ImageView auth_lock = (ImageView) v
									.findViewById(R.id.auth_lock);
							// A lock icon marks documents that need authentication.
							if(documentDetails.isIsAuthenticationRequired()) {
								auth_lock.setVisibility(View.VISIBLE);
							}
							else
							{
								auth_lock.setVisibility(View.GONE);

							}


							TextView documentPath = (TextView) v
									.findViewById(R.id.edo_path);
							TextView docKey = (TextView) v
									.findViewById(R.id.doc_key_textview);
							ImageView documentIcon = (ImageView) v
									.findViewById(R.id.imageView1);
							ProgressBar progressBar = (ProgressBar) v
									.findViewById(R.id.doc_pdf_progressbar);
							Button docButton = (Button) v
									.findViewById(R.id.doc_pdf_btn);
							// A file already present at the external storage root plus EDO_Path
							// switches the row from the icon to the button.
							final File pdfFile = new File(Environment.getExternalStorageDirectory() + "/"
									+ documentDetails.getEDO_Path());
							if (pdfFile.exists()) {
								documentIcon.setVisibility(View.GONE);
								docButton.setVisibility(View.VISIBLE);
							}
							// The click stores the row in docView first, because
							// onDocumentListClicked may run later from onRequestPermissionsResult
							// and finds the row only through that field.
							v.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    docView = v;

                                    // On API 23 and up both storage permissions must be granted;
                                    // otherwise they are requested with code 3 and the download
                                    // resumes in onRequestPermissionsResult. Earlier versions go
                                    // straight to the download.
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        // Marshmallow+
                                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                                                == PackageManager.PERMISSION_GRANTED &&
                                                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                                        PackageManager.PERMISSION_GRANTED) {

                                            onDocumentListClicked();


                                        } else {


                                            // This is the fragment's requestPermissions, so the
                                            // answer comes back to this fragment's
                                            // onRequestPermissionsResult.
                                            requestPermissions(
                                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);

                                        }
                                    } else {
                                        // Pre-Marshmallow
                                        onDocumentListClicked();

                                    }

                                }
                            });


                            // Name and size are shown only when present.
                            if (NetworkCheck.nullCheck(documentDetails.getEDO_Name())) {
                                docName.setVisibility(View.VISIBLE);
                                docName.setText(documentDetails.getEDO_Name());
                        }
							if (NetworkCheck.nullCheck(documentDetails
									.getEDO_Size())) {
								doctype.setVisibility(View.VISIBLE);
								doctype.setText(documentDetails.getEDO_Size());
							}
							// The MIME type text is stored but its view is kept GONE.
							if (NetworkCheck.nullCheck(documentDetails.getLDT_MIMEType())) {
								doctypeid.setVisibility(View.GONE);
								doctypeid.setText(documentDetails.getLDT_MIMEType());
							}
							// The path is written in every case, as onDocumentListClicked builds
							// both the local file and the download URL from it.
							documentPath.setText(documentDetails.getEDO_Path());

							docuementHeaderLayout.addView(v);

						}
					}
				}
			} catch (Exception ex) {

			}


            // abstract section header and title color
            LinearLayout abstract_warp = (LinearLayout) authorProfileActivityView
                    .findViewById(R.id.author_abstract_layout);
            // These header lines run outside any inner try, so an exception here ends the fill
            // through the outer catch and skips abstracts and additional info.
            RelativeLayout abstract_warp_header = (RelativeLayout) authorProfileActivityView
                    .findViewById(R.id.ll_abstract_header);
            abstract_warp_header.setBackgroundColor(thm.getPageBackColor());
            TextView abstract_title = (TextView) authorProfileActivityView
                    .findViewById(R.id.abstract_header_textview);
            // Without settings or a label, the title keeps its layout visibility.
            if (Author.getSetting() != null)
                if (NetworkCheck.nullCheck(Author.getSetting()
                        .getAbstractLabel())) {
                    abstract_title.setText(Author
                            .getSetting().getAbstractLabel());
                    abstract_title.setTextColor(thm.getPageForeColor());
                    abstract_title.setVisibility(View.VISIBLE);
                }
			// Abstracts are shown in date groups: the first loop reduces each date to a
			// millisecond key, the second turns the sorted keys into numbers, and the third builds
			// one header row per key followed by the abstracts that match it.
			try {
                if (Author_details.getAuthAbstactList() != null) {
                    // A TreeSet of strings drops duplicate dates and orders keys as text, not by
                    // value, so "1" comes before "1500" and "1500" before "200".
                    Set<String> dateList_hash = new TreeSet<String>();
                    ArrayList<Long> converted_dateList_arr = new ArrayList<Long>();
                    for (AbstractsModelList.AbstractsList abstracts_list : Author_details
                            .getAuthAbstactList()) {
                        String date_str = abstracts_list.getDate();
                        if (NetworkCheck.nullCheck(date_str)) {
                            String date = "";
                            int begin_pos = 0;
                            begin_pos = date_str.indexOf("(-")==-1? date_str.indexOf("("): date_str.indexOf("(-") + 1;
                            String sign = date_str.indexOf("(-")==-1? "": "-";
                            // When "(-" is present, the string is first cut to the text after that
                            // marker, the digits then start at its beginning and the sign is put
                            // back when they are parsed.
                            date_str = date_str.indexOf("(-")==-1? date_str: date_str.substring(begin_pos + 1);
                            begin_pos = sign.isEmpty()? begin_pos: -1;
                            // The zone suffix is dropped, so "/Date(86400000-0500)/" yields
                            // "86400000"; a "+" offset is handled the same way below. A date with
                            // neither sign is read up to its closing ")".
                            if (date_str.contains("-")) {
                                // For "/Date(-86400000-0500)/" the cut string is
                                // "86400000-0500)/", begin_pos is -1 so the substring starts at 0
                                // and stops at the last "-", and the sign then gives -86400000.
                                date = date_str.substring(begin_pos + 1,
                                        date_str.lastIndexOf("-"));
                                // Parsing through Long drops leading zeros, and a
                                // NumberFormatException on non-digits ends the whole abstract
                                // section through its catch.
                                date = String.valueOf(Long.valueOf(sign + date));
                                dateList_hash.add(date);

                            } else {
                                if (date_str.contains("+")) {
                                    date = date_str.substring(begin_pos + 1,
                                            date_str.lastIndexOf("+"));
                                    date = String.valueOf(Long.valueOf(sign + date));
                                    dateList_hash.add(date);
                                } else if (date_str.contains(")")) {
                                    // A date without an offset, such as "/Date(86400000)/", is
                                    // read between "(" and the last ")"; a string with none of
                                    // "-", "+" or ")" adds no key.
                                    date = date_str.substring(begin_pos + 1,
                                            date_str.lastIndexOf(")"));
                                    date = String.valueOf(Long.valueOf(sign + date));
                                    dateList_hash.add(date);
                                }

                            }

                        } else {
                            // abstracts without a date are grouped under "1"
                            String date = "1";
                            dateList_hash.add(date);
                        }
                    }
                    // Keys are turned back into Long in set order; "1" becomes 1 and serves as the
                    // no-date marker in the loop below.
                    Iterator<String> it_str = dateList_hash.iterator();
                    while (it_str.hasNext()) {
                        String date = it_str.next();
                        if (date.equals("1")) {
                            converted_dateList_arr.add((long) 1);
                        } else {
                            converted_dateList_arr.add(Long.parseLong(date));
                        }
                    }

                    // One header row per distinct key, in the set's order.
                    for (int i = 0; i < converted_dateList_arr.size(); i++) {
                        // activiCount restarts at 0 for each header, so row tags like "activity0"
                        // are unique only within one date group.
                        int activiCount = 0;

                        LayoutInflater inflater = (LayoutInflater) getActivity()
                                .getSystemService(
                                        Context.LAYOUT_INFLATER_SERVICE);
                        // The header reuses the abstract row layout with its date part shown and
                        // its arrow hidden.
                        View v = inflater
                                .inflate(
                                        R.layout.presenter_info_activity_list_custom_layout,
                                        null);
                        ImageView arrow = (ImageView) v
                                .findViewById(R.id.imageView1);
                        arrow.setVisibility(View.GONE);

                        RelativeLayout commondatell = (RelativeLayout) v
                                .findViewById(R.id.commom_date_ll);
                        commondatell
                                .setBackgroundColor(thm.getPageBackColor());
                        commondatell.setVisibility(View.VISIBLE);

                        ImageView arrow1 = (ImageView) v
                                .findViewById(R.id.imageView11);

                        // setBackground exists only from API 16, hence the older
                        // setBackgroundDrawable call for 15 and below.
                        if (Build.VERSION.SDK_INT > 15)
                            arrow1.setBackground(thm.getGradientColorWithRound());
                        else
                            arrow1.setBackgroundDrawable(thm
                                    .getGradientColorWithRound());

                        TextView abstract_Date = (TextView) v
                                .findViewById(R.id.common_date);
                        abstract_Date.setTextColor(thm.getPageForeColor());
                        abstract_Date.setVisibility(View.VISIBLE);
                        Date date = null;

                        // Dates are formatted in UTC as full month name, two-digit day and
                        // four-digit year in US English, so the header shows the day of the stored
                        // instant whatever the device zone.
                        SimpleDateFormat s = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                        s.setTimeZone(TimeZone.getTimeZone("UTC"));

                        String format = "";

                        // The Long is unboxed for this comparison, so it is a numeric test against
                        // the no-date marker.
                        if (converted_dateList_arr.get(i) == 1)
                            format = "NO DATE";
                        else {
                            date = new Date(converted_dateList_arr.get(i));
                            format = s.format(date);
                        }
                        abstract_Date.setText(format);
                        // The header row is added before any abstract is matched; the section
                        // wrapper becomes visible only once an abstract row is added.
                        abstract_warp.addView(v);

                        // Every abstract is checked against every header, so the work grows as
                        // headers times abstracts. An abstract with no date takes this first
                        // branch only under the NO DATE header, and a dated one only matches
                        // a dated header.
                        for (AbstractsModelList.AbstractsList abstracts_list : Author_details
                                .getAuthAbstactList()) {
                            if (!NetworkCheck.nullCheck(abstracts_list.getDate())
                                    && converted_dateList_arr.get(i) == 1) {
                                abstract_warp.setVisibility(View.VISIBLE);

                                LayoutInflater inflator = (LayoutInflater) getActivity()
                                        .getSystemService(
                                                Context.LAYOUT_INFLATER_SERVICE);
                                View view = inflator
                                        .inflate(
                                                R.layout.presenter_info_activity_list_custom_layout,
                                                null);
                                view.setOnClickListener(AbstractListClickListener);
                                // The tag takes the current count and then increments it.
                                view.setTag("activity" + activiCount++);
                                TextView activity_title = (TextView) view
                                        .findViewById(R.id.activitytitle);
                                // Titles take the theme's item header color, the same color as the
                                // author's name.
                                activity_title.setTextColor(thm.getItemHeaderForeColor());
                                TextView activity_time = (TextView) view
                                        .findViewById(R.id.activity_time);
                                TextView program_code = (TextView) view
                                        .findViewById(R.id.program_code);
                                TextView activity_location = (TextView) view
                                        .findViewById(R.id.activity_location);
                                TextView Abstractkey1 = (TextView) view
                                        .findViewById(R.id.presenter_activity_list_activity_key);
                                ImageView arrow2 = (ImageView) view
                                        .findViewById(R.id.imageView1);
                                // The activity_info block and the arrow appear once any of title,
                                // start time or end time exists.
                                if (NetworkCheck.nullCheck(abstracts_list.getAbstractTitle())) {
                                    ((LinearLayout) view
                                            .findViewById(R.id.activity_info))
                                            .setVisibility(View.VISIBLE);
                                    activity_title.setVisibility(View.VISIBLE);
                                    activity_title.setText(abstracts_list.getAbstractTitle());
                                    arrow2.setVisibility(View.VISIBLE);
                                }

                                String startime = "";
                                if (NetworkCheck.nullCheck(abstracts_list.getStartTime())) {
                                    activity_time.setVisibility(View.VISIBLE);
                                    ((LinearLayout) view
                                            .findViewById(R.id.activity_info))
                                            .setVisibility(View.VISIBLE);
                                    startime = abstracts_list.getStartTime();
                                    arrow2.setVisibility(View.VISIBLE);
                                }
                                String endTime = "";
                                if (NetworkCheck.nullCheck(abstracts_list.getEndTime())) {
                                    activity_time.setVisibility(View.VISIBLE);
                                    ((LinearLayout) view
                                            .findViewById(R.id.activity_info))
                                            .setVisibility(View.VISIBLE);
                                    endTime = abstracts_list.getEndTime();
                                    arrow2.setVisibility(View.VISIBLE);
                                }

                                // The time is both parts joined by " - ", so a start S alone gives
                                // "S - " and neither gives " - "; the view becomes visible only if
                                // at least one part exists.
                                String activity_time_str = startime + " - "
                                        + endTime;
                                activity_time.setText(activity_time_str);
                                // The abstract code goes into the view named activity_location.
                                if (NetworkCheck.nullCheck(abstracts_list.getAbstractCode())) {
                                    activity_location.setVisibility(View.VISIBLE);
                                    activity_location.setText(abstracts_list.getAbstractCode());
                                }
                                if (NetworkCheck.nullCheck(abstracts_list.getProgramCode())) {
                                    program_code.setVisibility(View.VISIBLE);
                                    program_code.setText(abstracts_list.getProgramCode());
                                }
                                // The key is written without a check; AbstractListClickListener
                                // reads it back and ignores rows where it fails nullCheck.
                                Abstractkey1.setText(abstracts_list.getEventAbstractKEY());

                                abstract_warp.addView(view);
                            } else if (NetworkCheck.nullCheck(abstracts_list.getDate())
                                    && converted_dateList_arr.get(i) != 1 && abstracts_list
                                    .getDate()
                                    .contains(
                                            String.valueOf(converted_dateList_arr
                                                    .get(i)))) {
                                // A dated abstract joins a header when its raw date string
                                // contains the header's number, so "/Date(86400000-0500)/"
                                // contains "86400000". The row is then built exactly as in the
                                // no-date branch above.
                                abstract_warp.setVisibility(View.VISIBLE);

                                LayoutInflater inflator = (LayoutInflater) getActivity()
                                        .getSystemService(
                                                Context.LAYOUT_INFLATER_SERVICE);
                                View view = inflator
                                        .inflate(
                                                R.layout.presenter_info_activity_list_custom_layout,
                                                null);
                                view.setOnClickListener(AbstractListClickListener);
                                view.setTag("activity" + activiCount++);
                                TextView activity_title = (TextView) view
                                        .findViewById(R.id.activitytitle);
                                activity_title.setTextColor(thm.getItemHeaderForeColor());
                                TextView activity_time = (TextView) view
                                        .findViewById(R.id.activity_time);
                                TextView program_code = (TextView) view
                                        .findViewById(R.id.program_code);
                                TextView activity_location = (TextView) view
                                        .findViewById(R.id.activity_location);
                                TextView Abstractkey1 = (TextView) view
                                        .findViewById(R.id.presenter_activity_list_activity_key);
                                ImageView arrow2 = (ImageView) view
                                        .findViewById(R.id.imageView1);
                                if (NetworkCheck.nullCheck(abstracts_list
                                        .getAbstractTitle())) {
                                    ((LinearLayout) view
                                            .findViewById(R.id.activity_info))
                                            .setVisibility(View.VISIBLE);
                                    activity_title.setVisibility(View.VISIBLE);
                                    activity_title.setText(abstracts_list
                                            .getAbstractTitle());
                                    arrow2.setVisibility(View.VISIBLE);
                                }

                                String startime = "";
                                if (NetworkCheck.nullCheck(abstracts_list
                                        .getStartTime())) {
                                    activity_time.setVisibility(View.VISIBLE);
                                    ((LinearLayout) view
                                            .findViewById(R.id.activity_info))
                                            .setVisibility(View.VISIBLE);
                                    startime = abstracts_list.getStartTime();
                                    arrow2.setVisibility(View.VISIBLE);
                                }
                                String endTime = "";
                                if (NetworkCheck.nullCheck(abstracts_list
                                        .getEndTime())) {
                                    activity_time.setVisibility(View.VISIBLE);
                                    ((LinearLayout) view
                                            .findViewById(R.id.activity_info))
                                            .setVisibility(View.VISIBLE);
                                    endTime = abstracts_list.getEndTime();
                                    arrow2.setVisibility(View.VISIBLE);
                                }

                                String activity_time_str = startime + " - "
                                        + endTime;
                                activity_time.setText(activity_time_str);
                                if (NetworkCheck.nullCheck(abstracts_list
                                        .getAbstractCode())) {
                                    activity_location.setVisibility(View.VISIBLE);
                                    activity_location.setText(abstracts_list
                                            .getAbstractCode());
                                }
                                if(NetworkCheck.nullCheck(abstracts_list
                                        .getProgramCode())){
                                    program_code.setVisibility(View.VISIBLE);
                                    program_code.setText(abstracts_list.getProgramCode());
                                }
                                Abstractkey1.setText(abstracts_list
                                        .getEventAbstractKEY());

                                abstract_warp.addView(view);
                            }
                        }


                    }
                }
            }catch(Exception ex){

            }

			// Additional info has its own try, and its failures print a stack trace instead of
			// passing silently.
			try {
				if (Author.getSetting() != null
						&& Author.getSetting().isDisplayAdditionalInfo()) {
					// Shown only with the setting on and at least one entry.
					if (Author_details.getAuthAddinfoList() != null
							&& Author_details.getAuthAddinfoList().size() > 0) {
						LinearLayout additioanl_warp = (LinearLayout) authorProfileActivityView
								.findViewById(R.id.author_ll_additional_info_layout);
						TextView abstract_additional = (TextView) authorProfileActivityView
								.findViewById(R.id.author_additional_header_textview);
						abstract_additional.setTextColor(thm.getPageForeColor());
						RelativeLayout additional_layout_header = (RelativeLayout) authorProfileActivityView
								.findViewById(R.id.ll_add_info_header);
						additional_layout_header.setBackgroundColor(thm.getPageBackColor());
						// The wrapper is shown even without a label; the header row and title
						// appear only when the label exists.
						additioanl_warp.setVisibility(View.VISIBLE);// display
						if (NetworkCheck.nullCheck(Author.getSetting()
								.getAdditionalInfoLabel())) {
							abstract_additional.setText(Author.getSetting()
									.getAdditionalInfoLabel());
							abstract_additional.setVisibility(View.VISIBLE);
							additional_layout_header.setVisibility(View.VISIBLE);

						}
						// One row per entry, in list order.
						for (EventAdditionalInfoList eventAdditionalInfoList : Author_details
								.getAuthAddinfoList()) {
							LayoutInflater inflater = (LayoutInflater) getActivity()
									.getSystemService(
											Context.LAYOUT_INFLATER_SERVICE);
							View vie = inflater
									.inflate(
											R.layout.presenter_info_activity_additional_info_custom_layout,
											null);
							// Each of the five text fields in the row is shown when present and
							// set GONE otherwise, and the entry's key is kept in a hidden view.
							TextView additional_title = (TextView) vie
									.findViewById(R.id.additional_Heading);
							additional_title.setTextColor(thm.getItemHeaderForeColor());
							TextView additional_description = (TextView) vie
									.findViewById(R.id.additional_description);
							TextView additional_summary = (TextView) vie
									.findViewById(R.id.additional_summary);
							TextView additional_detailinfo = (TextView) vie
									.findViewById(R.id.additional_detailinfo);
							TextView additional_notes = (TextView) vie
									.findViewById(R.id.additional_notes);
							// Additional info key
							TextView AddTionalInfoKEY = (TextView) vie
									.findViewById(R.id.AdditionalInfoKEY);
							// set additional info key
							AddTionalInfoKEY
									.setText(eventAdditionalInfoList
											.getAdditionalInfoKEY());

							// checking whether the additional info title is
							// visible or in visible
							if (NetworkCheck.nullCheck(eventAdditionalInfoList
									.getHeading())) {
								additional_title.setVisibility(View.VISIBLE);
								additional_title.setText(eventAdditionalInfoList
										.getHeading());// set title in layout

							} else {
								additional_title.setVisibility(View.GONE);
							}

							// checking whether the additional info Description
							// is visible or in visible
							if (NetworkCheck.nullCheck(eventAdditionalInfoList
									.getDescription())) {
								additional_description.setVisibility(View.VISIBLE);
								additional_description
										.setText(eventAdditionalInfoList
												.getDescription());

							} else {
								additional_description.setVisibility(View.GONE);
							}

							// checking whether the additional info Summary is
							// visible or in visible
							if (NetworkCheck.nullCheck(eventAdditionalInfoList
									.getSummary())) {
								additional_summary.setVisibility(View.VISIBLE);
								additional_summary
										.setText(eventAdditionalInfoList
												.getSummary());// set Summary in
								// layout

							} else {
								additional_summary.setVisibility(View.GONE);
							}

							// condition for Additional info Detail info
							if (NetworkCheck
									.nullCheck(eventAdditionalInfoList
											.getDetailInfo())) {
								additional_detailinfo
										.setVisibility(View.VISIBLE);
								additional_detailinfo
										.setText(eventAdditionalInfoList
												.getDetailInfo());

							} else {
								additional_detailinfo.setVisibility(View.GONE);
							}
							// Condition For notes
							if (NetworkCheck
									.nullCheck(eventAdditionalInfoList.getNotes())) {
								additional_notes.setVisibility(View.VISIBLE);
								additional_notes.setText(eventAdditionalInfoList
										.getNotes());

							} else {
								additional_notes.setVisibility(View.GONE);
							}

							additioanl_warp.addView(vie);

						}

					}
				}

			}catch(Exception ex){
				// printStackTrace is itself wrapped, so nothing escapes this catch.
				try{
					ex.printStackTrace();
				}catch(Exception exx){

				}
			}


        }catch (Exception exx){


        }
	}

	/**
	 * Downloads the document of the row stored in docView. It runs from the row click or from
	 * onRequestPermissionsResult after the storage grant, so docView must already be set. The
	 * relative path is read back from the row's hidden path view and appended to
	 * ApplicationClass.EventsUrlImage. The URL goes to mainFragmentActivity and, with the row, to
	 * NetworkCheck.downloadDpcumentsWithAuth; with no network a message is shown instead.
	 */
	public void onDocumentListClicked() {

		// All three views belong to the tapped document row, not to the fragment's root view.
		TextView docPath = (TextView) docView.findViewById(R.id.edo_path);
		ProgressBar progressBar = (ProgressBar) docView
				.findViewById(R.id.doc_pdf_progressbar);
		Button docButton = (Button) docView.findViewById(R.id.doc_pdf_btn);

		File pdfFile = new File(Environment.getExternalStorageDirectory() + "/"
				+ docPath.getText().toString());
		// Both checkNetworkConnection and checkNetworkConnectionWithWifi must return true, while
		// the social and web handlers check only the first.
		if (NetworkCheck.checkNetworkConnection(getActivity())
				&& NetworkCheck.checkNetworkConnectionWithWifi(getActivity())) {
			String documentpath = ApplicationClass.EventsUrlImage
					+ docPath.getText().toString();
			// The full URL is also handed to the host activity through setDocumentpath.
			mainFragmentActivity.setDocumentpath(documentpath);
			NetworkCheck.downloadDpcumentsWithAuth(getActivity(), docView, documentpath);
		}
		else {
			// Each AppResource.getValue call gets a key and a fallback text; title and message are
			// joined with a newline.
			showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert") + "\n"+ AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
			// Without a network the row's button and progress bar are hidden, even if the file was
			// found earlier and the button shown.
			docButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens a chooser for ACTION_SEND with text/plain and the author's address as the only
	 * EXTRA_EMAIL recipient, with an empty chooser title. Any exception is swallowed, so a tap may
	 * do nothing.
	 */
	public void mailButtonEvent(View v) {
		try {
			Intent i = new Intent(Intent.ACTION_SEND);
			i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { Email });

			getActivity().startActivity(Intent.createChooser(i, ""));
		} catch (Exception e) {

		}
	}

	// Used For contact the author
	public void telButtonEvent(View v) {
		// Shows a popup with a single "Call" entry. Choosing it places the call, first requesting
		// CALL_PHONE with code 1 on API 23 and up when it is not yet granted; the dialog closes
		// after any tap.
		Context context = getActivity();
		// The title feature is removed before setContentView, which requestWindowFeature requires.
		final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			// A transparent window background leaves only the popup layout's own background
			// visible; a failure here only prints.
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		dialog.setContentView(R.layout.custom_sort_popup);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		ImageView ivCloseActionPopup = (ImageView) dialog
				.findViewById(R.id.ivCloseActionPopup);

		ListView lvActionPopup = (ListView) dialog
				.findViewById(R.id.lvActionPopup);

		dialog.setCancelable(true);
		dialog.show();

		final List<String> categoryList = new ArrayList<String>();
		// The popup offers only the "Call" entry, and since it equals sortByValue the adapter
		// draws it in the highlight color.
		categoryList.add("Call");

		// The adapter is given the same row layout that getCustomView inflates.
		SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(),
				R.layout.att_sortby_catagory_items, categoryList);

		ivCloseActionPopup.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		lvActionPopup.setAdapter(spinnerAdapter);

		lvActionPopup.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
									long arg3) {
				try {
					// sortByValue is overwritten with the chosen entry, which keeps it "Call".
					sortByValue = categoryList.get(pos).toString();
					if (sortByValue.equals("Call")) {
						if (Build.VERSION.SDK_INT >= 23) {
							// Marshmallow+: ask for the call permission if missing
							if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
									!= PackageManager.PERMISSION_GRANTED) {
								// Request code 1 ties the answer to the call branch of
								// onRequestPermissionsResult, which calls getCalled on a grant.
								requestPermissions(
										new String[]{Manifest.permission.CALL_PHONE},
										1);

							} else {
								getCalled();
							}
						} else {
							getCalled();
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// The dialog closes after every tap, including while a permission request is
				// pending.
				dialog.dismiss();
			}

		});
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[],int[] grantResults) {
		// Request codes come from this fragment: 1 from the Call popup and 3 from a document row
		// tap. Case 1 returns and case 3 is last, so neither falls through.
		switch (requestCode) {

			case 1:

				if (grantResults.length > 0
						&& grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					// Only a denial is passed to the base class; a grant places the call.
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);

				} else if (grantResults.length > 0) {
					getCalled();
				}
				return;

			// Indexes 0 and 1 follow the order read, then write, in the request made from the
			// document row, and the download resumes with the docView saved at that tap. An empty
			// result does nothing.
			case 3:
				if (grantResults.length > 0 ) {

					if(grantResults[0] == PackageManager.PERMISSION_GRANTED
							&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
						onDocumentListClicked();
					}else{

						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}

				}
		}

	}
	/**
	 * Selected entry of the Call popup; SpinnerAdapter compares each row with it to choose the
	 * text color.
	 */
	String	sortByValue="Call";
	/**
	 * Adapter for the popup list; it keeps its own reference to the entries so getView and
	 * getCustomView can compare them with sortByValue.
	 */
	class SpinnerAdapter extends ArrayAdapter<String> {
		List<String> objects = null;

		public SpinnerAdapter(Context context, int resouceId,
				List<String> objects) {
			super(context, resouceId, objects);
			this.objects = objects;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			// Dropdown rows use the same custom row as the list rows.
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// The row color follows whether the entry equals sortByValue: the first color for a
			// match, the second otherwise.
			View row = getCustomView(position, convertView, parent);
			TextView txt_category = (TextView) row
					.findViewById(R.id.txt_category);

			if (sortByValue.equals(objects.get(position))) {

				txt_category.setTextColor(Color.parseColor("#333333"));
			} else {

				txt_category.setTextColor(Color.parseColor("#999999"));
			}

			return row;
		}

		public View getCustomView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = getActivity().getLayoutInflater();

			View row;
			ViewHolder holder = null;

			// A recycled convertView is reused with the ViewHolder stored in its tag, so
			// findViewById runs only when a row is first inflated.
			if (convertView == null) {

				// Inflated with the parent for layout params but not attached, as an adapter must
				// return the row unattached.
				row = inflater.inflate(R.layout.att_sortby_catagory_items,
						parent, false);

				holder = new ViewHolder();
				holder.txt_category = (TextView) row
						.findViewById(R.id.txt_category);

				row.setTag(holder);
			} else {
				row = convertView;
				holder = (ViewHolder) row.getTag();
			}

			if (sortByValue.equals(objects.get(position))) {

				holder.txt_category.setTextColor(Color.parseColor("#333333"));
			} else {

				holder.txt_category.setTextColor(Color.parseColor("#999999"));

			}

			holder.txt_category.setText(objects.get(position));

			return row;
		}

		class ViewHolder {

			TextView txt_category;

		}

	}

	/**
	 * Sets a flag when a call goes off-hook and clears it when the line returns to idle;
	 * registered once from getCalled.
	 */
	private class PhoneCallListener extends PhoneStateListener {
		private boolean isPhoneCalling = false;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				isPhoneCalling = true;
			}

			if (state == TelephonyManager.CALL_STATE_IDLE) {
				if (isPhoneCalling) {
					isPhoneCalling = false;
				}
			}
		}
	}

	/**
	 * Places a call to the stored phone number. The call-state listener is registered only while
	 * phoneListener is null, so repeated calls add no extra listeners. The number goes into a tel:
	 * URI for ACTION_CALL, which needs CALL_PHONE, checked by the Call popup on API 23 and up. A
	 * failed start shows "Unable to call." and an empty number shows "Check Phone Number.".
	 */
	public void getCalled() {
		TelephonyManager telephonyManager = (TelephonyManager) getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (phoneListener == null) {
			phoneListener = new PhoneCallListener();
			telephonyManager.listen(phoneListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		}
		if ((!phone.equals("")) && (!phone.equals(null))) {
			try {
				Intent call = new Intent(Intent.ACTION_CALL);
				call.setData(Uri.parse("tel:" + phone));
				startActivity(call);
			} catch (Exception e) {
				showMessage("Unable to call.");
			}
		} else {
			showMessage("Check Phone Number.");
		}
	}

	/**
	 * The listener is removed with LISTEN_NONE before super.onDestroy, while getActivity() still
	 * returns the host; clearing the field lets a later getCalled register a new one.
	 */
	@Override
	public void onDestroy() {
		if (phoneListener != null) {
			TelephonyManager telephonyManager = (TelephonyManager) getActivity()
					.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			phoneListener = null;
		}
		super.onDestroy();
	}

	/**
	 * Opens Twitter in the in-app WebViewActivity: the fragment receives the URL, "Author" under
	 * EventWeb and a display name, and is pushed through mainFragmentActivity; only
	 * checkNetworkConnection must pass. The other link handlers below follow the same steps with
	 * their own field and name.
	 */
	public void twitterButtonEvent(View v) {
		if (NetworkCheck.checkNetworkConnection(getActivity())){
			Fragment WebViewactivityfragment1 = new WebViewActivity();
			Bundle testbundle1 = new Bundle();
			testbundle1.putString("url", TwitterUrl);
			testbundle1.putString("EventWeb", "Author");
			testbundle1.putString("Name", "Twitter");
			WebViewactivityfragment1.setArguments(testbundle1);
			mainFragmentActivity.pushFragments(WebViewactivityfragment1, true,
					true, false);
		}
		else {
			showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert") +"\n"+ AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
		}

	}

	/**
	 * Uses the String field Web, the website copied in setAuthorprofileData, not the button of the
	 * same name in onCreateView.
	 */
	public void webButtonEvent(View v) {
		if (NetworkCheck.checkNetworkConnection(getActivity())){
			Fragment WebViewactivityfragment1 = new WebViewActivity();
			Bundle testbundle1 = new Bundle();
			testbundle1.putString("url", Web);
			testbundle1.putString("EventWeb", "Author");
			testbundle1.putString("Name", "Website");
			WebViewactivityfragment1.setArguments(testbundle1);
			mainFragmentActivity.pushFragments(WebViewactivityfragment1, true,
					true, false);
		}else {
			showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert") +"\n"+ AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
		}

	}


	/**
	 * Same steps with LinkedInUrl and the name "LinkedIn".
	 */
	public void linkedInButtonEvent(View v) {
		if (NetworkCheck.checkNetworkConnection(getActivity())) {
			Fragment WebViewactivityfragment1 = new WebViewActivity();
			Bundle testbundle1 = new Bundle();
			testbundle1.putString("url", LinkedInUrl);
			testbundle1.putString("EventWeb", "Author");
			testbundle1.putString("Name", "LinkedIn");
			WebViewactivityfragment1.setArguments(testbundle1);
			mainFragmentActivity.pushFragments(WebViewactivityfragment1, true,
					true, false);
		}else {
			showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert") +"\n"+ AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
		}

	}

	/**
	 * Same steps with GooglePlusUrl; the button that calls it is hidden at creation and in the
	 * social block.
	 */
	public void googleplusButtonEvent(View v) {
		if (NetworkCheck.checkNetworkConnection(getActivity())){
			Fragment WebViewactivityfragment1 = new WebViewActivity();
			Bundle testbundle1 = new Bundle();
			testbundle1.putString("url", GooglePlusUrl);
			testbundle1.putString("EventWeb", "Author");
			testbundle1.putString("Name", "GooglePlus");
			WebViewactivityfragment1.setArguments(testbundle1);
			mainFragmentActivity.pushFragments(WebViewactivityfragment1, true,
					true, false);
		}else {
			showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert") +"\n"+ AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
		}

	}

	/**
	 * Same steps with facebookUrl and the name "Facebook".
	 */
	public void facebookButtonEvent(View v) {
		if (NetworkCheck.checkNetworkConnection(getActivity())){
			Fragment WebViewactivityfragment1 = new WebViewActivity();
			Bundle testbundle1 = new Bundle();
			testbundle1.putString("url", facebookUrl);
			testbundle1.putString("EventWeb", "Author");
			testbundle1.putString("Name", "Facebook");
			WebViewactivityfragment1.setArguments(testbundle1);
			mainFragmentActivity.pushFragments(WebViewactivityfragment1, true,
					true, false);
		}
		else {
			showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert") +"\n"+ AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
		}


	}


	/**
	 * When the fragment leaves its activity, cancel(true) is called on the static
	 * ApplicationSettingClass.doctask and the shared reference is set to null, so later code sees
	 * no task.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		if (ApplicationSettingClass.doctask != null) {
			ApplicationSettingClass.doctask.cancel(true);
			ApplicationSettingClass.doctask = null;
		}
	}

}
