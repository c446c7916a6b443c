/*
 * Turns a flat list of Section headers and Item rows into list views, after setRows has supplied
 * the rows, theme, shared settings, an image loader and a color palette. Item rows show a joined
 * name, title, company, location, country, favorite and note markers and, when settings allow, a
 * round avatar. The avatar comes from the app's files when the stored copy's update date matches,
 * and otherwise from a server URL. While a photo loads, or when there is none, a colored circle
 * with the person's initials is shown instead. The palette position index is shared by all rows
 * and moves on with each circle drawn.
 */
package com.valdatix.ndia2018;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.models.AttendeeOnlineModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;

import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.SingletonOnlineAttendeeClass;
import utils.Theme;

/**
 * setRows must run before the adapter is used, because both constructors leave rows, theme,
 * settings and palette unset.
 */
public class AttendeeOnlineListAdapter extends BaseAdapter 
{


    Context c;

    ImageLoader imageLoader;
    Theme thm=null;
    SingletonObjects obj = null;
    SingletonOnlineAttendeeClass OnlineObject = null;
    public AttendeeOnlineListAdapter() {
    }

    public AttendeeOnlineListAdapter(Context context) {
        c=context;
    }
    int[] COLORS;
    /**
     * Stores the rows and collaborators used by getView and works out the avatar size in pixels
     * for this screen's density.
     */
    public void setRows(Context context, List<Row> rows, String key, ImageLoader imageLoader, int Colors[])
    {
        c=context;
        this.rows = rows;
        this.imageLoader=imageLoader;
        thm=Theme.getInstance(context, key);
        obj=SingletonObjects.get_Objects(context, key);
        OnlineObject=SingletonOnlineAttendeeClass.get_Objects(context, key);
        // Resetting to 100 first matters because getSize scales the current imageSize, so calling
        // setRows again does not compound the scaling.
        imageSize=100;
        imageSize=getSize(context.getResources().getDisplayMetrics());
        COLORS = Colors;
    }
    /**
     * Row for one attendee, rendered with the attendees_list_custom_items layout (view type 0).
     */
    public static final class Item extends Row
    {
        public final AttendeeOnlineModel.OnlineAttendeeList am;

        public Item(AttendeeOnlineModel.OnlineAttendeeList am) {
            this.am = am;
        }
    }
    /**
     * Header row whose text appears in the attendiee_header layout (view type 1).
     */
    public static final class Section extends Row
    {
        public final String text;

        public Section(String text) {
            this.text = text;
        }
    }
    /**
     * Common base, so a single list can mix headers and attendees and getItemViewType can tell
     * them apart with instanceof.
     */
    public abstract static class Row
    {

    }

    private List<Row> rows;

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Row getItem(int position)
    {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must match the two values getItemViewType returns, so the list recycles header and attendee
     * views separately.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        return (getItem(position) instanceof Section ? 1: 0 );
    }
    /**
     * Next palette position for an initials circle, shared by every row; getResizedBitmap(String,
     * ...) wraps it to 0 when it reaches COLORS.length and then advances it.
     */
    int index=0;
    /**
     * Avatar edge in pixels, replaced in setRows by the density-scaled value and used for both
     * placeholder and photo circles.
     */
    int imageSize = 100;
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int type = getItemViewType(position);

        if(type == 0)
        {
            // Attendee views are reused when the list passes one back, so every field below is set
            // or hidden on each call to clear values left by an earlier row.
            if(convertView == null)
            {
                LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.attendees_list_custom_items, parent, false);
            }
            AttendeeOnlineModel.OnlineAttendeeList am = ((Item)getItem(position)).am;



            TextView txtfirst=(TextView) convertView.findViewById(R.id.Attendees_First_last_Name);
            txtfirst.setTextColor(thm.getItemHeaderForeColor());

            TextView txttitle=(TextView) convertView.findViewById(R.id.Attendees_Title_Company_name);
            TextView txtcompany=(TextView) convertView.findViewById(R.id.Attendees_Company_name);
            TextView KT=(TextView) convertView.findViewById(R.id.AttendiesrKeyTextView);


            String title=am.getERE_Title();
            String company=am.getERE_CompanyName();

            // Joins the non-empty name parts with single spaces and adds the designation after a
            // comma, for example "Dr." "Ann" "Lee" and "PhD" give "Dr. Ann Lee, PhD".
            StringBuilder name=new StringBuilder();

