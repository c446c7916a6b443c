/*
 * Shows one user's activity record for the current event: a header with the user's name, title,
 * rank, points and round photo, and below it a list of that user's scored activities. onCreateView
 * reads the event key from the application and the profile key from the fragment arguments, starts
 * a request to the UserActivities endpoint and returns the layout at once. The response callback
 * later fills the header from the "UserProfile" JSON object and gives the Gson-parsed activity
 * list to ActivitiesCustomAdapter. A parse error, an empty or missing list, or a failed result
 * whose profile key is rejected by nullCheck hides the list and shows the no-data label instead.
 * Photos are made round by getCircularBitmap, which crops to a density-scaled imageSize from
 * getSize; the adapter carries its own copies of these helpers and its own imageSize.
 */
package com.valdatix.leadershipboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.apptask.GetDataFromServerTask;
import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.models.LeaderboardActivityListModel;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Extends BaseFragment; mainFragmentActivity and imageLoader are used below but are not declared
 * in this class.
 */
public class LeaderboardActivity extends BaseFragment {

    /**
     * Root of the inflated layout, kept in a field because the response callback runs after
     * onCreateView has returned and looks up every view through it.
     */
    View leaderBoardActiviryView;

    /**
     * eventKey is read in onCreateView and is also read by the adapter's constructor;
     * userProfileKey comes from the fragment arguments.
     */
    String eventKey,userProfileKey;
    /**
     * Gson is built in onCreateView and maps the whole response onto LeaderboardActivityListModel,
     * separately from the org.json parsing of the header fields.
     */
    GsonBuilder builder = null;
    Gson g = null;
    Theme thm = null;
    String pageHeader;
    /**
     * Replaced by the model's list when the response arrives; the adapter is given that same list
     * object.
     */
    ArrayList<LeaderboardActivityListModel.Activities> activitiesArrayList = new ArrayList<>();
    /**
     * Base value for getSize, which multiplies it; after the response it holds the scaled pixel
     * size that getCircularBitmap crops to.
     */
    int imageSize=100;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the layout's root element are not
        // applied against a container here.
        leaderBoardActiviryView = inflater.inflate(R.layout.leader_board_activity_layout, null);
        // The cast requires the application object to be an ApplicationClass; the event key it
        // returns goes into the theme lookup and the request URL.
        eventKey = ((ApplicationClass) getActivity().getApplication())
                .getCurrentEventKey();
        thm = thm = Theme.getInstance(getActivity(), eventKey);
        builder = new GsonBuilder();
        g = builder.create();
        // mainFragmentActivity comes from BaseFragment and must already be set when this view is
        // created.
        mainFragmentActivity.setHeaderLabel("Leaderboard Activity");

        // Requires an arguments bundle; without one getArguments() returns null and this line
        // throws before the request starts.
        userProfileKey = getArguments().getString("UserProfileKey");

        // The query carries both keys, so the server answers for this event and this one user.
        String url = ApplicationClass.EventsUrl + "Event/UserActivities?EventKey="+eventKey+"&UserProfileKey="+userProfileKey;

