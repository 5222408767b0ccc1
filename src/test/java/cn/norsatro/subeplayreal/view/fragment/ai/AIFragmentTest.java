/*
 * Robolectric tests of the AI page that MainActivity shows under the tag "ai_frag". Because
 * Robolectric's WebView runs no script, the tests play the page's part themselves. They call the
 * "Android" bridge from a thread named JavaBridge, and ask() replays the page's chat request over
 * HTTP to BackendServer. They also check the JavaScript the app evaluates, and read sousuo.html
 * from the source tree. Posts are placed straight into Store near LAT/LON. Link calls open
 * activity or review detail dialogs, whose buttons are then tapped and checked through the latest
 * ShadowDialog, ShadowToast and Store. The last tests cover the AI button itself: the tab state,
 * and a long press that records sound, which is handed to the page once it has loaded.
 */
package cn.norsatro.subeplayreal.view.fragment.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendServer;
import backend.Outing;
import backend.Review;
import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.main.MainActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The AI page (sousuo.html) as MainActivity's AI button opens it; the tests play the page's part of the bridge. */
@RunWith(RobolectricTestRunner.class)
public class AIFragmentTest {
    /** A place of these tests' own, so other tests' posts are not near. */
    private static final double LAT = 30.0010, LON = 110.0010;

    /**
     * Uses the same uptime for down time and event time, with no meta state. The event is recycled
     * after dispatch because MotionEvent.obtain draws it from a shared pool.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A short press on the AI button, as a finger gives it. */
    private static AIFragment openAi(MainActivity main) {
        View button = main.findViewById(R.id.main_iv_ai);
        // Down and up are sent with no looper time between them, so the press stays short.
        // holdAndRecord idles 600 ms between them to get a long press instead.
        touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        touch(button, MotionEvent.ACTION_UP, 1, 1);
        Jobs.idleUntil("the AI page", () -> ai(main) != null && ai(main).isVisible());
        return ai(main);
    }

    private static AIFragment ai(MainActivity main) {
        // Returns null until the AI page has been added for the first time.
        return (AIFragment) main.getSupportFragmentManager().findFragmentByTag("ai_frag");
    }

    private static WebView web(AIFragment ai) {
        return ai.requireView().findViewById(R.id.ai_webview);
    }

    private static AIFragment.WebAppInterface bridge(AIFragment ai) {
        // Returns the object the fragment registered under the name "Android", cast to the
        // fragment's WebAppInterface.
        return (AIFragment.WebAppInterface) shadowOf(web(ai)).getJavascriptInterface("Android");
    }

