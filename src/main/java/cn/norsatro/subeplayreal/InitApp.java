package cn.norsatro.subeplayreal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * The application: keeps the app context and which screen is in front.
 */
public class InitApp extends Application {
    private static Context context;
    private static Class<?> resumedActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = activity.getClass();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumedActivity == activity.getClass()) {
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
        return resumedActivity == cls;
    }
}
