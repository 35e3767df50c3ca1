/*
 * Mutable holder of a single Name role, which stays null until set; the copy constructor takes
 * that role from another node.
 */
package codec.core;

/**
 * Node carrying a role.
 */
public class Node {

    public Name role;

    public Node() {
    }

    public Node(Node other) {
        this.role = other.role;
    }

    public Name getRole() {
        return role;
    }

    public void setRole(Name role) {
        this.role = role;
    }
}
