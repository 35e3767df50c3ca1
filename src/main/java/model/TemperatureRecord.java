package model;

/**
 * A reading from the entry screen, as TemperatureRepository.insert stores it.
 */
public class TemperatureRecord {

    public String rowId;
    public String name;
    public String date;
    public float celsius;
    public float fahrenheit;
    public float pulse;
    public int day;
    public int month;
    public int year;
    public int hour;
    public String tags;

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The "dd/MM/yyyy hh:mm:ss a" text, stored in the date column. */
    public void setDateTime(String dateTime) {
        // This writes the field date; there is no dateTime field to read back.
        this.date = dateTime;
    }

    public void setCelsius(float celsius) {
        this.celsius = celsius;
    }

    public void setFahrenheit(float fahrenheit) {
        this.fahrenheit = fahrenheit;
    }

    public void setPulse(float pulse) {
        this.pulse = pulse;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    /** The entry's title, stored in the tags column. */
    public void setTitle(String title) {
        // Fields follow the column names, so the title ends up in tags, not in name.
        this.tags = title;
    }
}
