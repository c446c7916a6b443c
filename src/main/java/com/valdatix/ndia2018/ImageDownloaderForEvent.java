package com.valdatix.ndia2018;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fetches the images of an event into the files folder (getFilesDir()/<relative image path>) on a
 * small thread pool. Each finished image moves the given progress bar (plain or circular) to
 * done * 100 / progressValue. shutdown() stops taking new images and CheckAllDone() waits until
 * the queued ones are written.
 */
public class ImageDownloaderForEvent {

	private final Context context;
	private final ProgressBar pb;
	private final RateTextCircularProgressBar circularBar;
	private final EventClass EC;
	private final ExecutorService pool = Executors.newFixedThreadPool(4);
	private final AtomicInteger done = new AtomicInteger(0);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public ImageDownloaderForEvent(Context context, ProgressBar pb, EventClass EC) {
		this(context, pb, null, EC);
	}

	public ImageDownloaderForEvent(Context context, RateTextCircularProgressBar circularBar, EventClass EC) {
		this(context, null, circularBar, EC);
	}

	public ImageDownloaderForEvent(Context context, ProgressBar pb, RateTextCircularProgressBar circularBar, EventClass EC) {
		this.context = context.getApplicationContext();
		this.pb = pb;
		this.circularBar = circularBar;
		this.EC = EC;
	}

	/**
	 * Queues one image: baseUrl + imageName is saved as getFilesDir()/imageName. index is the
	 * image's place in the list; progressValue is the number of steps of the whole download.
	 */
	public void GetImageFromUrl(Context ctx, final String baseUrl, final String imageName, int index, final int progressValue) {
		pool.execute(new Runnable() {
			@Override
			public void run() {
				saveImage(baseUrl, imageName);
				showProgress(done.incrementAndGet() * 100 / Math.max(progressValue, 1));
			}
		});
	}

	public void shutdown() {
		pool.shutdown();
	}

	/** Blocks until every queued image is written (at most 10 minutes). */
	public void CheckAllDone() {
		try {
			pool.awaitTermination(10, TimeUnit.MINUTES);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void saveImage(String baseUrl, String imageName) {
		String path = imageName.replace("\\", "/");
		File dest = new File(context.getFilesDir(), path);
		File tmp = new File(dest.getPath() + ".part");
		HttpURLConnection conn = null;
		try {
			dest.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(baseUrl + path.replace(" ", "%20")).openConnection();
			conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return;
			}
			try (InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(tmp, false)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			}
			// The finished file replaces the old copy in one step, so readers never see half an image.
			tmp.renameTo(dest);
		} catch (Exception e) {
			tmp.delete();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void showProgress(final int value) {
		if (pb == null && circularBar == null) {
			return;
		}
		final int progress = Math.min(value, 100);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (pb != null && progress > pb.getProgress()) {
					pb.setProgress(progress);
				} else if (circularBar != null && progress > circularBar.getProgress()) {
					circularBar.setProgress(progress);
				}
				if (EC != null) {
					EC.setProgress1(progress);
				}
			}
		});
	}
}
