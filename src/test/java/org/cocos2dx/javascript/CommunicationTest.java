/*
 * Checks each Communication job against Robolectric's shadowed system services. A test seeds the
 * package manager, telephony, connectivity, settings or clipboard, calls the job and compares the
 * result. Every test starts from a freshly launched AppActivity, so the static context the jobs
 * read is that activity. Several tests then change shadow state to reach a second branch: a
 * signature being added, every network going down or the Facebook app being installed.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.security.MessageDigest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class CommunicationTest {
    private AppActivity activity;

    @Before
    public void start() {
        // Runs before each test. setup() goes through onCreate, which replaces the static context,
        // so no test sees the previous test's activity.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void startKeepsTheLaunchedActivityAsContext() {
        assertSame(activity, AppActivity.getContext());
    }

    @Test
    public void checkAppInstallFindsOnlyInstalledPackages() {
        assertTrue(Communication.checkAppInstall("org.cocos2dx.javascript"));
        assertFalse(Communication.checkAppInstall("com.example.unknown"));
    }

    @Test
    public void copyTextFillsTheClipboardOnTheMainLooper() {
        Communication.copyText("hello");
        // copyText does its work on the main looper, so the queued task is run here before the
        // clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void findInfoUserJoinsTheSevenFieldsInOrder() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperator("45204");
        shadowOf(telephony).setNetworkCountryIso("vn");
        String device = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
        // Expected order, comma-separated with no spaces: package name, the seeded ANDROID_ID,
        // version name 1.0, operator 45204, country vn, then manufacturer, model and release
        // joined by spaces, then 1.
        assertEquals("org.cocos2dx.javascript,a1b2c3,1.0,45204,vn," + device + ",1", Communication.findInfoUser());
    }

    @Test
    public void findKeyhashFacebookHashesTheSigningCertificate() throws Exception {
        // Before any signature is attached to the package info, the job returns null.
        assertNull(Communication.findKeyhashFacebook());

        byte[] certificate = {1, 2, 3, 4};
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.signatures = new Signature[] {new Signature(certificate)};
        // The expected value is recomputed the same way: the SHA-1 of the four certificate bytes,
        // Base64-encoded with DEFAULT flags, which appends a line break. The next two assertions
        // show the job returns that break untrimmed.
        String expected = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(certificate), Base64.DEFAULT);
        assertTrue(expected.endsWith("\n"));
        assertEquals(expected, Communication.findKeyhashFacebook());
    }

    @Test
    public void getOSVersionIsTheRelease() {
        assertEquals(Build.VERSION.RELEASE, Communication.getOSVersion());
    }

    @Test
    public void isConnectingIsFalseOnlyWhenEveryNetworkIsDown() {
        // Robolectric's default connectivity state counts as connected.
        assertTrue(Communication.isConnecting());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        // With both Wi-Fi and mobile marked disconnected and no active network, the job returns
        // false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(Communication.isConnecting());
    }

    @Test
    public void inputChecks() {
        assertTrue(Communication.isEmpty(null));
        assertTrue(Communication.isEmpty(""));
        assertTrue(Communication.isEmpty("   "));
        assertFalse(Communication.isEmpty("text"));

        assertTrue(Communication.isGoodField("123456"));
        // Six characters pass and five fail, so the length limit lies at six.
        assertFalse(Communication.isGoodField("12345"));

        assertTrue(Communication.isQuantity("2.5"));
        assertFalse(Communication.isQuantity("0"));
        // A non-numeric string is not caught; the parse exception reaches the caller.
        assertThrows(NumberFormatException.class, () -> Communication.isQuantity("many"));
    }

    @Test
    public void openFacebookUsesTheAppOnlyWhenInstalled() {
        assertEquals("https://www.facebook.com/<user_name_here>", Communication.openFacebook(activity, "42").getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertEquals("fb://page/42", Communication.openFacebook(activity, "42").getDataString());
    }

    @Test
    public void vibrateRunsTheVibratorFor300Ms() {
        assertTrue(Communication.vibrate());
        // The shadow vibrator records the requested duration. The job asks for 300 ms and returns
        // true.
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
