package model;

/**
 * One row of the Tab table: a kind of record and whether it is tracked (enabled 1) or not.
 */
public class FilterCategory {
    public int id;
    public String name;
    /**
     * Only 1 means tracked; any other value means not tracked.
     */
    public int enabled;
}
