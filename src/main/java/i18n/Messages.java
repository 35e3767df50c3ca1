/*
 * Loads the key-to-text table once, when the class is first used, and fills its single placeholder
 * with a given value through MessageFormat. A key missing from the table is used as its own
 * pattern.
 */
package i18n;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * Readable messages looked up by key in i18n/messages.properties.
 */
public final class Messages {

    private static final Properties MESSAGES = new Properties();

    static {
        // getResourceAsStream resolves the name relative to this class's package, so the
        // properties file sits beside the class. A read failure stops class initialization.
        try (InputStream in = Messages.class.getResourceAsStream("messages.properties")) {
            MESSAGES.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Messages() {
    }

    public static String format(String key, int value) {
        return formatText(key, String.valueOf(value));
    }

    public static String formatText(String key, String value) {
        // For example, the pattern "Fever at {0}" with the value "38" gives "Fever at 38".
        return MessageFormat.format(MESSAGES.getProperty(key, key), value);
    }
}
