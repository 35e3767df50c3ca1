package startup;

import android.content.Context;

import notification.NotificationScheduler;

/** What the blood sugar home does each time it starts. */
public class StartupTasks {

    /** Creates the notification channel the blood sugar reminders post to. */
    public static void prepare(Context context) {
        // Once the channel exists, calling this again changes nothing.
        NotificationScheduler.createChannel(context);
    }

    /** Sets the alarms of the saved reminders again. */
    public static void start(Context context) {
        // Each reminder's pending alarm is replaced, not added to.
        NotificationScheduler.schedule(context);
    }
}
