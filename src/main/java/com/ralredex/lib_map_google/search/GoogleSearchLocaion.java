/*
 * Wraps the Places SDK to turn typed text into autocomplete suggestions and to turn a chosen place
 * ID into coordinates, reporting both through callbacks. Callers share one instance through the
 * holder. Both requests use one session token kept on that instance: whichever request runs first
 * creates it, and only clearSessionToken drops it, so a search followed by a detail fetch stays in
 * one session. The callbacks are kept in fields and read only when the async task finishes, so a
 * newer call or clearSessionToken changes where a pending result goes. Each call initializes
 * Places with the configured key and creates a new client.
 */
package com.ralredex.lib_map_google.search;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.ralredex.lib_base.bean.SearchLocationInfo;
import com.ralredex.lib_base.callback.PlaceDetailCallback;
import com.ralredex.lib_base.callback.SearchLocationsCallback;
import com.ralredex.lib_base.config.LastKnowLocation;
import com.ralredex.lib_base.service.config.ConfigServiceManager;
import com.ralredex.lib_base.utils.LogUtil;
import com.ralredex.lib_base.utils.location.CoordinateTransfrom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleSearchLocaion {

    /**
     * Shared by getPlaceDetail and getSearchLocatons; while null, the next request of either kind
     * creates a new token.
     */
    public AutocompleteSessionToken sessionToken;
    /**
     * Read by the listeners when fetchPlace finishes, not when it starts, so it can differ from
     * the callback passed to that call.
     */
    public PlaceDetailCallback placeDetailCallback;
    /**
     * Read by the listeners when the autocomplete task finishes; a newer getSearchLocatons call
     * replaces it for any request still pending.
     */
    public SearchLocationsCallback searchCallback;


    /**
     * The constructor is public, so other instances can exist beside the holder's; each has its
     * own token and callbacks.
     */
    public GoogleSearchLocaion() {
    }

    /**
     * Returns the same holder instance on every call, so all callers share its token and
     * callbacks.
     */
    public static GoogleSearchLocaion newInstance() {
        return GoogleSearchLocaionHolder.getInstance();
    }

    /**
     * INSTANCE is created when this holder class is first initialized, which is on the first
     * newInstance call or the first access to INSTANCE.
     */
    public static class GoogleSearchLocaionHolder {
        public static GoogleSearchLocaion INSTANCE = new GoogleSearchLocaion();

        public static GoogleSearchLocaion getInstance() {
            return INSTANCE;
        }
    }


    /**
     * Nulling the callbacks silences requests still in flight, because every listener checks for
     * null before reporting. The next request of either kind then starts a new session.
     */
    public void clearSessionToken() {
        sessionToken = null;
        placeDetailCallback = null;
        searchCallback = null;
    }

    /**
     * Requests only LOCATION and reports it through getPlaceSuccess. getPlaceFail gets the API
     * status code, or -1 for an empty response, a missing place, missing coordinates or a non-API
     * exception.
     */
    public void getPlaceDetail(String placeId, Activity activity, PlaceDetailCallback placeDetailCallback) {
        // Stored before the request starts because the listeners read the field, not the
        // parameter.
        this.placeDetailCallback = placeDetailCallback;
        // Runs on every call with the application context and the configured key; the client
        // itself is built from the activity.
        Places.initializeWithNewPlacesApiEnabled(activity.getApplicationContext(), ConfigServiceManager.getInstance().getGoogleKey());
        PlacesClient placesClient = Places.createClient(activity);

        List<Place.Field> placeFields = Arrays.asList(Place.Field.LOCATION);
        // Reuses a token that getSearchLocatons already created, so the fetch joins that search's
        // session.
        if (sessionToken == null) {
            sessionToken = AutocompleteSessionToken.newInstance();
            LogUtil.getInstance().e("request", "getPlaceDetail() -------------------- 创建SessionToken");
        }
        FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields)
                .setSessionToken(sessionToken)
                .build();

        // Listeners added without an executor run on the main thread when the Task completes,
        // after this method has returned.
        placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
            @Override
            public void onSuccess(FetchPlaceResponse response) {
                if (response == null) {
                    if (GoogleSearchLocaion.this.placeDetailCallback != null) {
                        GoogleSearchLocaion.this.placeDetailCallback.getPlaceFail(-1);
                    }
                    return;
                }
                Place place = response.getPlace();
                if (place == null) {
                    if (GoogleSearchLocaion.this.placeDetailCallback != null) {
                        GoogleSearchLocaion.this.placeDetailCallback.getPlaceFail(-1);
                    }
                    return;
                }
                // The coordinates are passed on exactly as returned, with no conversion.
                LatLng latLng = place.getLocation();
                if (latLng != null) {
                    LogUtil.getInstance().e("request", "Place found: " + latLng.latitude + "," + latLng.longitude);
                    if (GoogleSearchLocaion.this.placeDetailCallback != null) {
                        GoogleSearchLocaion.this.placeDetailCallback.getPlaceSuccess(latLng.latitude, latLng.longitude);
                    }
                } else {
                    if (GoogleSearchLocaion.this.placeDetailCallback != null) {
                        GoogleSearchLocaion.this.placeDetailCallback.getPlaceFail(-1);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // Only ApiException carries a status code. Any other exception becomes -1, the
                // same code used for an empty result.
                if (exception instanceof ApiException) {
                    ApiException apiException = (ApiException) exception;
                    LogUtil.getInstance().e("request", "Place not found: " + exception.getMessage());
                    int statusCode = apiException.getStatusCode();
                    if (GoogleSearchLocaion.this.placeDetailCallback != null) {
                        GoogleSearchLocaion.this.placeDetailCallback.getPlaceFail(statusCode);
                    }
                } else {
                    if (GoogleSearchLocaion.this.placeDetailCallback != null) {
                        GoogleSearchLocaion.this.placeDetailCallback.getPlaceFail(-1);
                    }
                }
            }
        });
    }


    /**
     * Sends the text as an autocomplete query and maps each prediction to a SearchLocationInfo, in
     * the order returned. The country filter and location bias come from configuration and the
     * last known location.
     */
    public void getSearchLocatons(String text, Activity activity, SearchLocationsCallback searchCallback) {
        this.searchCallback = searchCallback;
        Places.initializeWithNewPlacesApiEnabled(activity.getApplicationContext(), ConfigServiceManager.getInstance().getGoogleKey());
        PlacesClient placesClient = Places.createClient(activity);

        if (sessionToken == null) {
            sessionToken = AutocompleteSessionToken.newInstance();
            LogUtil.getInstance().e("request", "getSearchLocatons() -------------------- 创建SessionToken");
        }


        FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(sessionToken)
                .setQuery(text);

        // Release builds restrict results to the configured country; other builds also allow CN
        if (ConfigServiceManager.getInstance().isRelease()) {
            String countryCode = ConfigServiceManager.getInstance().countryCode();
            LogUtil.getInstance().e("request",  "国家码：" + countryCode);
            if (!TextUtils.isEmpty(countryCode)) {
                builder.setCountries(countryCode);
            }
        } else {
            String countryCode = ConfigServiceManager.getInstance().countryCode();
            LogUtil.getInstance().e("request",  "国家码：" + countryCode);
            if (!TextUtils.isEmpty(countryCode)) {
                // For example, countryCode "US" limits results to CN and US.
                builder.setCountries("CN", countryCode);
            }
        }

        // Without a last known location, no origin is set, and Places then returns no distance for
        // the predictions.
        Location lastLocation = LastKnowLocation.getInstance().getLastLocation();
        if (lastLocation != null) {
            // The fix is passed through CoordinateTransfrom.gps84ToGcj02 before use; index 0 is
            // latitude and index 1 is longitude.
            double[] gcj02 = CoordinateTransfrom.gps84ToGcj02(lastLocation.getLatitude(), lastLocation.getLongitude());
            LatLng latLng = new LatLng(gcj02[0], gcj02[1]);
            builder.setOrigin(latLng);
            // A box of ±0.15 degrees on each axis: an origin of 22.50, 114.00 gives corners 22.35,
            // 113.85 and 22.65, 114.15, about 33 km from south to north.
            LatLng latLng1 = new LatLng(latLng.latitude - 0.15, latLng.longitude - 0.15);
            LatLng latLng2 = new LatLng(latLng.latitude + 0.15, latLng.longitude + 0.15);
            // A bias ranks nearby results higher but does not exclude others.
            builder.setLocationBias(RectangularBounds.newInstance(latLng1, latLng2));
        }
        FindAutocompletePredictionsRequest request = builder.build();

        placesClient.findAutocompletePredictions(request).addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>() {
            @Override
            public void onSuccess(FindAutocompletePredictionsResponse response) {
                if (response != null) {
                    // The whole response is serialized with Gson only to write it to the log.
                    String jsonStr = new Gson().toJson(response);
                    LogUtil.getInstance().e("request",  "查询结果：" + jsonStr);
                }
                List<AutocompletePrediction> autocompletePredictions = response.getAutocompletePredictions();
                // An empty list is reported as searchFail(-1), not as a success with no items.
                if (autocompletePredictions == null || autocompletePredictions.isEmpty()) {
                    if (GoogleSearchLocaion.this.searchCallback != null) {
                        GoogleSearchLocaion.this.searchCallback.searchFail(-1);
                    }
                    return;
                }
                ArrayList<SearchLocationInfo> infos = new ArrayList<SearchLocationInfo>();

                for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                    SearchLocationInfo info = new SearchLocationInfo();
                    info.setPlaceId(prediction.getPlaceId());
                    // A null style span gives unstyled text, and toString turns it into a plain
                    // String.
                    info.setPrimaryText(prediction.getPrimaryText(null).toString());
                    info.setSecondaryText(prediction.getSecondaryText(null).toString());

                    // An Integer that is null when no origin was set; it is stored as is.
                    info.setDistanceMeters(prediction.getDistanceMeters());
                    infos.add(info);

                    Integer distanceMeters = prediction.getDistanceMeters();
                    LogUtil.getInstance().e("request", "查询距离：" + distanceMeters);
                }
                if (GoogleSearchLocaion.this.searchCallback != null) {
                    GoogleSearchLocaion.this.searchCallback.searchSuccess(infos);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                if (exception instanceof ApiException) {
                    ApiException apiException = (ApiException) exception;
                    // The status code is logged and reported only when a callback is registered.
                    if (GoogleSearchLocaion.this.searchCallback != null && apiException != null) {
                        LogUtil.getInstance().e("request", "Place not found: " + apiException.getStatusCode());
                        GoogleSearchLocaion.this.searchCallback.searchFail(apiException.getStatusCode());
                    }
                } else {
                    if (GoogleSearchLocaion.this.searchCallback != null) {
                        GoogleSearchLocaion.this.searchCallback.searchFail(-1);
                    }
                }
            }
        });
    }
}
