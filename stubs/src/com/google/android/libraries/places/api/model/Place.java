/* Stand-in for the Places SDK's place (see Places): an id and its location. */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    private final String id;
    private final LatLng location;

    public Place(String id, LatLng location) {
        this.id = id;
        this.location = location;
    }

    public String getId() {
        return id;
    }

    public LatLng getLocation() {
        return location;
    }

    public enum Field { LOCATION }
}
