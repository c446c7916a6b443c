package com.valdatix.schdule;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.Theme;

/**
 * Photos of an exhibitor ("exhibitorKey") or award winner ("CheeseKey"): the downloaded files in
 * <filesDir>/<event>/<ExhibitorPhotoFile or WinnerPhotoFile>/<key>/ as a grid; a photo opens in
 * ImagePagerActivity.
 */
public class PhotoGalleryActivity extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sb_photo_grid, null);
		String eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		view.findViewById(R.id.sb_inner).setBackgroundColor(Theme.getInstance(getActivity(), eventKey).getPageBackColor());
		mainFragmentActivity.setHeaderLabel("Photo");
		// The presence of exhibitorKey decides the mode; otherwise CheeseKey is read, so the
		// arguments must hold one of the two.
		final boolean exhibitor = getArguments().containsKey("exhibitorKey");
		final String key = exhibitor ? getArguments().getString("exhibitorKey") : getArguments().getString("CheeseKey");
		File folder = new File(getActivity().getFilesDir(), eventKey + "/"
				+ (exhibitor ? ApplicationClass.ExhibitorPhotoFile : ApplicationClass.WinnerPhotoFile) + "/" + key);
		// File.list returns null when the folder is missing or unreadable; that is mapped to an
		// empty list, which shows the empty message.
		String[] names = folder.list();
		final List<String> files = names == null ? new ArrayList<String>() : Arrays.asList(names);
		ArrayList<String> uris = new ArrayList<String>();
		// Addresses are built in the same order as files, so a grid position indexes both lists
		// alike.
		for (String name : files)
			uris.add("file://" + new File(folder, name).getAbsolutePath());
		if (uris.isEmpty()) {
			TextView empty = (TextView) view.findViewById(R.id.sb_empty);
			empty.setText("No photos available");
			empty.setVisibility(View.VISIBLE);
		}
		GridView grid = (GridView) view.findViewById(R.id.sb_grid);
		grid.setAdapter(new ImageAdapter(getActivity(), uris));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Bundle args = new Bundle();
				args.putString(exhibitor ? "exhibitorKey" : "CheeseKey", key);
				// Passes the file name at the tapped position, which matches the thumbnail because
				// both lists share the order of names.
				args.putSerializable("Images", new Gallery(files.get(position), true));
				Fragment pager = new ImagePagerActivity();
				pager.setArguments(args);
				mainFragmentActivity.pushFragments(pager, true, true, false);
			}
		});
		return view;
	}

	/** Square thumbnails of image addresses (file:// or http(s)://). */
	public static class ImageAdapter extends ArrayAdapter<String> {
		public ImageAdapter(Context context, List<String> uris) {
			super(context, 0, uris);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused as it is, since every view this adapter creates is an
			// ImageView.
			ImageView image = (ImageView) convertView;
			if (image == null) {
				image = new ImageView(getContext());
				// 100 dp converted to pixels; for example, density 2.0 gives a 200-pixel row
				// height, and the width fills the grid column.
				int size = (int) (100 * getContext().getResources().getDisplayMetrics().density);
				image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
				// Center-crop fills the cell, cropping the photo instead of letterboxing it.
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			// Reloading into a recycled view replaces the earlier request for it. Universal Image
			// Loader must already be initialised for getInstance to display anything.
			ImageLoader.getInstance().displayImage(getItem(position), image);
			return image;
		}
	}
}
