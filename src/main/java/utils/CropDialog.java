/*
 * Shows a full-screen dialog with a crop view that loads the given image Uri. Save starts an
 * asynchronous crop into a fixed cache file, shows a progress dialog, and closes the crop dialog
 * at once; the save callback later hides the progress dialog and passes the output Uri to the
 * listener. Cancel only closes the dialog.
 */
package utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.valdatix.ndia2018.R;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.File;

public class CropDialog {
    private CropImageView mCropView;
    Context context=null;
    imageDecoderListener imageDecoder=null;
    ProgressDialog pd=null;
    Uri imageUri=null;
    public CropDialog(Context context,Uri imageUri,imageDecoderListener imageDecoder){
        this.context=context;
        this.imageUri=imageUri;
        this.imageDecoder=imageDecoder;
        // One progress dialog is built per CropDialog and reused by every save and its callbacks.
        pd = new ProgressDialog(context, 3);
        pd.setMessage("Loading...");
    }

    public void showCropper(){
        try {
            final Dialog dialog = new Dialog(context, R.style.full_screen_dialog);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.FILL);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Android requires requestFeature to run before setContentView, so this order must
            // stay.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.lay_cropimage);
            dialog.setCancelable(false);
            Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
            Button btn_save = (Button) dialog.findViewById(R.id.btn_save);
            // setBackground needs API 16 or later, which is above ICE_CREAM_SANDWICH_MR1; older
            // devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                btn_cancel.setBackground(getGradientStaticColorWithRound());
                btn_save.setBackground(getGradientStaticColorWithRound());
            } else {
                btn_cancel.setBackgroundDrawable(getGradientStaticColorWithRound());
                btn_save.setBackgroundDrawable(getGradientStaticColorWithRound());
            }
            mCropView = (CropImageView) dialog.findViewById(R.id.cropImageView);

            mCropView.startLoad(imageUri, mLoadCallback);
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pd != null) {
                        pd.show();
                    }
                    // The crop keeps running after the dialog is dismissed; its result arrives
                    // only through mSaveCallback.
                    mCropView.startCrop(createSaveUri(),
                            mCropCallback,
                            mSaveCallback);
                    dialog.dismiss();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns a white rectangle with a 2 px grey border, or null if construction throws.
     */
    public GradientDrawable getGradientStaticColorWithRound() {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setStroke(2, Color.parseColor("#666666"));
            return gradientDrawable;
        } catch (Exception e) {
            return null;
        }
    }
    private final LoadCallback mLoadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError() {
        }
    };

    private final CropCallback mCropCallback = new CropCallback()  {
        @Override
        public void onSuccess(Bitmap cropped) {
        }
        @Override
        public void onError() {
        }
    };

    /**
     * On success the progress dialog is hidden and the output Uri goes to the listener, which must
     * not be null. On error only the progress dialog is hidden, so the listener hears nothing.
     */
    private final SaveCallback mSaveCallback = new SaveCallback() {
        @Override
        public void onSuccess(Uri outputUri) {
            if(pd!=null){
                pd.dismiss();
            }
            imageDecoder.makeByteArrayFromCropUri(outputUri);
        }

        @Override
        public void onError() {
            if(pd!=null){
                pd.dismiss();
            }
  }
    };
    /**
     * Every save writes to the same "cropped" file in the cache directory, so each crop replaces
     * the previous one.
     */
    public Uri createSaveUri() {
        return Uri.fromFile(new File(context.getCacheDir(), "cropped"));

    }
}
