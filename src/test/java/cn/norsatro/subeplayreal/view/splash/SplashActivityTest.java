/*
 * Tests the splash screen's four paths: agreeing or disagreeing in the first-run consent dialog,
 * following the two links in the consent text, and a start as an already logged-in user. The
 * consent tests read the dialog through ShadowDialog.getLatestDialog. The logged-in test first
 * seeds SPUtils preferences, a location permission and a last known GPS fix, then checks the
 * values the splash writes back and the start of the main screen. Only the tests that reach the
 * backend start it.
 */
package cn.norsatro.subeplayreal.view.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.TimeUtil;
import cn.norsatro.subeplayreal.view.main.MainActivity;
import cn.norsatro.subeplayreal.view.login.LoginActivity;

import backend.User;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunAgreeStoresConsentAndGoesToLogin() {
        Jobs.startBackend();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        Jobs.click(consent.findViewById(R.id.dialog_user_privacy_agreement_tv_agree));
        // Passing "0" as the default means a missing value also reads as "0", so only a stored "1"
        // passes.
        assertEquals("1", SPUtils.get(splash, Config.ifFirstAgree, "0"));
        Jobs.idleUntil("the login screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentLinksOpenTheUserManualAndThePrivacyPolicy() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_user_privacy_agreement_tv_content);
        // The spans are taken once, and the loop checks by their covered text that the first is
        // 《用户手册》 and the second 《隐私政策》.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        String[] pages = {"usermanual.html", "隐私政策.html"};
        for (int i = 0; i < 2; i++) {
            Spanned text = (Spanned) content.getText();
            assertEquals(i == 0 ? "《用户手册》" : "《隐私政策》",
                    text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            // Clicking a link starts a page screen; Jobs.open builds it from that intent so its
            // WebView can be searched.
            Activity page = Jobs.open(shadowOf(splash).getNextStartedActivity());
            WebView web = findWebView(page.getWindow().getDecorView());
            assertEquals("file:///android_asset/" + pages[i], shadowOf(web).getLastLoadedUrl());
            // read() returns -1 on an empty asset, so a result above 0 proves the page file exists
            // and is not empty.
            try (InputStream in = page.getAssets().open(pages[i])) {
                assertTrue(in.read() > 0);
            }
        }
    }

    /**
     * Searches the view tree depth first and returns the first WebView found, or null when the
     * tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void loggedInStartResetsTheDayLocatesChecksThePhoneAndOpensMain() {
        Jobs.startBackend();
        User user = Jobs.register("13700000004");
        Application app = RuntimeEnvironment.getApplication();
        // The preferences describe a logged-in user whose stored day is 2000-01-01 with 3 friend
        // additions, so a reset to today and to "0" can be seen.
        SPUtils.put(app, Config.ifFirstAgree, "1");
        SPUtils.put(app, Config.isLogin, "1");
        SPUtils.put(app, Config.userPhone, user.userPhone);
        SPUtils.put(app, Config.Date_of_the_day, "2000-01-01");
        SPUtils.put(app, Config.add_friend_number, "3");
        // The location permission and a GPS fix at 31.2, 121.5 are set before the splash starts,
        // so the splash can read this fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.5);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Jobs.idleUntil("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The stored day must now equal today as TimeUtil formats it.
        assertEquals(TimeUtil.showTimeForHistoryRecord(), SPUtils.get(app, Config.Date_of_the_day, ""));
        assertEquals("0", SPUtils.get(app, Config.add_friend_number, ""));
        // The latitude is stored under newLatitude and the longitude under longitude, each as the
        // string of its double, so 31.2 reads as "31.2".
        assertEquals("31.2", SPUtils.get(app, Config.newLatitude, ""));
        assertEquals("121.5", SPUtils.get(app, Config.longitude, ""));
        // The user id and token must match what the backend gave this phone on registering.
        assertEquals(String.valueOf(user.userid), SPUtils.get(app, Config.userId, ""));
        assertEquals(user.token, SPUtils.get(app, Config.token, ""));
    }

    @Test
    public void firstRunDisagreeClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Disagreeing finishes the splash and stores no consent, so the key still reads as its "0"
        // default.
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_user_privacy_agreement_tv_disagree));
        assertTrue(splash.isFinishing());
        assertEquals("0", SPUtils.get(splash, Config.ifFirstAgree, "0"));
    }
}
