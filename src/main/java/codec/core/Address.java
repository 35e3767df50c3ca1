/*
 * Marker interface with no methods; implementing it adds nothing.
 */
package codec.core;

public interface Address {
}