            if(NetworkCheck.nullCheck(am.getERE_Prefix()))
            {
                name.append(am.getERE_Prefix());
            }

            if(NetworkCheck.nullCheck(am.getERE_FirstName()))
            {
                if(name.length()>0)
                    name.append(" "+am.getERE_FirstName());
                else
                    name.append(am.getERE_FirstName());
            }

            if(NetworkCheck.nullCheck(am.getERE_MiddleName()))
            {
                if(name.length()>0)
                    name.append(" "+am.getERE_MiddleName());
                else
                    name.append(am.getERE_MiddleName());
            }
            if(NetworkCheck.nullCheck(am.getERE_LastName())) {
                if(name.length()>0)
                    name.append(" "+am.getERE_LastName());
                else
                    name.append(am.getERE_LastName());
            }
            if(NetworkCheck.nullCheck(am.getERE_Suffix()))
            {
                if(name.length()>0)
                    name.append(" "+am.getERE_Suffix());
                else
                    name.append(am.getERE_Suffix());
            }
            if(NetworkCheck.nullCheck(am.getDesignation()))
            {
                if(name.length()>0)
                    name.append(", "+am.getDesignation());
                else
                    name.append(am.getDesignation());
            }


            txtfirst.setVisibility(View.VISIBLE);
            txtfirst.setText(name);

            if(NetworkCheck.nullCheck(title))
            {
                txttitle.setVisibility(View.VISIBLE);
                txttitle.setText(am.getERE_Title());
            }else
                txttitle.setVisibility(View.GONE);


            if(NetworkCheck.nullCheck(company))
            {
                txtcompany.setVisibility(View.VISIBLE);
                txtcompany.setText(am.getERE_CompanyName());
            }else
                txtcompany.setVisibility(View.GONE);

            KT.setText(am.getERE_EventRegistrationKey());
            final TextView txtstate=(TextView) convertView.findViewById(R.id.Attendees_state);
            // Cleared first because the lines below append, and a recycled view would otherwise
            // keep the previous attendee's location.
            txtstate.setText("");
            boolean checkfirst=false;
            // Builds "City, State Postal", for example "Austin, TX 78701"; checkfirst records
            // whether text already precedes a part so the separator is added only then.
            if(NetworkCheck.nullCheck(am.getERE_City()))
            {
                txtstate.append(am.getERE_City());
                checkfirst=true;
            }

            if(NetworkCheck.nullCheck(am.getERE_State()))
            {
                if(checkfirst)
                    txtstate.append(", "+am.getERE_State());
                else
                {
                    txtstate.append(am.getERE_State());
                    checkfirst=true;
                }
            }

            if(NetworkCheck.nullCheck(am.getPostalCode()))
            {
                if(checkfirst)
                    txtstate.append(" "+am.getPostalCode());
                else
                    txtstate.append(am.getPostalCode());
            }
            // The location line is hidden when none of the three parts produced text.
            if(!TextUtils.isEmpty(txtstate.getText().toString()))
                txtstate.setVisibility(View.VISIBLE);
            else
                txtstate.setVisibility(View.GONE);



            if(NetworkCheck.nullCheck(am.getERE_Country()))
            {
                TextView txtcountry = (TextView) convertView.findViewById(R.id.Attendees_country);
                txtcountry.setVisibility(View.VISIBLE);
                txtcountry.setText(am.getERE_Country());
            }
            else
            {
                TextView txtcountry = (TextView) convertView.findViewById(R.id.Attendees_country);
                txtcountry.setVisibility(View.GONE);
            }
            final LinearLayout ll_image_View = (LinearLayout) convertView.findViewById(R.id.imageborder);


            ImageView view = (ImageView) convertView.findViewById(R.id.Attendees_image);
            view.setBackgroundColor(0);

            final TextView int_color = (TextView) convertView.findViewById(R.id.int_color);

            //display cropped and default circular pictures in AttendeeList
            final String FLFirstChar = firstLetter(am.getERE_FirstName()) + firstLetter(am.getERE_LastName());


