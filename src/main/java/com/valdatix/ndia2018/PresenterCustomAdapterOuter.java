/*
 * Binds a list of PresentersListModel items to list row views for a presenter list screen. A row
 * is either a section header, shown when the item is flagged featured with feature name "F" or
 * "NF", or a presenter entry showing name, title, employer, favourite and notes marks and an
 * optional round photo. Depending on the PresenterSetting passed in, photos come through the
 * supplied ImageLoader from the app's files directory, or a bundled default picture is used.
 * getCircularBitmap and getResizedBitmap crop each loaded bitmap into a circle sized by screen
 * density. The inner click listener toggles a presenter's row in the Presenter_Favorite table for
 * the current event.
 */
package com.valdatix.ndia2018;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.PresentersListModel;
import com.valdatix.models.PresentersModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;

import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class PresenterCustomAdapterOuter extends ArrayAdapter<PresentersListModel> {

    /**
     * The same list handed to the ArrayAdapter superclass; getView reads items from it by
     * position.
     */
    private ArrayList<PresentersListModel> PresenterObjectsList = null;
    private Context context;
    String Eventkey = null;
    Theme thm = null;
    /**
     * Decides for the whole list whether rows show the presenter's own image, the default image,
     * or none.
     */
    PresentersModel.PresenterSetting presenterSetting = null;
    ImageLoader imageLoader = null;
    /**
     * Diameter in pixels of the round photo, starting from 100 and rescaled by getSize in the
     * constructor.
     */
    int imageSize=100;
    MenuNameValueSingleton menuobject=null;
    /**
     * List title from the constructor's Listheader argument, used as the text of header rows.
     */
    String MenuName=null;


    public PresenterCustomAdapterOuter(Context context, ArrayList<PresentersListModel> PresenterList,
                                       String Eventkey, PresentersModel.PresenterSetting presenterSetting,
                                       ImageLoader imageLoader,String Listheader) {
        super(context, R.layout.presenter_list_custom_item_layout, PresenterList);
        this.context = context;
        this.PresenterObjectsList = PresenterList;
        this.Eventkey = Eventkey;
        this.MenuName=Listheader;
        thm = Theme.getInstance(this.context,
                Eventkey);
        this.presenterSetting = presenterSetting;
        this.imageLoader = imageLoader;
        DisplayMetrics metrics = this.context.getResources()
                .getDisplayMetrics();
        menuobject= MenuNameValueSingleton.getMenu_instance(this.context,Eventkey);
        // getSize scales from the current imageSize, so it is reset to 100 first; its result then
        // replaces the field.
        this.imageSize=100;
        imageSize=getSize(metrics);

    }
    /**
     * Maps densityDpi to a size: 120→50, 160→66, 240→100, 320→133, 480→200, 560 or any other
     * value→100*dpi/240. Multiplying first keeps integer division exact enough: 100*2/3 = 66.
     */
    int getSize(DisplayMetrics metrics)
    {
        int returnsize=imageSize;
        int dpi = metrics.densityDpi;
        switch (dpi) {
            case 240:
                returnsize = imageSize;
                break;
            case 160:
                returnsize = imageSize * 2 / 3;
                break;
            case 120:
                returnsize = imageSize * 1 / 2;
                break;
            case 320:
                returnsize = imageSize * 4 / 3;
                break;
            case 480:
            case 560:
                returnsize = imageSize * dpi / 240;
                break;
            default:
                returnsize = imageSize * dpi / 240;
        }
        return returnsize;
    }

    /**
     * Scales bm so it covers newWidth by newHeight, paints it inside a circle of diameter
     * newHeight, and gives profileImageView negative margins of half the overflow. With bm 200x100
     * and a 100x100 target, scaleWidth is 0.5 and scaleHeight 1.0; the larger wins, giving a
     * 200x100 result with a 100-pixel circle at its middle and margins of -50 left and right. bm
     * must be non-null and not recycled.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth, ImageView profileImageView) {

        int widthCurrent = bm.getWidth();
        int heightCurrent = bm.getHeight();

        double scaleWidth = ((double) newWidth) / widthCurrent;
        double scaleHeight = ((double) newHeight) / heightCurrent;

        // Taking the larger ratio makes both scaled sides reach at least the target, so the
        // overflow is cropped rather than leaving gaps.
        double scaleToUse = (scaleWidth > scaleHeight ? scaleWidth : scaleHeight);

        widthCurrent = (int) (widthCurrent * scaleToUse);
        heightCurrent = (int) (heightCurrent * scaleToUse);

        // The int casts truncate, so a side can fall one pixel short, e.g. 99.9 becomes 99; these
        // lines restore the target size.
        if (widthCurrent < newWidth) widthCurrent = newWidth;
        if (heightCurrent < newHeight) heightCurrent = newHeight;
        final Bitmap resultBitmap = Bitmap.createBitmap(widthCurrent, heightCurrent,
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();

        Canvas canvas = new Canvas(resultBitmap);

        Rect viewRectangle = new Rect();

        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        //our dx and dy will be (0,0) unless we need to center the image
        int dx = newWidth - widthCurrent;
        int dy = newHeight - heightCurrent;

        // After the clamps neither side is below its target, so dx and dy are zero or negative and
        // the margins pull the view outward by half the overflow on each side.
        lp.setMargins(dx != 0 ? dx / 2 : 0, dy != 0 ? dy / 2 : 0,
                dx != 0 ? dx / 2 : 0, dy != 0 ? dy / 2 : 0);
        profileImageView.setLayoutParams(lp);
        viewRectangle.set(0, 0, widthCurrent, heightCurrent);
        paint.setAntiAlias(true);
        Bitmap ScaledBitmap = Bitmap.createScaledBitmap(bm, widthCurrent, heightCurrent, true);
        paint.setAntiAlias(true);
        // Clearing to transparent leaves everything outside the circle see-through.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(widthCurrent / 2.0F, (float) (heightCurrent) / 2, (float) newHeight / 2, paint);
        // SRC_IN keeps the bitmap's pixels only where the circle was drawn, which cuts the photo
        // to a round shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(ScaledBitmap, viewRectangle, viewRectangle, paint);

        // The intermediate scaled copy is recycled once drawn, unless createScaledBitmap returned
        // the caller's own bitmap because it already had the target size.
        if(ScaledBitmap!=bm){
            ScaledBitmap.recycle();
        }

        return resultBitmap;
    }

    // for round bitmap
    public Bitmap getCircularBitmap(Bitmap bitmap, ImageView ivimage) {

        // A null or recycled bitmap can't be scaled, so null is returned and the caller's
        // setImageBitmap clears the image.
        if (bitmap == null || bitmap.isRecycled())
        {
            return null;
        }
        //this code generates a square bitmap so we have to resize it so we will always have a perfect oval
        return getResizedBitmap(bitmap, imageSize, imageSize, ivimage);
    }

    /**
     * Reuses convertView when the list offers one, so every text and visibility below is set on
     * each call; otherwise a recycled row would keep the previous item's values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.presenter_list_custom_item_layout, null);

            // Child views are looked up once per inflated row and cached in a holder stored as the
            // row's tag.
            holder = new MyViewHolder();
            holder.PresenterName = (TextView) convertView.findViewById(R.id.Presenter_name);
            holder.PresenterName.setTextColor(thm.getItemHeaderForeColor());

            holder.PresenterTitle = (TextView) convertView.findViewById(R.id.Presenter_title);
            holder.PresenterEmployer = (TextView) convertView.findViewById(R.id.Presenter_Employer);
            holder.PresenterImage = (ImageView) convertView.findViewById(R.id.presenter_image);
            holder.PresenterKey = (TextView) convertView.findViewById(R.id.PresenterKeyTextView);
            holder.add_favrite_image = (ImageView) convertView.findViewById(R.id.addfavrite);
            holder.noteTrack = (ImageView) convertView.findViewById(R.id.noteTrack);

            holder.PresenterimageLayout = (LinearLayout) convertView.findViewById(R.id.presenterimageLayout);
            holder.rel_item = (RelativeLayout) convertView.findViewById(R.id.rel_item);

            holder.txt_header = (TextView) convertView.findViewById(R.id.txt_header);
            holder.txt_header.setTextColor(thm.getPageForeColor());
            holder.img_isfeatered = (ImageView) convertView.findViewById(R.id.img_isfeatered);
            holder.txt_header.setBackgroundColor(thm.getPageBackColor());

            convertView.setTag(holder);

        } else {
            holder = (MyViewHolder) convertView.getTag();
        }



        // Header rows hide the presenter body and show only txt_header. An item named "F" titles
        // the featured section; when the list title starts with "All", the text uses the name
        // menuobject returns for PresenterTypeList and Presenter instead of MenuName.
        // getFeatureName is read only after isPresenterfeatured is true.
        if (PresenterObjectsList.get(position).isPresenterfeatured() && PresenterObjectsList.get(position).getFeatureName().equals("F") == true) {

            holder.rel_item.setVisibility(View.GONE);
            holder.txt_header.setVisibility(View.VISIBLE);

            if(MenuName.startsWith("All"))
            {
            holder.txt_header.setText("Featured "+ menuobject.getMenuName("PresenterTypeList","Presenter"));
            }
            else
            {
                holder.txt_header.setText("Featured "+MenuName);
            }


        } else if (PresenterObjectsList.get(position).isPresenterfeatured() && PresenterObjectsList.get(position).getFeatureName().equals("NF") == true) {
            // An item with feature name "NF" becomes a header showing MenuName as given.
            holder.rel_item.setVisibility(View.GONE);
            holder.txt_header.setVisibility(View.VISIBLE);
               holder.txt_header.setText(MenuName);

        } else {
            // Any other item is a presenter entry and its body is shown.
            holder.rel_item.setVisibility(View.VISIBLE);
            holder.txt_header.setVisibility(View.GONE);
        }

        if (PresenterObjectsList.get(position).isFav()) {
            holder.add_favrite_image.setVisibility(View.VISIBLE);
        } else {
            holder.add_favrite_image.setVisibility(View.GONE);
        }

        // The name is rebuilt from empty because append would otherwise add to a recycled row's
        // old text. Parts that pass NetworkCheck.nullCheck are joined as prefix, first, last,
        // suffix, credential; the first three get a trailing space while suffix and credential get
        // none, so "Dr", "Ann", "Lee", "Jr" shows as "Dr Ann Lee Jr".
        holder.PresenterName.setText("");
        if (NetworkCheck.nullCheck(PresenterObjectsList.get(position).getEPR_Prefix())) {
            holder.PresenterName.append(PresenterObjectsList.get(position).getEPR_Prefix() + " ");
        }

        if (NetworkCheck.nullCheck(PresenterObjectsList.get(position).getEPR_FirstName())) {
            holder.PresenterName.append(PresenterObjectsList.get(position).getEPR_FirstName() + " ");
        }

        if (NetworkCheck.nullCheck(PresenterObjectsList.get(position).getEPR_LastName())) {
            holder.PresenterName.append(PresenterObjectsList.get(position).getEPR_LastName() + " ");
        }

        if (NetworkCheck.nullCheck(PresenterObjectsList.get(position).getEPR_Suffix())) {
            holder.PresenterName.append(PresenterObjectsList.get(position).getEPR_Suffix());
        }

        if (NetworkCheck.nullCheck(PresenterObjectsList.get(position).getEPR_Credential())) {
            holder.PresenterName.append(PresenterObjectsList.get(position).getEPR_Credential());
        }

        // The name view is hidden when no part passed the check.
        if (holder.PresenterName.getText().length() > 0) {
            holder.PresenterName.setVisibility(View.VISIBLE);
        } else {
            holder.PresenterName.setVisibility(View.GONE);
        }

        if (NetworkCheck.nullCheck(PresenterObjectsList.get(position).getEPR_Title())) {
            holder.PresenterTitle.setVisibility(View.VISIBLE);
            holder.PresenterTitle.setText(PresenterObjectsList.get(position).getEPR_Title().trim());

        } else {
            holder.PresenterTitle.setVisibility(View.GONE);
        }

        if (NetworkCheck.nullCheck(PresenterObjectsList.get(position).getEPR_Employer())) {
            holder.PresenterEmployer.setVisibility(View.VISIBLE);
            holder.PresenterEmployer.setText(PresenterObjectsList.get(position).getEPR_Employer().trim());
        } else {

            holder.PresenterEmployer.setVisibility(View.GONE);
        }

        // The presenter key is kept in a view so the favourite listener can read it back from the
        // row.
        holder.PresenterKey.setText(PresenterObjectsList.get(position).getEPR_PresenterKEY());

        String rPath = "";
        try {

            rPath = context.getApplicationContext().getFilesDir().toString();

            holder.PresenterImage.setBackgroundColor(Color.TRANSPARENT);
            // The presenter's own image is used only when the setting enables list images and the
            // item has a non-empty path; otherwise the default picture is used if that setting is
            // on, and the image area is hidden if neither applies.
            if (presenterSetting.isSPR_DisplayListImage() && PresenterObjectsList.get(position).getEPR_Image() != null &&
                    !(PresenterObjectsList.get(position).getEPR_Image().isEmpty())) {

                String ImgPath = PresenterObjectsList.get(position).getEPR_Image().replace("\\", "/");


                holder.PresenterimageLayout.setVisibility(View.VISIBLE);

                imageLoader.displayImage("file://" + rPath + "/" + ImgPath, holder.PresenterImage, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Each loaded image is replaced by its circular crop before it is shown.
                        ImageView profileImageView = (ImageView) view;
                        profileImageView.setImageBitmap(getCircularBitmap(loadedImage, profileImageView));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else if (presenterSetting.isSPR_DisplayListDefaultImage()) {
                holder.PresenterimageLayout.setVisibility(View.VISIBLE);
                // Each callback that draws here uses the bundled default_persion picture cropped
                // to a circle; onLoadingComplete takes that branch because the URI passed is
                // empty.
                imageLoader.displayImage("", holder.PresenterImage, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        Bitmap profileImageBitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.default_persion);
                        ImageView profileImageView = (ImageView) view;
                        profileImageView.setImageBitmap(getCircularBitmap(profileImageBitmap, profileImageView));
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        Bitmap profileImageBitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.default_persion);
                        ImageView profileImageView = (ImageView) view;
                        profileImageView.setImageBitmap(getCircularBitmap(profileImageBitmap, profileImageView));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (TextUtils.isEmpty(imageUri)) {
                            Bitmap profileImageBitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.default_persion);
                            ImageView profileImageView = (ImageView) view;
                            profileImageView.setImageBitmap(getCircularBitmap(profileImageBitmap, profileImageView));


                        } else {

                            ImageView profileImageView = (ImageView) view;
                            profileImageView.setImageBitmap(getCircularBitmap(loadedImage, profileImageView));

                        }

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else {
                holder.PresenterimageLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // Any exception while choosing or starting the image load hides the image area.
            holder.PresenterimageLayout.setVisibility(View.GONE);
        }


        if (PresenterObjectsList.get(position).isPresenterNotesAvalible()) {
            holder.noteTrack.setVisibility(View.VISIBLE);
        } else {
            holder.noteTrack.setVisibility(View.GONE);
        }

        if(PresenterObjectsList.get(position).isFeatured())
        {
            holder.img_isfeatered.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the featured icon's space, so rows line up whether
            // or not the icon shows.
            holder.img_isfeatered.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the child views of one inflated row, found once and kept in the row's tag for reuse.
     */
    static class MyViewHolder {
        TextView PresenterName, PresenterTitle, PresenterEmployer, PresenterKey, txt_header;
        ImageView PresenterImage, add_favrite_image, noteTrack,img_isfeatered;

        LinearLayout PresenterimageLayout;
        RelativeLayout rel_item;
    }


    /**
     * Toggles a presenter in the Presenter_Favorite table for the current event. Key, name, title
     * and employer are read back from the TextViews of the given row view, so that row must
     * already be bound by getView; the image path comes from the list item at Presenterposition.
     */
    class addToPresenterFavriteClickListener implements View.OnClickListener {
        int Presenterposition;
        private View view = null;

        public addToPresenterFavriteClickListener(int Presenterposition, View view) {
            this.Presenterposition = Presenterposition;
            this.view = view;

        }

        @Override
        public void onClick(View v) {

            TextView nameTextView = (TextView) view.findViewById(R.id.Presenter_name);
            TextView titleTextView = (TextView) view.findViewById(R.id.Presenter_title);
            TextView EmployerTextView = (TextView) view.findViewById(R.id.Presenter_Employer);
            TextView KeyTextView = (TextView) view.findViewById(R.id.PresenterKeyTextView);

            // This openDatabase is matched by the closeDatabase at the end of onClick.
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

            Cursor csr = database.query("Presenter_Favorite",
                    new String[]{"Presenter_Key"},
                    "Presenter_Key = ? and Event_Key = ?",
                    new String[]{KeyTextView.getText().toString(), Eventkey},
                    null, null, null);
            // An existing row for this presenter key and event key means the click removes the
            // favourite; the cursor is closed first in both branches.
            if (csr.getCount() > 0) {
                csr.close();
                int x = database.delete("Presenter_Favorite",
                        "Presenter_Key = ? and Event_Key = ?",
                        new String[]{KeyTextView.getText().toString(), Eventkey});
                if (x > 0) {

                    // The clicked view is hidden only when a row was actually deleted; adding a
                    // favourite leaves its visibility unchanged.
                    v.setVisibility(View.GONE);
                }

            } else {
                csr.close();

                ContentValues crv = new ContentValues();
                crv.put("Presenter_Key", KeyTextView.getText().toString());
                crv.put("Presenter_Name", nameTextView.getText().toString());
                crv.put("Presenter_Employer", EmployerTextView.getText().toString());
                crv.put("Presenter_Title", titleTextView.getText().toString());
                crv.put("Presenter_ImagePath", PresenterObjectsList.get(Presenterposition).getEPR_Image());
                crv.put("Event_Key", Eventkey);

                database.insert("Presenter_Favorite", null, crv);

            }

            DatabaseManager.getInstance().closeDatabase();

        }
    }




}
