package model;

/**
 * One row of the Reminder table.
 */
public class ReminderRecord {
    /**
     * id also keys the reminder's alarm and its notification, and only the hour and minute of
     * dateTime set the daily time.
     */
    public int id;
    public long dateTime;
    public String notificationName;
    public String reminderName;
}