            // Avatar handling runs only when settings exist and allow list images; otherwise the
            // image views are left as they are.
            if(OnlineObject.getSettings()!=null)
            {
                if(OnlineObject.getSettings().isSRE_DisplayListImage())


                {
                    // Uses the locally stored image only when a stored attendee exists for this
                    // registration key and its profile image update date equals the list's date,
                    // ignoring case; any other case goes to the server branch.
                    if((obj.getAttendee(am.getERE_EventRegistrationKey()) != null) && (am.getProfileImageUpdateDate().equalsIgnoreCase(obj.getAttendee(am.getERE_EventRegistrationKey()).getProfileImageUpdateDate())))
                    {
                        try
                        {
                            final String profileImage = obj.getAttendee(am.getERE_EventRegistrationKey()).getERE_ProfileImage();
                            if(NetworkCheck.nullCheck(profileImage)==true)
                            {
                                ll_image_View.setVisibility(View.VISIBLE);

                                String BASEPATH = c.getApplicationContext().getFilesDir().toString();
                                String imagepath = profileImage.replace("\\", "/");
                                imageLoader.displayImage("file://"+BASEPATH + "/" + imagepath, view, new ImageLoadingListener() {

                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                        // Records the palette color the placeholder is about to
                                        // use: when index has reached COLORS.length, both this
                                        // line and getResizedBitmap fall back to position 0.
                                        int_color.setText(COLORS[index >= COLORS.length ? 0 : index] + "");
                                        ImageView listimage=(ImageView)view;
                                        // The initials circle is shown while loading; a failed or
                                        // cancelled load leaves it there, because those callbacks
                                        // do nothing.
                                        listimage.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, listimage));
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view,
                                                                FailReason failReason) {
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view,
                                                                  Bitmap loadedImage) {
                                        ImageView imageView = (ImageView) view;
                                        // Replaces the placeholder with the loaded photo cropped
                                        // to a circle of imageSize.
                                        imageView.setImageBitmap(getCircularBitmap(loadedImage, imageView));
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {
                                    }
                                });
                            }
                            else
                            {
                                // With no stored image path, a default initials avatar is shown
                                // only if settings allow it; otherwise the avatar border is
                                // hidden.
                                if(OnlineObject.getSettings()!=null && OnlineObject.getSettings().isSRE_DisplayListDefaultImage())
                                {
                                    ll_image_View.setVisibility(View.VISIBLE);
                                    view.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, view));
                                }
                                else
                                {
                                    ll_image_View.setVisibility(View.GONE);
                                }
                            }
                        }
                        catch(Exception e)
                        {

                        }
                    }
                    //download from server
                    else
                    {
                        try
                        {
                            final String imagePath = am.getERE_ProfileImage();
                            if(NetworkCheck.nullCheck(imagePath)==true)
                            {
                                ll_image_View.setVisibility(View.VISIBLE);

                                String ImageSearchPath = "";
                                String ImageSearchPath1 = ApplicationClass.EventsUrlImage;

                                // Server paths may use backslashes, so they are turned into
                                // forward slashes before being appended to a base URL.
                                String ImagePathReplaced = imagePath.replace("\\", "/");
                                String EmplyImagePayh = "";
                                if (ImagePathReplaced.toLowerCase().startsWith(EmplyImagePayh.toLowerCase()))
                                    ImageSearchPath = ApplicationClass.ApplicationImage;
                                else
                                    ImageSearchPath = ImageSearchPath1;

                                // A path that starts with ClientKey is loaded from the client
                                // image base URL rather than the one chosen above.
                                if (ImagePathReplaced.startsWith(ApplicationClass.ClientKey))
                                    ImageSearchPath = ApplicationClass.ClientUrlImage ;
                                imageLoader.displayImage(ImageSearchPath + ImagePathReplaced, view, new ImageLoadingListener()
                                {

                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                        int_color.setText(""+COLORS[index >= COLORS.length ? 0 : index]);
                                        ImageView listimage=(ImageView)view;
                                        listimage.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, listimage));


                                    }
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                                    {
                                        ImageView imageView = (ImageView) view;
                                        imageView.setImageBitmap(getCircularBitmap(loadedImage, imageView));
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {
                                    }
                                });
                            }
                            else
                            {
                                if(OnlineObject.getSettings()!=null && OnlineObject.getSettings().isSRE_DisplayListDefaultImage())
                                {
                                    ll_image_View.setVisibility(View.VISIBLE);
                                    // Unlike the loading callbacks, this branch draws the circle
                                    // at once; the color text is set before getResizedBitmap
                                    // advances index, so it names the color actually drawn.
                                    int_color.setText(""+COLORS[index >= COLORS.length ? 0 : index]);

                                    view.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, view));
                                }
                                else
                                {
                                    ll_image_View.setVisibility(View.GONE);
                                }
                            }
                        }
                        catch(Exception e)
                        {}
                    }
                }
            }



            LinearLayout ll_MapPinParent=(LinearLayout)convertView.findViewById(R.id.ll_note_favorite);
            ImageView attfavImage = (ImageView) convertView.findViewById(R.id.add_att_fav);
            ImageView trackImage=(ImageView)convertView.findViewById(R.id.noteTrack);

            // Favorite and note markers follow the attendee's flags.
            if(am.isAttFavorited())
                attfavImage.setVisibility(View.VISIBLE);
            else
                attfavImage.setVisibility(View.GONE);

            if(am.isAttNotesAdded())
                trackImage.setVisibility(View.VISIBLE);
            else
                trackImage.setVisibility(View.GONE);

            // Their container is made INVISIBLE rather than GONE when both markers are hidden, so
            // it keeps its space in the row.
            if(attfavImage.getVisibility()==View.VISIBLE || trackImage.getVisibility()==View.VISIBLE)
                ll_MapPinParent.setVisibility(View.VISIBLE);
            else
                ll_MapPinParent.setVisibility(View.INVISIBLE);
        }
        else
        {



            // Header views are inflated fresh on each call, and any convertView passed in is not
            // reused.
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Section item = ((Section)getItem(position));
            convertView = inflator.inflate(R.layout.attendiee_header, parent, false);

            RelativeLayout layout=(RelativeLayout)convertView;

            layout.setBackgroundColor(thm.getPageBackColor());






            TextView txtalpha=(TextView) convertView.findViewById(R.id.header_activities_menu_details);
            txtalpha.setTextColor(thm.getPageForeColor());
            txtalpha.setText(item.text);
            // An empty header text is shown as "..."; both branches leave the header visible.
            if(item.text.equals(""))
            {
                layout.setVisibility(View.VISIBLE);
                txtalpha.setText("...");
            }
            else
            {
                layout.setVisibility(View.VISIBLE);
            }


        }



        return convertView;
    }
    /**
     * Crops a photo into a circle newHeight across, scaling it by the larger of the two ratios so
     * it covers the square, and sets margins on imageView to center any overflow.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth, ImageView imageView){
        int width = bm.getWidth();
        int height = bm.getHeight();
        double scaleWidth = ((double)newWidth) / width;
        double scaleHeight = ((double)newHeight) / height;

        // Taking the larger factor keeps the aspect ratio and fills both sides: a 200x100 photo
        // with a 100x100 target scales by 1.0 and stays 200x100.
        if(scaleHeight > scaleWidth)
            scaleWidth = scaleHeight;
        else
            scaleHeight = scaleWidth;

        Double Double_width = (double)width * scaleWidth;
        width = Double_width.intValue();
        Double Double_height = (double)height * scaleHeight;
        height = Double_height.intValue();
        // intValue truncates, so each side is raised back to at least the target size.
        if(width < newWidth)
            width = newWidth;
        if(height < newHeight)
            height = newHeight;

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Paint paint = new Paint();
        Canvas canvas = new Canvas(output);
        LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Negative margins center an oversized bitmap: for a width of 200 and a target of 100,
        // wdiff is -100 and becomes -50 on each side.
        int wdiff = newWidth - width;
        int hdiff = newHeight - height;
        if(wdiff != 0)
        {
            wdiff = (wdiff / 2);
        }
        if(hdiff != 0)
        {
            hdiff = (hdiff / 2);
        }
        relParams.setMargins(wdiff, hdiff, wdiff, hdiff);
        imageView.setLayoutParams(relParams);

        final Rect rect = new Rect(0, 0, width, height);
        paint.setAntiAlias(true);
        // createScaledBitmap can return the source bitmap itself, which is why it is recycled
        // below only when it is a different object.
        Bitmap smallMarker = Bitmap.createScaledBitmap(bm, width, height, true);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // The circle is centered in the output with a radius of half the target height; with
        // SRC_IN, the photo drawn next keeps only the pixels inside it.
        canvas.drawCircle(width / 2.0F, height / 2.0F, newHeight / 2.0F, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(smallMarker, rect, rect, paint);
        if(smallMarker != bm)
        {
            smallMarker.recycle();
        }
        return output;
    }

    /**
     * Returns the upper-cased first character after trimming, for example " anna" gives "A", or ""
     * for null or blank input; two calls form the placeholder initials.
     */
    private String firstLetter(String s)
    {
        if(s == null || s.trim().length() == 0)
            return "";
        return String.valueOf(s.trim().charAt(0)).toUpperCase();
    }

    /**
     * Returns null for a null or recycled bitmap, which leaves the ImageView without an image.
     */
    public Bitmap getCircularBitmap(Bitmap bitmap, ImageView imageView)
    {
        if (bitmap != null && bitmap.isRecycled() == false)
            return getResizedBitmap(bitmap, imageSize, imageSize, imageView);
        else
            return null;
    }


    /**
     * Draws a square initials avatar heightinPixels across: a circle in the current palette color,
     * white bold text and margins on imageView; widthinPixels only affects the horizontal margin.
     */
    private Bitmap getResizedBitmap(String lettersforSVG,int heightinPixels, int widthinPixels, ImageView imageView)
    {
        Bitmap output = Bitmap.createBitmap(heightinPixels, heightinPixels, Bitmap.Config.ARGB_8888);
        final Paint paint = new Paint();
        // Wraps the shared palette position before use, then advances it, so successive
        // placeholders cycle through COLORS.
        if(index>=COLORS.length)
            index=0;
        paint.setColor( COLORS [index]);

        index++;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        Canvas canvas = new Canvas(output);
        LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int wdiff = widthinPixels - heightinPixels;
        // The bitmap is square, so hdiff is always 0, and with equal arguments, as every call here
        // passes, wdiff is 0 too.
        int hdiff = heightinPixels - heightinPixels;
        if(wdiff != 0)
        {
            wdiff = (wdiff / 2);
        }
        if(hdiff != 0)
        {
            hdiff = (hdiff / 2);
        }
        relParams.setMargins(wdiff, hdiff, wdiff, hdiff);
        imageView.setLayoutParams(relParams);
        paint.setAntiAlias(true);
        canvas.drawCircle(heightinPixels / 2.0F, heightinPixels / 2.0F, heightinPixels / 2.0F, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // With SRC_IN, filling the whole canvas recolors only the circle and leaves the corners
        // transparent.
        canvas.drawPaint(paint);
        paint.setColor(0xFFFFFFFF);
        int fontSize = 50;
        paint.setTextSize(fontSize);
        int py = 20;
        // On API levels above 15, the text size goes from 50 to 70 and the baseline offset from 20
        // to 30.
        if(Build.VERSION.SDK_INT>15)
        {
            try
            {
                fontSize = 70;
                paint.setTextSize(fontSize);
                py = 30;
            }catch(Exception e)
            {}
        }
        // Text is centered horizontally by Align.CENTER, and its baseline sits py pixels below the
        // vertical center so the letters appear roughly centered.
        canvas.drawText(lettersforSVG, canvas.getWidth() / 2, canvas.getHeight() / 2 +py, paint);
        return output;
    }

    /**
     * Scales the current imageSize (100 when called from setRows) by screen density: LOW 50,
     * MEDIUM 66, HIGH 100, XHIGH 133, XXHIGH 200. 560 dpi and any other density, including those
     * between the listed buckets, get 100 * dpi / 240.
     */
    int getSize(DisplayMetrics metrics) {

        int dpi = metrics.densityDpi;

        if (dpi == DisplayMetrics.DENSITY_HIGH) {
            return imageSize;
        } else if (dpi == DisplayMetrics.DENSITY_MEDIUM) {
            return imageSize * 2 / 3;
        } else if (dpi == DisplayMetrics.DENSITY_LOW) {
            return imageSize * 1 / 2;
        } else if (dpi == DisplayMetrics.DENSITY_XHIGH) {
            return imageSize * 4 / 3;
        } else if (dpi == DisplayMetrics.DENSITY_XXHIGH || dpi == DisplayMetrics.DENSITY_560) {
            return imageSize * dpi / 240;
        } else {
            return imageSize * dpi / 240;
        }
    }


}
