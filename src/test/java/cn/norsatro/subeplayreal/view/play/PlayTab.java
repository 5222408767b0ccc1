package cn.norsatro.subeplayreal.view.play;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.Outing;
import backend.Review;
import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.main.MainActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/** What the Play tab's tests share: reaching a page of the tab, its rows, and other users' posts put into the store. */
public final class PlayTab {
    private PlayTab() {
    }

    /** The Play tab of the main screen, on that page (0 reviews, 1 activities, 2 my posts). */
    public static void open(MainActivity main, int page) {
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation_view)).setSelectedItemId(R.id.main_item_play);
        Jobs.idle(200);
        ((TabLayout) main.findViewById(R.id.play_tablayout_top)).getTabAt(page).select();
        Jobs.idle(200);
    }

    /** The row at that position once the list shows it. */
    public static View row(RecyclerView list, int position) {
        Jobs.idleUntil("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
    public static String picture(String name) {
        Jobs.startBackend();
        Store.images.put(name, new byte[]{1});
        return BackendServer.url() + "media/" + name;
    }

    public static Review review(User by, double lat, double lon, String title) {
        Review c = Store.addReview(by.userid);
        c.commentTitle = title;
        c.commentContent = title + " 的内容";
        c.commentLocation = title + " 店";
        c.latitude = lat;
        c.longitude = lon;
        c.commentImages.add(picture("r" + c.commentId + ".jpg"));
        c.shoppingImages.add(picture("s" + c.commentId + ".jpg"));
        return c;
    }

    /** An activity from now for a day, for max people. */
    public static Outing outing(User by, double lat, double lon, String title) {
        return outing(by, lat, lon, title, 5);
    }

    public static Outing outing(User by, double lat, double lon, String title, int max) {
        Outing a = Store.addOuting(by.userid);
        a.activityTitle = title;
        a.activityDetails = title + " 的详情";
        a.activityLocation = title + " 地点";
        a.latitude = lat;
        a.longitude = lon;
        a.activityMaxParticipants = max;
        a.activityPublishTime = time(1);
        a.activityEndTime = time(24);
        a.activityImages.add(picture("a" + a.activityId + ".jpg"));
        a.activityType.add("AA制");
        a.activityRestriction.add("无限制");
        a.activityCategory.addAll(List.of("吃", "", "玩", "", ""));
        return a;
    }

    /** A time that many hours from now, as the app writes it. */
    public static String time(int hours) {
        return new java.text.SimpleDateFormat("yyyy-M-d H:m").format(new java.util.Date(System.currentTimeMillis() + hours * 3_600_000L));
    }

    /** The first list inside a view (a banner's pages). */
    public static RecyclerView listIn(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = listIn(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Waits until a row of the list shows that text in that view. */
    public static void shows(RecyclerView list, int id, String text) {
        Jobs.idleUntil("a row showing " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) if (text.equals(Jobs.text(list.getChildAt(i), id))) return true;
            return false;
        });
    }

    /** Lets the looper's clock run on, for the app's animations and delays. */
    public static void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }
}
