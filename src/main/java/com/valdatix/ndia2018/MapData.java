/*
 * Lists the event's maps and opens a screen for the tapped one, chosen by its map type. Rows come
 * from Maps.json through the base class's readEventFile, and each row's tag holds the map record
 * that onRowClick casts back. The two location types need a network connection and go to
 * MapWebview. Any other type that passes NetworkCheck.nullCheck goes to TouchImageViewActivity,
 * and a type that fails it does nothing. lastLocation supplies the start point for a route only
 * when location permission is already granted.
 */
package com.valdatix.ndia2018;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.valdatix.models.MapsModel;

import java.util.ArrayList;

import utils.NetworkCheck;

/**
 * The venue maps of Maps.json. Image, Text, InteractiveMap and FloorMap maps open
 * TouchImageViewActivity; Locate opens MapWebview with the map's address, DrivingDirection with a
 * route from the device's last known position. Argument: "Name" (header).
 */
public class MapData extends SimpleListFragment {

	@Override
	protected String headerLabel() {
		// The fragment must be created with an arguments bundle; a bundle without "Name" gives a
		// null header.
		return getArguments().getString("Name");
	}

	@Override
	protected ArrayList<Row> loadRows() {
		ArrayList<Row> rows = new ArrayList<Row>();
		// A missing or unreadable Maps.json gives null, so no rows are added and the base shows
		// its no-data text.
		MapsModel model = readEventFile(getActivity(), ekey, "Maps", MapsModel.class);
		if (model != null && model.getMplist() != null) {
			for (MapsModel.MapList map : model.getMplist())
				rows.add(new Row(map.getEMA_DisplayName(), null, map));
		}
		return rows;
	}

	@Override
	protected void onRowClick(Row row) {
		MapsModel.MapList map = (MapsModel.MapList) row.tag;
		String type = map.getLMP_MapTypeName();
		((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "MAP";
		((ApplicationClass) getActivity().getApplication()).setImgId(-1);
		// The application's origin flag and image id were set above before any branch, so they
		// change even when the tap ends without opening a screen.
		Bundle args = new Bundle();
		Fragment fragment;
		if ("Locate".equals(type) || "DrivingDirection".equals(type)) {
			if (!NetworkCheck.checkNetworkConnection(getActivity())) {
				ApplicationResource res = ApplicationResource.getInstance(getActivity());
				showMessage(res.getValue("APP.NoNetworkTitle", "Alert") + "\n" + res.getValue("APP.NoNetworkMessage", "No network avalible"));
				return;
			}
			fragment = new MapWebview();
			args.putString("mapkey", map.getEMA_EventMapKEY());
			// Starts as 0, the single address; it becomes a route only when a position is known.
			// Example: DrivingDirection while permission is not yet granted gives a null location,
			// so the mode stays 0 and only the address is shown.
			args.putInt("routeOrSingleLocation", 0);
			Location here = "DrivingDirection".equals(type) ? lastLocation() : null;
			if (here != null) {
				args.putInt("routeOrSingleLocation", 1);
				args.putString("LAT", Double.toString(here.getLatitude()));
				args.putString("LON", Double.toString(here.getLongitude()));
			}
		} else if (NetworkCheck.nullCheck(type)) {
			// Any other type that NetworkCheck.nullCheck accepts opens the image viewer, with the
			// key, type and display name.
			fragment = new TouchImageViewActivity();
			args.putString("MapKey", map.getEMA_EventMapKEY());
			args.putString("MapType", type);
			args.putString("displayName", map.getEMA_DisplayName());
			args.putBoolean("FromList", true);
		} else {
			// A type that fails the check leaves the tap without effect.
			return;
		}
		fragment.setArguments(args);
		mainFragmentActivity.pushFragments(fragment, true, true, false);
	}

	/** Last known network position, or null (no permission yet: it is asked for, and null returned). */
	private Location lastLocation() {
		// Only the coarse permission is checked, but coarse and fine are both requested with code
		// 1; this tap then gets null and falls back to the single address.
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, 1);
			return null;
		}
		LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		try {
			// May return null when the network provider has no fix; the SecurityException covers a
			// permission withdrawn between the check and this call.
			return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			return null;
		}
	}
}
