package com.valdatix.ndia2018;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valdatix.models.MapsModel;

import java.io.File;

import utils.NetworkCheck;
import utils.Theme;

/**
 * A venue map image of Maps.json shown zoomable (pinch and pan), like ImagePagerActivity shows
 * photos. Arguments: "MapKey"; optional "displayName" (header, else the map name). Callers also
 * pass "CoordKey", "MapType", "ActivityKey", "ExhibitorKey", "FromList", "ekey", "deepLinkingKey",
 * which this screen does not need.
 */
public class TouchImageViewActivity extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sb_webview, null);
		view.findViewById(R.id.sb_web_progress).setVisibility(View.GONE);
		String ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		view.setBackgroundColor(Theme.getInstance(getActivity(), ekey).getPageBackColor());
		String header = getArguments().getString("displayName");
		String image = null;
		MapsModel model = SimpleListFragment.readEventFile(getActivity(), ekey, "Maps", MapsModel.class);
		if (model != null && model.getMplist() != null) {
			for (MapsModel.MapList map : model.getMplist()) {
				if (map.getEMA_EventMapKEY().equalsIgnoreCase(getArguments().getString("MapKey"))) {
					image = map.getEMA_Image();
					if (!NetworkCheck.nullCheck(header))
						header = map.getEMA_DisplayName();
					break;
				}
			}
		}
		mainFragmentActivity.setHeaderLabel(header == null ? "" : header);
		WebView web = (WebView) view.findViewById(R.id.sb_webview);
		web.getSettings().setAllowFileAccess(true);
		web.getSettings().setBuiltInZoomControls(true);
		web.getSettings().setDisplayZoomControls(false);
		web.getSettings().setUseWideViewPort(true);
		web.getSettings().setLoadWithOverviewMode(true);
		if (NetworkCheck.nullCheck(image)) {
			File file = new File(getActivity().getFilesDir(), image.replace("\\", "/"));
			web.loadUrl(Uri.fromFile(file).toString());
		}
		return view;
	}
}
