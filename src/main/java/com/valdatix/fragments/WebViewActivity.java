package com.valdatix.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;

/**
 * A web page inside the app. Arguments: "url" (an address without a scheme gets "http://"),
 * "Name" (header text); "EventWeb" and "EventKey" only tell where it was opened from.
 */
public class WebViewActivity extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sb_webview, null);
		Bundle args = getArguments();
		String url = args.getString("url");
		String name = args.getString("Name");
		mainFragmentActivity.setHeaderLabel(name == null ? "" : name);

		final ProgressBar progress = (ProgressBar) view.findViewById(R.id.sb_web_progress);
		WebView web = (WebView) view.findViewById(R.id.sb_webview);
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setDomStorageEnabled(true);
		web.getSettings().setBuiltInZoomControls(true);
		web.getSettings().setDisplayZoomControls(false);
		web.getSettings().setLoadWithOverviewMode(true);
		web.getSettings().setUseWideViewPort(true);
		// links open inside this view, not in a browser
		web.setWebViewClient(new WebViewClient());
		web.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progress.setProgress(newProgress);
				progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		if (!TextUtils.isEmpty(url)) {
			url = url.trim();
			if (!url.contains("://"))
				url = "http://" + url;
			web.loadUrl(url);
		} else {
			progress.setVisibility(View.GONE);
		}
		return view;
	}
}
