package com.valdatix.ndia2018;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Rows of the Twitter tab: avatar, name, @screen name, relative date and tweet text.
 * The list is the tab's shared TwitterObjects, so the adapter shows whatever the download task
 * has added to it.
 */
public class TwitterAdapterNew extends ArrayAdapter<Tweets> {

	private ArrayList<Tweets> TweetList;
	private Context context;
	private int layoutResId;
	/** Twitter's created_at pattern; parsed with English names whatever the device locale. */
	private SimpleDateFormat twitterDateFormat;
	Theme thm = null;
	ImageLoader imageLoader = ImageLoader.getInstance();

	public TwitterAdapterNew(Context context, int layoutResId, ArrayList<Tweets> TweetList,
			String dateFormat, MainFragmentsContainerActivity mainFragmentActivity) {
		super(context, layoutResId, TweetList);
		this.context = context;
		this.layoutResId = layoutResId;
		this.TweetList = TweetList;
		this.twitterDateFormat = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
		thm = Theme.getInstance(context, TwitterTabActivity.ekey);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder holder;
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(layoutResId, parent, false);
			holder = new MyViewHolder();
			holder.Name = (TextView) convertView.findViewById(R.id.tweet_user_name);
			holder.ScreenName = (TextView) convertView.findViewById(R.id.tweet_screen_name);
			holder.DateText = (TextView) convertView.findViewById(R.id.tweet_date);
			holder.Text = (TextView) convertView.findViewById(R.id.tweet_text);
			holder.ProfileImage = (ImageView) convertView.findViewById(R.id.tweet_user_image);
			holder.Name.setTextColor(thm.getItemHeaderForeColor());
			holder.Text.setTextColor(thm.getPageForeColor());
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}

		Tweets tweet = TweetList.get(position);
		holder.Name.setText(tweet.getName());
		if (NetworkCheck.nullCheck(tweet.getScreen_name())) {
			holder.ScreenName.setVisibility(View.VISIBLE);
			holder.ScreenName.setText("@" + tweet.getScreen_name());
		} else {
			holder.ScreenName.setVisibility(View.GONE);
		}
		holder.DateText.setText(formatDate(tweet.getCreated_date()));
		holder.Text.setText(tweet.getContent());
		// Cleared first so a recycled row does not show the previous user's picture while loading.
		holder.ProfileImage.setImageResource(R.drawable.dummyperson);
		if (NetworkCheck.nullCheck(tweet.getProfileImageUrl())) {
			imageLoader.displayImage(tweet.getProfileImageUrl(), holder.ProfileImage);
		}
		return convertView;
	}

	/**
	 * "Tue Mar 06 10:15:00 +0000 2018" becomes "5 minutes ago", "Yesterday" or a short date.
	 * Text that does not parse is shown as it came.
	 */
	private String formatDate(String createdAt) {
		if (createdAt == null)
			return "";
		try {
			Date date = twitterDateFormat.parse(createdAt);
			return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
					DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
		} catch (Exception e) {
			return createdAt;
		}
	}

	static class MyViewHolder {
		TextView Name, ScreenName, DateText, Text;
		ImageView ProfileImage;
	}
}