        // The request runs asynchronously; the layout is returned below before this listener fills
        // it, so until then the header and list show their XML defaults.
        new GetDataFromServerTask(getActivity(), url, true,
                new DataResponseListener() {
                    @Override
                    public void getResponseData(String responseData) {
                        // Any JSONException, such as a missing "Result", "UserProfile" or profile
                        // field, is caught by the outer catch. That catch logs it, hides the list
                        // and shows the no-data label.
                        try {
                            // A response that is not valid JSON throws here and reaches the outer
                            // catch, which shows the no-data label.
                            JSONObject outerObj = new JSONObject(responseData);
                            JSONObject ResultObject = outerObj
                                    .getJSONObject("Result");
                            JSONObject userProfile=outerObj.getJSONObject("UserProfile");
                            // Both parts must hold for the no-data path: IsSuccess is false and
                            // nullCheck rejects the profile key. A failed result whose key
                            // nullCheck accepts falls through and is rendered like a success.
                            if (!ResultObject.getBoolean("IsSuccess")&&!NetworkCheck.nullCheck(userProfile.getString("UserProfileKey"))) {
                                ListView lvActivityList = (ListView)leaderBoardActiviryView.findViewById(R.id.lvActivityList);
                                lvActivityList.setVisibility(View.GONE);
                                TextView tvNoData = (TextView)leaderBoardActiviryView.findViewById(R.id.NoDataAvailable);
                                tvNoData.setVisibility(View.VISIBLE);
                            } else {
                                // The same response string is parsed a second time, now by Gson,
                                // to get the typed activity list used further down.
                                LeaderboardActivityListModel leaderboardModel = g
                                        .fromJson(responseData,
                                                LeaderboardActivityListModel.class);
                                // getJSONObject throws when "UserProfile" is absent, so a missing
                                // profile ends in the outer catch rather than skipping this block.
                                JSONObject userprofileObj=outerObj.getJSONObject("UserProfile");
                                if (userprofileObj != null){

                                    DisplayMetrics metrics = getActivity().getResources()
                                            .getDisplayMetrics();
                                    // The reset matters because getSize scales the current
                                    // imageSize; on an xhigh screen a second response without it
                                    // would give 100, then 133, then 177.
                                    imageSize=100;
                                    imageSize=getSize(metrics);

                                    RelativeLayout rlleaderBoardDetails=(RelativeLayout)leaderBoardActiviryView.findViewById(R.id.rlleaderBoardDetails);
                                    LinearLayout llLeaderImageLayout=(LinearLayout)leaderBoardActiviryView.findViewById(R.id.llLeaderImageLayout);
                                    ImageView imgLeaderImage=(ImageView)leaderBoardActiviryView.findViewById(R.id.imgLeaderImage);
                                    LinearLayout llRanklayout=(LinearLayout)leaderBoardActiviryView.findViewById(R.id.llRanklayout);
                                    TextView tvRank=(TextView)leaderBoardActiviryView.findViewById(R.id.tvRank);
                                    TextView tvLeaderName=(TextView)leaderBoardActiviryView.findViewById(R.id.tvLeaderName);
                                    TextView tvLeaderPoints=(TextView)leaderBoardActiviryView.findViewById(R.id.tvLeaderPoints);
                                    TextView tvLeaderKeyTextView=(TextView)leaderBoardActiviryView.findViewById(R.id.tvLeaderKeyTextView);
                                    ImageView imgAwardRankingImagev=(ImageView)leaderBoardActiviryView.findViewById(R.id.imgAwardRankingImage);
                                    TextView tvTitle = (TextView) leaderBoardActiviryView.findViewById(R.id.tvLeaderTitle);

                                    // Cleared first because the name is built with append. With
                                    // both names present the text is "First Last " including the
                                    // trailing space, which the length check below treats as
                                    // visible.
                                    tvLeaderName.setText("");
                                    if (NetworkCheck.nullCheck(userprofileObj
                                            .getString("FirstName"))) {
                                        tvLeaderName.append(userprofileObj
                                                .getString("FirstName")
                                                + " ");
                                    }
                                    if (NetworkCheck.nullCheck(userprofileObj
                                            .getString("LastName"))) {
                                        tvLeaderName.append(userprofileObj
                                                .getString("LastName")
                                                + " ");
                                    }
                                    // The title label appears only when nullCheck accepts the
                                    // "Title" value and is otherwise removed from layout.
                                    if(NetworkCheck.nullCheck(userprofileObj.getString("Title")))
                                    {
                                        tvTitle.setText(userprofileObj.getString("Title"));
                                        tvTitle.setVisibility(View.VISIBLE);
                                    }
                                    else
                                    {
                                        tvTitle.setVisibility(View.GONE);
                                    }
                                    // Both branches leave the rank label hidden; its text is set
                                    // here, but only the fallback branch below ever makes it
                                    // visible.
                                    if (NetworkCheck.nullCheck(userprofileObj
                                            .getString("RankNo"))) {
                                        tvRank.setVisibility(View.GONE);
                                        tvRank.setText(userprofileObj
                                                .getString("RankNo").trim());

                                    } else {
                                        tvRank.setVisibility(View.GONE);
                                    }
                                    // Exact, case-sensitive comparison on the untrimmed value, so
                                    // "#1" with surrounding spaces does not get the first-place
                                    // image and shows as text instead.
                                    if (userprofileObj
                                            .getString("RankNo").equals("#1"))
                                    {
                                        // getDrawable with a Theme argument exists from API 21 on;
                                        // older devices use the one-argument form.
                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                        {
                                            imgAwardRankingImagev.setImageDrawable(getResources().getDrawable(R.drawable.winner_first, null));
                                            imgAwardRankingImagev.setVisibility(View.VISIBLE);
                                        }
                                        else
                                        {
                                            imgAwardRankingImagev.setImageDrawable(getResources().getDrawable(R.drawable.winner_first));
                                            imgAwardRankingImagev.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    else if (userprofileObj
                                            .getString("RankNo").equals("#2"))
                                    {
                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                        {
                                            // The award image is shown instead of the rank text
                                            // for the top three; the order of setting visibility
                                            // and drawable makes no difference.
                                            imgAwardRankingImagev.setVisibility(View.VISIBLE);
                                            imgAwardRankingImagev.setImageDrawable(getResources().getDrawable(R.drawable.winner_second, null));
                                        }
                                        else
                                        {
                                            imgAwardRankingImagev.setImageDrawable(getResources().getDrawable(R.drawable.winner_second));
                                            imgAwardRankingImagev.setVisibility(View.VISIBLE);
                                        }

                                    }
                                    else if (userprofileObj
                                            .getString("RankNo").equals("#3"))
                                    {
                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                        {
                                            imgAwardRankingImagev.setVisibility(View.VISIBLE);
                                            imgAwardRankingImagev.setImageDrawable(getResources().getDrawable(R.drawable.winner_third, null));
                                        }
                                        else
                                        {
                                            imgAwardRankingImagev.setImageDrawable(getResources().getDrawable(R.drawable.winner_third));
                                            imgAwardRankingImagev.setVisibility(View.VISIBLE);
                                        }

                                    }
                                    else
                                    {
                                        // Any rank other than "#1", "#2" or "#3" removes the award
                                        // image and shows the trimmed rank text when nullCheck
                                        // accepts it.
                                        imgAwardRankingImagev.setVisibility(View.GONE);
                                        if (NetworkCheck.nullCheck(userprofileObj
                                                .getString("RankNo"))) {
                                            tvRank.setVisibility(View.VISIBLE);
                                            tvRank.setText(userprofileObj
                                                    .getString("RankNo").trim());

                                        } else {
                                            tvRank.setVisibility(View.GONE);
                                        }
                                    }

                                    // Visible only if at least one name part was appended above.
                                    if (tvLeaderName.getText().length() > 0) {
                                        tvLeaderName.setVisibility(View.VISIBLE);
                                    } else {
                                        tvLeaderName.setVisibility(View.GONE);
                                    }

                                    // Shows the trimmed value followed by " Points", e.g. " 40"
                                    // becomes "40 Points"; otherwise the label is removed from
                                    // layout.
                                    if (NetworkCheck.nullCheck(userprofileObj
                                            .getString("Points"))) {
                                        tvLeaderPoints.setVisibility(View.VISIBLE);
                                        tvLeaderPoints.setText(userprofileObj
                                                .getString("Points").trim()
                                                + " Points");
                                    } else {
                                        tvLeaderPoints.setVisibility(View.GONE);
                                    }

                                    // Image errors are caught here so they only hide the photo
                                    // container, while the rank, points and activity list are
                                    // still filled in.
                                    try {
                                        imgLeaderImage.setBackgroundColor(Color.TRANSPARENT);
                                        // An empty "ProfileImage" string goes to the
                                        // default-avatar branch; a missing key throws and hides
                                        // the photo container.
                                        if ((userprofileObj.getString("ProfileImage") != null)
                                                && !userprofileObj
                                                .getString("ProfileImage")
                                                .isEmpty()) {
                                            // Backslashes become forward slashes so a value such
                                            // as images\a.png is usable in a URL, then it is
                                            // appended to ApplicationClass.ClientUrlImage.
                                            String ProfileImage = userprofileObj.getString(
                                                    "ProfileImage")
                                                    .replace("\\", "/");
                                            llLeaderImageLayout.setVisibility(View.VISIBLE);

                                            imageLoader.displayImage(ApplicationClass.ClientUrlImage
                                                    + ProfileImage, imgLeaderImage,new ImageLoadingListener() {
                                                @Override
                                                public void onLoadingStarted(String imageUri, View view) {
                                                    // While the download is in progress the default
                                                    // avatar, cropped round, is shown in its place.
                                                    Bitmap bm = BitmapFactory.decodeResource(getActivity()
                                                                    .getApplicationContext().getResources(),
                                                            R.drawable.default_persion);
                                                    ImageView imageView = (ImageView) view;
                                                    imageView.setImageBitmap(getCircularBitmap(bm, imageView));
                                                }

                                                // On failure nothing is drawn, so the round default
                                                // avatar set when loading started stays.
                                                @Override
                                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                                }

                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    ImageView imageView = (ImageView) view;
                                                    // The downloaded bitmap is cropped to a circle of
                                                    // the fragment's imageSize before display.
                                                    imageView.setImageBitmap(getCircularBitmap(loadedImage, imageView));
                                                }

                                                @Override
                                                public void onLoadingCancelled(String imageUri, View view) {

                                                }
                                            });
                                        }
                                        else {
                                            // With no photo the loader is still called with an
                                            // empty URI, so the listener puts the round default
                                            // avatar in the view on start, failure or completion.
                                            imgLeaderImage.setVisibility(View.VISIBLE);
                                            imageLoader.displayImage(
                                                    "",
                                                    imgLeaderImage,
                                                    new ImageLoadingListener() {

                                                        @Override
                                                        public void onLoadingStarted(
                                                                String imageUri,
                                                                View view) {

                                                            Bitmap bm = BitmapFactory
                                                                    .decodeResource(
                                                                            getActivity()
                                                                                    .getApplicationContext()
                                                                                    .getResources(),
                                                                            R.drawable.default_persion);

                                                            ImageView imageView = (ImageView) view;
                                                            imageView
                                                                    .setImageBitmap(getCircularBitmap(
                                                                            bm, imageView));


                                                        }

                                                        @Override
                                                        public void onLoadingFailed(
                                                                String imageUri,
                                                                View view,
                                                                FailReason failReason) {

                                                            Bitmap bm = BitmapFactory
                                                                    .decodeResource(
                                                                            getActivity()
                                                                                    .getApplicationContext()
                                                                                    .getResources(),
                                                                            R.drawable.default_persion);

                                                            ImageView imageView = (ImageView) view;
                                                            imageView
                                                                    .setImageBitmap(getCircularBitmap(
                                                                            bm, imageView));
                                                        }

                                                        @Override
                                                        public void onLoadingComplete(
                                                                String imageUri,
                                                                View view,
                                                                Bitmap loadedImage) {

                                                            // An empty URI means no real image was requested, so
                                                            // the default avatar is drawn instead of the loaded
                                                            // bitmap.
                                                            if (TextUtils
                                                                    .isEmpty(imageUri)) {

                                                                Bitmap bm = BitmapFactory
                                                                        .decodeResource(
                                                                                getActivity()
                                                                                        .getApplicationContext()
                                                                                        .getResources(),
                                                                                R.drawable.default_persion);

                                                                ImageView imageView = (ImageView) view;
                                                                imageView
                                                                        .setImageBitmap(getCircularBitmap(
                                                                                bm, imageView));
                                                            } else {
                                                                ImageView imageView = (ImageView) view;
                                                                imageView
                                                                        .setImageBitmap(getCircularBitmap(
                                                                                loadedImage, imageView));
                                                            }
                                                        }

                                                        @Override
                                                        public void onLoadingCancelled(
                                                                String imageUri,
                                                                View view) {

                                                        }
                                                    });
                                        }
                                    } catch (Exception e) {
                                        // Any exception while starting the photo load hides the
                                        // whole image container.
                                        llLeaderImageLayout.setVisibility(
                                                View.GONE);
                                    }
                                }

                                // The list is judged separately from the header, so a response
                                // with a profile but no activities still shows the header and the
                                // no-data label.
                                if (leaderboardModel != null) {
                                    activitiesArrayList = leaderboardModel
                                            .getActivitiesArrayList();
                                    // Both null and an empty list lead to the no-data label; only
                                    // a list with at least one entry gets an adapter.
                                    if ((activitiesArrayList != null)
                                            && (activitiesArrayList.size() > 0)) {

                                        ListView lvActivityList = (ListView)leaderBoardActiviryView.findViewById(R.id.lvActivityList);
                                        lvActivityList.setVisibility(View.VISIBLE);
                                        TextView tvNoData = (TextView)leaderBoardActiviryView.findViewById(R.id.NoDataAvailable);
                                        tvNoData.setVisibility(View.GONE);
                                        // The adapter gets the same list object and the fragment's
                                        // imageLoader; it works out its own image size from the
                                        // display metrics.
                                        lvActivityList.setAdapter(new ActivitiesCustomAdapter(getActivity(), activitiesArrayList, imageLoader));

                                    } else {
                                        ListView lvActivityList = (ListView)leaderBoardActiviryView.findViewById(R.id.lvActivityList);
                                        lvActivityList.setVisibility(View.GONE);
                                        TextView tvNoData = (TextView)leaderBoardActiviryView.findViewById(R.id.NoDataAvailable);
                                        tvNoData.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    ListView lvActivityList = (ListView)leaderBoardActiviryView.findViewById(R.id.lvActivityList);
                                    lvActivityList.setVisibility(View.GONE);
                                    TextView tvNoData = (TextView)leaderBoardActiviryView.findViewById(R.id.NoDataAvailable);
                                    tvNoData.setVisibility(View.VISIBLE);
                                }
                            }

                        } catch (Exception e) {
                            // Covers every parse or lookup error in the response handling above,
                            // including a missing "Result" object or "RankNo" field.
                            e.printStackTrace();
                            leaderBoardActiviryView.findViewById(R.id.lvActivityList).setVisibility(View.GONE);
                            leaderBoardActiviryView.findViewById(R.id.NoDataAvailable).setVisibility(View.VISIBLE);
                        }
                    }
                }).execute();
        return leaderBoardActiviryView;
    }

