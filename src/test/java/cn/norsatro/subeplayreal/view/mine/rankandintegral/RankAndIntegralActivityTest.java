/*
 * Opens the level-and-points rules row from the Mine tab and checks that its WebView loads a
 * bundled HTML asset with JavaScript enabled and that the asset mentions points.
 */
package cn.norsatro.subeplayreal.view.mine.rankandintegral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.fragment.mine.MineTab;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankAndIntegralActivityTest {

    @Test
    public void levelAndPointsRulesPageLoadsItsAsset() throws Exception {
        // openRow returns the screen that the row's tap started, typed as its activity class.
        RankAndIntegralActivity rules = MineTab.openRow(MineTab.open(Jobs.register("15001200032")), R.id.mine_linearlayout_rank_and_integral);
        WebView web = rules.findViewById(R.id.rank_and_integral_webview);
        // Robolectric's WebView does not render, so the shadow's last loaded URL is what shows
        // which page was asked for.
        assertEquals("file:///android_asset/dengjihezhidu.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Reads the asset itself, since the shadow WebView never parses the page.
        try (InputStream page = rules.getAssets().open("dengjihezhidu.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("积分"));
        }
    }
}
