/*
 * Marker interface that declares no methods and adds no behaviour.
 */
package base;

public interface Sender {
}
