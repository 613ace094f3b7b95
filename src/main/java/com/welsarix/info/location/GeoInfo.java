/*
 * Immutable geo snapshot made through a Builder whose fields start as Coordinates.EMPTY and empty
 * strings, so unset parts never become null; EMPTY is a build with every default.
 */
package com.welsarix.info.location;

public class GeoInfo {

    public static final GeoInfo EMPTY = builder().build();

    public final Coordinates coordinates;
    public final String country;
    public final String city;
    public final String region;
    public final String timeZone;

    protected GeoInfo(Coordinates coordinates, String country, String city, String region, String timeZone) {
        this.coordinates = coordinates;
        this.country = country;
        this.city = city;
        this.region = region;
        this.timeZone = timeZone;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Public mutable fields: set them directly, then call build; the builder can be reused,
         * and each build takes the current values.
         */
        public Coordinates coordinates = Coordinates.EMPTY;
        public String region = "";
        public String city = "";
        public String country = "";
        public String timeZone = "";

        /**
         * Arguments follow the constructor order, with country before city and region, unlike the
         * order of the builder fields.
         */
        public GeoInfo build() {
            return new GeoInfo(coordinates, country, city, region, timeZone);
        }
    }
}
