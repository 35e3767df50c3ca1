package model;

/**
 * One saved body temperature reading as the diary shows it: the stored texts, their numbers, the
 * picker indexes and the date split into date, time and month name.
 */
public class DiaryRecord {

    public String rowId;
    public String name;
    public String tags;
    public String dateTime;
    public String celsiusText;
    public String fahrenheitText;
    public String pulseText;
    public float celsius;
    public float fahrenheit;
    public float pulse;
    public int day;
    public int month;
    public int year;
    public int hour;
    /**
     * The listeners always give celsiusIndex and fahrenheitIndex the same value, one index per
     * reading.
     */
    public int celsiusIndex;
    public int fahrenheitIndex;
    public int pulseIndex;
    public String date;
    public String time;
    public String monthName;
}
