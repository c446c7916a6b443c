package com.valdatix.profileScan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
    static void p(Object o) { System.out.println("PROBE " + o); }

    /** Shows the code to the scanner screen the app started: camera surface ready, one preview frame with the QR code. */
    static Intent scan(Activity host, Intent request, String text) throws Exception {
        ScanActivity s = AppHarness.startActivity(ScanActivity.class, request);
        SurfaceView preview = s.findViewById(R.id.me_scan_preview);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(holder);
        Camera cam = Camera.open();
        Camera.Size size = cam.getParameters().getPreviewSize();
        p("size " + size.width + "x" + size.height);
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] yuv = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) for (int x = 0; x < size.width; x++) yuv[y * size.width + x] = (byte) (m.get(x, y) ? 0 : 255);
        s.onPreviewFrame(yuv, cam);
        p("finishing " + s.isFinishing() + " " + shadowOf(s).getResultCode());
        Intent data = shadowOf(s).getResultIntent();
        shadowOf(host).receiveResult(request, shadowOf(s).getResultCode(), data);
        AppHarness.idle();
        return data;
    }

    @Test
    public void badgeScannedAndLeadsExported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        AppHarness.signInAsSampleUser(a);
        Fragment f = AppHarness.openMenuItem(a, "Scan badges");
        p("f " + f);
        AppHarness.click(f.getView().findViewById(R.id.me_btn_scan_badge));
        Intent req = AppHarness.nextStartedActivity(a);
        p("req " + req);
        String vcard = "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Student;Sam;;;\r\nFN:Sam Student\r\nORG:Example Corp\r\nTITLE:Security Analyst\r\nEMAIL:sam@example.com\r\nTEL:555-0102\r\nEND:VCARD\r\n";
        Intent data = scan(a, req, vcard);
        p("data " + (data == null ? null : data.getExtras()));
        Fragment list = AppHarness.currentFragment(a);
        p("list " + list + " toast " + ShadowToast.getTextOfLatestToast() + " " + AppHarness.textOf(list.getView()).replace('\n', '|'));
        AppHarness.click(list.getView().findViewById(R.id.me_btn_export_csv));
        Intent mail = AppHarness.nextStartedActivity(a);
        p("mail " + mail + " " + (mail == null ? null : ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getExtras()));
        File csv = new File(a.getCacheDir(), "Attendee.csv");
        p("csv " + (csv.exists() ? new String(Files.readAllBytes(csv.toPath())) : "none"));
    }

    @Test
    public void scannedUrlOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        AppHarness.openMenuItem(a, "QR scanner");
        Intent req = AppHarness.nextStartedActivity(a);
        p("req " + req);
        scan(a, req, "http://127.0.0.1:8089/files/agenda.html");
        Fragment w = AppHarness.currentFragment(a);
        p("web " + w + " " + (w == null ? null : w.getArguments()));
        android.webkit.WebView wv = w.getView().findViewById(R.id.sb_webview);
        p("url " + shadowOf(wv).getLastLoadedUrl());
    }
}
