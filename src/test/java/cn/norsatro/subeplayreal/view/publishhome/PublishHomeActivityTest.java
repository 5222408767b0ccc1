/*
 * Robolectric tests of PublishHomeActivity, the page for another user that is reached from the
 * home feed's nearby review, with the Places shadow installed. publisher builds that user with a
 * city, hobbies, a profile image, a review near the given latitude and one activity. homeOf signs
 * in the viewer at the same latitude, waits until the feed names that publisher, taps through, and
 * waits for the profile. The tests then cover adding a friend, chatting, signing up for the
 * activity and reporting it. They check both the screen and the Store, including the IM messages
 * queued in Store.inbox under the receiver's phone.
 */
package cn.norsatro.subeplayreal.view.publishhome;

import static cn.norsatro.subeplayreal.Home.review;
import static cn.norsatro.subeplayreal.Home.tap;
import static cn.norsatro.subeplayreal.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.Outing;
import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Home;
import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.Places;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.chat.chatinfo.ChatInfoActivity;
import cn.norsatro.subeplayreal.view.main.MainActivity;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = Places.class)
public class PublishHomeActivityTest {

    /** Another user with a profile, a review near the place and an activity. */
    private static User publisher(String phone, double latitude) {
        User other = Jobs.register(phone);
        other.userCity = "翠湖";
        // Hobbies are stored as a JSON array of five slots, and empty strings mark unused ones.
        other.userHobbies = "[\"吃\",\"\",\"玩\",\"\",\"\"]";
        other.userImgUrls = Arrays.asList(Jobs.startBackend() + "media/me.png");
        review(other, "小吃店" + phone, "不错", latitude, 102.70);
        Outing a = Store.addOuting(other.userid);
        a.activityTitle = "周末徒步";
        a.activityDetails = "西山步道";
        a.activityLocation = "西山";
        // The start and end times are set far ahead.
        a.activityPublishTime = "2099-01-01 08:00";
        a.activityEndTime = "2099-01-01 18:00";
        // With no one signed up, the detail dialog shows all 5 places as remaining.
        a.activityMaxParticipants = 5;
        a.activityType.add("AA");
        a.activityRestriction.add("不限");
        a.activityCategory.addAll(Arrays.asList("", "", "玩", "", ""));
        return other;
    }

    /** From the home tab's nearby review, the publisher's home. */
    private static PublishHomeActivity homeOf(User me, User other, double latitude) {
        MainActivity main = Jobs.signedIn(me, latitude, 102.70);
        // The nearby review card must name this publisher before its user area is tapped.
        Jobs.idleUntil("the feed", () -> other.username.equals(text(main, R.id.fragment_homepage_tv_nearby_review_user_name)));
        tap(main.findViewById(R.id.fragment_homepage_linearlayout_user_info));
        // Jobs.open builds the activity from the intent the tap started.
        PublishHomeActivity home = Jobs.open(Jobs.nextStarted());
        Jobs.idleUntil("the profile", () -> other.username.equals(text(home, R.id.publish_user_home_tv_name)));
        Home.settle();
        return home;
    }

