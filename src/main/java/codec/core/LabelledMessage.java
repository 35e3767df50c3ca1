/*
 * Subclass of base.BackupFile that only forwards its message string to the parent constructor.
 */
package codec.core;

public class LabelledMessage extends base.BackupFile {
public LabelledMessage(String message) {
    super(message);
}
}
