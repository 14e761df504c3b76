/*
 * Produces the device's coordinates for requests, reading each fix from LocationProvider.
 * getUploadCoordinates compares the current fix with the static lastLocation. It returns "0","0"
 * when nothing moved or there is no fix, then stores the current fix as the baseline for the next
 * call; resetLastLocation overwrites that baseline. The other methods return the current fix as
 * doubles, strings or LocationWrap text, or split a "lat,lng" string into its two parts.
 * lastLocation is static, so every instance and caller shares one baseline.
 */
package app.navigation;

import android.location.Location;
import android.text.TextUtils;

import com.ralredex.lib_base.utils.location.LocationWrap;
import location.LocationProvider;
import app.util5.Logger;
import app.util.NumberUtils;

//记录解锁等相关位置信息的工具类
public class LocationCache {

    // 最后一次上传坐标时对应的定位坐标信息
    public static Location lastLocation = null;

    //region 单例创建

    /** The same singleton, as Kotlin callers read it (LocationCache.instance). */
    public static final LocationCache instance = LocationCacheHolder.instance;

    /**
     * Returns the holder's single object, the same one the static instance field holds.
     */
    public static LocationCache getInstance(){
        return LocationCacheHolder.getInstance();
    }

    public static class LocationCacheHolder{
        public static final LocationCache instance = new LocationCache();

        public static LocationCache getInstance(){
            return instance;
        }

    }

    /**
     * The constructor is public, so other instances can be built, but they all read and write the
     * same static lastLocation.
     */
    public LocationCache() {}

    //endregion

    //region 核心方法实现

    /**
     * 获取本次上传的位置信息
     *
     * 如果本次的位置和上次上传的位置相同，则返回 "0"，如果不同，则返回当前坐标；本次位置会被保存用于下次对比
     * */
    public String[] getUploadCoordinates(){

        String latitude = null;
        String longitude = null;

        // The fix is read once, so the comparison, the formatting and the saved baseline below all
        // use the same Location.
        Location location = LocationProvider.getInstance().getLocation();

        // With no baseline, a non-null fix is always sent in full and a null fix sends "0","0".
        if(lastLocation == null){  //上次为空，则直传

            Logger.logTagged("request_unlock", "没有记录上次上传的位置 ---------------------  ");

            // 获取用户当前的位置信息
            //不为空的话
            if(location != null) {
                latitude = NumberUtils.formatSevenDecimals(location.getLatitude());
                longitude = NumberUtils.formatSevenDecimals(location.getLongitude());
            }else{
                latitude = "0";
                longitude = "0";
            }

        }else{    //有值，则进行对比

            Logger.logTagged("request_unlock", "有记录上次上传的位置 ---------------------  ");

            //不为空的话
            if(location != null) {

                Logger.logTagged("request_unlock", "上次上传的位置 :" + lastLocation.getLatitude() + "," + lastLocation.getLongitude() );

                Logger.logTagged("request_unlock", "当前上传的位置 :" + location.getLatitude() + "," + location.getLongitude() );

                // Exact double comparison, so any change in either coordinate sends the new fix.
                // For example, last 31.2304,121.4737 and current 31.2304,121.4738 send both
                // formatted values, while identical values send "0","0".
                if(location.getLatitude() != lastLocation.getLatitude() || location.getLongitude() != lastLocation.getLongitude()){

                    latitude = NumberUtils.formatSevenDecimals(location.getLatitude());
                    longitude = NumberUtils.formatSevenDecimals(location.getLongitude());

                }else{
                    latitude = "0";
                    longitude = "0";
                }

            }else{
                latitude = "0";
                longitude = "0";
            }
        }

        // The fix is saved even when it is null, so after a call with no fix the next call takes
        // the no-baseline branch and sends its fix in full.
        lastLocation = location;

        return new String[]{latitude, longitude};
    }

