/*
 * Supplies the device's last known position as strings or doubles, reading the fix from
 * LastKnowLocation on each call, and parses "lat,lng" text. One static field remembers the
 * location last handed out for upload. getCurrentLatLng both reads and overwrites that field, so
 * each call affects the next one. A missing fix or unusable text yields zeros, or two empty
 * strings from the string parser, instead of an error.
 */
package com.ralredex.ebike.global;

import android.location.Location;
import android.text.TextUtils;

import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.config.LastKnowLocation;
import com.ralredex.lib_base.utils.KeepDecimalPoint;
import com.ralredex.lib_base.utils.location.LocationWrap;

/**
 * 最新的 gps 定位 数据 缓存 以及 上一次上传 gps 的数据缓存
 */
public class LocationCacheManager {
    /**
     * Static, so it is shared by the singleton and any other instance; it starts null, which makes
     * the next getCurrentLatLng report the fresh fix.
     */
    public static Location lastUploadedLocation =null;

    public LocationCacheManager(){ }

    public static class SingletonHolder{
        public static final LocationCacheManager INSTANCE = new LocationCacheManager();
    }

    public static LocationCacheManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public Location getLastLocation(){
        return lastUploadedLocation;
    }

    /**
     * Setting null makes the next getCurrentLatLng treat the fix as new; setting a location equal
     * to the current fix makes it report zeros.
     */
    public void setLastLocation(Location location){
        L.e("request_unlock","重置上次上传的位置 ---------------------  ");
        lastUploadedLocation=location;
    }

    /**
     * Returns formatted coordinates only when the current fix differs from the one last returned,
     * comparing both doubles exactly; otherwise it returns "0","0". Example: last 1.30,103.80 and
     * current 1.30,103.80 gives "0","0"; current 1.31,103.80 gives both values formatted.
     */
    public String[] getCurrentLatLng(){
        String[] latLng = new String[2];
        String latitudeStr = "0";
        String longitudeStr = "0";
        Location location=LastKnowLocation.getInstance().getLastLocation();
        if(lastUploadedLocation==null){
            L.e("request_unlock", "没有记录上次上传的位置 ---------------------  ");
            if(location!=null){
                latitudeStr = KeepDecimalPoint.remain7(location.getLatitude());
                longitudeStr = KeepDecimalPoint.remain7(location.getLongitude());
            }
        }else{
            L.e("request_unlock","有记录上次上传的位置 ---------------------  ");
            if(location!=null){
                L.e("request_unlock","上次上传的位置 :"+lastUploadedLocation.getLatitude()+","+lastUploadedLocation.getLongitude());
                L.e("request_unlock","当前上传的位置 :"+location.getLatitude()+","+location.getLongitude());
            //上次和这次位置相等，则上传无意义的数据
                if(location.getLatitude()!=lastUploadedLocation.getLatitude()
                    ||location.getLongitude()!=lastUploadedLocation.getLongitude() ){
                    latitudeStr = KeepDecimalPoint.remain7(location.getLatitude());
                    longitudeStr = KeepDecimalPoint.remain7(location.getLongitude());
                }
            }
        }
        // Runs on every path, so a null fix clears the remembered location and the following call
        // starts fresh.
        lastUploadedLocation=location;
        latLng[0]= latitudeStr;
        latLng[1]= longitudeStr;

        return latLng;

    }
    /**
     *   返回 7位 精度的经纬度
     * @return
     */
    public String[] getGpsLatLng(){
        // Unlike getCurrentLatLng, this never reads or updates lastUploadedLocation, so repeated
        // calls give the same values for the same fix; with no fix it returns "0","0".
        String[] latLng = new String[2];
        String latitudeStr = "0";
        String longitudeStr = "0";
        Location location= LastKnowLocation.getInstance().getLastLocation();
        if(location==null){
            L.e("request_location","获取当前位置 ---------------------:"+latitudeStr+","+longitudeStr);
        }else{
            L.e("request_location","获取当前位置 ---------------------:"+location.getLatitude()+","+location.getLongitude());
            latitudeStr = KeepDecimalPoint.remain7(location.getLatitude());
            longitudeStr = KeepDecimalPoint.remain7(location.getLongitude());
            L.e("request_location","获取当前位置保留7位 ---------------------:"+latitudeStr+","+longitudeStr);
        }
        latLng[0]= latitudeStr;
        latLng[1]= longitudeStr;

        return latLng;
    }
    /**
     * 返回 的是 double 类型
     * @return
     */
    public double [] getGpsDoubleLatLng(){
        // Raw doubles with no rounding; with no fix it returns 0.0,0.0, which callers cannot tell
        // apart from a real point at those coordinates.
        double [] latLng = new double[2];
        double latitudeStr = 0.0;
        double longitudeStr = 0.0;
        Location location=  LastKnowLocation.getInstance().getLastLocation();
        if(location==null){
            L.e("request_location","获取当前位置 ---------------------:"+latitudeStr+","+longitudeStr);
        }else{
            L.e("request_location","获取当前位置 ---------------------:"+location.getLatitude()+","+location.getLongitude());
            latitudeStr = location.getLatitude();
            longitudeStr = location.getLongitude();
        }
        latLng[0]= latitudeStr;
        latLng[1]= longitudeStr;

        return latLng;
    }

