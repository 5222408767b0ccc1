package cn.norsatro.subeplayreal.view.fragment.mine;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.Outing;
import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.main.MainActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

/** What the Mine tab's job tests share: the program's start on the Mine tab, and the screens its rows open. */
public final class MineTab {
    private MineTab() {
    }

    /** The program's start for that user, then the Mine tab, once its fan count has loaded. */
    public static MainActivity open(User user) {
        MainActivity main = Jobs.signedIn(user, 36.07, 120.38);
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation_view)).setSelectedItemId(R.id.main_item_mine);
        Jobs.idle(300);
        return main;
    }

    /** Taps a row of the Mine tab (or a screen) and returns the screen it started. */
    public static <T extends Activity> T openRow(Activity from, int id) {
        Jobs.click(from.findViewById(id));
        return Jobs.open(Jobs.nextStarted());
    }

    /** The row at that position once the list shows it. */
    public static View row(RecyclerView list, int position) {
        Jobs.idleUntil("row " + position, () -> {
            if (list.findViewHolderForAdapterPosition(position) == null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 1080, list.getMeasuredHeight());
            }
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
    /** An activity of that user, under way (or ended), as the publish screen leaves it. */
    public static Outing outing(User publisher, String title, boolean ended) {
        Outing a = Store.addOuting(publisher.userid);
        a.activityTitle = title;
        a.activityDetails = title + "详情";
        a.activityLocation = "五四广场";
        a.activityPublishTime = "2025-1-1 10:00";
        a.activityEndTime = ended ? "2025-1-2 10:00" : "2099-1-1 10:00";
        a.activityType.add("线下");
        a.activityRestriction.add("不限");
        a.activityCategory.addAll(List.of("吃", "", "", "", ""));
        a.activityMaxParticipants = 5;
        return a;
    }

    /** The screens started since the last look, by class name (system intents have no component). */
    public static java.util.List<String> startedScreens() {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (android.content.Intent i = Jobs.nextStarted(); i != null; i = Jobs.nextStarted()) {
            if (i.getComponent() != null) names.add(i.getComponent().getClassName());
        }
        return names;
    }
}
