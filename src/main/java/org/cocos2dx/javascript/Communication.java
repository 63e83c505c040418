/*
 * Exposes static helpers that script code calls to reach Android services: clipboard, package
 * lookups, connectivity, telephony, device settings and vibration. Most getters read from the
 * shared AppActivity context, swallow any exception and fall back to an empty string, so callers
 * get text rather than errors. findInfoUser joins seven of these getters into one comma-separated
 * record. The clipboard write is posted to the main thread, while the other calls run on the
 * caller's thread.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.lib.Cocos2dxActivity;

/***
 *
 * @Description: Java library handle functions for JS
 * communication and interaction.
 *
 ***/
public class Communication {

    /**
     * Check is app was installed or not
     *
     * @return boolean
     */
    public static boolean checkAppInstall(String uri) {
        PackageManager pm = AppActivity.getContext().getPackageManager();
        boolean _isAppInstalled = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // reaching the next line means it was found; the argument must be a package name, not
            // a URI.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            _isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            _isAppInstalled = false;
        }

        return _isAppInstalled;
    }

    /**
     * Copy text string to clipboard
     * @param text
     */
    public static void copyText(final String text) {
        // The clipboard work is posted to the main looper, so this method returns before the clip
        // is set, and a read made right after it may still see the old contents.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                ClipboardManager myClipboard = (ClipboardManager) Cocos2dxActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("label", text);
                myClipboard.setPrimaryClip(myClip);
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * Find thorough user's device infomation
     *
     * @return string
     */
    public static String findInfoUser() {
        // The fields come in a fixed order, and a failed lookup leaves its field empty instead of
        // dropping it, so the reader should rely on position. For example, a device without
        // telephony gives "pkg,id,1.2,,,Maker Model 13,12".
        String _appname = printAppName();
        String _unid = printUniID();
        String _version = printAppVersion();
        String _networkname = printNetWork();
        String _cc = printCC();
        String _typedevice = printNameDevice();
        String _codeversion = printCodeVersion();

        return _appname + "," + _unid + "," + _version + "," + _networkname + "," + _cc + "," + _typedevice + "," + _codeversion;
    }

    /**
     * Find the app's Facebook key hash from its signing certificates
     *
     * @return string
     */
    public static String findKeyhashFacebook() {
        String keyhash = null;
        try {
            // GET_SIGNATURES makes the signing certificates available in info.signatures.
            PackageInfo info = AppActivity.getContext().getPackageManager().getPackageInfo(
                    AppActivity.getContext().getApplicationContext().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Log.e("Package Name=", AppActivity.getContext().getApplicationContext().getPackageName());
            // Each pass overwrites keyhash, so when there are several signers, the hash of the
            // last one is returned.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends the encoded text with a line break, so callers comparing
                // hashes may need to trim it.
                keyhash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("Key Hash=", keyhash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        // Stays null if the lookup or the digest throws anything.
        return keyhash;
    }

    /**
     * Get OS version of mobile device
     *
     * @return string
     */
    public static String getOSVersion() {
        String _version = "";
        try {
            // Returns the release string such as "13", or an empty string if the read fails.
            _version = Build.VERSION.RELEASE;
        } catch (Exception e) {
        }
        return _version;
    }

    /**
     * Check network has connecting or not
     *
     * @return bool
     */
    public static boolean isConnecting() {
        try {
            ConnectivityManager conMgr =
                    (ConnectivityManager) AppActivity.getContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi =
                    conMgr
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Wi-Fi is checked first, then mobile, then whatever network is active; the first
            // connected one returns true.
            if (mWifi != null && mWifi.isConnected()) {
                return true;
            }

            NetworkInfo mMobile = conMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMobile != null && mMobile.isConnected()) {
                return true;
            }

            NetworkInfo activeNetwork =
                    conMgr.getActiveNetworkInfo();

            if (activeNetwork != null && activeNetwork.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            // Any failure, such as a missing service or permission, is reported as not connected.
            return false;
        }

        return false;
    }

    /**
     * Check if the input string an empty string or not
     *
     * @return bool
     */
    public static boolean isEmpty(String value) {
        // Whitespace-only input counts as empty, so "   " returns true.
        return value == null || value.isEmpty() || "".equals(value.trim());
    }

    /**
     * Check if the input string has at least 6 characters
     *
     * @return boolean
     */
    public static boolean isGoodField(String value) {
        // Checks length only: "abcde" gives false and "abcdef" gives true, and spaces count as
        // characters.
        return value != null && !value.isEmpty() && value.length() >= 6;
    }

    /**
     * True only for a parsed value above zero, so "0" and "-1" give false; null or non-numeric
     * text throws instead of returning false.
     */
    public static boolean isQuantity(String value) {
        return Float.parseFloat(value) > 0;
    }

    /**
     * Open Facebook site
     *
     * @return intent
     */
    public static Intent openFacebook(Context context, String id) {
        Intent intent = null;
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + id));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/<user_name_here>"));
        }
        return intent;
    }

    /**
     * Get package name of game
     *
     * @return string
     */
    public static String printAppName() {
        String _appname = "";
        try {
            _appname = AppActivity.getContext().getPackageName();
        } catch (Exception e) {

        }
        return _appname;
    }

    /**
     * Get version of game
     *
     * @return string
     */
    public static String printAppVersion() {
        String _version = "";
        try {
            // Reads versionName for the app's own package; an empty string is returned if the
            // lookup fails.
            _version = AppActivity.getContext().getPackageManager().getPackageInfo(printAppName(), 0).versionName;
        } catch (Exception e) {
        }
        return _version;
    }

    /**
     * Get country code specify by network
     *
     * @return string
     */
    public static String printCC() {
        String _cc = "";
        try {
            // Returns the country ISO code of the registered network, or an empty string on
            // failure.
            _cc = ((TelephonyManager) AppActivity.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        } catch (Exception e) {

        }
        return _cc;
    }

    /**
     * Get code version of game
     *
     * @return string
     */
    public static String printCodeVersion() {
        int _codeversion = 0;
        try {
            // versionCode is an int, so a failed lookup is returned as "0" rather than as an empty
            // string.
            _codeversion = AppActivity.getContext().getPackageManager().getPackageInfo(printAppName(), 0).versionCode;
        } catch (Exception e) {

        }
        return Integer.toString(_codeversion);
    }

    /**
     * Get name of mobile device
     *
     * @return string
     */
    public static String printNameDevice() {
        // Builds a string such as "Maker Model 13" from static build fields, so no try block is
        // needed.
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
    }

    /**
     * Get network operator code (MCC+MNC)
     *
     * @return string
     */
    public static String printNetWork() {
        String _networkname = "";
        try {
            // The operator code is the mobile country code followed by the network code; an empty
            // string is returned on failure.
            _networkname = ((TelephonyManager) AppActivity.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        } catch (Exception e) {

        }
        return _networkname;
    }

    /**
     * Get USER Device ID
     *
     * @return string
     */
    public static String printUniID() {
        String _unid = "";
        try {
            // Reads the ANDROID_ID setting; an empty string is returned if the read throws.
            _unid = Settings.Secure.getString(AppActivity.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }
        return _unid;
    }

    /**
     * Vibration real device
     *
     * @return boolean
     */
    @SuppressLint("MissingPermission")
    public static boolean vibrate() {
        Vibrator vb = (Vibrator) AppActivity.getContext()
                .getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 300 ms; the method returns true whenever it does not throw.
        vb.vibrate(300);
        return true;
    }
}
