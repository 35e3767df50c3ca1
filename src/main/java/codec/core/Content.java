/*
 * Empty interface that declares no methods and carries no behaviour.
 */
package codec.core;

public interface Content {
}
