/*
 * Shows the current event's photos as a grid of thumbnails and opens a tapped photo full size in a
 * web view fragment. onCreateView themes the page, sets the header and starts LoadGallery with the
 * gallery URL. LoadGallery fetches and parses the list off the main thread, turning each path into
 * a full address and reversing the order. onPostExecute then fills the grid. rootView is set
 * before the task starts because onPostExecute reads it. The thumbnail list and the photo list
 * share indexes, so a grid position picks the matching photo.
 */
package com.valdatix.photogallery;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.valdatix.fragments.WebViewActivity;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.schdule.PhotoGalleryActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import utils.Theme;

/**
 * The event photo gallery: GET EventsUrl + "event/photogallery?eventkey=<event>" gives
 * {"Photos":[{"ImageUrl","Thumbnailurl","CreatedDate"}]} (paths relative to EventsUrlImage or full
 * addresses), shown newest first as a grid of thumbnails; a photo opens full size in the web view.
 * Argument: "MenuName" (header).
 */
public class ImageGridActivity extends BaseFragment {

	View rootView;
	String eventKey;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.sb_photo_grid, null);
		// The event key chooses both the theme colours and the gallery query.
		eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		rootView.findViewById(R.id.sb_inner).setBackgroundColor(Theme.getInstance(getActivity(), eventKey).getPageBackColor());
		mainFragmentActivity.setHeaderLabel(getArguments().getString("MenuName"));
		// The URL is the task's only parameter and is read back as urls[0].
		new LoadGallery().execute(ApplicationClass.EventsUrl + "event/photogallery?eventkey=" + eventKey);
		return rootView;
	}

	/**
	 * Returns null and absolute http or https addresses unchanged. A relative path gets
	 * EventsUrlImage in front and its backslashes turned into slashes, so "Gallery\\a.jpg" becomes
	 * EventsUrlImage + "Gallery/a.jpg".
	 */
	private static String address(String path) {
		if (path == null || path.startsWith("http://") || path.startsWith("https://"))
			return path;
		return ApplicationClass.EventsUrlImage + path.replace("\\", "/");
	}

	private class LoadGallery extends AsyncTask<String, Void, ArrayList<ImageGallery>> {
		@Override
		protected ArrayList<ImageGallery> doInBackground(String... urls) {
			// This list is returned on every path, including a non-200 reply and an exception, so
			// onPostExecute never receives null.
			ArrayList<ImageGallery> photos = new ArrayList<ImageGallery>();
			HttpURLConnection connection = null;
			BufferedReader reader = null;
			try {
				connection = (HttpURLConnection) new URL(urls[0]).openConnection();
				connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
				// A timeout throws and is caught below; if it happens before parsing, the result
				// is an empty list.
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(30000);
				// On any status other than 200, the early return still runs the finally block,
				// which disconnects.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
					return photos;
				reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				StringBuilder body = new StringBuilder();
				String line;
				// readLine drops line breaks, so the lines are joined directly; this is harmless
				// for JSON.
				while ((line = reader.readLine()) != null)
					body.append(line);
				reader.close();
				// A missing "Photos" array or malformed JSON throws, which leaves the list empty.
				// A failure part-way through the loop keeps the photos already added.
				JSONArray items = new JSONObject(body.toString()).getJSONArray("Photos");
				// the server lists oldest first; the gallery shows the newest first
				for (int i = items.length() - 1; i >= 0; i--) {
					JSONObject item = items.getJSONObject(i);
					ImageGallery photo = new ImageGallery();
					photo.setImageUrl(address(item.optString("ImageUrl")));
					// When "Thumbnailurl" is absent, the full image path is used as the thumbnail
					// too.
					photo.setThumbnailurl(address(item.optString("Thumbnailurl", item.optString("ImageUrl"))));
					photo.setCreatedDate(item.optString("CreatedDate"));
					photos.add(photo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing in finally also covers the early return and the exception paths.
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception ignored) {
					}
				}
				if (connection != null)
					connection.disconnect();
			}
			return photos;
		}

		@Override
		protected void onPostExecute(final ArrayList<ImageGallery> photos) {
			// If the fragment is no longer attached to an activity, there is no view to update.
			if (getActivity() == null)
				return;
			ArrayList<String> thumbnails = new ArrayList<String>();
			for (ImageGallery photo : photos)
				thumbnails.add(photo.getThumbnailurl());
			// With no photos, the message is shown, but the grid still gets an empty adapter.
			if (photos.isEmpty()) {
				TextView empty = (TextView) rootView.findViewById(R.id.sb_empty);
				empty.setText("No photos available");
				empty.setVisibility(View.VISIBLE);
			}
			GridView grid = (GridView) rootView.findViewById(R.id.sb_grid);
			grid.setAdapter(new PhotoGalleryActivity.ImageAdapter(getActivity(), thumbnails));
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					Fragment web = new WebViewActivity();
					Bundle args = new Bundle();
					// The position indexes photos directly because the thumbnails were added in
					// the same order. The creation date becomes the web view's "Name" argument.
					args.putString("url", photos.get(position).getImageUrl());
					args.putString("Name", photos.get(position).getCreatedDate());
					web.setArguments(args);
					mainFragmentActivity.pushFragments(web, true, true, false);
				}
			});
		}
	}
}
