package cn.norsatro.subeplayreal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.norsatro.subeplayreal.view.chat.chatinfo.ChatInfoActivity;

/**
 * The application: keeps the app context and which screen is in front.
 */
public class InitApp extends Application {
    private static Context context;
    private static Activity resumedActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context getContextObject() {
        return context;
    }

    /** Whether a screen of this class is the one in front (resumed). */
    public static boolean isActivityTop(Class<?> cls) {
        Activity top = resumedActivity;
        return top != null && top.getClass() == cls;
    }

    /** The friend's phone of the conversation in front, or null when no chat screen is. */
    public static String openChatPhone() {
        Activity top = resumedActivity;
        return top instanceof ChatInfoActivity ? top.getIntent().getStringExtra("user_phone") : null;
    }
}
