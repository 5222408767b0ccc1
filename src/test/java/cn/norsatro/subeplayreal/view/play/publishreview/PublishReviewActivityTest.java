/*
 * Robolectric tests drive PublishReviewActivity from the main screen's publish menu. They fill its
 * form, pictures, receipt and place, then check what the in-process backend Store recorded. Each
 * test calls open first, which stores the activity controller in screen, and leave closes it after
 * every test. publishAndWait pairs the publish click with a wait on the loading overlay, so a test
 * asserts only after the uploads and the publish answer have come back. The PlaceNames shadow is
 * installed for the whole class, and its name(latitude, longitude) maps a stored review's
 * coordinates back to the picked place's text.
 */
package cn.norsatro.subeplayreal.view.play.publishreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Review;
import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.view.main.MainActivity;
import cn.norsatro.subeplayreal.view.play.PlayTab;
import cn.norsatro.subeplayreal.view.play.PublishSteps;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PublishSteps.PlaceNames.class)
public class PublishReviewActivityTest {
    /**
     * Controller of the screen under test. open sets it, the first test replaces it when it
     * reopens the screen, and leave closes whichever one is current.
     */
    private ActivityController<PublishReviewActivity> screen;

    @After
    public void leave() {
        // Runs after every test, so the screen reopened at the end of the first test is closed as
        // well.
        PublishSteps.close(screen);
    }

    /**
     * Grants picture permissions, registers and signs in a new user at fixed coordinates, and
     * picks the publish-review menu entry. It returns the main activity so tests can later read
     * its preferences and Play tab.
     */
    private MainActivity open(String phone) throws Exception {
        PublishSteps.grantPicturePermissions();
        MainActivity main = Jobs.signedIn(Jobs.register(phone), 36.07, 120.38);
        PublishSteps.publishMenu(main, "发布评论");
        // The activity is built from the intent the menu choice started, so it gets the extras the
        // app itself passed. setup() runs it through create, start and resume before any view is
        // read.
        screen = Robolectric.buildActivity(PublishReviewActivity.class, Jobs.nextStarted()).setup();
        return main;
    }

    private View view(int id) {
        return screen.get().findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void publishAndWait() {
        Jobs.click(view(R.id.publish_review_tv_publish));
        // The overlay turning GONE marks the end of the uploads and the publish call, whether they
        // succeed or fail. The second test relies on this for its refused receipt upload.
        Jobs.idleUntil("the uploads and the publish answer", () -> view(R.id.publish_review_linearlayout_loading).getVisibility() == View.GONE);
    }

    @Test
    public void publishesABadReviewWithPicturesAReceiptTagsAndAPickedPlace() throws Exception {
        MainActivity main = open("15000900004");
        type(R.id.publish_review_edt_title, "排队一小时");
        type(R.id.publish_review_edt_shop_name, "海边烧烤");
        type(R.id.publish_review_edt_detail_info, "上菜太慢,肉也不新鲜");
        type(R.id.publish_review_edt_tag, "慢");
        assertEquals("#慢", text(R.id.publish_review_tv_tag_info));
        Jobs.click(view(R.id.publish_review_tv_tag_info));
        type(R.id.publish_review_edt_tag, "贵");
        Jobs.click(view(R.id.publish_review_tv_tag_info));
        Jobs.click(view(R.id.publish_review_linearlayout_evaluation));
        // Choosing the bad option in the evaluation dialog shows 差评 on the form, and it is stored
        // as evaluationType 1.
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_evaluation_linearlayout_bad));
        assertEquals("差评", text(R.id.publish_review_tv_evaluation));
        // Eat is tapped once and drink twice. The second drink tap clears its slot to "" rather
        // than removing it, so the stored categories are ["吃", "", null, null, null].
        Jobs.click(view(R.id.class_tv_hobby_eat));
        Jobs.click(view(R.id.class_tv_hobby_drink));
        Jobs.click(view(R.id.class_tv_hobby_drink));
        PublishSteps.pickFromAlbum(screen.get(), (RecyclerView) view(R.id.publish_review_recyclerview_img),
                PublishSteps.galleryPhoto("grill.jpg", 1600), PublishSteps.galleryPhoto("menu.jpg", 500));
        PublishSteps.takePhoto(screen.get(), (RecyclerView) view(R.id.publish_review_recyclerview_notes), 1400);
        Jobs.click(view(R.id.publish_review_linearlayout_address));
        // pickPlace returns the text of the chosen place, which must then appear on the form.
        String place = PublishSteps.pickPlace(screen, Jobs.nextStarted());
        assertEquals(place, text(R.id.publish_review_tv_address));

