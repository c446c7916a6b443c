package utils;

import android.net.Uri;

/** Receives the picture saved by the crop dialog. */
public interface imageDecoderListener {
	void makeByteArrayFromCropUri(Uri imageUri);
}
