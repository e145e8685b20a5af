/*
 * Sky and weather conditions, several in both a plain form and a chance or "_QUESTION" form. Names
 * keep their mixed casing, as in Flurries and chancetstorms, and valueOf is case-sensitive, so any
 * lookup by name must match exactly. VALUES caches values() once.
 */
package weather;

public enum SkyState {

    CLEAR,
    PARTLY_CLOUDY,
    HIGH_CLOUDS,

    QUITE_CLOUDY,
    MOSTLY_CLOUDY,

    CLOUDY,
    RAIN,
    CHANCE_OF_RAIN,
    CHANCE_OF_RAIN_QUESTION,
    THUNDERSTORM,
    CHANCE_OF_SNOW,
    SNOW,
    SNOW_QUESTION,
    SLEET,
    FOG, HAZY,

    Flurries,
    chancetstorms,
    chancetstormswithout,
    chancesleet,
    chanceflurries,
    FEW_SHOWERS,
    SOME_RAIN,
    SOME_RAIN_QUESTION,
    HEAVY_RAIN,
    SNOW_SHOWERS, SNOW_SHOWERS_QUESTION,
    SNOW_MIXED, MIST,
    DUST_LOW, DUST_HIGH, chancetstorms_question, DUST_LOW_QUESTION, DUST_HIGH_QUESTION,
    HEAVY_RAIN_STORM, MOSTLY_SUNNY;

    private static SkyState[] VALUES = values();

}
