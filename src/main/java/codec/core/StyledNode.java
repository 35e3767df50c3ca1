package codec.core;

/** 
* Node with an extra tag and label.
*/
public class StyledNode extends Node {
    
    public int tag = 0;

    public String label = null;

    /**
     * Copy constructor.
     *
     * @param other Source node.
     */
    public StyledNode(StyledNode other) {
        super(other);
        // Role, tag and label are copied after the base copy; the label string is shared.
        this.role = other.role;    
        this.tag = other.tag;
        this.label = other.label;
    }

    public StyledNode() {
        super();
        // A new node starts with the NODE role, tag 0 and no label.
        this.role = (Name.NODE);
    }

    @Override
    public void setRole(Name t)
    {
        this.role = t;
    }

    @Override
    public Name getRole()
    {
        return (this.role);
    }
}
