/*
 * Turns incoming push messages into system notifications. onMessageReceived schedules a background
 * job when the message carries data, then always calls sendNotification with the title, id and
 * body read from the data map. sendNotification chooses the screen a tap opens based on the id. It
 * uses the parsed id as both the PendingIntent request code and the notification id, then posts on
 * a channel it creates on Android O and later. parseNotificationId maps missing or non-numeric ids
 * to NOTIFICATION_ID_PARSING_ERROR.
 */
package gr.fenvomex.bca.network.push.firebase;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.activity.inbox.InboxDetailsActivity;
import gr.fenvomex.bca.activity.splash.SplashActivity;
import gr.fenvomex.bca.network.push.jobDispatcher.BCAJobService;

import timber.log.Timber;

public class BCAFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Fallback id. Being negative, it cannot collide with a parsed positive id. All messages
     * without a numeric id share it, so each replaces the previous such notification.
     */
    public static final int NOTIFICATION_ID_PARSING_ERROR = -2;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // An empty data map skips the job but still posts a notification; its title and text are
        // then null and its id falls back to -2.
        if (remoteMessage.getData().size() > 0)
            scheduleJob();

        sendNotification(remoteMessage.getData().get("message"),
                remoteMessage.getData().get("notificationID"),
                remoteMessage.getData().get("body"));
    }

    private void scheduleJob() {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        // The tag is fixed, so every message schedules a BCAJobService job under the same tag.
        Job myJob = dispatcher.newJobBuilder()
                .setService(BCAJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    private void sendNotification(String notificationTitle, String notificationId, String bodyText) {
        Intent intent;
        // With no id there is no inbox item to open. In the foreground the tap intent has no
        // target; in the background it launches SplashActivity.
        if (TextUtils.isEmpty(notificationId)) {
            intent = new Intent();
            if (!isAppInForeground(this))
                intent = new Intent(this, SplashActivity.class);
        } else {
            intent = new Intent(this, InboxDetailsActivity.class);
            // InboxDetailsActivity receives the parsed id: for example, "42" becomes 42 and "abc"
            // becomes -2. The flags start it in a new task and clear any existing one.
            intent.putExtra(getString(R.string.bundle_notification_id), parseNotificationId(notificationId));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // The notification's id is the request code, so each notification keeps its own
        // PendingIntent; FLAG_UPDATE_CURRENT only refreshes the extras of the same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, parseNotificationId(notificationId), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // This channel id must match the channel created below, otherwise the notification is not
        // shown on Android O and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "gr.fenvomex.bca")
                .setSmallIcon(R.mipmap.ic_toolbar_logo_without_title)
                .setContentText(bodyText)
                .setContentTitle(notificationTitle)
                .setAutoCancel(true)
                .setSound(defaultSoundUri);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel that already exists leaves it unchanged, so repeating this on every
        // message has no further effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("gr.fenvomex.bca",
                    "Campus Alerts",
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(channel);
        }

        if (notificationBuilder != null && notificationManager != null) {
            notificationBuilder.setContentIntent(pendingIntent);
            // This is the same id as the request code above, so a new message with the same id
            // replaces the one already shown.
            notificationManager.notify(parseNotificationId(notificationId) /* ID of notification */, notificationBuilder.build());
        }
    }

    private int parseNotificationId(String notificationId) {
        int notificationIdInt;
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so both end up as -2 and are logged.
            notificationIdInt = Integer.parseInt(notificationId);
        } catch (NumberFormatException ex) {
            notificationIdInt = NOTIFICATION_ID_PARSING_ERROR;
            Timber.e(ex);
        }
        return notificationIdInt;
    }

    /**
     * Looks for a running process named exactly like the package with foreground importance. It
     * returns false when the service or the process list is unavailable.
     */
    private boolean isAppInForeground(@NonNull Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
        if (activityManager != null)
            appProcesses = activityManager.getRunningAppProcesses();
        else return false;

        if (appProcesses == null)
            return false;
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName))
                return true;
        return false;
    }

}
