package model;

/** Settings of the temperature diary; declared by TemperatureRepository and holding nothing. */
public class TemperatureSettings {
}
