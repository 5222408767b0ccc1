/*
 * Hosts the play screen: a scrollable tab bar over a pager that holds one child fragment per
 * title. onBindView pads the header for the status bar. onBindData builds the pages through
 * PlayManageFactory, hands them to a ViewPagerAdapter on the child fragment manager, opens on the
 * page at PlayManageFactory.play_activity and links the tabs to the pager. A page listener then
 * recolours the header, indicator and tab text, using one scheme for the page at
 * PlayManageFactory.play_publish and another for every other page.
 */
package cn.norsatro.subeplayreal.view.fragment.play;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.adapter.ViewPagerAdapter;
import cn.norsatro.subeplayreal.base.BaseFragment;
import cn.norsatro.subeplayreal.factory.PlayManageFactory;
import cn.norsatro.subeplayreal.util.ViewPagerNotSlide;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PlayFragment extends BaseFragment<PlayPresenter> implements PlayContract.View {

    @BindView(R.id.play_relativelayout_show)
    RelativeLayout play_relativelayout_show;
    @BindView(R.id.play_tablayout_top)
    TabLayout play_tablayout_top;
    @BindView(R.id.play_viewpager)
    ViewPagerNotSlide play_viewpager;

    /**
     * The number of titles sets the page count: onBindData makes one fragment per index, so with
     * three titles the factory is asked for indexes 0, 1 and 2.
     */
    public String[] titles = {"评论", "活动", "我发布的"};

    public static PlayFragment newInstance() {
        return new PlayFragment();
    }

    @Override
    protected void onBindView(View view, Bundle savedInstanceState) {
        // Runs in onBindView so the header is sized for the status bar before onBindData fills the
        // pager.
        WindowTopTransparent.showStatusBarHeight(play_relativelayout_show, requireContext(), requireActivity());
    }

    @Override
    protected void onBindData() {
        //ViewPager
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            list.add(PlayManageFactory.createFragment(i));
        }

        // The adapter gets this fragment's child manager rather than the activity's fragment
        // manager.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), titles, list);
        play_viewpager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive; with three pages, selecting the
        // middle page keeps all three attached.
        play_viewpager.setOffscreenPageLimit(1);
        // The start page is set before the page listener is added, so its colours come from the
        // layout and not from onPageSelected.
        play_viewpager.setCurrentItem(PlayManageFactory.play_activity);
        play_tablayout_top.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Builds the tabs from the pager's adapter and keeps tab and page selection in step both
        // ways.
        play_tablayout_top.setupWithViewPager(play_viewpager);
        play_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each of the three recolour calls tests the same position against play_publish;
                // for example, on that page the header turns red_4d with white indicator and text,
                // and on any other page it is gray_test with a red_4d indicator and black text.
                play_relativelayout_show.setBackgroundColor(position == PlayManageFactory.play_publish ? ContextCompat.getColor(requireContext(), R.color.red_4d) : ContextCompat.getColor(requireContext(), R.color.gray_test));
                play_tablayout_top.setSelectedTabIndicatorColor(position == PlayManageFactory.play_publish ? ContextCompat.getColor(requireContext(), R.color.white) : ContextCompat.getColor(requireContext(), R.color.red_4d));
                // One colour is used for every tab state, so selected and unselected tabs are told
                // apart only by the indicator.
                play_tablayout_top.setTabTextColors(ColorStateList.valueOf(position == PlayManageFactory.play_publish ? ContextCompat.getColor(requireContext(), R.color.white) : ContextCompat.getColor(requireContext(), R.color.black)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play;
    }

}
