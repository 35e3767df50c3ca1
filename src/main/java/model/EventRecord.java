package model;

/**
 * One row of the Event table (the times a blood sugar reading is taken at).
 */
public class EventRecord {
    /**
     * Plain holder; all fields are public and written directly by callers.
     */
    public int id;
    public String name;
    public int eventStatus;
}
