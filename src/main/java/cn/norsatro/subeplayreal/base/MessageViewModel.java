package cn.norsatro.subeplayreal.base;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Carries received chat text to the chat screen's observer on the main thread.
 */
public class MessageViewModel extends ViewModel {
    private final MutableLiveData<String> message = new MutableLiveData<>();

    public LiveData<String> getMessage() {
        return message;
    }

    public void updateMessage(String text) {
        // setValue on the main thread delivers every message; postValue would keep only the last
        // of several posted before the main thread runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            message.setValue(text);
        } else {
            message.postValue(text);
        }
    }
}
