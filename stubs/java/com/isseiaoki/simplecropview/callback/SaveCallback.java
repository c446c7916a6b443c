// Stand-in for the SimpleCropView library's com.isseiaoki.simplecropview.callback.SaveCallback
// (library not served by any Maven registry): where CropImageView.startCrop saved the crop.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {
    void onSuccess(Uri outputUri);

    void onError();
}
