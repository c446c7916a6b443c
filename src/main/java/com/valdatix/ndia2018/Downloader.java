/*
 * Downloads one document behind a non-cancellable progress dialog. It writes the body to a ".part"
 * file beside the target and renames it into place only after the whole body has arrived. On
 * success the file goes to a viewer through a FileProvider URI; a failure ends in a toast. The
 * dialog, the target file and the context are shared between the background step and the
 * main-thread callbacks.
 */
package com.valdatix.ndia2018;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one document to the given local file and opens it with an app that can show it.
 * execute(path): path is the full document URL, or a path relative to ApplicationClass.EventsUrlImage.
 */
public class Downloader extends AsyncTask<String, Integer, Boolean> {

	private final Context context;
	private final File file;
	private ProgressDialog progressDialog;

	public Downloader(Context context, File file) {
		this.context = context;
		this.file = file;
	}

	@Override
	protected void onPreExecute() {
		try {
			// A context that cannot host a dialog throws here. The download then runs without a
			// dialog, which dismiss allows for.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getString(R.string.start_document_downloading));
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (Exception e) {
			progressDialog = null;
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String path = params[0].replace("\\", "/");
		// Backslashes become slashes first, so a stored path such as "docs\a.pdf" is fetched as
		// EventsUrlImage + "docs/a.pdf".
		String address = path.startsWith("http") ? path : ApplicationClass.EventsUrlImage + path;
		File part = new File(file.getPath() + ".part");
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			file.getParentFile().mkdirs();
			// Only spaces are encoded; other characters are passed on as they are.
			conn = (HttpURLConnection) new URL(address.replace(" ", "%20")).openConnection();
			conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			// Any status other than 200 counts as failure, and the finally block still
			// disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(part, false);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				// A cancelled task removes the half-written file, so no partial document is left
				// behind.
				if (isCancelled()) {
					out.close();
					in.close();
					part.delete();
					return false;
				}
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			// Because the rename comes after the last write, the target name never points at a
			// partial file. A failed rename reports failure.
			return part.renameTo(file);
		} catch (Exception e) {
			closeQuietly(out);
			closeQuietly(in);
			// On an error both streams are closed and the partial file is dropped.
			part.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onCancelled() {
		dismiss();
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		dismiss();
		if (ok) {
			open(context, file);
		} else {
			toast(context.getString(R.string.start_document_failed));
		}
	}

	private void dismiss() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	/** Opens the document with a viewer chosen by its file extension. */
	private void open(Context ctx, File doc) {
		try {
			String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(doc).toString());
			String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
			// The authority must match the app's declared FileProvider, packageName +
			// ".fileprovider".
			Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", doc);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, mime != null ? mime : "*/*");
			// NEW_TASK lets a non-activity context start the viewer, and the read grant lets the
			// viewer open the content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			toast(ctx.getString(R.string.start_document_no_viewer));
		} catch (Exception e) {
			toast(ctx.getString(R.string.start_document_failed));
		}
	}

	private void toast(String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
