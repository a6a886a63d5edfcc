/*
 * Turns an incoming broadcast into a visible notification. It reads the title, message and id from
 * the intent extras. It then builds a tap action that opens UnityActivity with the same id and
 * posts the notification under that id. The id is also the pending-intent request code, so a later
 * broadcast with an equal id replaces the earlier notification.
 */
package com.elbelor.player;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.DalriFen.R;
import com.androidnative.features.notifications.LocalNotificationsController;

public class LocalNotificationReceiver extends BroadcastReceiver
{
    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {

        // The bundle is used directly below, so the broadcast is expected to carry extras.
        Bundle bundle = intent.getExtras();

        String title = bundle.getString(LocalNotificationsController.TITILE_KEY);
        String msg = bundle.getString(LocalNotificationsController.MESSAGE_KEY);
        // getInt returns 0 when the id key is absent, so such broadcasts all share id 0.
        int    nId = bundle.getInt(LocalNotificationsController.ID_KEY);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent newIntent = new Intent(context, UnityActivity.class);
        newIntent.putExtra(LocalNotificationsController.ID_KEY,  nId);

        // CANCEL_CURRENT drops any pending intent with this request code so the new extras apply;
        // ONE_SHOT lets it fire once.
        int flags = PendingIntent.FLAG_ONE_SHOT
                | PendingIntent.FLAG_CANCEL_CURRENT;
        PendingIntent contentIntent = PendingIntent.getActivity(context, nId, newIntent, flags);


        Log.d("AndroidNative", "Notification recived");


        // BigTextStyle shows the whole message when expanded, while setContentText supplies the
        // collapsed line.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.app_icon)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentText(msg);



                // Auto-cancel removes the notification once the user taps it.
                mBuilder.setContentIntent(contentIntent).setAutoCancel(true);
                mNotificationManager.notify(nId, mBuilder.build());


    }

}
