// Stand-in for the SimpleCropView library's com.isseiaoki.simplecropview.callback.CropCallback
// (library not served by any Maven registry): the cropped bitmap from CropImageView.startCrop.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError();
}
