/*
 * Exercises the Maps and Local info menu entries. It covers a map image loaded from the event's
 * files, a directions page built from a fixed location, and category lists with place counts that
 * lead to a place page. The first test grants location permissions and sets a last known network
 * location before opening directions, so that the route shows those coordinates and the geo intent
 * carries them. The button helper finds a button by its text anywhere in a view tree and is also
 * called from other test classes.
 */
package com.valdatix.ndia2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import testsupport.AppHarness;

/** MapList and AreaCategoryList of the sample event: venue maps and local points of interest. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

	private MainFragmentsContainerActivity a;

	@Before
	public void start() {
		a = AppHarness.mainMenu();
	}

	@Test
	public void mapImageOpensAndDirectionsMapShowsTheRouteToHand() {
		Fragment maps = AppHarness.openMenuItem(a, "Maps");
		assertTrue(maps instanceof MapData);
		ListView list = (ListView) maps.getView().findViewById(R.id.sb_list);
		assertEquals("Exhibit hall\nVenue directions\n", AppHarness.textOf(list));
		AppHarness.clickRow(list, 0);
		Fragment image = AppHarness.currentFragment(a);
		assertTrue(image instanceof TouchImageViewActivity);
		assertEquals("Exhibit hall", ((TextView) a.findViewById(R.id.Title)).getText().toString());
		File hall = new File(a.getFilesDir(), AppHarness.SAMPLE_EVENT + "/Maps/hall.png");
		assertTrue(hall.isFile());
		assertEquals(Uri.fromFile(hall).toString(), shadowOf((WebView) image.getView().findViewById(R.id.sb_webview)).getLastLoadedUrl());

		// Returns to the map list so that the directions row is opened after the permission and
		// location below are set.
		a.popFragments();
		AppHarness.idle();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(38.9);
		here.setLongitude(-77.05);
		// The last known network location is 38.9, -77.05; the directions page and the geo URI
		// must show it as 38.9,-77.05.
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		list = (ListView) AppHarness.currentFragment(a).getView().findViewById(R.id.sb_list);
		AppHarness.clickRow(list, 1);
		Fragment route = AppHarness.currentFragment(a);
		assertTrue(route instanceof MapWebview);
		String text = AppHarness.textOf(route.getView());
		assertTrue(text, text.contains("Venue directions\n") && text.contains("100 Center Plaza Arlington VA USA") && text.contains("38.9,-77.05"));
		AppHarness.click(button(route.getView(), "Open in Maps"));
		Intent geo = AppHarness.nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, geo.getAction());
		// Uri.encode turns the address's spaces into %20 within the q parameter.
		assertEquals("geo:38.9,-77.05?q=" + Uri.encode("100 Center Plaza Arlington VA USA"), geo.getDataString());
	}

	@Test
	public void areaCategoriesCountTheirPlacesAndOpenThem() {
		Fragment categories = AppHarness.openMenuItem(a, "Local info");
		assertTrue(categories instanceof AreaCategoryList);
		ListView list = (ListView) categories.getView().findViewById(R.id.sb_list);
		// The All Local info row counts both places, and each title line is followed by its count.
		assertEquals("All Local info\n2\nRestaurants\n1\nTransport\n1\n", AppHarness.textOf(list));
		// Row 1 is Restaurants, the first category after the All row.
		AppHarness.clickRow(list, 1);
		Fragment places = AppHarness.currentFragment(a);
		assertTrue(places instanceof AreaInfoList);
		list = (ListView) places.getView().findViewById(R.id.sb_list);
		assertEquals("Cafe Central\n555-0150\n", AppHarness.textOf(list));
		AppHarness.clickRow(list, 0);
		Fragment place = AppHarness.currentFragment(a);
		assertTrue(place instanceof AreaInfoActivity);
		String text = AppHarness.textOf(place.getView());
		assertTrue(text, text.contains("Cafe Central\n") && text.contains("Coffee and lunch.") && text.contains("555-0150"));
	}

	/** The button with this text below the view. */
	static Button button(View v, String text) {
		// contentEquals compares the CharSequence by its characters, so styled button text still
		// matches.
		if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
			return (Button) v;
		}
		// The loop runs only for a ViewGroup. The search goes depth first and returns the first
		// matching button in child order, or null when there is none.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = button(((ViewGroup) v).getChildAt(i), text);
			if (b != null) {
				return b;
			}
		}
		return null;
	}
}
