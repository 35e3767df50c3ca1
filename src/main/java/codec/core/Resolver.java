/*
 * Contract for returning the targets found for a given DocumentWriter.
 */
package codec.core;

public interface Resolver {
	public Target[] lookupTargets(DocumentWriter attr);
}
