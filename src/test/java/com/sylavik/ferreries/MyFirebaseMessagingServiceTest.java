/*
 * Feeds the messaging service a data message built from a Bundle and checks the notification it
 * posts. The title comes from the "title" key and the text from "titol". The notification uses the
 * default channel, and tapping it opens the announcements screen. A second message without a title
 * falls back to a fixed title.
 */
package com.sylavik.ferreries;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void messageBecomesANotificationThatOpensTheAnnouncements() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        Bundle data = new Bundle();
        data.putString("title", "Escola");
        data.putString("titol", "Nou comunicat");

        service.onMessageReceived(new RemoteMessage(data));
        // Robolectric's notification manager records each posted notification, so exactly one must
        // exist after one message.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Escola", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Nou comunicat", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(service.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals(AndroidXMLParsingActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Only the title key is removed, so the text stays and the fallback title is what gets
        // checked.
        data.remove("title");
        service.onMessageReceived(new RemoteMessage(data));
        notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Centre Educatiu", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }
}
