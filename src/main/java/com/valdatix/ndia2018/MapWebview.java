package com.valdatix.ndia2018;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdatix.models.MapsModel;

import utils.NetworkCheck;

/**
 * A location or a route to it. Arguments: "routeOrSingleLocation" 0 = the address of the map
 * "mapkey" (Maps.json), 1 = route from "LAT"/"LON" to that address, 11 = route from "LAT"/"LON"
 * to "DestinationAddress" (event venue). The page shows the addresses; its button hands them to
 * the device's maps application (geo: address), so the app itself contacts no map service.
 */
public class MapWebview extends DetailFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		int mode = args.getInt("routeOrSingleLocation");
		String header = args.getString("getDiection");
		inflateDetail(inflater, NetworkCheck.nullCheck(header) ? header : "Map");
		String destination = args.getString("DestinationAddress");
		String name = "";
		if (mode != 11) {
			MapsModel model = SimpleListFragment.readEventFile(getActivity(), ekey, "Maps", MapsModel.class);
			if (model != null && model.getMplist() != null) {
				for (MapsModel.MapList map : model.getMplist()) {
					if (map.getEMA_EventMapKEY().equalsIgnoreCase(args.getString("mapkey"))) {
						name = map.getEMA_DisplayName();
						destination = join(" ", map.getEMA_SourceAddressLine1(), map.getEMA_SourceAddressLine2(),
								map.getEMA_SourceAddressLine3(), map.getEMA_SourceCity(), map.getEMA_SourceState(),
								map.getEMA_SourceCountry());
						break;
					}
				}
			}
		}
		final String origin = mode == 0 ? null : join(",", args.getString("LAT"), args.getString("LON"));
		final String target = destination == null ? "" : destination;
		setTitle(name);
		ApplicationResource res = ApplicationResource.getInstance(getActivity());
		addField(res.getValue("APP.AddressLabel", "Address"), target);
		addField(res.getValue("APP.FromLabel", "From"), origin);
		addAction(res.getValue("APP.OpenMapLabel", "Open in Maps"), new View.OnClickListener() {
			public void onClick(View v) {
				String uri = "geo:" + (NetworkCheck.nullCheck(origin) ? origin : "0,0") + "?q=" + Uri.encode(target);
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
				} catch (ActivityNotFoundException e) {
					showMessage("No map application found");
				}
			}
		});
		return detailView;
	}
}
