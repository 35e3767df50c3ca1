package codec.core;

import base.Sender;

/**
 * Callback applied to a node together with a sender and target addresses.
 */
public interface Visitor {

/**
* Performs an action on a node.
*/
public void visit(Node selector,
		   Sender sender,
		   Address[] targets);
}
