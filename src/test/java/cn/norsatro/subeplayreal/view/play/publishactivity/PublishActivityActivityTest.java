/*
 * Checks the screen for publishing an activity. The screen is built with an ActivityController so
 * tests can pause, restart and close it, and the PlaceNames shadow names every place after its
 * coordinates. signedIn prepares a real-name verified user with given points and picture
 * permissions; open taps the menu entry and sets the screen up from the started intent; type,
 * pickTime and choose fill the form. The tests cover a full publish with pictures and a map pick,
 * the form's refusals and a failed upload, and the menu's refusal without real-name status.
 */
package cn.norsatro.subeplayreal.view.play.publishactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import backend.Outing;
import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.view.main.MainActivity;
import cn.norsatro.subeplayreal.view.play.PlayTab;
import cn.norsatro.subeplayreal.view.play.PublishSteps;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PublishSteps.PlaceNames.class)
public class PublishActivityActivityTest {
    /**
     * Set by open and closed by leave after each test. pickPlace pauses and restarts it while the
     * map is on top.
     */
    private ActivityController<PublishActivityActivity> screen;

    @After
    public void leave() {
        // close skips a null or already destroyed screen, so a test that never opened the screen,
        // or closed it itself, ends cleanly.
        PublishSteps.close(screen);
    }

    /** A real-name verified user signed in with these points; the earlier login left SP isRealName "true". */
    private MainActivity signedIn(String phone, int points) throws Exception {
        // Both the backend's realNameAuth object and the local isRealName flag are set; the last
        // test shows the menu refusing a user without this setup.
        User me = Jobs.register(phone);
        me.userPoints = points;
        me.realNameAuth = new JsonObject();
        me.realNameAuth.addProperty("verified", true);
        me.realNameAuth.addProperty("name", "张三");
        me.realNameAuth.addProperty("idCardNo", "370202199001011234");
        SPUtils.put(RuntimeEnvironment.getApplication(), cn.norsatro.subeplayreal.Config.isRealName, "true");
        // Permissions are granted and FileProvider's cache emptied before sign-in, so the gallery
        // and camera Uris resolve in this test.
        PublishSteps.grantPicturePermissions();
        // Signs in at (36.07, 120.38), which the map later starts from as the device's place.
        return Jobs.signedIn(me, 36.07, 120.38);
    }

    private PublishActivityActivity open(MainActivity main) {
        PublishSteps.publishMenu(main, "发布活动");
        // setup takes the screen through create, start and resume with the intent the menu
        // started.
        screen = Robolectric.buildActivity(PublishActivityActivity.class, Jobs.nextStarted()).setup();
        return screen.get();
    }

