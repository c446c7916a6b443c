/*
 * Base fragment for the match-making screens, offering centered long toasts, a camera-feature
 * check and circular avatar bitmaps sized for the screen density. imageSize starts at 120, and
 * onCreate replaces it with the density-scaled value from getSize. getCircularBitmap sets
 * imageSize to the requested size and rescales it the same way before cropping. The two
 * getResizedBitmap overloads draw either a photo clipped to a circle or a colored disc with text.
 * Both set LinearLayout margins on the target ImageView so the result sits centered in the
 * requested box.
 */
package com.valdatix.matchmaking;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valdatix.ndia2018.ApplicationResource;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MatchMakingBaseFragment extends Fragment {
    /**
     * Palette for text avatars; getResizedBitmap(String, ...) uses COLORS[0] when given color 0,
     * so COLORS must be assigned before that call.
     */
    public int[] COLORS;
    protected ImageLoader imageLoader = ImageLoader.getInstance();


    /**
     * Base avatar size at hdpi; onCreate and getCircularBitmap overwrite it with the value from
     * getSize.
     */
    int imageSize=120;
    public int index=0;

    public boolean isCameraAvailable() {
        return getActivity().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    /**
     * Shows a long, centered toast whose title and message come from AppRes, with built-in
     * fallback text.
     */
    public void noNetWorkMes(Context context,ApplicationResource AppRes){

        final Toast toast = Toast.makeText(context, AppRes.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppRes.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scales imageSize once, when the fragment is created.
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        imageSize = getSize(metrics);
    }

    public void showMessage(String msg) {

        try {
            final Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same toast as showMessage(String), but on a context the caller supplies, for use when
     * getActivity() may be null; failures are only printed.
     */
    public void showMessage(Context mContext, String msg) {

        try {
            final Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Crops bm into a circle of diameter newHeight. The image is scaled by the larger of the two
     * target ratios so it covers the box, a circle is drawn, and SRC_IN keeps only the bitmap
     * pixels inside it. It returns null if anything throws before the output exists, for example
     * when bm is null.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight,
                                   int newWidth, ImageView iv) {
        int width = 0, height = 0;
        Rect rect = null;
        Double aspectRatio = 0.0;
        Bitmap rBitmap = null, scaledBitmap = null;
        Canvas canvas = null;
        Paint paint = null;

        try {

            width = bm.getWidth();
            height = bm.getHeight();
            double firstRatio = 1.0, secondRatio = 1.0;

            firstRatio = (double) newWidth / (double) width;
            secondRatio = (double) newHeight / (double) height;

            // Example: a 200x100 bitmap for a 120x120 target gives ratios 0.6 and 1.2, so 1.2 wins
            // and the bitmap becomes 240x120.
            aspectRatio = firstRatio;
            if (secondRatio > firstRatio) {
                aspectRatio = secondRatio;
            }
            width = (int) (width * aspectRatio);
            height = (int) (height * aspectRatio);

            // The int casts truncate, so a scaled side can land a pixel short of the target; these
            // clamps restore it.
            if (width < newWidth) {
                width = newWidth;
            }
            if (height < newHeight) {
                height = newHeight;
            }

             rBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
             paint = new Paint();
             canvas = new Canvas(rBitmap);

            LinearLayout.LayoutParams lp;
            // Margins are negative when the scaled image is larger than the box: in the 240x120
            // example xMargin is -120, giving -60 on the left and right so the circle stays
            // centered.
            int xMargin=newWidth-width;
            int yMargin=newHeight-height;
             lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(xMargin!=0?xMargin/2:0,yMargin!=0?yMargin/2:0,xMargin!=0?xMargin/2:0,yMargin!=0?yMargin/2:0);

            iv.setLayoutParams(lp);

            rect = new Rect(0, 0, width, height);

            paint.setAntiAlias(true);


           scaledBitmap = Bitmap.createScaledBitmap(bm,width, height, true);
            canvas.drawARGB(0, 0, 0, 0);
            // The circle is centered in the scaled bitmap with radius newHeight/2, so any overflow
            // beyond the box falls outside it and becomes transparent.
            canvas.drawCircle(
                    width/2.0f,
                    height/2.0f,
                    newHeight/2.0f,
                    paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(scaledBitmap, rect, rect, paint);
            // Frees the intermediate copy but never the caller's bitmap, since createScaledBitmap
            // may return bm itself.
            if (scaledBitmap != bm) {
                scaledBitmap.recycle();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rBitmap;
    }


    /**
     * Draws a text avatar: a square bitmap with sides of newHeight, holding a filled disc in color
     * (COLORS[0] when color is 0) with sFrName in white bold centered on it.
     */
    public Bitmap getResizedBitmap(String sFrName,int newHeight,
                                   int newWidth, ImageView miv,int color) {
        Bitmap   rBitmap = Bitmap.createBitmap(newHeight, newHeight, Config.ARGB_8888);
        Paint   paint = new Paint();
        int randomColor = color;
        if(color==0){
            randomColor=COLORS[0];
        }
        paint.setColor(randomColor);
        paint.setTextAlign(Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.BOLD));
        Canvas   mcanvas = new Canvas(rBitmap);

        LinearLayout.LayoutParams lp;
        // The bitmap is square, so yMargin is always 0, and only half the horizontal slack becomes
        // a left margin.
        int xMargin=newWidth-newHeight;
        int yMargin=newHeight-newHeight;
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(xMargin!=0?xMargin/2:0,yMargin!=0?yMargin/2:0,0,yMargin!=0?yMargin/2:0);

        miv.setLayoutParams(lp);

        paint.setAntiAlias(true);

        float radius =(float) ((newHeight)/(2.0));
         mcanvas.drawCircle(
                radius,
                radius,
                radius,
                paint);
         // With SRC_IN, drawPaint recolors only the disc already drawn, so the corners stay
         // transparent.
         paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
         mcanvas.drawPaint(paint);
         paint.setColor(Color.WHITE);
        paint.setTextSize(50);
        int txtHeight=20;

        // Above API 15 the text is larger and gets a larger offset; txtHeight moves the baseline
        // below center so the glyphs sit roughly in the middle.
        if(android.os.Build.VERSION.SDK_INT>15){
            try {
                paint.setTextSize(70);
                txtHeight=30;
            }catch(Exception ex){

            }
        }

        mcanvas.drawText(sFrName,mcanvas.getWidth()/2, mcanvas.getHeight()/2+txtHeight, paint);
        return rBitmap;
    }


    /**
     * Returns null for a null or recycled bitmap. Otherwise size is scaled by density through
     * getSize, so size 100 on an xhdpi screen crops to 133 pixels.
     */
    public Bitmap getCircularBitmap(Bitmap bitmap, ImageView imageview,int size)
    {
        Bitmap output =null;
        if(bitmap != null && !bitmap.isRecycled()){
            try {
                imageSize =  size;
                DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
                imageSize = getSize(metrics);
                output = getResizedBitmap(bitmap, imageSize,
                        imageSize,
                        imageview);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return output;
    }
    /**
     * The multipliers are relative to hdpi. With 120: ldpi 60, mdpi 80, xhdpi 160, xxhdpi 240,
     * and 560 or any other density 120 * dpi / 240. Multiplying before dividing avoids losing
     * precision in integer division.
     */
    int getSize(DisplayMetrics displayMetrics) {
        // Reads the field, so the result depends on what imageSize holds at the moment of the
        // call.
        int size = imageSize;


        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                size = imageSize;
                break;
            case DisplayMetrics.DENSITY_LOW:
                size = imageSize * 1 / 2;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                size = imageSize * 2 / 3;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                size = imageSize * 4 / 3;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                size = imageSize * 2;
                break;
            // 560 dpi
            case 560:
                size = imageSize * displayMetrics.densityDpi / 240;
                break;
            // DENSITY_XXXHIGH (640) falls here: 120 * 640 / 240 = 320.
            default:
                size = imageSize * displayMetrics.densityDpi / 240;

        }

        return size;
    }

    /**
     * Reports every key as not handled.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent) {

        return false;
    }
}