    private static Dialog activityDetail(PublishHomeActivity home) {
        // Checks that the first activity row is the seeded one, then taps its add view, which
        // opens the activity detail dialog.
        View row = ((RecyclerView) home.findViewById(R.id.publish_user_home_recyclerview_activity)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("周末徒步", text(row, R.id.item_publish_user_home_activity_tv_title));
        return Home.tapForDialog(row.findViewById(R.id.item_publish_user_home_activity_tv_add));
    }

    private static boolean received(User to, String text) {
        List<JsonObject> waiting = Store.inbox.get(to.userPhone);
        // A phone with no inbox entry has received nothing. Messages are matched by a substring of
        // their JSON text.
        return waiting != null && waiting.stream().anyMatch(m -> m.toString().contains(text));
    }

    @Test
    public void profileShowsAndAddsTheUserAsFriend() {
        User other = publisher("15000700052", 29.30), fan = Jobs.register("15000700053"), me = Jobs.register("15000700051");
        // The other user is given one friend, so the fans count reads "1". The viewer is not a
        // friend, so add-friend shows and chat stays hidden.
        Store.befriend(other.userid, fan.userid);
        me.userPoints = 150;
        PublishHomeActivity home = homeOf(me, other, 29.30);
        assertEquals("1", text(home, R.id.publish_user_home_tv_fans_number));
        assertEquals("翠湖", text(home, R.id.publish_user_home_tv_haunt));
        Jobs.idleUntil("the relationship", () -> home.findViewById(R.id.publish_user_home_tv_add_friend).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.publish_user_home_tv_chat).getVisibility());

        tap(home.findViewById(R.id.publish_user_home_tv_add_friend));
        Jobs.idleUntil("the answer", () -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The request is stored with sender_id as the viewer and receiver_id as the publisher.
        assertTrue(Store.friendRequests.stream().anyMatch(q -> q.get("sender_id").getAsInt() == me.userid && q.get("receiver_id").getAsInt() == other.userid));
        Jobs.idleUntil("the IM notice", () -> received(other, "收到一条新的好友申请"));
        tap(home.findViewById(R.id.publish_user_home_tv_add_friend));
        // A second request while the first is still pending is refused.
        Jobs.idleUntil("the refusal", () -> "已发送过好友申请,请等待对方处理".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chatWithAFriend() {
        User other = publisher("15000700055", 29.50), me = Jobs.register("15000700054");
        // As friends, the viewer sees chat. ChatInfoActivity gets the publisher's phone, id and
        // name as string extras.
        Store.befriend(other.userid, me.userid);
        PublishHomeActivity home = homeOf(me, other, 29.50);
        View chat = home.findViewById(R.id.publish_user_home_tv_chat);
        Jobs.idleUntil("the chat button", () -> chat.getVisibility() == View.VISIBLE);
        tap(chat);
        Intent started = Jobs.nextStarted();
        assertEquals(ChatInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(other.userPhone, started.getStringExtra("user_phone"));
        assertEquals(String.valueOf(other.userid), started.getStringExtra("user_id"));
        assertEquals(other.username, started.getStringExtra("user_name"));
    }

    @Test
    public void viewAnActivityAndSignUpOnce() {
        User other = publisher("15000700057", 29.70), me = Jobs.register("15000700056");
        PublishHomeActivity home = homeOf(me, other, 29.70);
        Dialog detail = activityDetail(home);
        assertEquals("周末徒步", text(detail.getWindow().getDecorView(), R.id.dialog_activity_detail_tv_activity_title));
        assertEquals("5", text(detail.getWindow().getDecorView(), R.id.dialog_activity_detail_tv_people_residue));
        tap(detail.findViewById(R.id.dialog_activity_detail_linearlayout_input));
        Jobs.idleUntil("the sign-up", () -> "报名成功,请等待发布者审核".equals(ShadowToast.getTextOfLatestToast()));
        Outing a = Store.outings.values().stream().filter(o -> o.publisherId == other.userid).findFirst().get();
        // A sign-up is stored as Outing.PENDING under the viewer's id, and the IM notice to the
        // publisher names the activity title.
        assertEquals(Outing.PENDING, a.participants.get(me.userid));
        Jobs.idleUntil("the IM notice", () -> received(other, "参与了你发布的 周末徒步 的活动***"));

        // The detail dialog is opened again from the row. The repeat sign-up is then refused
        // because a record already exists.
        detail = activityDetail(home);
        tap(detail.findViewById(R.id.dialog_activity_detail_linearlayout_input));
        Jobs.idleUntil("the refusal", () -> "你已经报名过该活动".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportAnActivity() {
        User other = publisher("15000700059", 29.90), me = Jobs.register("15000700058");
        PublishHomeActivity home = homeOf(me, other, 29.90);
        Dialog detail = activityDetail(home);
        Dialog report = Home.tapForDialog(detail.findViewById(R.id.dialog_activity_detail_linearlayout_report));
        ((EditText) report.findViewById(R.id.dialog_report_user_edt_report_content)).setText("虚假活动");
        int before = Store.reports.size();
        tap(report.findViewById(R.id.dialog_report_user_tv_submit));
        // Waits until the report is stored and the dialog has closed.
        Jobs.idleUntil("the report", () -> Store.reports.size() > before && !report.isShowing());
        JsonObject stored = Store.reports.get(before);
        assertEquals("活动", stored.get("reportType").getAsString());
        // contentId is the id of the publisher's activity, not of the review.
        assertEquals(String.valueOf(Store.outings.values().stream().filter(o -> o.publisherId == other.userid).findFirst().get().activityId), stored.get("contentId").getAsString());
        assertEquals("举报成功,我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }
}
