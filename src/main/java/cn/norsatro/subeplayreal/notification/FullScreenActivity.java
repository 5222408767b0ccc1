package cn.norsatro.subeplayreal.notification;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 *
 * Full screen intent activity for screen on notification
 *
 */
public class FullScreenActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Exists only to wake the screen; it shows over the lock screen and closes itself 2000 ms
        // after creation.
        super.onCreate(savedInstanceState);

        // Launches on top of the device lock screen, turns on the device and keeps the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Auto close after 2 seconds
        new Handler().postDelayed(this::finish, 2000);
    }
}
