package app.ui.styles;

/**
 * Values as declared.
 */
public enum Direction {
   EAST, CENTER,WEST,SOUTH, NONE
}
