package utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.google.gson.Gson;
import com.valdatix.ndia2018.ApplicationClass;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Picture capture / pick helpers (where the camera writes, which picture was chosen, its file), and reading a JSON file. */
public class FileUtils {

	private static final String CAPTURE_FILE = "pickImageResult.jpeg";

	/**
	 * Where the camera app is asked to write the photo: pickImageResult.jpeg in the app's external
	 * cache folder, shared through the app's FileProvider; null without external storage.
	 */
	public static Uri getCaptureImageOutputUri() {
		Context context = ApplicationClass.getInstance();
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			return null;
		}
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
				new File(dir, CAPTURE_FILE));
	}

	/** The picture chosen in the gallery, or the camera photo when the result carries none. */
	public static Uri getPickImageResultUri(Intent data) {
		boolean isCamera = data == null || data.getData() == null
				|| MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction());
		return isCamera ? getCaptureImageOutputUri() : data.getData();
	}

	/**
	 * A file path for the picture: the file of a file:// URI, the media file of a content URI, or
	 * otherwise a copy in the app's cache folder. null when the picture cannot be read.
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					String path = cursor.getString(0);
					if (path != null && new File(path).canRead()) {
						return path;
					}
				}
			} catch (Exception ignored) {
				// not a media URI: copied below
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return copyToCache(context, uri);
		}
		return null;
	}

	private static String copyToCache(Context context, Uri uri) {
		File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			out = new FileOutputStream(copy);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return copy.getAbsolutePath();
		} catch (Exception e) {
			copy.delete();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception ignored) {
			}
		}
	}

	/** Parses a JSON file with gson and closes the file afterwards. */
	public static <T> T readJsonFile(Gson gson, File file, Class<T> type) throws FileNotFoundException {
		FileReader reader = new FileReader(file);
		try {
			return gson.fromJson(reader, type);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
