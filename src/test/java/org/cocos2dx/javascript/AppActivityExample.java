/*
 * Launches AppActivity under Robolectric so its context is registered, then calls each
 * Communication job once and prints its result. Last, it flips a Target once and prints its size.
 * Nothing is asserted; it only shows the outputs.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches AppActivity under Robolectric and, in place of the game's JavaScript,
 * calls each Communication job once. Run it with `mvn -q test -Dtest=AppActivityExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityExample {

    @Test
    public void run() {
        // setup() takes the activity through creation, so Cocos2dxActivity.onCreate stores it as
        // the static context. Every Communication call below depends on that step coming first.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        System.out.println("checkAppInstall(org.cocos2dx.javascript): " + Communication.checkAppInstall("org.cocos2dx.javascript"));
        Communication.copyText("copied by the game");
        // copyText fills the clipboard on the main looper, so the queued work is run here before
        // the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("copyText, clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText());
        System.out.println("findInfoUser: " + Communication.findInfoUser());
        System.out.println("findKeyhashFacebook: " + Communication.findKeyhashFacebook());
        System.out.println("getOSVersion: " + Communication.getOSVersion());
        System.out.println("isConnecting: " + Communication.isConnecting());
        System.out.println("isEmpty(\"  \"): " + Communication.isEmpty("  "));
        System.out.println("isGoodField(\"secret\"): " + Communication.isGoodField("secret"));
        System.out.println("isQuantity(\"2.5\"): " + Communication.isQuantity("2.5"));
        // Prints the Intent's data Uri. Its value depends on whether the Facebook app package is
        // installed.
        System.out.println("openFacebook: " + Communication.openFacebook(activity, "123").getData());
        System.out.println("vibrate: " + Communication.vibrate());

        Target target = new Target() {
        };
        target.changeSize();
        System.out.println("Target size after one flip: " + target.getSize());
    }
}
