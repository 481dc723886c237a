/*
 * Three read-only strings, weather, temp and week, with getters and no setters.
 */
package net.dravator.temp.bean;

public class WeatherModel {
    private String weather;
    private String temp;
    private String week;

    public String getWeather() {
        return weather;
    }

    public String getTemp() {
        return temp;
    }

    public String getWeek() {
        return week;
    }
}
