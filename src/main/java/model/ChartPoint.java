package model;

/**
 * One point of the statistics chart: its value and its x axis label.
 */
public class ChartPoint {
    /**
     * value is plotted as given; nothing here scales or checks it.
     */
    public float value;
    public String label;
}
