package weather;

/**
 * User actions passed to WeatherSettings.handleNavigation.
 */
public enum UserAction {

    MAP_SLIDING, MENU_SELECTION, PERIOD_SELECTION,
    MAP_MODE_SELECTION, ARTCILE_SELECTION, ALERT_MENU_SELECTION, BACK_PRESSED, GFS_ENABLING

}