    /**
     * Scales the base imageSize by screen density using integer arithmetic, multiplying before
     * dividing. With a base of 100: low gives 50, medium 66, high 100, xhigh 133, xxhigh 200,
     * and 560 or every other density, including higher ones, gives 100 * dpi / 240.
     */
    int getSize(DisplayMetrics metrics) {

        int metricsWidth = imageSize;
        // Called with imageSize as the base, so the caller must set imageSize to 100 first; the
        // result replaces imageSize.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                metricsWidth = imageSize;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                metricsWidth = imageSize * 2 / 3;
                break;
            case DisplayMetrics.DENSITY_LOW:
                metricsWidth = imageSize * 1 / 2;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                metricsWidth = imageSize * 4 / 3;
                break;

            case DisplayMetrics.DENSITY_XXHIGH:
                metricsWidth = imageSize * 2;
                break;

            case DisplayMetrics.DENSITY_560:
                metricsWidth = imageSize * metrics.densityDpi / 240;
                break;

            default:
                // Covers densities without a case of their own; for example 420 dpi gives 100 *
                // 420 / 240 = 175 and 640 dpi gives 266.
                metricsWidth = imageSize * metrics.densityDpi / 240;
        }

        return metricsWidth;
    }

    /**
     *
     * @param bitmap
     *            - Bitmap which need to resize
     * @param newHeight
     *            - Required New Height for Bitmap
     * @param newWidth
     *            - Required New Width for Bitmap
     * @param img_zoup
     *            - ImageView to set Bitmap
     * @return Resized Bitmap
     */
    @Override
    public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth,
                                   ImageView img_zoup) {
        // The bitmap must be non-null; getCircularBitmap checks for null and for a recycled bitmap
        // before calling this.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        double scaleWidth = ((double) newWidth) / width;
        double scaleHeight = ((double) newHeight) / height;
        Double scale = 0d;

        Bitmap BMP_Output;

        // The larger scale is chosen so the scaled bitmap covers the target on both axes. A
        // 200x100 bitmap for 100x100 has scales 0.5 and 1.0, so 1.0 is used and the result is
        // 200x100.
        if (scaleHeight > scaleWidth) {
            scale = scaleHeight;
        } else {
            scale = scaleWidth;
        }

        int oWidth = (int) (width * scale);
        int oHeight = (int) (height * scale);

        // The int casts truncate and can leave a side one pixel below the target; these clamps
        // bring each side back up to at least the requested size.
        if (oHeight < newHeight) {
            oHeight = newHeight;
        }

        if (oWidth < newWidth) {
            oWidth = newWidth;
        }
        BMP_Output = Bitmap.createBitmap(oWidth, oHeight,
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(BMP_Output);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int marginW = 0;
        int marginH = 0;
        // Margins are half the difference between target and output, so they are negative when the
        // output is larger; the 200x100 example gives -50 left and right and 0 top and bottom.
        int xdiff = newWidth - oWidth;
        int ydiff = newHeight - oHeight;
        if (xdiff != 0) {
            marginW = xdiff / 2;
        }
        if (ydiff != 0) {
            marginH = ydiff / 2;
        }
        layoutParams.setMargins(marginW, marginH, marginW, marginH);
        // This replaces whatever layout params the ImageView had with new wrap-content params
        // carrying those margins.
        img_zoup.setLayoutParams(layoutParams);

        Rect rect = new Rect(0, 0, oWidth, oHeight);

        paint.setAntiAlias(true);
        Bitmap bitmapToDraw = Bitmap.createScaledBitmap(bitmap, oWidth,
                oHeight, true);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // The circle is centred in the output, and its radius is half of newHeight whatever the
        // output width, so a 100 target gives a circle 100 pixels across. The default paint is
        // opaque and serves as the mask.
        canvas.drawCircle(oWidth / 2.0f, oHeight / 2.0f, newHeight / 2.0f,
                paint);

        // keep only the part of the scaled bitmap that lies inside the circle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Source and destination rectangles are the same, so the already scaled bitmap is copied
        // without any further scaling.
        canvas.drawBitmap(bitmapToDraw, rect, rect, paint);

        // createScaledBitmap may return the input itself when the size already matches; recycling
        // only a new copy leaves the caller's bitmap usable.
        if (bitmapToDraw != bitmap) {
            bitmapToDraw.recycle();
        }

        // The output is ARGB_8888 and stays transparent outside the circle.
        return BMP_Output;
    }

    /**
     * Returns a circular copy of the bitmap sized to imageSize, or null if
     * the bitmap is missing or recycled.
     *
     * @param bitmap
     * @return
     */
    public Bitmap getCircularBitmap(Bitmap bitmap, ImageView img_zoup) {
        // A null return makes the caller's setImageBitmap clear the view rather than draw a
        // recycled bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            return getResizedBitmap(bitmap, imageSize, imageSize, img_zoup);
        }

        return null;
    }

    /**
     * An inner class, so it reads the fragment's eventKey and assigns the fragment's thm. Its own
     * imageSize, getSize, getResizedBitmap and getCircularBitmap are the ones used inside it.
     */
    public class ActivitiesCustomAdapter extends
            ArrayAdapter<LeaderboardActivityListModel.Activities> {
        private Context context;
        /**
         * Holds the same list object that ArrayAdapter was given, and getView reads rows from it
         * by position.
         */
        private ArrayList<LeaderboardActivityListModel.Activities> leaderBoardActivitiesArray = null;
        ImageLoader imageLoader;
        /**
         * Kept separate from the fragment's imageSize; the constructor sets it from this context's
         * display metrics.
         */
        int imageSize=100;
        public ActivitiesCustomAdapter(Context c1,
                                       ArrayList<LeaderboardActivityListModel.Activities> activitiesArray, ImageLoader imageLoader) {
            // The list given to the superclass sets the row count. getView inflates its own row
            // layout, so the layout resource passed here is not the one used for rows.
            super(c1, R.layout.presenter_list_custom_item_layout, activitiesArray);
            this.context = c1;
            this.leaderBoardActivitiesArray = activitiesArray;
            // Assigns the fragment's thm field, keyed by the fragment's eventKey.
            thm = Theme.getInstance(this.context, eventKey);
            this.imageLoader = imageLoader;
            DisplayMetrics metrics = context.getResources()
                    .getDisplayMetrics();
            // Reset to the base before scaling, since getSize multiplies the current value.
            imageSize=100;
            imageSize=getSize(metrics);

        }

        /**
         * Same density mapping as the fragment's getSize, applied to this adapter's own imageSize;
         * e.g. 160 dpi gives 100 * 2 / 3 = 66.
         */
        int getSize(DisplayMetrics metrics) {

            int metricsWidth = imageSize;
            switch (metrics.densityDpi) {
                case DisplayMetrics.DENSITY_HIGH:
                    metricsWidth = imageSize;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    metricsWidth = imageSize * 2 / 3;
                    break;
                case DisplayMetrics.DENSITY_LOW:
                    metricsWidth = imageSize * 1 / 2;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    metricsWidth = imageSize * 4 / 3;
                    break;

                case DisplayMetrics.DENSITY_XXHIGH:
                    metricsWidth = imageSize * 2;
                    break;

                case DisplayMetrics.DENSITY_560:
                    metricsWidth = imageSize * metrics.densityDpi / 240;
                    break;

                default:
                    metricsWidth = imageSize * metrics.densityDpi / 240;
            }

            return metricsWidth;
        }

        /**
         *
         * @param bitmap
         *            - Bitmap which need to resize
         * @param newHeight
         *            - Required New Height for Bitmap
         * @param newWidth
         *            - Required New Width for Bitmap
         * @param img_zoup
         *            - ImageView to set Bitmap
         * @return Resized Bitmap
         */
        public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth,
                                       ImageView img_zoup) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            double scaleWidth = ((double) newWidth) / width;
            double scaleHeight = ((double) newHeight) / height;
            Double scale = 0d;

            Bitmap BMP_Output;

            if (scaleHeight > scaleWidth) {
                scale = scaleHeight;
            } else {
                scale = scaleWidth;
            }

            int oWidth = (int) (width * scale);
            int oHeight = (int) (height * scale);

            if (oHeight < newHeight) {
                oHeight = newHeight;
            }

            if (oWidth < newWidth) {
                oWidth = newWidth;
            }
            BMP_Output = Bitmap.createBitmap(oWidth, oHeight,
                    Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            Canvas canvas = new Canvas(BMP_Output);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int marginW = 0;
            int marginH = 0;
            int xdiff = newWidth - oWidth;
            int ydiff = newHeight - oHeight;
            if (xdiff != 0) {
                marginW = xdiff / 2;
            }
            if (ydiff != 0) {
                marginH = ydiff / 2;
            }
            layoutParams.setMargins(marginW, marginH, marginW, marginH);
            img_zoup.setLayoutParams(layoutParams);

            Rect rect = new Rect(0, 0, oWidth, oHeight);

            paint.setAntiAlias(true);
            Bitmap bitmapToDraw = Bitmap.createScaledBitmap(bitmap, oWidth,
                    oHeight, true);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawCircle(oWidth / 2.0f, oHeight / 2.0f, newHeight / 2.0f,
                    paint);

            // keep only the part of the scaled bitmap that lies inside the circle
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            canvas.drawBitmap(bitmapToDraw, rect, rect, paint);

            if (bitmapToDraw != bitmap) {
                bitmapToDraw.recycle();
            }

            return BMP_Output;
        }

        /**
         * Returns a circular copy of the bitmap sized to imageSize, or null if
         * the bitmap is missing or recycled.
         *
         * @param bitmap
         * @return
         */
        public Bitmap getCircularBitmap(Bitmap bitmap, ImageView img_zoup) {
            if (bitmap != null && !bitmap.isRecycled()) {
                return getResizedBitmap(bitmap, imageSize, imageSize, img_zoup);
            }

            return null;
        }

        /**
         * Caches a row's view lookups; the holder is stored as the row's tag so recycled rows skip
         * findViewById.
         */
        class MyViewHolder {

            LinearLayout llLeaderImageLayout;
            RelativeLayout rel_item;
            TextView tvLeaderName, tvLeaderPoints, tvRank,tvLeaderKeyTextView;

            ImageView imgLeaderImage,add_favrite_image,imgAwardRankingImage;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            MyViewHolder holder = null;
            // A null convertView means a new row must be inflated; otherwise the list hands back
            // an old row to reuse.
            if (convertView == null) {
                final LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflated without a parent, so the row keeps only the params that ListView
                // assigns when it adds the row.
                convertView = layoutInflater.inflate(
                        R.layout.leaderboard_activity_list_items, null);

                holder = new MyViewHolder();

                holder.tvLeaderName = (TextView) convertView
                        .findViewById(R.id.tvLeaderName);

                holder.tvLeaderPoints = (TextView) convertView
                        .findViewById(R.id.tvLeaderPoints);

                holder.tvRank = (TextView) convertView
                        .findViewById(R.id.tvRank);

                holder.imgLeaderImage = (ImageView) convertView
                        .findViewById(R.id.imgLeaderImage);

                holder.tvLeaderKeyTextView = (TextView) convertView
                        .findViewById(R.id.tvLeaderKeyTextView);

                holder.llLeaderImageLayout = (LinearLayout) convertView
                        .findViewById(R.id.llLeaderImageLayout);

                holder.rel_item = (RelativeLayout) convertView
                        .findViewById(R.id.rel_item);

                holder.imgAwardRankingImage = (ImageView) convertView
                        .findViewById(R.id.imgAwardRankingImage);

                // Stored so the reuse branch below can get the same holder back from a recycled
                // row.
                convertView.setTag(holder);

            } else {
                holder = (MyViewHolder) convertView.getTag();
            }

            // Cleared because a recycled row still carries the previous row's text, and the text
            // below is added with append.
            holder.tvLeaderName.setText("");
            // When nullCheck rejects the content, nothing is appended whatever the activity type,
            // so the row's text stays empty and the label is hidden.
            if (NetworkCheck.nullCheck(
                    leaderBoardActivitiesArray.get(position).getContent())) {

                String Content= leaderBoardActivitiesArray.get(position).getContent();
                // The type name decides the wording; a type that nullCheck rejects shows the raw
                // content instead.
                if (NetworkCheck.nullCheck(leaderBoardActivitiesArray.get(position).getUserActivityTypeName()))
                {
                    String UserActivityTypeName = leaderBoardActivitiesArray.get(position).getUserActivityTypeName();
                    String activityString = Content;

                    // Matching ignores case. For content X: PhotoLike gives "Liked X's post" and
                    // PhotoComment gives "Commented on X's post", while PhotoPost and CommentPost
                    // ignore the content; any other type shows X as is.
                    if(UserActivityTypeName.equalsIgnoreCase("PhotoLike"))
                    {
                        activityString="Liked "+Content+"'s post";
                    }
                    else if(UserActivityTypeName.equalsIgnoreCase("PhotoPost"))
                    {
                        activityString="Created a photo post";
                    }
                    else if(UserActivityTypeName.equalsIgnoreCase("PhotoComment"))
                    {
                        activityString="Commented on "+Content+"'s post";
                    }
                    else if(UserActivityTypeName.equalsIgnoreCase("CommentPost"))
                    {
                        activityString="Created a text post";
                    }

                    holder.tvLeaderName.append(activityString);
                }
                else {
                    holder.tvLeaderName.append(leaderBoardActivitiesArray.get(position).getContent());
                }
            }

            // The label is visible only if some text was appended for this position.
            if (holder.tvLeaderName.getText().length() > 0) {
                holder.tvLeaderName.setVisibility(View.VISIBLE);
            } else {
                holder.tvLeaderName.setVisibility(View.GONE);
            }

            // Same points format as the header, e.g. "15" becomes "15 Points", and the label is
            // hidden when nullCheck rejects the value.
            if (NetworkCheck.nullCheck(leaderBoardActivitiesArray.get(position).getPoints())) {
                holder.tvLeaderPoints.setVisibility(View.VISIBLE);
                holder.tvLeaderPoints.setText(leaderBoardActivitiesArray.get(position).getPoints().trim() + " Points");
            } else {
                holder.tvLeaderPoints.setVisibility(View.GONE);
            }

            // Reset first so a recycled row never keeps the icon of a different activity; unknown
            // or rejected types keep this placeholder.
            holder.imgLeaderImage.setImageResource(R.drawable.placeholder_image);
            if(NetworkCheck.nullCheck(leaderBoardActivitiesArray.get(position).getUserActivityTypeName()))
            {
                // PhotoComment and CommentPost share the comment_post icon; PhotoLike uses
                // red_like and PhotoPost uses photo_post.
                if(leaderBoardActivitiesArray.get(position).getUserActivityTypeName().equalsIgnoreCase("PhotoComment"))
                {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        // getResources here is the enclosing fragment's, since the adapter has no
                        // such method of its own; the API 21 check picks the matching getDrawable
                        // overload.
                        holder.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.comment_post, null));
                    }
                    else
                    {
                        holder.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.comment_post));
                    }
                }
                else if(leaderBoardActivitiesArray.get(position).getUserActivityTypeName().equalsIgnoreCase("CommentPost"))
                {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        holder.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.comment_post, null));
                    }
                    else
                    {
                        holder.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.comment_post));
                    }
                }
                else if(leaderBoardActivitiesArray.get(position).getUserActivityTypeName().equalsIgnoreCase("PhotoLike"))
                {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        holder.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.red_like, null));
                    }
                    else
                    {
                        holder.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.red_like));
                    }
                }
                else if(leaderBoardActivitiesArray.get(position).getUserActivityTypeName().equalsIgnoreCase("PhotoPost"))
                {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        holder.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.photo_post, null));
                    }
                    else
                    {
                        holder.imgLeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.photo_post));
                    }
                }
            }

            return convertView;
        }
    }
}