    /** sousuo.html has finished loading (Robolectric's WebView loads no page itself). */
    private static void pageLoaded(WebView web) {
        // Calls the fragment's WebViewClient as if the last loaded URL had finished. In the voice
        // test, the pending processAudio call is evaluated only after this.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    /** A bridge call as the page makes it: on the WebView's JavaBridge thread, not the UI thread. */
    private static <T> T fromPage(Callable<T> call) throws Exception {
        // Holds either the callable's result or the Exception it threw, so the worker thread can
        // hand either one back.
        AtomicReference<Object> out = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                out.set(call.call());
            } catch (Exception e) {
                out.set(e);
            }
        }, "JavaBridge");
        t.start();
        // join makes the call synchronous for the test; the exception check below rethrows a
        // bridge failure on the test thread.
        t.join();
        if (out.get() instanceof Exception) throw (Exception) out.get();
        @SuppressWarnings("unchecked") T result = (T) out.get();
        return result;
    }

    /** ObtainUserInfo() read as sousuo.html's user() reads it. */
    private static JsonObject userInfo(AIFragment ai) throws Exception {
        // ObtainUserInfo returns a JSON string, which is parsed here into an object.
        return JsonParser.parseString(fromPage(() -> bridge(ai).ObtainUserInfo())).getAsJsonObject();
    }

    /** sousuo.html's ask(text, audio): the body it posts to BASE_URL + v1/chat/completions, and the answer. */
    private static JsonObject ask(JsonObject user, String text, String audio) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("model", "subeplay");
        JsonObject message = new JsonObject();
        message.addProperty("role", "user");
        message.addProperty("content", text);
        JsonArray messages = new JsonArray();
        messages.add(message);
        body.add("messages", messages);
        // Copies userId, latitude and longitude from the bridge's answer unchanged, so the backend
        // searches around the signed-in user's position.
        for (String key : new String[]{"userId", "latitude", "longitude"}) body.add(key, user.get(key));
        // The audio field is sent only for voice questions; text questions pass null and leave it
        // out.
        if (audio != null) body.addProperty("audio", audio);
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.url() + "v1/chat/completions").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The status is checked first because HttpURLConnection's getInputStream throws for error
        // statuses.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String content(JsonObject answer) {
        // Reads choices[0].message.content from the chat-completions style answer.
        return answer.getAsJsonArray("choices").get(0).getAsJsonObject().getAsJsonObject("message").get("content").getAsString();
    }

    private static List<String> items(JsonObject answer) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : answer.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            // Flattens each item to "type:id:title", for example "activity:7:周末火锅局" for an
            // activity with id 7, so the assertions can compare plain strings.
            out.add(it.get("type").getAsString() + ":" + it.get("id").getAsInt() + ":" + it.get("title").getAsString());
        }
        return out;
    }

    /**
     * Fills every field the activity detail dialog shows. A maximum of 5 participants, with nobody
     * signed up, gives 5 both as the total and as places left.
     */
    private static Outing outing(User by, String title, double lat, double lon) {
        Outing a = Store.addOuting(by.userid);
        a.activityTitle = title;
        a.activityDetails = title + ",一起来";
        a.activityLocation = "测试路1号";
        a.latitude = lat;
        a.longitude = lon;
        a.activityPublishTime = "2030-1-1 10:0";
        a.activityEndTime = "2030-1-1 18:0";
        a.activityMaxParticipants = 5;
        a.activityType.add("我买单");
        a.activityRestriction.add("无限制");
        return a;
    }

    private static Review review(User by, String title, double lat, double lon) {
        Review r = Store.addReview(by.userid);
        r.commentTitle = title;
        r.commentContent = title + ",推荐";
        r.commentLocation = "测试路2号";
        r.latitude = lat;
        r.longitude = lon;
        return r;
    }


    /**
     * Depth-first search for a TextView whose whole text equals the given text.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** A dialog shown with that text, once the answer it waits for has come. */
    private static Dialog dialogWith(String text) {
        // Only the latest dialog is searched, so a dialog shown later hides an earlier one from
        // this check.
        Jobs.idleUntil("a dialog with " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        return ShadowDialog.getLatestDialog();
    }
    private static void toast(String text) {
        // Compares only the latest toast, so an older toast with the same text does not count once
        // another toast has replaced it.
        Jobs.idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void askByTextAnswersFromNearbyPostsThatShareTheQuestionsWords() throws Exception {
        User me = Jobs.register("15001000001"), other = Jobs.register("15001000002");
        // Fixtures: a hotpot activity 0.01° away, the same word far away, a nearby activity
        // without the word, and a nearby review with it. Only the nearby posts that share a word
        // should come back.
        Outing hotpot = outing(other, "周末火锅局", LAT + 0.01, LON);
        Outing farHotpot = outing(other, "北京火锅局", 39.9, 116.4);
        Outing running = outing(other, "晨跑打卡", LAT, LON + 0.01);
        Review hotpotReview = review(other, "这家火锅真好吃", LAT, LON - 0.01);
        MainActivity main = Jobs.signedIn(me, LAT, LON);

        AIFragment ai = openAi(main);
        // The shadow WebView only records the URL it was given. The asset source is therefore
        // checked for every call these tests perform on the page's behalf.
        assertEquals("file:///android_asset/sousuo.html", shadowOf(web(ai)).getLastLoadedUrl());
        String page = new String(Files.readAllBytes(Paths.get("src/main/assets/sousuo.html")), StandardCharsets.UTF_8);
        for (String call : new String[]{"Android.ObtainUserInfo()", "'v1/chat/completions'", "Android.openActivity(", "Android.openReview(", "function processAudio("}) {
            assertTrue(call, page.contains(call));
        }
        JsonObject user = userInfo(ai);
        assertEquals(String.valueOf(me.userid), user.get("userId").getAsString());
        // The bridge gives latitude as a string, so it is parsed and compared within 1e-6.
        assertEquals(LAT, Double.parseDouble(user.get("latitude").getAsString()), 1e-6);

        JsonObject answer = ask(user, "附近有火锅吗", null);
        List<String> items = items(answer);
        assertTrue(items.toString(), items.contains("activity:" + hotpot.activityId + ":周末火锅局"));
        assertTrue(items.toString(), items.contains("review:" + hotpotReview.commentId + ":这家火锅真好吃"));
        assertFalse(items.toString(), items.contains("activity:" + farHotpot.activityId + ":北京火锅局"));
        assertFalse(items.toString(), items.contains("activity:" + running.activityId + ":晨跑打卡"));
        assertTrue(content(answer), content(answer).contains("周末火锅局") && content(answer).contains("这家火锅真好吃"));

        // With no shared word, the items list is empty and the reply quotes the question back.
        JsonObject none = ask(user, "有没有滑雪", null);
        assertEquals(0, none.getAsJsonArray("items").size());
        assertTrue(content(none), content(none).contains("有没有滑雪"));
    }

    @Test
    public void anActivityLinkOpensItsDetailToReportAddFriendAndJoin() throws Exception {
        User me = Jobs.register("15001000003"), other = Jobs.register("15001000004");
        me.userPoints = 150;
        Outing a = outing(other, "周六羽毛球", LAT, LON);
        AIFragment ai = openAi(Jobs.signedIn(me, LAT, LON));

        // The link is opened from the JavaBridge thread, so the fragment must move to the UI
        // thread itself before showing the dialog.
        fromPage(() -> {
            bridge(ai).openActivity(String.valueOf(a.activityId));
            return null;
        });
        Dialog detail = dialogWith("周六羽毛球");
        View d = detail.getWindow().getDecorView();
        assertEquals("5", Jobs.text(d, R.id.dialog_activity_detail_people_sum));
        assertTrue(hasText(d, "人数:")); // the field holds the maximum, not the sign-ups
        // Places left equals the maximum because nobody has signed up yet: 5 − 0 = 5.
        assertEquals("5", Jobs.text(d, R.id.dialog_activity_detail_tv_people_residue));

        View addFriend = d.findViewById(R.id.dialog_activity_detail_tv_add_friend);
        // The add-friend button appears only after the backend's answer about the two users'
        // relationship arrives.
        Jobs.idleUntil("the relationship check", () -> addFriend.getVisibility() == View.VISIBLE);
        Jobs.tapGuarded(addFriend);
        toast("好友申请已发送");
        assertTrue(Store.friendRequests.stream().anyMatch(q -> q.get("sender_id").getAsInt() == me.userid
                && q.get("receiver_id").getAsInt() == other.userid));

        Jobs.tapGuarded(d.findViewById(R.id.dialog_activity_detail_linearlayout_report));
        Dialog report = ShadowDialog.getLatestDialog();
        ((TextView) report.findViewById(R.id.dialog_report_user_edt_report_content)).setText("虚假活动");
        Jobs.tapGuarded(report.findViewById(R.id.dialog_report_user_tv_submit));
        toast("举报成功,我们会尽快处理");
        // The report just submitted is the last one in Store.reports.
        JsonObject stored = Store.reports.get(Store.reports.size() - 1);
        assertEquals("活动", stored.get("reportType").getAsString());
        assertEquals(String.valueOf(a.activityId), stored.get("contentId").getAsString());

        Jobs.tapGuarded(d.findViewById(R.id.dialog_activity_detail_linearlayout_input));
        toast("报名成功,请等待发布者审核");
        // Joining leaves this user PENDING in the activity's participants and closes the detail
        // dialog.
        assertEquals(Outing.PENDING, a.participants.get(me.userid));
        assertFalse(detail.isShowing());
    }

    @Test
    public void aReviewLinkOpensItsDetailToLikeReplyReportAndAddFriend() throws Exception {
        User me = Jobs.register("15001000005"), other = Jobs.register("15001000006");
        me.userPoints = 150;
        Review r = review(other, "海边烧烤", LAT, LON);
        AIFragment ai = openAi(Jobs.signedIn(me, LAT, LON));

        fromPage(() -> {
            bridge(ai).openReview(String.valueOf(r.commentId));
            return null;
        });
        View d = dialogWith("海边烧烤").getWindow().getDecorView();
        assertEquals("0", Jobs.text(d, R.id.dialog_review_detail_tv_like_number));

        Jobs.tapGuarded(d.findViewById(R.id.dialog_review_detail_iv_like));
        toast("点赞成功");
        assertEquals("1", Jobs.text(d, R.id.dialog_review_detail_tv_like_number));
        // The review's reactions map holds 1 under this user's id after the like.
        assertEquals(Integer.valueOf(1), r.reactions.get(me.userid));

        TextView reply = d.findViewById(R.id.dialog_review_detail_edt_review_content);
        reply.setText("同意,很好吃");
        // The reply is sent through the keyboard's search action, not through a button.
        reply.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        toast("跟评成功");
        assertEquals("1", Jobs.text(d, R.id.dialog_review_detail_tv_follow_up_review_number));
        assertEquals("同意,很好吃", r.replies.get(0).get("replyContent").getAsString());

        Jobs.tapGuarded(d.findViewById(R.id.dialog_review_detail_linearlayout_report));
        Dialog report = ShadowDialog.getLatestDialog();
        ((TextView) report.findViewById(R.id.dialog_report_user_edt_report_content)).setText("广告");
        Jobs.tapGuarded(report.findViewById(R.id.dialog_report_user_tv_submit));
        toast("举报成功,我们会尽快处理");
        assertEquals("评论", Store.reports.get(Store.reports.size() - 1).get("reportType").getAsString());

        View addFriend = d.findViewById(R.id.dialog_review_detail_tv_add_friend);
        Jobs.tapGuarded(addFriend);
        toast("好友申请已发送");
        assertTrue(Store.friendRequests.stream().anyMatch(q -> q.get("sender_id").getAsInt() == me.userid
                && q.get("receiver_id").getAsInt() == other.userid));
    }

    @Test
    public void aLinkToAGoneActivityShowsTheRefusalAndNoDialog() throws Exception {
        AIFragment ai = openAi(Jobs.signedIn(Jobs.register("15001000007"), LAT, LON));
        // The dialog captured here shows that an unknown id opens no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        fromPage(() -> {
            bridge(ai).openActivity("999999");
            return null;
        });
        toast("error");
        assertEquals(before, ShadowDialog.getLatestDialog());
        // The loading layout must be hidden again after the refusal.
        assertEquals(View.GONE, ai.requireView().findViewById(R.id.layout_request_loading_linearlayout_show).getVisibility());
    }

    /** Holds the AI button until recording starts; the recorder stand-in writes nothing, so the test puts the sound there. */
    private static byte[] holdAndRecord(MainActivity main, View button) throws Exception {
        touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        // Idling 600 ms on the main looper with the finger still down lets the long press start
        // recording and show the microphone overlay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_framelayout_microphone).getVisibility());
        byte[] sound = "not really AAC".getBytes(StandardCharsets.UTF_8);
        // The file name and directory must match the path the app reads after release, or nothing
        // would be sent to the page.
        Files.write(new File(main.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "video.mp3").toPath(), sound);
        return sound;
    }

    @Test
    public void theAiPageLeavesNoTabSelectedAndEveryTabStillOpens() {
        MainActivity main = Jobs.signedIn(Jobs.register("15001000010"), LAT, LON);
        openAi(main);
        BottomNavigationView nav = main.findViewById(R.id.main_bottom_navigation_view);
        // While the AI page shows, no bottom tab is checked; the loop goes through every menu
        // item.
        for (int i = 0; i < nav.getMenu().size(); i++) assertFalse(nav.getMenu().getItem(i).isChecked());
        Jobs.click(nav.findViewById(R.id.main_item_mine));
        Jobs.idleUntil("the 我的 tab", () -> main.getSupportFragmentManager().findFragmentByTag("mine_frag") != null
                && main.getSupportFragmentManager().findFragmentByTag("mine_frag").isVisible());
        assertFalse(ai(main).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.main_item_mine).isChecked());
    }

    @Test
    public void holdingTheAiButtonAsksByVoiceEvenBeforeTheAiPageWasOpened() throws Exception {
        MainActivity main = Jobs.signedIn(Jobs.register("15001000008"), LAT, LON);
        // Sign-in without RECORD_AUDIO shows the recording-permission explanation dialog among the
        // shown dialogs.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dl -> hasText(dl.getWindow().getDecorView(), "录音权限使用说明")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Delivers the grant through the activity's own request code, as the system result would
        // arrive.
        main.onRequestPermissionsResult(main.permission_audio_result_code_13, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        View button = main.findViewById(R.id.main_iv_ai);
        WebView overlay = main.findViewById(R.id.main_webview_microphone);
        // The overlay WebView is loaded with luyinzhong.html once the permission has been granted.
        assertEquals("file:///android_asset/luyinzhong.html", shadowOf(overlay).getLastLoadedUrl());

        byte[] sound = holdAndRecord(main, button);
        touch(button, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.GONE, main.findViewById(R.id.main_framelayout_microphone).getVisibility());
        Jobs.idleUntil("the AI page", () -> ai(main) != null && ai(main).isVisible());
        WebView web = web(ai(main));
        // Nothing has been evaluated before the page finishes loading, so the audio waits for
        // onPageFinished.
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        pageLoaded(web);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // NO_WRAP keeps the base64 on one line, so the data URL fits in the single-quoted
        // JavaScript string.
        String dataUrl = "data:audio/mp4;base64," + Base64.encodeToString(sound, Base64.NO_WRAP);
        assertTrue(js, js.contains("processAudio('" + dataUrl + "')"));

        // A voice question carries empty text plus the data URL; the backend answers with no
        // items.
        JsonObject answer = ask(userInfo(ai(main)), "", dataUrl);
        assertEquals(0, answer.getAsJsonArray("items").size());
        assertTrue(content(answer), content(answer).contains("语音"));
    }

    @Test
    public void movingTheFingerOffTheAiButtonCancelsTheRecording() throws Exception {
        MainActivity main = Jobs.signedIn(Jobs.register("15001000009"), LAT, LON);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AIFragment ai = openAi(main);
        pageLoaded(web(ai));
        View button = main.findViewById(R.id.main_iv_ai);
        holdAndRecord(main, button);
        // Moving to (-200, -200), outside the button, hides the overlay before the finger is
        // lifted.
        touch(button, MotionEvent.ACTION_MOVE, -200, -200);
        assertEquals(View.GONE, main.findViewById(R.id.main_framelayout_microphone).getVisibility());
        touch(button, MotionEvent.ACTION_UP, -200, -200);
        // After the release and 500 ms of idling, no JavaScript has been evaluated, so the
        // cancelled recording never reaches the page.
        Jobs.idle(500);
        assertNull(shadowOf(web(ai)).getLastEvaluatedJavascript());
    }
}
