/*
 * Builds the three play-management fragments on demand and keeps each one in a static map. Later
 * calls with the same index return the same instance for as long as the process holds the map.
 */
package cn.norsatro.subeplayreal.factory;

import cn.norsatro.subeplayreal.base.BaseFragment;
import cn.norsatro.subeplayreal.view.play.activity.ActivityFragment;
import cn.norsatro.subeplayreal.view.play.publish.PublishFragment;
import cn.norsatro.subeplayreal.view.play.review.ReviewFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * fragment工厂
 */
public class PlayManageFactory {

    public static final int play_review = 0;
    public static final int play_activity = 1;
    public static final int play_publish = 2;

    /**
     * 缓存fragment
     */
    public static Map<Integer, BaseFragment> mFragmentMap = new HashMap<>();

    public static BaseFragment createFragment(int pageIndex) {
        BaseFragment baseFragment = mFragmentMap.get(pageIndex);
        if (baseFragment == null) {
            switch (pageIndex) {
                case play_review:
                    baseFragment = new ReviewFragment();
                    break;
                case play_activity:
                    baseFragment = new ActivityFragment();
                    break;
                case play_publish:
                    baseFragment = new PublishFragment();
                    break;
            }
            // An index other than 0, 1 or 2 skips every case, so null is stored and returned, and
            // the next call for that index runs the switch again.
            mFragmentMap.put(pageIndex, baseFragment);
        }
        return baseFragment;
    }

}