    /**
     * 获取用户当前的定位坐标
     * */
    public double[] getCurrentLatLng(){
        // Starts at 0.0,0.0 so that a missing fix returns zeros rather than null.
        double[] latLng = new double[]{0.0,0.0};
        Location location = LocationProvider.getInstance().getLocation();
        if(location == null) {
            Logger.logTagged("request_location", "获取当前位置 ---------------------:" + 0.0 + "," + 0.0);
        }else{

            Logger.logTagged("request_location", "获取当前位置 ---------------------:" + location.getLatitude() + "," + location.getLongitude());

            latLng[0] = location.getLatitude();
            latLng[1] = location.getLongitude();
        }
        return latLng;
    }

    //用户当前的定位坐标（字符串）
    public String[] getCurrentLatLngStrings(){

        String latitude = null;
        String longitude = null;

        Location location = LocationProvider.getInstance().getLocation();
        // No fix returns "0","0", the same zeros that getUploadCoordinates sends.
        if(location == null) {
            Logger.logTagged("request_location", "获取当前位置 ---------------------:" + 0 + "," + 0);
            latitude = "0";
            longitude = "0";

        }else{

            Logger.logTagged("request_location", "获取当前位置 ---------------------:" + location.getLatitude() + "," + location.getLongitude());

            latitude = NumberUtils.formatSevenDecimals(location.getLatitude());
            longitude = NumberUtils.formatSevenDecimals(location.getLongitude());

            Logger.logTagged("request_location", "获取当前位置保留7位 ---------------------:" + latitude + "," + longitude);
        }

        return new String[]{latitude, longitude};
    }

    /**
     * Delegates to formatCurrentLocation, so both return the same text.
     */
    public String getLocationString() {
        return formatCurrentLocation();
    }

    /**
     * 格式化当前经纬度
     * */
    public String formatCurrentLocation() {
        // Passes the provider's fix, which may be null, straight to LocationWrap.locationInfo.
        return LocationWrap.locationInfo(LocationProvider.getInstance().getLocation());
    }

    /**
     * 解析定位坐标
     * */
    public double[] parseLatLng(String latLngStr){
        //情况1: 传递的是空
        if(TextUtils.isEmpty(latLngStr)){
            return new double[]{0.0,0.0};
        }

        //情况2: 格式不对
        if(!latLngStr.contains(",")){
            return new double[]{0.0,0.0};
        }

        //情况3: 正常
        String[] split = latLngStr.split(",", -1);
        // The contains(",") check guarantees at least two parts. The -1 limit keeps trailing empty
        // parts, so "31.2," gives an empty longitude and the zero result. Anything after a second
        // comma is ignored.
        String latitude = split[0];
        String longitude = split[1];

        if(TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)){
            return new double[]{0.0,0.0};
        }

        // Non-numeric parts such as "a,b" make Double.parseDouble throw NumberFormatException,
        // which is not caught here. "31.2304,121.4737" gives {31.2304, 121.4737}.
        double[] tmpLatLng =  new double[]{Double.parseDouble(latitude),Double.parseDouble(longitude)};

        return tmpLatLng;
    }

    //分割经纬度
    public String[] splitLatLng(String latLngStr){
        //情况1: 传递的是空
        if(TextUtils.isEmpty(latLngStr)){
            return new String[]{"",""};
        }

        //情况2: 格式不对
        if(!latLngStr.contains(",")){
            return new String[]{"",""};
        }

        //情况3: 正常
        String[] split = latLngStr.split(",", -1);
        // Same checks as parseLatLng, but a failure returns two empty strings and the parts come
        // back as unparsed text.
        String latitude = split[0];
        String longitude = split[1];

        if(TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)){
            return new String[]{"",""};
        }

        return new String[]{latitude,longitude};
    }


    /**
     * 重置上次上传的位置信息
     */
    public void resetLastLocation(Location location) {
        Logger.logTagged("request_unlock", "重置上次上传的位置 ---------------------  ");
        // Replaces the baseline used by getUploadCoordinates; passing null makes the next upload
        // send the current fix in full.
        lastLocation = location;
    }

    //endregion

}
