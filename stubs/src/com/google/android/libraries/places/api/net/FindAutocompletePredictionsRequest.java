/* Stand-in for the Places SDK's autocomplete request (see Places). */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FindAutocompletePredictionsRequest {
    String query = "";
    AutocompleteSessionToken sessionToken;
    final List<String> countries = new ArrayList<>();
    LatLng origin;
    RectangularBounds bias;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final FindAutocompletePredictionsRequest r = new FindAutocompletePredictionsRequest();

        public Builder setQuery(String query) {
            r.query = query;
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken token) {
            r.sessionToken = token;
            return this;
        }

        public Builder setCountries(String... countries) {
            r.countries.clear();
            r.countries.addAll(Arrays.asList(countries));
            return this;
        }

        public Builder setOrigin(LatLng origin) {
            r.origin = origin;
            return this;
        }

        public Builder setLocationBias(RectangularBounds bias) {
            r.bias = bias;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return r;
        }
    }
}
