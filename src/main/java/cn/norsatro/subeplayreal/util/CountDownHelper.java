package cn.norsatro.subeplayreal.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down whole seconds on the main thread, from startCompute until the time is up or destroy.
 */
public class CountDownHelper {

    public interface OnCountDownListener {
        /** Seconds left, called once a second. */
        void countDown(String second);

        /** Time is up. */
        void countDownFinish();

        /** Called with false when a countdown starts. */
        void isFinishCountDown(Boolean isFinish);
    }

    private final long millis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountDownListener listener;
    private long left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left <= 0) {
                if (listener != null) {
                    listener.countDownFinish();
                }
                return;
            }
            if (listener != null) {
                listener.countDown(String.valueOf(left / 1000));
            }
            left -= 1000;
            handler.postDelayed(this, 1000);
        }
    };

    public CountDownHelper(long millis) {
        this.millis = millis;
    }

    public void startCompute() {
        handler.removeCallbacks(tick);
        left = millis;
        if (listener != null) {
            listener.isFinishCountDown(false);
        }
        handler.post(tick);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        handler.removeCallbacks(tick);
    }
}
