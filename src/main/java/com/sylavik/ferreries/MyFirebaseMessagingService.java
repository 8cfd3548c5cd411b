/*
 * Turns each incoming Firebase Cloud Messaging data message into a system notification that opens
 * AndroidXMLParsingActivity. onMessageReceived takes the title and text from the data map and
 * passes them to sendNotification. sendNotification builds the notification, makes sure the
 * channel exists on Oreo and later, sets the launcher badge and posts it.
 */
package com.sylavik.ferreries;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The body text comes from the "titol" data key; without that key the notification has no
        // text.
        String messageBody = remoteMessage.getData().get("titol");
        String title;

        if (remoteMessage.getData().containsKey("title")) {
            title= remoteMessage.getData().get("title");
            sendNotification(title, messageBody);
        } else {
            // Fallback title used when the message carries no "title" key.
            title = "Centre Educatiu";
            sendNotification(title, messageBody);
        }




    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String title, String messageBody) {
        Intent intent = new Intent(this, AndroidXMLParsingActivity.class);
        // Request code 0 with no flags, so every message gets a matching PendingIntent for the
        // same activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                0);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // On Oreo and later the channel's own settings decide sound, vibration and lights, so
        // these builder values apply only on older versions; the vibrate array alternates wait and
        // on/off times in milliseconds.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setVibrate(new long[]{1000, 1000, 1000})
                        .setLights(Color.BLUE, 1, 1)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.default_notification_channel_id),
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel whose ID already exists keeps the existing one, so repeating this
            // for each message makes no duplicates.
            notificationManager.createNotificationChannel(channel);
        }
        // Fa servir una llibreria per poder mostar el badge a qualsevol launcher
        ShortcutBadger.applyCount(getApplicationContext(), 1);

        // Every message uses ID 0, so a new notification replaces one still shown; the badge is
        // likewise set to 1, not increased.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
