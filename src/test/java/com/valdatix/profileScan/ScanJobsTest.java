/*
 * Tests badge scanning for leads and the QR scanner by feeding the app's ScanActivity one
 * generated camera frame. openScan grants the camera, signs in and opens Scan badges; scanBadge
 * taps the scan button, then scanner starts the requested ScanActivity and fires its preview
 * surface callbacks, showCode draws a QR code into a frame, and answer returns the scanner's
 * result to the main activity. scanner stores the request in scanRequest, which answer reads, so
 * scanner must run before answer for each scan. The field a is set by openScan or by the test
 * itself and is shared by every helper.
 */
package com.valdatix.profileScan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valdatix.fragments.WebViewActivity;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import testsupport.AppHarness;

/** Lead retrieval and the QR scanner (QR code → web page), read by the app's scanner screen from camera frames. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

	/**
	 * A vCard with CRLF line ends whose name, title, organisation, email and phone are what the
	 * leads list and the CSV are checked against.
	 */
	static final String SAM_CARD = "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Student;Sam;;;\r\nFN:Sam Student\r\nORG:Example Corp\r\n"
			+ "TITLE:Security Analyst\r\nEMAIL:sam@example.com\r\nTEL:555-0102\r\nEND:VCARD\r\n";

	MainFragmentsContainerActivity a;

	/**
	 * Runs before each test so the device reports a camera; the runtime permission is still
	 * granted separately by each test.
	 */
	@Before
	public void deviceWithCamera() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
	}

	@Test
	public void badgeScannedAndLeadsExported() throws Exception {
		Fragment scan = openScan();
		Fragment leads = scanBadge(scan, SAM_CARD);
		assertEquals("The lead has been saved", ShadowToast.getTextOfLatestToast());
		assertTrue(leads instanceof ScannedProfileListFragment);
		// The list text starts with the export button's label, then the name, "title,
		// organisation" and "email  phone" with two spaces between them.
		assertEquals("Export as CSV\nSam Student\nSecurity Analyst, Example Corp\nsam@example.com  555-0102\n", AppHarness.textOf(leads.getView()));

		AppHarness.click(leads.getView().findViewById(R.id.me_btn_export_csv));
		// Export goes through a chooser; the inner ACTION_SEND carries the CSV as an EXTRA_STREAM
		// Uri, which is read through the content resolver.
		Intent mail = AppHarness.nextStartedActivity(a).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		try (InputStream in = a.getContentResolver().openInputStream((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM))) {
			// A header and one row numbered 1, every field quoted; Address and Note are empty
			// because the card has neither.
			assertEquals("\"No\",\"Name\",\"Email\",\"Phone\",\"Title\",\"Employer\",\"Address\",\"Note\"\n"
					+ "\"1\",\"Sam Student\",\"sam@example.com\",\"555-0102\",\"Security Analyst\",\"Example Corp\",\"\",\"\"\n",
					new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}

	@Test
	public void scanThatIsNotAProfileIsKeptAsTextOnce() throws Exception {
		Fragment scan = openScan();
		// Text that is not a vCard is still saved as a lead, which moves the app to the leads
		// list.
		scanBadge(scan, "BADGE-0042");
		// Back leaves the leads list and returns to the scan screen.
		AppHarness.click(a.findViewById(R.id.back));
		Fragment again = scanBadge(scan, "BADGE-0042");
		assertEquals("This badge has already been scanned", ShadowToast.getTextOfLatestToast());
		// A repeated code keeps the same scan screen instance and only shows a toast, rather than
		// adding a second lead.
		assertTrue(again == scan);
		AppHarness.click(scan.getView().findViewById(R.id.me_btn_scan_badge));
		ScanActivity cancelled = scanner(AppHarness.nextStartedActivity(a));
		// Backing out of the scanner finishes it without a code; answer still delivers that
		// result, and the list below must still hold one row.
		cancelled.onBackPressed(); // nothing scanned
		answer(cancelled);
		AppHarness.click(scan.getView().findViewById(R.id.me_btn_scanned_leads));
		assertEquals("Export as CSV\nBADGE-0042\n", AppHarness.textOf(AppHarness.currentFragment(a).getView()));
		String stored = new String(Files.readAllBytes(new File(a.getFilesDir(), AppHarness.SAMPLE_EVENT + "/ScannedProfiles.json").toPath()),
				StandardCharsets.UTF_8);
		// A plain code is stored with the code as both ProfileKey and Firstname and an empty
		// Lastname.
		assertTrue(stored, stored.startsWith("{\"Profiles\":[{\"ProfileKey\":\"BADGE-0042\",\"Firstname\":\"BADGE-0042\",\"Lastname\":\"\""));
	}

	/** A leads file the app cannot read is put aside, not saved over, when the next badge is scanned. */
	@Test
	public void damagedLeadsFileKeptWhenBadgeScanned() throws Exception {
		Fragment scan = openScan();
		File dir = new File(a.getFilesDir(), AppHarness.SAMPLE_EVENT);
		// JSON cut off mid-object, which the app cannot parse.
		String damaged = "{\"Profiles\":[{\"ProfileKey\":\"BADGE-0042\"";
		Files.write(new File(dir, "ScannedProfiles.json").toPath(), damaged.getBytes(StandardCharsets.UTF_8));
		scanBadge(scan, SAM_CARD);
		assertEquals("The lead has been saved", ShadowToast.getTextOfLatestToast());
		// The damaged file is kept under a name with the "ScannedProfiles.json." prefix; exactly
		// one such file must exist, byte-for-byte the same, while the main file is rewritten with
		// the new lead.
		File[] kept = dir.listFiles((d, n) -> n.startsWith("ScannedProfiles.json."));
		assertEquals(1, kept.length);
		assertEquals(damaged, new String(Files.readAllBytes(kept[0].toPath()), StandardCharsets.UTF_8));
		String stored = new String(Files.readAllBytes(new File(dir, "ScannedProfiles.json").toPath()), StandardCharsets.UTF_8);
		assertTrue(stored, stored.contains("sam@example.com"));
	}

	@Test
	public void scannedUrlOpened() throws Exception {
		a = AppHarness.mainMenu();
		AppHarness.openMenuItem(a, "QR scanner");
		// The QR scanner asks for the camera at runtime; the test grants it and then calls the
		// result callback as the system would.
		assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		a.onRequestPermissionsResult(11, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
		showCode(scanner(AppHarness.nextStartedActivity(a)), "http://127.0.0.1:8089/files/programme.html");
		Fragment web = AppHarness.currentFragment(a);
		assertTrue(web instanceof WebViewActivity);
		// The title bar is trimmed because its text view may carry surrounding whitespace.
		assertEquals("QR Scanner", AppHarness.textOf(a.findViewById(R.id.Title)).trim());
		assertEquals("http://127.0.0.1:8089/files/programme.html", shadowOf((WebView) web.getView().findViewById(R.id.sb_webview)).getLastLoadedUrl());
	}

	/** Signed in (scanning needs it), camera allowed: main menu → Scan badges. */
	Fragment openScan() {
		// Granting the camera before the menu opens means Scan badges starts the scanner without a
		// permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		a = AppHarness.mainMenu();
		AppHarness.signInAsSampleUser(a);
		Fragment scan = AppHarness.openMenuItem(a, "Scan badges");
		assertTrue(scan instanceof ProfileScanMainFragment);
		return scan;
	}

	/** "Scan a badge" on the scan screen, the badge's code shown to the camera; returns the screen then shown. */
	Fragment scanBadge(Fragment scan, String code) throws Exception {
		AppHarness.click(scan.getView().findViewById(R.id.me_btn_scan_badge));
		showCode(scanner(AppHarness.nextStartedActivity(a)), code);
		return AppHarness.currentFragment(a);
	}

	/** The scanner screen the app started, with its camera preview surface ready. */
	ScanActivity scanner(Intent request) {
		assertEquals(ScanActivity.class.getName(), request.getComponent().getClassName());
		ScanActivity s = AppHarness.startActivity(ScanActivity.class, request);
		SurfaceView preview = s.findViewById(R.id.me_scan_preview);
		// The fake holder does not call surfaceCreated by itself, so each registered callback is
		// called here to let the scanner's surface-dependent code run.
		for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(preview.getHolder());
		}
		// Kept for answer, which must send the result back with this same request.
		scanRequest = request;
		return s;
	}

	/** The scanner screen's request (its result goes back with it). */
	Intent scanRequest;

	/** The scanner's result handed back to the screen that asked for it. */
	void answer(ScanActivity s) {
		// The scanner must already have finished, otherwise its result code and intent are not
		// final.
		assertTrue(s.isFinishing());
		// After the result is delivered, idling lets the app act on it and change fragments before
		// the caller reads the current one.
		shadowOf(a).receiveResult(scanRequest, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		AppHarness.idle();
	}

	/** One camera frame showing the QR code; the scanner answers with its text. */
	void showCode(ScanActivity s, String code) throws Exception {
		Camera camera = Camera.open();
		Camera.Size size = camera.getParameters().getPreviewSize();
		BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
		// The frame follows the YUV 4:2:0 layout of preview frames: width times height luminance
		// bytes plus half as many for colour, so a 4 by 2 preview needs 8 + 4 = 12 bytes; the
		// colour bytes stay 0.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Only the luminance plane is drawn: dark modules become 0 and light ones 255,
				// with the code encoded at the preview size so it fills the frame.
				frame[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
			}
		}
		s.onPreviewFrame(frame, camera);
		// One frame must be enough for the scanner to decode the code and finish with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		answer(s);
	}
}
