package app.ui.styles;

/**
 * Level of consent kept by WeatherController.
 */
public enum Direction {
   EAST, CENTER,WEST,SOUTH, NONE
}
