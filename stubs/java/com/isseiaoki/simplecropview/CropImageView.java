// Stand-in for the SimpleCropView library's com.isseiaoki.simplecropview.CropImageView (library not
// served by any Maven registry). A small working replacement: startLoad reads the image from a Uri
// (through the ContentResolver) and shows it with a centred square crop frame; startCrop cuts that
// square out and saves it as JPEG to the given Uri. Work runs on a background thread; callbacks
// come on the main thread.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {
    private static final int MAX_SIDE = 2048;
    private static final int JPEG_QUALITY = 90;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile Bitmap source;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** Loads the image at sourceUri into the view. */
    public void startLoad(final Uri sourceUri, final LoadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(sourceUri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            if (callback != null) callback.onError();
                            return;
                        }
                        source = bitmap;
                        setImageBitmap(bitmap);
                        if (callback != null) callback.onSuccess();
                    }
                });
            }
        }, "CropImageView-load").start();
    }

    /** Crops the loaded image to the centred square and saves it as JPEG to saveUri. */
    public void startCrop(final Uri saveUri, final CropCallback cropCallback, final SaveCallback saveCallback) {
        final Bitmap loaded = source;
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = null;
                if (loaded != null) {
                    // The cut is always the largest centred square of the loaded bitmap, unlike
                    // SimpleCropView, which crops to the frame the user has placed and to the crop
                    // mode that has been set.
                    int side = Math.min(loaded.getWidth(), loaded.getHeight());
                    cropped = Bitmap.createBitmap(loaded, (loaded.getWidth() - side) / 2,
                            (loaded.getHeight() - side) / 2, side, side);
                }
                boolean saved = false;
                if (cropped != null && saveUri != null) {
                    try (OutputStream out = context.getContentResolver().openOutputStream(saveUri)) {
                        saved = out != null && cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
                    } catch (IOException | RuntimeException e) {
                        saved = false;
                    }
                }
                final Bitmap result = cropped;
                final boolean ok = saved;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cropCallback != null) {
                            if (result != null) cropCallback.onSuccess(result);
                            else cropCallback.onError();
                        }
                        if (saveCallback != null) {
                            if (ok) saveCallback.onSuccess(saveUri);
                            else saveCallback.onError();
                        }
                    }
                });
            }
        }, "CropImageView-crop").start();
    }

    /** Decodes the image, scaled down by powers of two until its longer side is at most MAX_SIDE. */
    private Bitmap decode(Uri uri) {
        if (uri == null) return null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Dims everything outside the centred square of the shown image and outlines the square. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        RectF image = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(image);
        image.offset(getPaddingLeft(), getPaddingTop());
        float side = Math.min(image.width(), image.height());
        // The frame drawn here is fixed at the centred square of the shown image, with no touch
        // handling to move or resize it, unlike SimpleCropView, where the user can drag and resize
        // the frame.
        RectF frame = new RectF(image.centerX() - side / 2, image.centerY() - side / 2,
                image.centerX() + side / 2, image.centerY() + side / 2);
        canvas.drawRect(image.left, image.top, image.right, frame.top, dimPaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }
}