    /**
     * 分割经纬度
     * @param locationInfo
     * @return
     */
    public double[] parserLatLngToDoubleArray(String locationInfo){
        // Example: "1.3,103.8" gives 1.3 and 103.8. "1.3,", ",103.8", an empty string or text
        // without a comma give 0.0,0.0. "1,2,3" uses only the first two parts.
        double[] latLng = new double[2];
        double latitudeStr = 0.0;
        double longitudeStr = 0.0;
        if(TextUtils.isEmpty(locationInfo)){
            return latLng;
        }
        if(!locationInfo.contains(",")){
            return latLng;
        }
        // -1 keeps an empty trailing part so that a missing longitude is caught below
        String[] latLngSplit=locationInfo.split(",", -1);
        String latitude = latLngSplit[0];
        String longitude = latLngSplit[1];
        if(TextUtils.isEmpty(latitude)||TextUtils.isEmpty(longitude)){
            return latLng;
        }
        // Non-numeric parts such as "a,b" get this far, and Double.parseDouble throws
        // NumberFormatException to the caller.
        latitudeStr= Double.parseDouble(latitude);
        longitudeStr=Double.parseDouble(longitude);
        latLng[0] = latitudeStr;
        latLng[1] = longitudeStr;
        return latLng;
    }

    /**
     * 分割经纬度
     * @param locationInfo
     * @return
     */
    public String[] parserLatLngToStringArray(String locationInfo){
        // Same checks as the double parser but no numeric check: parts come back as given, so
        // "a,b" yields "a","b", and any rejected input yields two empty strings.
        String[] latLng = new String[]{"", ""};
        String latitudeStr = "" ;
        String longitudeStr = "";
        if(TextUtils.isEmpty(locationInfo)){
            return latLng;
        }
        if(!locationInfo.contains(",")){
            return latLng;
        }
        // -1 keeps an empty trailing part so that a missing longitude is caught below
        String[] latLngSplit=locationInfo.split(",", -1);
        String latitude = latLngSplit[0];
        String longitude = latLngSplit[1];
        if(TextUtils.isEmpty(latitude)||TextUtils.isEmpty(longitude)){
            return latLng;
        }
        latitudeStr= latitude;
        longitudeStr=longitude;
        latLng[0] = latitudeStr;
        latLng[1] = longitudeStr;
        return latLng;
    }


    public String getLatLngSplit(){
        return locationInfoString();
    }

    public String locationInfoString(){
        Location location= LastKnowLocation.getInstance().getLastLocation();
        return LocationWrap.locationInfo(location);
    }

}
