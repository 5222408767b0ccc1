package cn.norsatro.subeplayreal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.factory.PlayManageFactory;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.view.main.MainActivity;
import cn.norsatro.subeplayreal.view.splash.SplashActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the job tests share: the backend stand-in, waiting for answers, following the screens the app opens. */
public final class Jobs {
    private Jobs() {
    }

    public static String startBackend() {
        return BackendServer.start();
    }

    /** A user registered with the backend stand-in, as the register screen would leave it. */
    public static User register(String phone) {
        User user = Store.byPhone(phone);
        return user != null ? user : Store.addUser(phone, true);
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes no second tap before that). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the requests under way run for a while. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /** Runs the main looper until the condition holds; the answers come from the backend on other threads. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            sleep();
        }
        fail("timed out waiting for " + what);
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the app started, built and shown as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the app started; the system's permission requests in between are passed over. */
    public static Intent nextStarted() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** The device's last known place, which the location stand-in reports. */
    public static void placeDevice(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * The program's start for a user who logged in before: the splash screen locates the device at that place, logs in
     * again by phone with the backend stand-in and opens the main screen, which is returned once its home tab has loaded.
     */
    public static MainActivity signedIn(User user, double latitude, double longitude) {
        startBackend();
        PlayManageFactory.mFragmentMap.clear(); // a program start is a new process: the Play tab's static page cache is empty
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, Config.ifFirstAgree, "1");
        SPUtils.put(app, Config.isLogin, "1");
        SPUtils.put(app, Config.userPhone, user.userPhone);
        placeDevice(latitude, longitude);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = open(shadowOf(splash).getNextStartedActivity());
        idle(300);
        return main;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The shown dialog holding that view, once the app has shown it. */
    public static Dialog dialogWith(int id) {
        idleUntil("a dialog with " + id, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** A tap on a view guarded by the app's 800 ms fast-click window, which all its buttons share. */
    public static void tapGuarded(View view) {
        idle(850);
        click(view);
    }
}
