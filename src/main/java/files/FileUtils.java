package files;

/**
 * File name helpers.
 */
public class FileUtils {

    /** The text after the name's last dot, or "" when it has none. */
    public static String getExtension(String name) {
        // Only the last dot counts: "a.tar.gz" gives "gz", and "notes." gives "".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
