/*
 * Checks photo viewing in two places. The first is a winner found through the global search, whose
 * single downloaded photo opens in the image pager from the app's files directory. The second is
 * the event gallery, whose server image opens full size in a web view. Each test starts from a
 * fresh main menu, and the first uses MapJobsTest.button to find the Photos button by its text.
 */
package com.valdatix.ndia2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.fragments.WebViewActivity;
import com.valdatix.photogallery.ImageGridActivity;
import com.valdatix.schdule.ImagePagerActivity;
import com.valdatix.schdule.PhotoGalleryActivity;
import com.valdatix.winner.WinnerProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import testsupport.AppHarness;

/** A winner's downloaded photos in the photo pager, and the event photo gallery of the server. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {

	private MainFragmentsContainerActivity a;

	@Before
	public void start() {
		a = AppHarness.mainMenu();
	}

	@Test
	public void winnerPhotosOpenOneByOneInThePager() {
		AppHarness.click(a.findViewById(R.id.img_globalsearch));
		EditText box = (EditText) AppHarness.currentFragment(a).getView().findViewById(R.id.GlobalSearch);
		box.setText("poster");
		shadowOf(a).setCurrentFocus(box);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView hits = (ListView) AppHarness.currentFragment(a).getView().findViewById(R.id.list);
		// The search runs asynchronously and must find exactly two hits; the second hit is the
		// winner opened next.
		assertTrue(AppHarness.idleUntil(() -> hits.getAdapter().getCount() == 2, 10));
		AppHarness.clickRow(hits, 1);
		Fragment winner = AppHarness.currentFragment(a);
		assertTrue(winner instanceof WinnerProfile);
		AppHarness.click(MapJobsTest.button(winner.getView(), "Photos"));
		Fragment grid = AppHarness.currentFragment(a);
		assertTrue(grid instanceof PhotoGalleryActivity);
		GridView photos = (GridView) grid.getView().findViewById(R.id.sb_grid);
		assertEquals(1, photos.getAdapter().getCount());
		AppHarness.clickRow(photos, 0);
		Fragment pager = AppHarness.currentFragment(a);
		assertTrue(pager instanceof ImagePagerActivity);
		// Winner photos are stored under WinnerPhotos/<winner key>/ in the event's folder. The
		// file must exist, and the pager must load that local file URI.
		File poster = new File(a.getFilesDir(), AppHarness.SAMPLE_EVENT + "/WinnerPhotos/wn000001-0000-4000-8000-000000000001/poster.png");
		assertTrue(poster.isFile());
		assertEquals(Uri.fromFile(poster).toString(), shadowOf((WebView) pager.getView().findViewById(R.id.image)).getLastLoadedUrl());
	}

	@Test
	public void eventPhotoGalleryShowsTheServersPhotosFullSize() {
		Fragment gallery = AppHarness.openMenuItem(a, "Photo gallery");
		assertTrue(gallery instanceof ImageGridActivity);
		GridView photos = (GridView) gallery.getView().findViewById(R.id.sb_grid);
		assertTrue(AppHarness.idleUntil(() -> photos.getAdapter() != null, 10));
		assertEquals(1, photos.getAdapter().getCount());
		// The adapter's items are full image URLs made from ApplicationClass.EventsUrlImage, the
		// event folder and the Gallery path.
		assertEquals(ApplicationClass.EventsUrlImage + AppHarness.SAMPLE_EVENT + "/Gallery/photo1.png", photos.getAdapter().getItem(0));
		AppHarness.clickRow(photos, 0);
		Fragment photo = AppHarness.currentFragment(a);
		assertTrue(photo instanceof WebViewActivity);
		// The title bar shows the event's date text, not the photo's name.
		assertEquals("March 15-16, 2018", ((TextView) a.findViewById(R.id.Title)).getText().toString());
		assertEquals(ApplicationClass.EventsUrlImage + AppHarness.SAMPLE_EVENT + "/Gallery/photo1.png",
				shadowOf((WebView) photo.getView().findViewById(R.id.sb_webview)).getLastLoadedUrl());
	}
}
