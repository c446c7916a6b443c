// Stand-in for the SimpleCropView library's com.isseiaoki.simplecropview.callback.LoadCallback
// (library not served by any Maven registry): result of CropImageView.startLoad.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError();
}
