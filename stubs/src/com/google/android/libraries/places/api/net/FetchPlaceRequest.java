/* Stand-in for the Places SDK's place-details request (see Places); only the location is ever fetched. */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class FetchPlaceRequest {
    final String placeId;
    AutocompleteSessionToken sessionToken;

    private FetchPlaceRequest(String placeId) {
        this.placeId = placeId;
    }

    /**
     * The fields list is ignored; the client always requests only the location.
     */
    public static Builder builder(String placeId, List<Place.Field> fields) {
        return new Builder(new FetchPlaceRequest(placeId));
    }

    public static final class Builder {
        private final FetchPlaceRequest r;

        Builder(FetchPlaceRequest r) {
            this.r = r;
        }

        public Builder setSessionToken(AutocompleteSessionToken token) {
            r.sessionToken = token;
            return this;
        }

        public FetchPlaceRequest build() {
            return r;
        }
    }
}
