package timing;

/** Timing flag that the reminder services and receivers read. */
public class TimeConstants {

    /**
     * One static value for the whole process; it starts at 0.
     */
    public static int flag;
}