    private View view(int id) {
        return screen.get().findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** Opens a time row's dialog, sets the day that many days from now at h:m, confirms. */
    private void pickTime(int row, int days, int h, int m) {
        Jobs.click(view(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The date counts from today, so the picked times lie that many days ahead on whatever day
        // the test runs.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        ((DatePicker) dialog.findViewById(R.id.dialog_choose_time_date_picker))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        TimePicker time = dialog.findViewById(R.id.dialog_choose_time_time_picker);
        time.setHour(h);
        time.setMinute(m);
        Jobs.click(dialog.findViewById(R.id.dialog_choose_time_tv_sure));
    }

    private void choose(int row, int option) {
        Jobs.click(view(row));
        // The option is looked up by id in the latest dialog the row opened.
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(option));
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void publishesAnActivityWithPicturesTimesLimitsAndAPickedPlace() throws Exception {
        MainActivity main = signedIn("15000900001", 350);
        open(main);
        type(R.id.publish_activity_edt_title, "周末羽毛球");
        type(R.id.publish_activity_edt_people_number, "6");
        type(R.id.publish_activity_edt_tag, "运动");
        type(R.id.publish_activity_edt_detail_info, "自带球拍,场地费AA");
        // The start is tomorrow at 9:05 and the end the day after at 18:30. The stored start is
        // later expected as year-month-day plus "9:5", with no zero padding.
        pickTime(R.id.publish_activity_tv_time, 1, 9, 5);
        pickTime(R.id.publish_activity_tv_time_end, 2, 18, 30);
        choose(R.id.publish_activity_linearlayout_limit, R.id.dialog_for_sex_woman);
        choose(R.id.publish_activity_linearlayout_native, R.id.dialog_for_native_aa);
        // Two hobby categories are picked; they come back as 玩 and 乐 at positions 2 and 3 of a
        // five-slot category list, with nulls elsewhere.
        Jobs.click(view(R.id.class_tv_hobby_play));
        Jobs.click(view(R.id.class_tv_hobby_happy));
        RecyclerView grid = (RecyclerView) view(R.id.publish_activity_recyclerview_upload_pic);
        // The 1600 px and 400 px photos fill 2 of the grid's 6 cells.
        PublishSteps.pickFromAlbum(screen.get(), grid, PublishSteps.galleryPhoto("court.jpg", 1600), PublishSteps.galleryPhoto("net.jpg", 400));
        // five more in one pick: the grid holds six, and the seventh is left out
        PublishSteps.pickFromAlbum(screen.get(), grid, PublishSteps.galleryPhoto("a.jpg", 60), PublishSteps.galleryPhoto("b.jpg", 70),
                PublishSteps.galleryPhoto("c.jpg", 80), PublishSteps.galleryPhoto("d.jpg", 90), PublishSteps.galleryPhoto("e.jpg", 100));
        // After the second pick the grid holds min(2 + 5, 6) = 6 photos. The address row starts
        // the map, and pickPlace drags it and returns the name the PlaceNames shadow gives the new
        // place.
        Jobs.click(view(R.id.publish_activity_linearlayout_address));
        String place = PublishSteps.pickPlace(screen, Jobs.nextStarted());
        assertEquals(place, text(R.id.publish_activity_tv_address));

        // Counts taken before publishing let the new outing and its 6 images be found by
        // difference.
        int outings = Store.outings.size(), images = Store.images.size();
        Jobs.click(view(R.id.publish_activity_tv_publish));
        Jobs.idleUntil("the publish answer", () -> screen.get().isFinishing());
        assertEquals("活动发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(outings + 1, Store.outings.size());
        // The new outing is the one under the largest key in Store.outings.
        Outing a = Store.outings.get(Collections.max(Store.outings.keySet()));
        User me = Store.byPhone("15000900001");
        assertEquals(me.userid, a.publisherId);
        assertEquals("周末羽毛球", a.activityTitle);
        assertEquals(6, a.activityMaxParticipants);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(start.get(Calendar.YEAR) + "-" + (start.get(Calendar.MONTH) + 1) + "-" + start.get(Calendar.DAY_OF_MONTH) + " 9:5",
                a.activityPublishTime);
        assertTrue(Store.parseTime(a.activityEndTime) > Store.parseTime(a.activityPublishTime));
        assertEquals(Arrays.asList("运动"), a.activityTags);
        assertEquals(Arrays.asList(main.getString(R.string.sex_woman)), a.activityRestriction);
        assertEquals(Arrays.asList(main.getString(R.string.native_aa)), a.activityType);
        assertEquals(Arrays.asList(null, null, "玩", "乐", null), a.activityCategory);
        assertEquals("自带球拍,场地费AA", a.activityDetails);
        // the picked place, with its coordinates (dragged east of where the device is)
        assertEquals(place, a.activityLocation);
        assertEquals(PublishSteps.PlaceNames.name(a.latitude, a.longitude), place);
        // The longitude must exceed 120.48, 0.1 past the device's place.
        assertTrue(a.longitude > 120.38 + 0.1);
        // the six pictures the grid shows uploaded; the big one went through the compression first
        assertEquals(6, a.activityImages.size());
        assertEquals(images + 6, Store.images.size());
        assertTrue(Store.images.keySet().stream().anyMatch(n -> n.contains("luban_")));
        // the day's free activity (350 points: one a day) was used: no points taken, the app counted it
        assertEquals(350, me.userPoints);
        assertEquals("1", SPUtils.get(main, cn.norsatro.subeplayreal.Config.publish_activity_number, ""));
        // it shows in the Play tab's activities list
        PlayTab.open(main, 1);
        // PlayTab.shows finds the new title among the activities list's rows.
        PlayTab.shows(main.findViewById(R.id.fragment_activity_recyclerview_show), R.id.item_play_activity_tv_activity_title, "周末羽毛球");

        // publishing again opens on the device's place, not the last pick
        PublishSteps.close(screen);
        open(main);
        // The address is compared with the nearbyLocation value kept in SPUtils.
        assertEquals(SPUtils.get(main, cn.norsatro.subeplayreal.Config.nearbyLocation, ""), text(R.id.publish_activity_tv_address));
    }

    @Test
    public void itsChecksRefuseAFailedUploadLeavesItUsableAndPastTheFreeQuotaItCostsPoints() throws Exception {
        // At 0 points the checks refuse in order: the title, then the start time, then at least
        // one picture. Each refusal is only a toast.
        open(signedIn("15000900002", 0));
        Jobs.click(view(R.id.publish_activity_tv_publish));
        assertEquals("请输入发布活动的标题", ShadowToast.getTextOfLatestToast());
        type(R.id.publish_activity_edt_title, "夜跑");
        Jobs.click(view(R.id.publish_activity_tv_publish));
        assertEquals("请选择活动开始的时间", ShadowToast.getTextOfLatestToast());
        pickTime(R.id.publish_activity_tv_time, 1, 20, 0);
        pickTime(R.id.publish_activity_tv_time_end, 1, 21, 0);
        type(R.id.publish_activity_edt_people_number, "3");
        Jobs.click(view(R.id.class_tv_hobby_play));
        type(R.id.publish_activity_edt_detail_info, "沿海边跑五公里");
        Jobs.click(view(R.id.publish_activity_tv_publish));
        assertEquals("活动配图内容不能少于1张", ShadowToast.getTextOfLatestToast());

        // a picture that is an empty file: the upload is refused, the screen can be used again
        RecyclerView grid = (RecyclerView) view(R.id.publish_activity_recyclerview_upload_pic);
        // A photo of side 0 is written as an empty file.
        PublishSteps.pickFromAlbum(screen.get(), grid, PublishSteps.galleryPhoto("empty.jpg", 0));
        View loading = view(R.id.publish_activity_linearlayout_loading);
        int outings = Store.outings.size();
        Jobs.click(view(R.id.publish_activity_tv_publish));
        // The loading panel is hidden again once the upload answers.
        Jobs.idleUntil("the upload's answer", () -> loading.getVisibility() == View.GONE);
        assertEquals("没有收到图片", ShadowToast.getTextOfLatestToast());
        // Tapping the picture cell opens a list dialog; its item 1 takes the picture out, leaving
        // only the add cell, so the count is 1.
        Jobs.click(grid.getChildAt(0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, grid.getAdapter().getItemCount());
        // A real 300 px photo takes its place, so the next publish gets past the upload.
        PublishSteps.pickFromAlbum(screen.get(), grid, PublishSteps.galleryPhoto("beach.jpg", 300));

        // no free activity at 0 points, and not enough points to pay for one
        Jobs.click(view(R.id.publish_activity_tv_publish));
        // The refusal comes with the recharge toast: loading is hidden, the screen stays open, and
        // no outing is stored.
        Jobs.idleUntil("the publish answer", () -> "积分不足,请前往充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, loading.getVisibility());
        assertFalse(screen.get().isFinishing());
        assertEquals(outings, Store.outings.size());
    }

    @Test
    public void withoutRealNameTheMenuRefusesToOpenIt() {
        MainActivity main = Jobs.signedIn(Jobs.register("15000900003"), 36.07, 120.38);
        // Drains every intent the main screen started, so the final assertNull sees only what the
        // menu tap would start.
        while (Jobs.nextStarted() != null) {
            // what the main screen started before (its permission requests)
        }
        PublishSteps.publishMenu(main, "发布活动");
        // The menu refuses with the real-name toast and starts nothing.
        assertEquals("未实名认证,请前去实名认证", ShadowToast.getTextOfLatestToast());
        assertNull(Jobs.nextStarted());
    }
}
