/*
 * Marker interface that declares no methods and imposes nothing on implementers.
 */
package codec.core;

public interface Target {
}
