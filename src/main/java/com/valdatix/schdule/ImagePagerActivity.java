/*
 * Shows one photo from app-private storage in a WebView with zoom controls. onCreateView picks the
 * module folder and profile key from whichever argument is present and themes the page background.
 * It then reads the Gallery entry passed under "Images" and loads the file at
 * filesDir/event/module/profile/fileName. The two SDK branches build the same path and settings,
 * differing only in the WebView layout algorithm.
 */
package com.valdatix.schdule;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;

import java.io.File;

import utils.Theme;

public class ImagePagerActivity extends BaseFragment {

	View imagePagerActivityView;
	ViewPager pager;
	Theme thm;
	String EventKey=null;
	String Key=null;
	DisplayMetrics dm=null;
    /**
     * Module folder name; it stays empty when neither known key is among the arguments.
     */
    public String moduleName="";
	public String profileKey="";


	public ImagePagerActivity() {
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		imagePagerActivityView = inflater.inflate(R.layout.ex_gallery, null);
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		EventKey=((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		// exhibitorKey is checked before CheeseKey, so if both are present the exhibitor folder
		// and key are used.
		if (getArguments().containsKey("exhibitorKey")) {
			moduleName = ApplicationClass.ExhibitorPhotoFile;
			profileKey = getArguments().getString("exhibitorKey");
		} else if (getArguments().containsKey("CheeseKey")) {
			moduleName = ApplicationClass.WinnerPhotoFile;
			profileKey = getArguments().getString("CheeseKey");
		}

		mainFragmentActivity.setHeaderLabel("Photo");
        // The theme is looked up by event key, so EventKey has to be read before this call.
        thm = Theme.getInstance(getActivity(),EventKey);

		LinearLayout innerLayout = (LinearLayout)imagePagerActivityView.findViewById(R.id.inner_content);
		innerLayout.setBackgroundColor(thm.getPageBackColor());
		
	// Deserialized entry supplying the file name; the file path is the only data taken from this
	// Gallery object.
	Gallery ob=(Gallery)	getArguments().getSerializable("Images");
		// API 19 and above get TEXT_AUTOSIZING, which the platform introduced at that level; older
		// versions fall back to SINGLE_COLUMN.
		if (Build.VERSION.SDK_INT >= 19) {
			WebView imageView=(WebView)imagePagerActivityView.findViewById(R.id.image);


				imageView.getSettings().setBuiltInZoomControls(true);

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				imageView.getSettings().getDisplayZoomControls();
				imageView.getSettings().setBuiltInZoomControls(true);
			}

			imageView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
			imageView.getSettings().getDefaultZoom();
			imageView.getSettings().supportZoom();
			imageView.getSettings().getUseWideViewPort();
			imageView.getSettings().getLoadWithOverviewMode();
			imageView.getSettings().setDomStorageEnabled(true);
			imageView.getSettings().supportZoom();
			imageView.getSettings().setJavaScriptEnabled(true);
			// The directory is filesDir/EventKey/moduleName/profileKey; e.g. event E1, exhibitor
			// key X9 and file a.jpg give filesDir/E1/(ExhibitorPhotoFile value)/X9/a.jpg.
			String pdfPath = getActivity().getFilesDir() + "/" + EventKey + "/" + moduleName + "/"+profileKey;
			String filePath = pdfPath + "/" + ob.getFilePath();
			imageView.loadUrl(Uri.fromFile(new File(filePath)).toString());
		}else {
			WebView imageView = (WebView) imagePagerActivityView.findViewById(R.id.image);
			imageView.getSettings().setBuiltInZoomControls(true);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				imageView.getSettings().getDisplayZoomControls();

				imageView.getSettings().setBuiltInZoomControls(true);

			}
			imageView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			imageView.getSettings().getDefaultZoom();
			imageView.getSettings().supportZoom();
			imageView.getSettings().getUseWideViewPort();
			imageView.getSettings().getLoadWithOverviewMode();
			imageView.getSettings().setDomStorageEnabled(true);
			imageView.getSettings().supportZoom();
			imageView.getSettings().setJavaScriptEnabled(true);
			String pdfPath = getActivity().getFilesDir() + "/" + EventKey + "/" +  moduleName + "/"+profileKey;
			String filePath = pdfPath + "/" + ob.getFilePath();
			imageView.loadUrl(Uri.fromFile(new File(filePath)).toString());
		}
		
		
		// The view was inflated with a null parent, so the fragment framework attaches it.
		return imagePagerActivityView;
	}

}
