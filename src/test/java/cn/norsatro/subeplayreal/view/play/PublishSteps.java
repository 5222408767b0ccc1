package cn.norsatro.subeplayreal.view.play;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.main.MainActivity;
import cn.norsatro.subeplayreal.view.map.MapActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** What the publish tests share: pictures from the album or the camera, a place picked on the map. */
public final class PublishSteps {
    private PublishSteps() {
    }

    /** The device's geocoder: every place is named after its coordinates. */
    @Implements(Geocoder.class)
    public static class PlaceNames {
        public static String name(double latitude, double longitude) {
            return String.format(Locale.ROOT, "青岛市 %.4f,%.4f", latitude, longitude);
        }

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, name(latitude, longitude));
            a.setLatitude(latitude);
            a.setLongitude(longitude);
            return Collections.singletonList(a);
        }
    }

    /** Leaves a screen the way the system does once it is finished or left (stops and destroys it). */
    public static void close(ActivityController<?> screen) {
        if (screen != null && !screen.get().isDestroyed()) screen.pause().stop().destroy();
    }

    /** Taps an entry of the main screen's publish menu ("发布评论", "发布活动"). */
    public static void publishMenu(MainActivity main, String entry) {
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation_view)).setSelectedItemId(R.id.main_item_publish);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_floating_action_menu)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (entry.equals(((TextView) buttons.getChildAt(i)).getText().toString())) Jobs.click(buttons.getChildAt(i));
        }
    }

    /**
     * The permissions the picture sheets ask for, as granted earlier. FileProvider keeps the folders it shares per
     * process, and each test has new ones: its cache is emptied as a new process would have it.
     */
    public static void grantPicturePermissions() throws ReflectiveOperationException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A JPEG photo of side x side noise (an empty file for 0) written to the stream, as a camera writes one. */
    private static void writePhoto(OutputStream out, int side) throws IOException {
        if (side == 0) return;
        Random random = new Random(side);
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < side; y++) for (int x = 0; x < side; x++) image.setRGB(x, y, random.nextInt(0xFFFFFF));
        ImageIO.write(image, "jpg", out);
    }

    /** A photo in the gallery, offered by a content Uri as a gallery app would. */
    public static Uri galleryPhoto(String name, int side) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            writePhoto(out, side);
        }
        return FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file);
    }

    /** Taps a picture grid's add cell, then the sheet's album or camera entry (after the 800 ms tap guard). */
    private static ShadowActivity.IntentForResult openPicker(Activity screen, RecyclerView grid, int entry) {
        Jobs.click(grid.getChildAt(grid.getChildCount() - 1));
        Dialog sheet = ShadowDialog.getLatestDialog();
        Jobs.tapGuarded(sheet.findViewById(entry));
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** Picks the photos in the album the grid's sheet opens, and waits until the grid shows them compressed (six at most, then without its add cell). */
    public static void pickFromAlbum(Activity screen, RecyclerView grid, Uri... photos) {
        int before = grid.getAdapter().getItemCount();
        ShadowActivity.IntentForResult picker = openPicker(screen, grid, R.id.dialog_edit_user_head_linearlayout_from_photo);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        ClipData clip = ClipData.newRawUri("", photos[0]);
        for (int i = 1; i < photos.length; i++) clip.addItem(new ClipData.Item(photos[i]));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, data);
        Jobs.idleUntil("the picked pictures", () -> grid.getAdapter().getItemCount() == Math.min(before + photos.length, 6));
    }

    /** Takes a photo with the camera the grid's sheet opens: it is written where the app asked. */
    public static void takePhoto(Activity screen, RecyclerView grid, int side) throws IOException {
        int before = grid.getAdapter().getItemCount();
        ShadowActivity.IntentForResult camera = openPicker(screen, grid, R.id.dialog_edit_user_head_linearlayout_to_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            writePhoto(out, side);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Jobs.idleUntil("the photo", () -> grid.getAdapter().getItemCount() == before + 1);
    }

    /**
     * On the map the publish screen opened (which stops meanwhile): waits for the device's place, drags the map
     * 200 px to the left, waits for that place's name and confirms; the publish screen comes back.
     * Returns the name picked.
     */
    public static String pickPlace(ActivityController<?> publish, Intent mapIntent) {
        assertEquals(MapActivity.class.getName(), mapIntent.getComponent().getClassName());
        publish.pause().stop();
        MapActivity map = Jobs.open(mapIntent);
        TextView address = map.findViewById(R.id.map_tv_address);
        Jobs.idleUntil("the device's place", () -> address.getText().length() > 0);
        String here = address.getText().toString();
        View mapView = map.findViewById(R.id.map_map);
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        Jobs.idleUntil("the picked place", () -> !here.equals(address.getText().toString()));
        String picked = address.getText().toString();
        Jobs.click(map.findViewById(R.id.map_framelayout_sure));
        assertEquals(true, map.isFinishing());
        publish.restart().resume();
        return picked;
    }
}
