/*
 * Shows the camera preview on a SurfaceView and decodes frames one at a time with a ZXing reader
 * set for QR codes only. startCamera is called after a granted permission, in onResume and in
 * surfaceCreated. It opens the camera only when no camera is open, the surface exists and
 * permission is granted, so whichever of these comes last starts the preview. stopCamera runs in
 * onPause and surfaceDestroyed. Each frame is requested one-shot, and the next only after a decode
 * found nothing, so one frame at a time is decoded; the first text found ends the activity.
 */
package com.valdatix.ndia2018;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code from the back camera's preview frames. The text is returned with RESULT_OK in
 * the extra "SCAN_RESULT"; Back or a refused camera permission returns RESULT_CANCELED.
 */
public class ScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final int REQUEST_CAMERA = 12;

	private Camera camera = null;
	private SurfaceHolder holder = null;
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_scan_activity);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Only QR codes are tried; TRY_HARDER spends more time on each frame to find a code.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
		((SurfaceView) findViewById(R.id.me_scan_preview)).getHolder().addCallback(this);
		// Without the permission the camera waits; the answer comes to onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CAMERA) {
			// An empty result array, as when the request is interrupted, counts as refused and
			// ends the activity as cancelled.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startCamera();
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs when the permission dialog closes; with a camera already open, startCamera
		// returns at once.
		startCamera();
	}

	@Override
	protected void onPause() {
		// The camera is released before super.onPause, so other apps can use it while this screen
		// is paused.
		stopCamera();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		holder = surfaceHolder;
		startCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// The holder is cleared first, so a later startCamera cannot open a preview on a surface
		// that no longer exists.
		holder = null;
		stopCamera();
	}

	/** Opens the back camera once the surface exists and the permission is granted. */
	private void startCamera() {
		if (camera != null || holder == null
				|| ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			// Camera.open() with no id opens the first back-facing camera and returns null on a
			// device without one.
			camera = Camera.open();
			if (camera == null) {
				Toast.makeText(this, R.string.me_scan_no_camera, Toast.LENGTH_SHORT).show();
				return;
			}
			Camera.Parameters parameters = camera.getParameters();
			// Continuous focus is set only where supported; other devices keep the default focus
			// mode.
			if (parameters.getSupportedFocusModes() != null
					&& parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			// Only the on-screen preview is turned for portrait; the frame bytes given to
			// onPreviewFrame keep the sensor's orientation.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// A one-shot callback delivers a single frame and then removes itself.
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			e.printStackTrace();
			// Releases a camera that opened but failed later in setup.
			stopCamera();
			Toast.makeText(this, R.string.me_scan_no_camera, Toast.LENGTH_SHORT).show();
		}
	}

	private void stopCamera() {
		if (camera != null) {
			// The callback is cleared before release, so no frame is delivered to a released
			// camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** Tries one frame; without a code the next frame is requested. */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// A frame can still arrive after stopCamera; it is ignored.
		if (camera == null || data == null) {
			return;
		}
		String text = null;
		try {
			Camera.Size size = cam.getParameters().getPreviewSize();
			// The whole frame is used with no crop; the first width x height bytes of a YUV
			// preview frame are its luminance.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
					size.width, size.height, false);
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			text = result.getText();
		} catch (ReaderException e) {
			// no code in this frame
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			// The reader is reset after every attempt, so state kept by decodeWithState does not
			// carry over to the next frame.
			reader.reset();
		}
		// The first decoded text ends the scan; no further frame is requested because the activity
		// finishes.
		if (text != null) {
			Intent intent = new Intent();
			intent.putExtra("SCAN_RESULT", text);
			setResult(RESULT_OK, intent);
			finish();
		} else if (camera != null) {
			// The next frame is requested only while the camera is still open.
			camera.setOneShotPreviewCallback(this);
		}
	}
}
