package models;

/**
 * One date pattern Settings offers, with a date shown in it; selected marks the chosen one.
 */
public class DateFormatOption {
    /**
     * example is text already formatted with pattern; nothing recomputes it here.
     */
    public String pattern;
    public String example;
    public boolean selected;
}