        // Counting before publishing proves that exactly one review is added.
        int reviews = Store.reviews.size();
        publishAndWait();
        assertEquals("评论发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.get().isFinishing());
        assertEquals(reviews + 1, Store.reviews.size());
        // Takes the review with the largest key in Store.reviews as the one just published.
        Review r = Store.reviews.get(Collections.max(Store.reviews.keySet()));
        User me = Store.byPhone("15000900004");
        assertEquals(me.userid, r.publisherId);
        assertEquals("排队一小时", r.commentTitle);
        assertEquals("上菜太慢,肉也不新鲜", r.commentContent);
        assertEquals("海边烧烤", r.storeName);
        // Publishing also records the shop name in Store.shopIds.
        assertTrue(Store.shopIds.containsKey("海边烧烤"));
        assertEquals(1, r.evaluationType);
        assertEquals(Arrays.asList("#慢", "#贵"), r.commentTags);
        assertEquals(Arrays.asList("吃", "", null, null, null), r.commentCategory);
        assertEquals(2, r.commentImages.size());
        assertEquals(1, r.shoppingImages.size());
        assertFalse(r.commentImages.contains(r.shoppingImages.get(0)));
        assertEquals(place, r.commentLocation);
        assertEquals(PublishSteps.PlaceNames.name(r.latitude, r.longitude), place);
        // publishing earns points, which the app adds to its own count
        assertEquals(5, me.userPoints);
        // The app keeps the points as the string "5" in its preferences under userPoints.
        assertEquals("5", SPUtils.get(main, cn.norsatro.subeplayreal.Config.userPoints, ""));
        // it shows in the Play tab's reviews list
        PlayTab.open(main, 0);
        PlayTab.shows(main.findViewById(R.id.fragment_review_recyclerview_show), R.id.item_play_review_tv_review_title, "排队一小时");

        // publishing again opens on the device's place, not the last pick
        PublishSteps.close(screen);
        PublishSteps.publishMenu(main, "发布评论");
        screen = Robolectric.buildActivity(PublishReviewActivity.class, Jobs.nextStarted()).setup();
        // The reopened screen shows the nearbyLocation preference, not the place picked earlier.
        assertEquals(SPUtils.get(main, cn.norsatro.subeplayreal.Config.nearbyLocation, ""), text(R.id.publish_review_tv_address));
    }

    @Test
    public void itsChecksRefuseAndAfterAFailedReceiptUploadItPublishesOnASecondTry() throws Exception {
        // Each publish click with something missing is refused by a toast. Fields are filled one
        // at a time, so each refusal shows which check comes next: title, then shop, then at least
        // one receipt.
        open("15000900005");
        Jobs.click(view(R.id.publish_review_tv_publish));
        assertEquals("请输入发布评论的标题", ShadowToast.getTextOfLatestToast());
        type(R.id.publish_review_edt_title, "好喝");
        Jobs.click(view(R.id.publish_review_tv_publish));
        assertEquals("请输入发布评论的店铺", ShadowToast.getTextOfLatestToast());
        type(R.id.publish_review_edt_shop_name, "街角咖啡");
        Jobs.click(view(R.id.class_tv_hobby_drink));
        type(R.id.publish_review_edt_detail_info, "拿铁不错");
        RecyclerView pictures = (RecyclerView) view(R.id.publish_review_recyclerview_img);
        RecyclerView receipts = (RecyclerView) view(R.id.publish_review_recyclerview_notes);
        PublishSteps.pickFromAlbum(screen.get(), pictures, PublishSteps.galleryPhoto("latte.jpg", 300));
        Jobs.click(view(R.id.publish_review_tv_publish));
        assertEquals("评论小票内容不能少于1张", ShadowToast.getTextOfLatestToast());

        // the camera wrote nothing into the receipt: its upload is refused, the screen can be used again
        PublishSteps.takePhoto(screen.get(), receipts, 0);
        int reviews = Store.reviews.size();
        publishAndWait();
        assertEquals("没有收到图片", ShadowToast.getTextOfLatestToast());
        // A refused upload adds no review.
        assertEquals(reviews, Store.reviews.size());
        // Tapping the receipt thumbnail opens a choice list. Its item at index 1 is clicked before
        // a 300-byte photo is taken into the receipts list.
        Jobs.click(receipts.getChildAt(0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        PublishSteps.takePhoto(screen.get(), receipts, 300);
        publishAndWait();
        assertEquals("评论发布成功", ShadowToast.getTextOfLatestToast());
        Review r = Store.reviews.get(Collections.max(Store.reviews.keySet()));
        assertEquals("街角咖啡", r.storeName);
        // The second try stores one picture and one receipt.
        assertEquals(1, r.commentImages.size());
        assertEquals(1, r.shoppingImages.size());
    }
}
