/*
 * Receives a broadcast and ignores it; onReceive is empty, so delivery triggers no work.
 */
package cn.norsatro.subeplayreal.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationDismissReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
