/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package codec.core;

public class FormatException extends RuntimeException {

    public FormatException(String s) {
	super(s);
    }
}
