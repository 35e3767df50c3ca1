package config;

/** App-wide flag that the reminder receivers read. */
public class AppConstants {

    /**
     * Static and mutable: one value per process, back to 0 when the process restarts.
     */
    public static int flag;
}
