package util;

/** Fever status shared by the temperature screens. */
public class FeverStatusHelper {

    /**
     * A plain static field, shared by every screen and lost when the process ends.
     */
    public static int status;
}
