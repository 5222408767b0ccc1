/*
 * Checks the Mine tab of MainActivity under Robolectric with native graphics, so real bitmaps can
 * be drawn, encoded and compressed. profiled seeds a registered user with a full profile and one
 * album picture held in Store.images. MineTab.open signs that user in and switches to the tab. The
 * tests then drive the edit-profile dialog, the avatar and album pickers, and log-out. Picker
 * results come back through the shadow activity's receiveResult, with content URIs registered on
 * the shadow content resolver. The tests then read what the app wrote to the User record,
 * Store.images and shared preferences.
 */
package cn.norsatro.subeplayreal.view.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.view.login.LoginActivity;
import cn.norsatro.subeplayreal.view.main.MainActivity;

import com.google.android.material.textfield.TextInputEditText;

import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.RongCoreClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineFragmentTest {


    /** A user with a full profile whose album holds one uploaded picture. */
    private static User profiled(String phone) {
        User me = Jobs.register(phone);
        me.userGender = "男";
        me.userBirthday = "1995-5-6";
        me.userSignature = "周末爱爬山";
        me.userFrequentPlaces = "台东";
        // The album picture is one byte, keyed by the same file name as its media URL. This lets
        // the upload test tell it apart from real uploads by size.
        Store.images.put("album_" + phone + ".jpg", new byte[]{1});
        me.userImgUrls = new ArrayList<>(List.of(Jobs.startBackend() + "media/album_" + phone + ".jpg"));
        return me;
    }

    private static Dialog openEditor(MainActivity main) {
        // The editor is taken as the latest dialog, so the click must open it synchronously.
        Jobs.click(main.findViewById(R.id.mine_framelayout_edit));
        return ShadowDialog.getLatestDialog();
    }

    /** A noisy picture, well over Luban's 100 KB threshold. */
    private static File bigPicture() throws Exception {
        // Each of the 1600 × 1200 = 1,920,000 pixels is opaque random noise from a fixed seed.
        // Noise compresses poorly, so the PNG stays large, and the same bytes come out on every
        // run.
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        Random random = new Random(12);
        int[] pixels = new int[1600 * 1200];
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        bitmap.setPixels(pixels, 0, 1600, 0, 0, 1600, 1200);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "big.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void showsMyProfileAndCountsMyFriendsAsFans() {
        User me = profiled("15001200001");
        me.username = "小周";
        me.userPoints = 350;
        me.userLikes = 7;
        // A single friendship shows up as a fan count of 1.
        Store.befriend(me.userid, Jobs.register("15001200002").userid);
        MainActivity main = MineTab.open(me);
        View tab = main.findViewById(R.id.mine_relativelayout_show).getRootView();
        Jobs.idleUntil("the fan count", () -> "1".equals(Jobs.text(tab, R.id.mine_tv_fans_number)));
        assertEquals("小周", Jobs.text(tab, R.id.mine_tv_user_name));
        assertEquals("创造者", Jobs.text(tab, R.id.mine_tv_user_tag));
        assertEquals("台东", Jobs.text(tab, R.id.mine_tv_user_address));
        assertEquals("周末爱爬山", Jobs.text(tab, R.id.mine_tv_user_introduce));
        assertEquals("7", Jobs.text(tab, R.id.mine_tv_like_number));
        assertEquals("350", Jobs.text(tab, R.id.mine_tv_score_number));
        // Asserts a lower bound on the age, not an exact value, so the check keeps passing as the
        // current date moves on.
        assertTrue(Integer.parseInt(Jobs.text(tab, R.id.mine_tv_user_age)) >= 29);
    }

    @Test
    public void editProfileSavesNameSexAndHobbies() {
        User me = profiled("15001200003");
        MainActivity main = MineTab.open(me);
        Dialog editor = openEditor(main);
        ((TextInputEditText) editor.findViewById(R.id.dialog_edit_mine_info_edt_name)).setText("阿青");
        Jobs.click(editor.findViewById(R.id.dialog_edit_mine_info_linearlayout_sex));
        // The sex choice opens its own dialog, and the woman option is tapped in that latest
        // dialog.
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_user_sex_linearlayout_woman));
        Jobs.click(editor.findViewById(R.id.class_tv_hobby_eat));
        Jobs.tapGuarded(editor.findViewById(R.id.dialog_edit_mine_info_tv_finish));
        Jobs.idleUntil("the save", () -> !editor.isShowing());

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("阿青", me.username);
        assertEquals("女", me.userGender);
        // Hobbies are saved as a five-slot JSON array, with the chosen eat tag first and empty
        // strings in the unused slots.
        assertEquals("[\"吃\",\"\",\"\",\"\",\"\"]", me.userHobbies);
        assertEquals("阿青", ((TextView) main.findViewById(R.id.mine_tv_user_name)).getText().toString());
        // the next edit starts from what was saved, album included
        Dialog again = openEditor(main);
        assertEquals("阿青", ((TextView) again.findViewById(R.id.dialog_edit_mine_info_edt_name)).getText().toString());
        RecyclerView album = again.findViewById(R.id.dialog_edit_mine_info_recyclerview_bg_img);
        // The album list shows its saved pictures plus one add tile: one picture gives 2 items.
        assertEquals(2, album.getAdapter().getItemCount());
    }

    @Test
    public void newAvatarFromTheGalleryIsCompressedUploadedAndSaved() throws Exception {
        User me = profiled("15001200004");
        MainActivity main = MineTab.open(me);
        Application app = RuntimeEnvironment.getApplication();
        // The gallery path needs read-media permission. Notifications are granted too, and the
        // album test below runs with images granted and notifications not.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
        Dialog editor = openEditor(main);
        Jobs.click(editor.findViewById(R.id.dialog_edit_mine_info_linearlayout_head));
        Jobs.tapGuarded(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_user_head_linearlayout_from_photo));

        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = bigPicture();
        int before = Store.images.size();
        Uri chosen = Uri.parse("content://media/external/images/media/41");
        // The fake content URI serves the noisy PNG, and the result carries it only in getData().
        shadowOf(main.getContentResolver()).registerInputStream(chosen, new FileInputStream(picture));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        Jobs.idleUntil("the upload", () -> Store.images.size() > before);
        // Keeps only images over 1000 bytes, which drops the one-byte album placeholders and
        // leaves the uploaded avatar.
        byte[] uploaded = Store.images.values().stream().filter(b -> b.length > 1000).reduce((a, b) -> b).get();
        // what went up is Luban's JPEG, not the picked PNG
        assertEquals((byte) 0xFF, uploaded[0]);
        assertEquals((byte) 0xD8, uploaded[1]);
        assertTrue(uploaded.length < picture.length());

        Jobs.tapGuarded(editor.findViewById(R.id.dialog_edit_mine_info_tv_finish));
        Jobs.idleUntil("the save", () -> !editor.isShowing());
        assertTrue(me.userAvatarUrl.startsWith(BackendServer.url() + "media/"));
        // The saved avatar URL also lands in shared preferences.
        assertEquals(me.userAvatarUrl, SPUtils.get(app, Config.userAvatarUrl, ""));
    }

    @Test
    public void anEmptyAlbumIsRefusedUntilAPictureIsAddedFromTheCameraOrTheGallery() throws Exception {
        User me = profiled("15001200005");
        me.userImgUrls = new ArrayList<>();
        MainActivity main = MineTab.open(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Dialog editor = openEditor(main);
        // Finishing with no album pictures is refused with a toast, and the dialog stays open.
        Jobs.tapGuarded(editor.findViewById(R.id.dialog_edit_mine_info_tv_finish));
        assertEquals("相册不能为空", ShadowToast.getTextOfLatestToast());

        RecyclerView album = editor.findViewById(R.id.dialog_edit_mine_info_recyclerview_bg_img);
        // Lays the list out by hand so getChildAt(0), the add tile, exists to be clicked.
        album.measure(0, 0);
        album.layout(0, 0, 1080, 1000);
        Jobs.click(album.getChildAt(0));
        Jobs.tapGuarded(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_user_head_linearlayout_to_photo));
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names its output URI. The photo is written to the matching file in the
        // app's Pictures directory, and the result carries no data intent.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File picture = bigPicture();
        // the camera writes the photo into the file it was handed (shared as Pictures/<name>)
        Files.copy(picture.toPath(), new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath());
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        Jobs.idleUntil("the album picture", () -> album.getAdapter().getItemCount() == 2);

        // then one from a gallery that returns it in getData() alone, with no ClipData; images allowed, notifications not
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // With one picture in place, child 1 is now the add tile.
        Jobs.click(album.getChildAt(1));
        Jobs.tapGuarded(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_user_head_linearlayout_from_photo));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri chosen = Uri.parse("content://media/external/images/media/42");
        shadowOf(main.getContentResolver()).registerInputStream(chosen, new FileInputStream(bigPicture()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        Jobs.idleUntil("the gallery picture", () -> album.getAdapter().getItemCount() == 3);

        Jobs.tapGuarded(editor.findViewById(R.id.dialog_edit_mine_info_tv_finish));
        Jobs.idleUntil("the save", () -> !editor.isShowing());
        // Two pictures were uploaded and saved; the add tile is not counted.
        assertEquals(2, me.userImgUrls.size());
        // The saved URL's last path segment is a key in Store.images, which shows the file was
        // uploaded.
        assertNotNull(Store.images.get(me.userImgUrls.get(0).substring(me.userImgUrls.get(0).lastIndexOf('/') + 1)));
    }

    @Test
    public void logOutKeepsOnlyThePhoneSignsOutOfImAndOpensLogin() {
        User me = profiled("15001200006");
        MainActivity main = MineTab.open(me);
        List<IRongCoreListener.ConnectionStatusListener.ConnectionStatus> states = new ArrayList<>();
        IRongCoreListener.ConnectionStatusListener listener = states::add;
        // Records the IM connection states during the log-out clicks. The finally block removes
        // the listener even if a click throws.
        RongCoreClient.addConnectionStatusListener(listener);
        try {
            Jobs.click(main.findViewById(R.id.mine_linearlayout_log_out));
            Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_out_tv_sure));
        } finally {
            RongCoreClient.removeConnectionStatusListener(listener);
        }
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(LoginActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(states.contains(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.SIGN_OUT));
        // Log-out keeps the phone in preferences, clears the user id and sets the login flag to 0.
        assertEquals("15001200006", SPUtils.get(app, Config.userPhone, ""));
        assertEquals("", SPUtils.get(app, Config.userId, ""));
        assertEquals("0", SPUtils.get(app, Config.isLogin, "0"));
    }
}
