package weather;

/**
 * Weather warning categories.
 */
public enum WeatherCondition {
    SNOW, RAIN, WIND, STORMS, COLD, HEAT
}
