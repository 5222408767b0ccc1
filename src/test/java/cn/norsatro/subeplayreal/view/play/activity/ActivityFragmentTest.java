/*
 * Drives the Play tab's activities page inside a Robolectric main screen. Each test registers
 * users and seeds outings through the PlayTab and Jobs helpers, then signs one user in at chosen
 * coordinates. It then opens the list or the first row's detail dialog and asserts on the views,
 * on toasts and on the backend Store (inbox, participants, reports, friend requests). The list and
 * detail helpers set the order every test relies on: the page must be opened before its rows
 * exist, and a row must be tapped before its dialog can be found. Every test uses phone numbers
 * and coordinates of its own.
 */
package cn.norsatro.subeplayreal.view.play.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.Outing;
import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.view.banner.BannerActivity;
import cn.norsatro.subeplayreal.view.main.MainActivity;
import cn.norsatro.subeplayreal.view.play.PlayTab;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityFragmentTest {

    /**
     * Switching to page 1 with PlayTab.open first is what makes this recycler view findable; the
     * list is looked up again on each call.
     */
    private static RecyclerView list(MainActivity main) {
        PlayTab.open(main, 1);
        return main.findViewById(R.id.fragment_activity_recyclerview_show);
    }

    /** The first activity of the activities page in its detail dialog. */
    private static View detail(MainActivity main) {
        // Goes through list(), so the page is reopened before row 0 is tapped. The dialog is found
        // by its title view and returned as its decor view, so tests can reach any of its children
        // by id.
        Jobs.tapGuarded(PlayTab.row(list(main), 0));
        return Jobs.dialogWith(R.id.dialog_activity_detail_tv_activity_title).getWindow().getDecorView();
    }

    /** The IM messages waiting for that user, as text. */
    private static String inbox(User u) {
        // String.valueOf turns a missing entry into the text "null", so a contains check on an
        // empty inbox is simply false instead of throwing.
        return String.valueOf(Store.inbox.get(u.userPhone));
    }

    /**
     * A fixed 360dp by 640dp screen gives the grid a known column width for the title-width check
     * below.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void nearbyActivitiesNotEndedNearestFirst() {
        // Four outings by another user around the signed-in place (31.0, 100.0): one 0.001 degree
        // north, one exactly there, one marked ended through PlayTab.time(-1), and one two degrees
        // away. Only the first two may be listed, with the one exactly at the user's place first.
        User other = Jobs.register("15000800021");
        PlayTab.outing(other, 31.001, 100.0, "爬山");
        PlayTab.outing(other, 31.0, 100.0, "桌游");
        PlayTab.outing(other, 31.0, 100.0, "已结束").activityEndTime = PlayTab.time(-1);
        PlayTab.outing(other, 33.0, 100.0, "远处");
        RecyclerView list = list(Jobs.signedIn(Jobs.register("15000800022"), 31.0, 100.0));
        View first = PlayTab.row(list, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("桌游", Jobs.text(first, R.id.item_play_activity_tv_activity_title));
        // The title must take over three quarters of its row; with integer division, a 300 px row
        // needs a title wider than 225 px.
        assertTrue("the title has most of the grid column", first.findViewById(R.id.item_play_activity_tv_activity_title).getWidth() > first.getWidth() * 3 / 4);
        assertEquals("AA制", Jobs.text(first, R.id.item_play_activity_tv_activity_nature));
        assertEquals(other.username, Jobs.text(first, R.id.item_play_activity_tv_user_name));
        assertEquals("爬山", Jobs.text(PlayTab.row(list, 1), R.id.item_play_activity_tv_activity_title));
    }

    @Test
    public void detailShowsTheActivityAndThePlacesLeft() {
        User other = Jobs.register("15000800023");
        // With a limit of 3 and the publisher stored as APPROVED, the detail shows 3 in total and
        // 2 places left, so an approved participant counts against the limit.
        Outing a = PlayTab.outing(other, 32.0, 100.0, "露营", 3);
        a.participants.put(other.userid, Outing.APPROVED);
        View d = detail(Jobs.signedIn(Jobs.register("15000800024"), 32.0, 100.0));
        assertEquals("露营", Jobs.text(d, R.id.dialog_activity_detail_tv_activity_title));
        assertEquals("露营 的详情", Jobs.text(d, R.id.dialog_activity_detail_tv_activity_content));
        assertEquals("露营 地点", Jobs.text(d, R.id.dialog_activity_detail_tv_location));
        assertEquals(other.username, Jobs.text(d, R.id.dialog_activity_detail_tv_user_name));
        assertEquals("3", Jobs.text(d, R.id.dialog_activity_detail_people_sum));
        assertEquals("AA制", Jobs.text(d, R.id.dialog_activity_detail_nature));
        assertEquals("无限制", Jobs.text(d, R.id.dialog_activity_detail_sex));
        assertEquals("2", Jobs.text(d, R.id.dialog_activity_detail_tv_people_residue));
        // A viewer who has not joined is offered the sign-up row.
        assertEquals(View.VISIBLE, d.findViewById(R.id.dialog_activity_detail_linearlayout_input).getVisibility());
    }

    @Test
    public void joinSignsUpAndTellsThePublisher() {
        User other = Jobs.register("15000800025");
        User me = Jobs.register("15000800026");
        Outing a = PlayTab.outing(other, 34.0, 100.0, "骑行", 4);
        MainActivity main = Jobs.signedIn(me, 34.0, 100.0);
        View d = detail(main);
        // The sign-up answers asynchronously, so the test waits for the IM notice in the
        // publisher's inbox before it checks the toast and the PENDING state.
        Jobs.tapGuarded(d.findViewById(R.id.dialog_activity_detail_linearlayout_input));
        Jobs.idleUntil("the sign-up", () -> inbox(other).contains("参与了你发布的 骑行 的活动***"));
        assertEquals("报名成功,请等待发布者审核", ShadowToast.getTextOfLatestToast());
        assertEquals(Outing.PENDING, a.participants.get(me.userid));
        assertTrue(inbox(other).contains("用户 " + me.username));

        // signing up again is refused with the backend's message, and the publisher hears nothing more
        Store.inbox.remove(other.userPhone);
        View again = detail(main);
        Jobs.tapGuarded(again.findViewById(R.id.dialog_activity_detail_linearlayout_input));
        Jobs.idleUntil("the refusal", () -> "你已经报名过该活动".equals(ShadowToast.getTextOfLatestToast()));
        // A further fixed 300 ms of idling gives any late notice time to arrive before the inbox
        // is checked empty.
        Jobs.idle(300);
        assertNull(Store.inbox.get(other.userPhone));
    }

    @Test
    public void reportAnActivity() {
        User other = Jobs.register("15000800027");
        Outing a = PlayTab.outing(other, 35.0, 100.0, "唱歌", 4);
        View d = detail(Jobs.signedIn(Jobs.register("15000800028"), 35.0, 100.0));
        Jobs.tapGuarded(d.findViewById(R.id.dialog_activity_detail_linearlayout_report));
        Dialog report = Jobs.dialogWith(R.id.dialog_report_user_tv_submit);
        // Submitting before a reason is chosen is refused with a toast only.
        Jobs.tapGuarded(report.findViewById(R.id.dialog_report_user_tv_submit));
        assertEquals("请输入要举报的内容", ShadowToast.getTextOfLatestToast());
        // Picks the reason in row 1. The report count is read just before submitting, so the new
        // report sits at index before.
        Jobs.click(PlayTab.row(report.findViewById(R.id.dialog_report_user_recyclerview_season), 1));
        int before = Store.reports.size();
        Jobs.tapGuarded(report.findViewById(R.id.dialog_report_user_tv_submit));
        Jobs.idleUntil("the report", () -> !report.isShowing());
        assertEquals("举报成功,我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // The stored report gives its type as 活动 and the outing's id as text.
        assertEquals("活动", Store.reports.get(before).get("reportType").getAsString());
        assertEquals(String.valueOf(a.activityId), Store.reports.get(before).get("contentId").getAsString());
    }

    @Test
    public void addThePublisherAsAFriendFreeOnceADay() {
        User other = Jobs.register("15000800029");
        User friend = Jobs.register("15000800030");
        User me = Jobs.register("15000800031");
        me.userPoints = 150; // one free request a day
        // Befriending the first publisher makes the first detail (the friend's outing, exactly at
        // the signed-in place, so row 0) keep its add-friend button invisible.
        Store.befriend(me.userid, friend.userid);
        PlayTab.outing(friend, 36.0, 100.0, "朋友的活动", 4);
        PlayTab.outing(other, 36.001, 100.0, "陌生人的活动", 4);
        MainActivity main = Jobs.signedIn(me, 36.0, 100.0);
        View ofFriend = detail(main);
        Jobs.idle(500); // the relationship check's answer
        assertEquals(View.INVISIBLE, ofFriend.findViewById(R.id.dialog_activity_detail_tv_add_friend).getVisibility());
        // Clicking dialog_activity_detail_view is how these tests leave one detail dialog before
        // opening another.
        ofFriend.findViewById(R.id.dialog_activity_detail_view).performClick();

        // Row 1 is the stranger's outing, 0.001 degree further away. Its add-friend button turns
        // visible only after the relationship check answers, so the test waits for that instead of
        // a fixed time.
        Jobs.tapGuarded(PlayTab.row(main.findViewById(R.id.fragment_activity_recyclerview_show), 1));
        View d = Jobs.dialogWith(R.id.dialog_activity_detail_tv_activity_title).getWindow().getDecorView();
        View add = d.findViewById(R.id.dialog_activity_detail_tv_add_friend);
        Jobs.idleUntil("the relationship check", () -> add.getVisibility() == View.VISIBLE);
        Jobs.tapGuarded(add);
        Jobs.idleUntil("the IM notice", () -> inbox(other).contains("收到一条新的好友申请"));
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());
        // At 150 points the request is free: points stay at 150, and the daily counter kept in
        // SPUtils under add_friend_number reads 1.
        assertEquals(150, me.userPoints);
        assertEquals("1", SPUtils.get(RuntimeEnvironment.getApplication(), Config.add_friend_number, ""));
        assertTrue(Store.friendRequests.stream().anyMatch(q -> q.get("sender_id").getAsInt() == me.userid
                && q.get("receiver_id").getAsInt() == other.userid));
    }

    @Test
    public void pastTheFreeRequestsARequestCostsPointsAndIsRefusedWithoutThem() {
        User other = Jobs.register("15000800032");
        User me = Jobs.register("15000800033");
        me.userPoints = 5; // below the first tier: no free requests
        PlayTab.outing(other, 37.0, 100.0, "跑步", 4);
        View d = detail(Jobs.signedIn(me, 37.0, 100.0));
        View add = d.findViewById(R.id.dialog_activity_detail_tv_add_friend);
        Jobs.idleUntil("the relationship check", () -> add.getVisibility() == View.VISIBLE);
        Jobs.tapGuarded(add);
        // Refused with the not-enough-points toast, and no IM notice reaches the other user.
        Jobs.idleUntil("the refusal", () -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Store.inbox.get(other.userPhone));

        me.userPoints = 25; // topped up meanwhile
        Jobs.tapGuarded(add);
        Jobs.idleUntil("the paid request", () -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The paid request took 10 points: 25 before, 15 after.
        assertEquals(15, me.userPoints);
    }

    @Test
    public void picturesFullScreenAndThePlaceInAMap() {
        User other = Jobs.register("15000800034");
        Outing a = PlayTab.outing(other, 38.0, 100.5, "看展", 4);
        View d = detail(Jobs.signedIn(Jobs.register("15000800035"), 38.0, 100.5));
        // Tapping the first banner picture starts BannerActivity with all the outing's images as a
        // serializable list and the position as the string "0".
        Jobs.click(PlayTab.row(PlayTab.listIn(d.findViewById(R.id.dialog_activity_detail_banner)), 0));
        Intent banner = Jobs.nextStarted();
        assertEquals(BannerActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(new ArrayList<>(a.activityImages), (List<?>) banner.getSerializableExtra("banner_images"));
        assertEquals("0", banner.getStringExtra("banner_position"));

        // The location row starts a VIEW intent for a map marker URL carrying the outing's
        // latitude and longitude, here 38.0,100.5.
        Jobs.tapGuarded(d.findViewById(R.id.dialog_activity_detail_linearlayout_location));
        Intent map = Jobs.nextStarted();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getDataString(), map.getDataString().startsWith("http://api.map.baidu.com/marker?location=38.0,100.5&title="));
    }
}
