package cn.norsatro.subeplayreal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Review;
import backend.Store;
import backend.User;

import java.time.Duration;
import java.util.Arrays;

import cn.norsatro.subeplayreal.view.fragment.homepage.HomePageFragment;
import cn.norsatro.subeplayreal.view.main.MainActivity;

/** What the main screen and home tab tests share. */
public final class Home {
    private Home() {
    }


    /** A tap past the app's fast-click window, then frames run. */
    public static void tap(View view) {
        settle();
        Jobs.tapGuarded(view);
        settle();
    }

    /** The dialog the tap opens (some dialogs are reused once closed). */
    public static android.app.Dialog tapForDialog(View view) {
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        boolean wasShowing = before != null && before.isShowing();
        tap(view);
        Jobs.idleUntil("a dialog", () -> {
            android.app.Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && (latest != before || !wasShowing);
        });
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Lets a second of the app's clock pass, so frames are drawn and delayed work runs. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The user leaves the screen for another one and comes back (what Android does to the screen below). */
    public static void leaveAndReturn(android.app.Activity screen) {
        android.app.Instrumentation i = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(screen);
        i.callActivityOnStop(screen);
        i.callActivityOnRestart(screen);
        i.callActivityOnStart(screen);
        i.callActivityOnResume(screen);
        settle();
    }

    /** The location permission request the main screen made, answered by the user. */
    public static void answerLocationRequest(MainActivity main, boolean grant) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        if (Arrays.asList(asked.requestedPermissions).contains(android.Manifest.permission.RECORD_AUDIO)) {
            // the microphone is asked first; location is asked once the user has answered it (here: declined)
            int[] declined = new int[asked.requestedPermissions.length];
            Arrays.fill(declined, android.content.pm.PackageManager.PERMISSION_DENIED);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, declined);
            asked = shadowOf(main).getLastRequestedPermission();
        }
        int[] results = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    public static HomePageFragment home(MainActivity main) {
        return (HomePageFragment) main.getSupportFragmentManager().findFragmentByTag("home_frag");
    }


    /** The shown view whose text is that text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A review of a shop, as another user's publish screen would have stored it; categories as 吃 喝 玩 乐 购. */
    public static Review review(User by, String shop, String content, double latitude, double longitude, String... categories) {
        Review r = Store.addReview(by.userid);
        r.storeName = shop;
        r.commentTitle = shop + "的评价";
        r.commentContent = content;
        r.commentLocation = shop + "门口";
        r.latitude = latitude;
        r.longitude = longitude;
        r.commentImages.add(Jobs.startBackend() + "media/" + shop + ".png");
        r.shoppingImages.add(Jobs.startBackend() + "media/" + shop + "-receipt.png");
        r.commentCategory.addAll(Arrays.asList(categories));
        return r;
    }
}
