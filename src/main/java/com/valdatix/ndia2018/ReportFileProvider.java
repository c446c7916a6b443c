/*
 * A ContentProvider that opens files from the app's cache folder, named by the last segment of the
 * URI, read-only. getType maps .pdf and .csv names to their MIME types. query, insert, delete and
 * update change nothing and return null or 0.
 */
package com.valdatix.ndia2018;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the reports the app writes to its cache folder (schedule.pdf of My Schedule / My Calendar,
 * Attendee.csv of the scanned leads) read-only to the mail app, as
 * content://com.valdatix.ndia2018.provider/&lt;fileName&gt;.
 */
public class ReportFileProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		// Nothing to prepare; true reports that the provider loaded.
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// The name is lowercased, so "REPORT.PDF" still maps to PDF; any other extension gives a
		// null type.
		String name = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment().toLowerCase();
		if (name.endsWith(".pdf")) {
			return "application/pdf";
		}
		if (name.endsWith(".csv")) {
			return "text/csv";
		}
		return null;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File dir = getContext().getCacheDir();
		// Only the last path segment is used; a URI without one becomes the file name "null".
		File file = new File(dir, String.valueOf(uri.getLastPathSegment()));
		// Canonical paths resolve ".." and links, so a name whose file is not a direct child of
		// the cache folder is refused.
		try {
			// only files directly in the cache folder
			if (!dir.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())) {
				throw new FileNotFoundException(uri.toString());
			}
		} catch (IOException e) {
			// A failure to resolve the canonical path is also reported as a missing file.
			throw new FileNotFoundException(uri.toString());
		}
		// The requested mode is ignored and the file is always opened read-only; a file that does
		// not exist makes open throw FileNotFoundException.
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
