/*
 * Runs Google Places autocomplete searches and fetches a chosen place's coordinates, reporting the
 * outcome through listener fields. searchPredictions builds a query limited by the configured
 * countries and biased toward the last known location, then turns the predictions into
 * SearchLocationInfo entries. fetchPlaceDetail resolves a place id from such an entry to a
 * latitude and longitude. Both methods share one session token, created on first use and kept
 * until reset, so a search and the detail lookup after it run under the same token. Listeners are
 * read only when each asynchronous task completes, so the most recent caller receives the outcome.
 */
package place.search;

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

import app.callback2.MapStateListener;
import app.callback2.SearchResultListener;

import app.util.Logger;

import location.LocationProvider;
import geo.CoordinateConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ralredex.lib_base.service.config.ConfigServiceManager;

/**
 * 类名 ： PlaceSearch
 * desc.地点搜索管理类
 */
public class PlaceSearch {
    /**
     * The static field is initialized when the holder is first loaded, which getInstance triggers;
     * all callers then share one object along with its token and listeners.
     */
    public static  class PlaceSearchHolder{
        public static  PlaceSearch  instance =new PlaceSearch();
        public static  PlaceSearch getInstance(){
            return   instance;
        }
    }
    public static  PlaceSearch  getInstance(){
        return  PlaceSearchHolder.getInstance();
    }
    /**
     * Receives the outcome of fetchPlaceDetail: onPositionChanged with coordinates on success, or
     * onStatusChanged with an ApiException status code or -1.
     */
    public MapStateListener  detailCallback;
    /**
     * Receives the outcome of searchPredictions: onSearchResults with the converted list, or
     * onErrorCode with -1 or an ApiException status code.
     */
    public SearchResultListener predictionCallback;
    /**
     * 清空会话令牌和回调
     */
    public   void   reset(){
        // Dropping the token makes the next request start a new session, and clearing the
        // listeners means a request still in flight finishes without notifying anyone.
        sessionToken=null;
        detailCallback=null;
        predictionCallback=null;
    }
    /**
     * 地点详情会话令牌 可以重复使用
     */
    public AutocompleteSessionToken sessionToken;

    /**
     * 获取地点位置详情
     */
    public void fetchPlaceDetail(String placeId, Activity activity, MapStateListener stateListener) {
        // This replaces any earlier listener, so a detail request still pending from a previous
        // call reports to this listener instead.
        detailCallback =stateListener;
        // Initialization runs on every call with the application context, so the key from
        // ConfigServiceManager is set before the client is created.
        Places.initializeWithNewPlacesApiEnabled(activity.getApplicationContext(), ConfigServiceManager.getInstance().getGoogleKey());

        final PlacesClient placesClient = Places.createClient(activity);

        // Only the location field is requested, which is why the success handler reads nothing but
        // getLocation.
        List<Place.Field> placeFields = Arrays.asList(Place.Field.LOCATION);
        // A token left over from searchPredictions is reused here, so the prediction search and
        // this lookup share one session.
        if (sessionToken==null) {
            sessionToken = AutocompleteSessionToken.newInstance();
            Logger.getInstance().log("request","getPlaceDetail() -------------------- 创建SessionToken");
        }
        FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields).setSessionToken(sessionToken).build();


        placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
            @Override
            public void onSuccess(FetchPlaceResponse response) {
                // A null response, a null place and a place without a location all end in
                // onStatusChanged(-1), the same code used for non-API failures.
                if (response == null) {
                    if (detailCallback != null) {
                        detailCallback.onStatusChanged(-1);
                    }
                    return;
                }

                Place place = response.getPlace();
                if (place == null) {
                    if (detailCallback != null) {
                        detailCallback.onStatusChanged(-1);
                    }
                    return;
                }

                // Example: a location of 48.85, 2.35 is logged and passed on as
                // onPositionChanged(48.85, 2.35), and the method returns before the -1 fallback
                // below.
                LatLng latLng = place.getLocation();
                if (latLng != null) {
                    Logger.getInstance().log("request","Place found: " + latLng.latitude + "," + latLng.longitude );
                    if (detailCallback != null) {
                        detailCallback.onPositionChanged(latLng.latitude,latLng.longitude);
                    }
                    return;
                }

                if (detailCallback != null) {
                detailCallback.onStatusChanged(-1);
                }


            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull final Exception exception) {
                // An ApiException passes on its own status code; every other exception type
                // becomes -1, so callers cannot tell non-API errors apart.
                if (exception instanceof ApiException) {
                    final ApiException apiException = (ApiException) exception;
                    Logger.getInstance().log("request","Place not found: " + exception.getMessage());
                    final int statusCode = apiException.getStatusCode();
                    if (detailCallback != null) {
                        detailCallback.onStatusChanged(statusCode);
                    }
                } else {
                    if (detailCallback != null) {
                        detailCallback.onStatusChanged(-1);
                    }
                }
            }
        });
    }


    /**
     * 查询地点建议预测
     */
        public void searchPredictions(String query, Activity activity, SearchResultListener searchResultListener) {


            // The listener is stored before the request starts. A later search replaces it, so an
            // earlier search that completes afterwards delivers its results to the newer listener.
            this.predictionCallback = searchResultListener;

            // 使用项目的apikey初始化PlaceSDK

            Places.initializeWithNewPlacesApiEnabled(activity.getApplicationContext(),  ConfigServiceManager.getInstance().getGoogleKey());


            // 创建一个PlacesClient
            final PlacesClient placesClient = Places.createClient(activity);

            // The token is created lazily and shared with fetchPlaceDetail; this method does not
            // renew it, and only reset drops it.
            if (this.sessionToken==null) {
                this.sessionToken = AutocompleteSessionToken.newInstance();
                Logger.getInstance().log("request","getSearchLocatons() -------------------- 创建SessionToken");
            }
            // 根据需求创建请求
            FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder()
                    .setSessionToken(this.sessionToken)
                    .setQuery(query);

            //限制国家区域
            if (!ConfigServiceManager.getInstance().isChinaVersion()){
                // Outside the China version, only the configured country code restricts results; a
                // null or empty code leaves the search open to all countries.
                String code =ConfigServiceManager.getInstance().countryCode();
                Logger.getInstance().log("request","国家码："+code);
                if(!TextUtils.isEmpty(code)){
                    builder.setCountries(code);
                }
            }else{
                String code =ConfigServiceManager.getInstance().countryCode();
                Logger.getInstance().log("request","国家码："+code);
                if(!TextUtils.isEmpty(code)){
                    // In the China version "CN" is added alongside the configured code, so code
                    // "SG" gives countries CN and SG; with an empty code no restriction is set at
                    // all, not even CN.
                    builder.setCountries("CN",code);
                }
            }


            // Origin and bias are both set only when a last location exists; the distance later
            // copied into each result is measured from this origin.
            Location location = LocationProvider.getInstance().getLastLocation();
            if(location!=null){
                // The raw location goes through CoordinateConverter.convert first, and its result
                // is read as latitude at index 0 and longitude at index 1.
                double[] latln =  CoordinateConverter.convert(location.getLatitude(),location.getLongitude());
                LatLng  latLng2 =new LatLng(latln[0], latln[1]);
                builder.setOrigin(latLng2);
                // The bias box reaches 0.15 degrees in each direction: an origin of 22.50, 114.00
                // gives corners 22.35, 113.85 and 22.65, 114.15.
                builder.setLocationBias(RectangularBounds.newInstance(
                        new LatLng(latLng2.latitude - 0.15, latLng2.longitude - 0.15),
                        new LatLng(latLng2.latitude + 0.15, latLng2.longitude + 0.15)
                ));
            }
            FindAutocompletePredictionsRequest request = builder.build();

            // 处理查询结果
            placesClient.findAutocompletePredictions(request).addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>() {
                @Override
                public void onSuccess(FindAutocompletePredictionsResponse response) {


                    // The whole response is serialized with Gson only for the log line; the
                    // results themselves do not depend on it.
                    if (response!=null) {
                        Gson gson =new Gson();
                        String  json = gson.toJson(response);
                        Logger.getInstance().log("request","查询结果："+ json);
                    }
                    List<AutocompletePrediction> predictions=  response.getAutocompletePredictions();
                    // A null or empty prediction list is reported as onErrorCode(-1), not as an
                    // empty onSearchResults call.
                    if(predictions==null  || predictions.isEmpty()   ){
                        if(predictionCallback!=null){
                            predictionCallback.onErrorCode(-1);
                        }
                        return;
                    }
                    // Each prediction becomes one SearchLocationInfo holding its place id, which
                    // fetchPlaceDetail accepts later, plus its primary text, secondary text and
                    // distance.
                    ArrayList<SearchLocationInfo> dataList = new ArrayList<>();
                    for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                        SearchLocationInfo departureLocationInfo = new SearchLocationInfo();
                        departureLocationInfo.setPlaceId(prediction.getPlaceId());
                        departureLocationInfo.setPrimaryText(prediction.getPrimaryText(null).toString());
                        departureLocationInfo.setSecondaryText(prediction.getSecondaryText(null).toString());
                        // The distance is an Integer copied as is, and it can be absent when the
                        // request carried no origin.
                        departureLocationInfo.setDistanceMeters(prediction.getDistanceMeters() );

                        dataList.add(departureLocationInfo);

                        Integer   distance  =prediction.getDistanceMeters() ;
                        Logger.getInstance().log("request","查询距离："+ distance);
                    }
                    if(predictionCallback!=null){
                        predictionCallback.onSearchResults(dataList);
                    }


                }


            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull final Exception exception) {
                    // Failures are handled as in fetchPlaceDetail, with the ApiException status
                    // code or else -1; the status code is logged only when a listener is present.
                    if (exception instanceof ApiException) {
                        final ApiException apiException = (ApiException) exception;
                        if (predictionCallback!=null) {
                            Logger.getInstance().log("request","Place not found: " +apiException.getStatusCode());
                            predictionCallback.onErrorCode(apiException.getStatusCode());
                        }

                    } else {
                        if(predictionCallback!=null){
                            predictionCallback.onErrorCode(-1);
                        }

                    }
                }
            });
        }
}
