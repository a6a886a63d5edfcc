/*
 * Robolectric tests that send a broadcast to LocalNotificationReceiver and then inspect what it
 * posted to the shadowed NotificationManager. Each test builds extras with keys(), delivers them
 * through broadcast(), and only then reads notifications by id from shown.
 */
package com.elbelor.player;

import static com.androidnative.features.notifications.LocalNotificationsController.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.DalriFen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's NotificationManager; getNotification(id) returns what was posted
     * under that id.
     */
    private final ShadowNotificationManager shown =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    private void broadcast(Intent extras) {
        app.sendBroadcast(extras.setClass(app, LocalNotificationReceiver.class));
        // The broadcast is queued on the main looper, so without idling it the receiver would not
        // have run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * TITILE_KEY is used exactly as the controller spells it.
     */
    private static Intent keys(String title, String msg, int id) {
        return new Intent().putExtra(TITILE_KEY, title).putExtra(MESSAGE_KEY, msg).putExtra(ID_KEY, id);
    }

    @Test
    public void broadcastPostsNotificationThatOpensUnityActivityOnce() throws Exception {
        broadcast(keys("Title", "Message", 7));

        Notification n = shown.getNotification(7);
        assertEquals("Title", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The message is expected in the big-text extra, not only the plain text extra.
        assertEquals("Message", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(R.drawable.app_icon, n.getSmallIcon().getResId());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // Firing the content intent should start UnityActivity with the same id, e.g. 7 here.
        n.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UnityActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra(ID_KEY, -1));
        // A second send must throw, which shows the content intent is single-use.
        assertThrows(PendingIntent.CanceledException.class, n.contentIntent::send);
    }

    @Test
    public void sameIdReplacesAndMissingKeysPostUnderZero() {
        broadcast(keys("First", "one", 3));
        broadcast(keys("Second", "two", 3));
        // Posting twice under id 3 leaves one entry, because the second post replaces the first.
        assertEquals(1, shown.size());
        assertEquals("Second", shown.getNotification(3).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // No id or message extra: the notification is expected under id 0 with no text.
        broadcast(new Intent().putExtra(TITILE_KEY, "Only a title"));
        Notification n = shown.getNotification(0);
        assertEquals("Only a title", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNull(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
