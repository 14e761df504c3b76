/*
 * Static helpers that start other apps through intents (mail, browser, dialer, app store), save
 * bitmaps into the shared media album, pull ride codes out of scanned QR text, turn icon JSON into
 * lookup maps, format ride durations and distances, and check or strip characters from user input.
 * Data flows through small chains: jsonToMap uses parseIconMap and then fillIdIconMap, parseTno
 * uses isNumeric and extractQrCode, getLanguage uses getWrappedSwitchLanguage,
 * latLngFromStringToDouble uses isDoubleOrFloat, and actionOtherApp falls back to actionBrowser.
 * The class keeps no state of its own; a few methods read login, region, language and config
 * singletons.
 */
package com.ralredex.ebike.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ralredex.ebike.R;
import com.ralredex.ebike.global.ProductFlavorsManager;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData;
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData;
import com.ralredex.ebike.mvvm.ui.email.check.CheckEmailAuthActivity;
import com.ralredex.ebike.network.okhttp.AddHeadUtil;
import com.ralredex.ebike.strategy.AppTypeTag;
import com.ralredex.ebike.utils.cache.DataCacheManager;
import com.ralredex.lib_base.utils.KeepDecimalPoint;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields and every method is static, so calls share nothing here beyond the singletons
 * some of them read.
 */
public class CommonUtil {

    /**
     * 邮箱点击
     *
     * @param email
     * @param activity
     */
    public static void actionEmail(String email, Activity activity) {
        // Delegates to the three-argument overload with an empty subject, so the same null and
        // empty guards apply.
        actionEmail(activity, email, "");
    }

    /**
     * Uses a flat 0.05 per second, e.g. 600 seconds gives 30.0; the input is not range-checked.
     */
    public static double getBurnCalories(int seconds) {
        //the human body energy expenditure 0.05 calories per second
        return seconds * 0.05d;
    }

    /**
     * Uses a flat 0.1 per second, e.g. 600 seconds gives 60.0.
     */
    public static double getCarbonSaving(int seconds) {
        //carbon saving 0.1 per second
        return seconds * 0.1d;
    }

    /**
     * 邮箱
     *
     * @param activity
     * @param email
     * @param subject
     */
    public static void actionEmail(Activity activity, String email, String subject) {
        if (TextUtils.isEmpty(email)) {
            return;
        }
        if (activity == null) {
            return;
        }
        String[] emails = {email.replace("mailto:", "")};
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The bare "mailto:" data limits resolution to apps that handle mail, while the actual
        // address travels in the extra.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, emails);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // When no app resolves the intent nothing happens, and the caller gets no signal of it.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }


    /**
     * The distance-to-time ratio only selects the factor, 24 or 28; the integer distance is then
     * multiplied, so the result is always a whole number.
     */
    public static double  getBurnCalories(long distance,long rideTime){
        double burnCalories;
        // Distance 10 over rideTime 3 gives 3.33, which is below 4, so the result is 240. A
        // rideTime of 0 gives an infinite speed, so any distance counts as 28 per unit.
        if(((double) distance / rideTime) < 4){
            burnCalories = distance *  24;
        } else {
            burnCalories = distance * 28;
        }
        return burnCalories;
    }



    public static void actionEmail(String email, CheckEmailAuthActivity activity) {
        if (activity == null || TextUtils.isEmpty(email)) {
            return;
        }
        try {
            Uri mailToUri = Uri.parse("mailto:" + email);
            //邮件客户端列表
            Intent mailToIntent = new Intent(Intent.ACTION_SENDTO, mailToUri);
            // Collects the package of every activity able to handle a mailto URI for this address.
            List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(mailToIntent, 0);

            List<String> names = new ArrayList<>();
            List<Intent> intents = new ArrayList<>();
            for (int i = 0; i < resolveInfos.size(); i++) {
                //包名
                String name = resolveInfos.get(i).activityInfo.packageName;
                //去重
                if (names.contains(name)) names.remove(name);
                // A package that shows up again is removed and re-added, so each package appears
                // once, at its last position; e.g. A, B, A becomes B, A.
                names.add(name);
            }
            for (int i = 0; i < names.size(); i++) {
                // Each app is started through its launcher intent rather than the mailto intent,
                // so the chooser opens the mail apps themselves without a recipient filled in.
                intents.add(activity.getPackageManager().getLaunchIntentForPackage(names.get(i)));
            }

            // The first launch intent becomes the chooser target and the rest go in as initial
            // intents; with no mail apps remove(0) throws and the catch below shows the tip toast.
            Intent choose = Intent.createChooser(intents.remove(0),"");
            if (choose != null){
                choose.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[]{}));
                activity.startActivity(choose);
            } else {
                activity.showToast(activity.getString(R.string.common_text_checkemailtip));
            }

        } catch (Exception e) {
            // Every failure, including an empty app list, ends in the same toast.
            activity.showToast(activity.getString(R.string.common_text_checkemailtip));
        }

    }


    public static HashMap<String, String> parseIconMap(org.json.JSONObject JSonObject) {
        // Expects {"icons": {key: url, ...}}; returns null both when the object is missing and
        // when it is empty.
        org.json.JSONObject idObj = JSonObject.optJSONObject("icons");
        if (idObj == null) {
            return null;
        }
        Iterator canKeys = idObj.keys();
        if (!canKeys.hasNext()) {
            return null;
        } else {
            HashMap<String, String> idMap = new HashMap<>();
            while (canKeys.hasNext()) {
                String keyName = canKeys.next().toString();
                // Entries with empty keys or values are skipped, so the result can be an empty map
                // even though null is not returned here.
                if (TextUtils.isEmpty(keyName)) {
                    continue;
                }
                String value = idObj.optString(keyName);
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                idMap.put(keyName, value);
            }
            return idMap;
        }
    }

    /**
     * 跳转到web app
     *
     * @param activity
     * @param url
     */
    public static void actionBrowser(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }

        // Only http and https URLs are opened; other schemes return silently, and the resolve
        // check avoids a crash when no browser exists.
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            L.e("browser", "error ----->" + e.toString());
        }
    }


    public static void actionOtherApp(Activity activity, String url, String pkg) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // When AddHeadUtil.checkPackage accepts pkg, the URL is sent as ACTION_VIEW directly;
        // otherwise, or if starting fails, actionBrowser is used, which again drops anything that
        // is not http or https.
        if (AddHeadUtil.checkPackage(pkg, activity)) {
            try {
                L.e("contact", "1------------------------->");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                L.e("contact", "2------------------------->" + e.toString());
                actionBrowser(activity, url);
            }
        } else {
            L.e("contact", "3------------------------->");
            actionBrowser(activity, url);
        }
    }


    /**
     * 将不确定字节的bitmap保存至相册，并在相册中显示
     *
     * @param bmp       bitmap对象
     * @param imageName 图片名称
     * @param context   上下文
     */
    public static void addBitmapToAlbum(@NonNull Bitmap bmp, @NonNull String imageName,
                                        @NonNull String mimeType, @NonNull Activity context) {
        L.e("take", "开始保存 ---------->");
        // A recycled bitmap cannot be compressed, so it is rejected before any media row is
        // created.
        if (bmp == null || bmp.isRecycled() || TextUtils.isEmpty(imageName) || TextUtils.isEmpty(mimeType)) {
            L.e("take", "保存失败  ----------> 1");
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
        // From Android Q the image goes under the DCIM relative path; below Q an absolute path is
        // built from the external storage root, e.g. ".../DCIM/photo.jpg".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            L.e("take", "保存  ----------> Q上");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            L.e("take", "保存  ----------> Q下");
            values.put(MediaStore.Images.Media.DATA, Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM + "/" + imageName);
        }
        ContentResolver contentResolver = context.getContentResolver();
        // The media row exists before any bytes are written, which is why it is deleted below when
        // writing does not succeed.
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            L.e("take", "保存失败  ----------> 2");
            return;
        }
        OutputStream outputStream = null;
        boolean saved = false;
        try {
            outputStream = contentResolver.openOutputStream(uri);
            if (outputStream != null) {
                // Bytes are always JPEG at quality 100; mimeType only labels the row.
                saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
            } else {
                L.e("take", "保存失败  ----------> 3");
            }
        } catch (IOException e) {
            L.e("take", "保存失败  ----------> 4" + e.toString());
        } finally {
            // When compress returns false, the stream is null or an IOException occurs, the
            // inserted row is removed so no empty entry stays in the album.
            if (!saved) {
                contentResolver.delete(uri, null, null);
            }
            L.e("take", "保存结束 ---------->");
        }
    }


    public static boolean addBitmapToAlbum2(@NonNull Bitmap bmp, @NonNull String imageName,
                                            @NonNull String mimeType, @Nullable FragmentActivity activity) {
        // Follows addBitmapToAlbum but tolerates a null activity, does not check for recycling,
        // and reports success as a boolean.
        L.e("request_album", "开始保存 ---------->");
        if (bmp == null || TextUtils.isEmpty(imageName) || TextUtils.isEmpty(mimeType) || activity == null) {
            L.e("request_album", "保存失败  ----------> 1");
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            L.e("request_album", "保存  ----------> Q上");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            L.e("request_album", "保存  ----------> Q下");
            values.put(MediaStore.Images.Media.DATA, Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM + "/" + imageName);
        }
        ContentResolver contentResolver = activity.getContentResolver();
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            L.e("request_album", "保存失败  ----------> 2");
            return false;
        }
        OutputStream outputStream = null;
        boolean saved = false;
        try {
            outputStream = contentResolver.openOutputStream(uri);
            if (outputStream != null) {
                saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                // The finally block runs before this return, closing the stream; saved is true, so
                // the row is kept.
                return saved;
            } else {
                L.e("request_album", "保存失败  ----------> 3");
            }
        } catch (IOException e) {
            L.e("request_album", "保存失败  ----------> 4" + e.toString());
        } finally {
            // Closing happens here on every path, including the early return.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!saved) {
                contentResolver.delete(uri, null, null);
            }
            L.e("request_album", "保存结束 ---------->");
        }
        // Reached only when the stream was null or an IOException occurred; the row has already
        // been deleted in finally.
        return false;
    }

    public static String extractQrCode(String urlStr) {
        String code = "";
        Uri uri;
        try {
            uri = Uri.parse(urlStr);
            // On a non-hierarchical URI such as "mailto:x" getQueryParameter throws
            // UnsupportedOperationException; the catch logs it and "" is returned.
            code = uri.getQueryParameter("qr");
            L.e("request_qr", "qr 骑车扫码： " + code);
            if (TextUtils.isEmpty(code)) {
                code = uri.getQueryParameter("c");
                L.e("request_qr", "c 骑车扫码： " + code);
            }
            if (TextUtils.isEmpty(code)) {
                code = uri.getQueryParameter("code");
                L.e("request_qr", "code 骑车扫码： " + code);
            }

            // When none of the three parameters exists, code is null from getQueryParameter and is
            // returned as null, which is why parseTno is marked @Nullable.
            if (TextUtils.isEmpty(code)) {
                return code;
            }

            // 纯数字编号必须为10位
            L.e("request_qr", "code 骑车扫码是纯数字？" + isNumeric(code));
            // Digit-only codes must be exactly 10 long, e.g. "123" becomes ""; codes with other
            // characters such as "AB12" pass unchanged.
            if (isNumeric(code)) {
                code = code.length() == 10 ? code : "";
            }


        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return code;
    }

    public static void browserActionUrl(Context c, String url) {
        // Unlike actionBrowser this accepts any scheme and does no resolve check; when nothing can
        // handle the URI, startActivity throws and the exception is only logged.
        if (TextUtils.isEmpty(url) || c == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            c.startActivity(intent);
        } catch (Exception e) {
            L.e("request_link", "通过默认浏览器启动Uri", e);
        }
    }

    public static void fillIdIconMap(String key, HashMap<String, String> idIconsMap,
                                     HashMap<String, String> iconMap,
                                     org.json.JSONObject JSonObject) {
        // Expects the key's array to hold objects like {"icon": key, "ids": [...]}; each id is
        // mapped to the URL that iconMap holds for that icon key.
        org.json.JSONArray targetJson = JSonObject.optJSONArray(key);
        if (targetJson != null && targetJson.length() > 0) {
            int i = 0;
            while (i < targetJson.length()) {
                org.json.JSONObject deviceObj = targetJson.optJSONObject(i);
                if (deviceObj == null) {
                    i += 1;
                    continue;
                }
                String deviceIconKey = deviceObj.optString("icon");
                if (TextUtils.isEmpty(deviceIconKey)) {
                    i += 1;
                    continue;
                }
                // When the icon key is missing from iconMap this is null, and the ids are still
                // mapped, to null.
                String deviceIconValue = iconMap.get(deviceIconKey);
                org.json.JSONArray idJsonArr = deviceObj.optJSONArray("ids");
                if (idJsonArr == null || idJsonArr.length() <= 0) {
                    i += 1;
                    continue;
                }
                int j = 0;
                while (j < idJsonArr.length()) {
                    String id = idJsonArr.optString(j);
                    if (TextUtils.isEmpty(id)) {
                        j += 1;
                        continue;
                    }
                    // A later entry overwrites an earlier one for the same id; jsonToMap fills
                    // "device" before "parking", so parking wins on shared ids.
                    idIconsMap.put(id, deviceIconValue);
                    j += 1;
                }
                i += 1;
            }
        }

    }

    public static void callPhone(String phoneNumber, Context context) {
        if (TextUtils.isEmpty(phoneNumber) || context == null) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is required.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        try {
            context.startActivity(callIntent);
        } catch (Exception eStart) {
            L.e("request_dial", "dial -----> " + eStart.getMessage(), eStart);
        }
    }


    public static String cdbUsingTime(long duration) {
        // Hours first
        String showRes = "";
        // The hours part is left out below one hour; 3725 gives "01:02:05", 65 gives "01:05",
        // 36000 gives "10:00:00". Zero minutes or seconds print as "00".
        long longVal = duration / 60 / 60;
        if (longVal > 0) {
            if (longVal > 9) {
                showRes += longVal + ":";
            } else {
                showRes += "0" + longVal + ":";
            }
        }

        duration = duration % 3600;
        long minuteleft = duration / 60;
        if (minuteleft > 0) {
            if (minuteleft > 9) {
                showRes += minuteleft + ":";
            } else {
                showRes += "0" + minuteleft + ":";
            }
        } else {
            showRes += "00" + ":";
        }
        long secondleft = duration % 60;
        if (secondleft > 0) {
            if (secondleft > 9) {
                showRes += secondleft;
            } else {
                showRes += "0" + secondleft;
            }
        } else {
            showRes += "00";
        }
        return showRes;
    }

    /**
     * readLine drops line breaks, so lines are joined directly, e.g. "{\n\"a\":1\n}" becomes
     * "{\"a\":1}"; returns "" for null input or when reading fails before completion.
     */
    public static String convertFileToJson(InputStream inputStream) {
        if (null == inputStream) {
            return "";
        }
        String readLine;
        StringBuilder stringBuilder;
        String result = "";
        BufferedReader bufferedReader = null;

        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            stringBuilder = new StringBuilder();
            while ((readLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(readLine);
            }
            result = stringBuilder.toString();
        } catch (IOException e) {
            L.e("request_error", e.getMessage(), e);
        } finally {
            try {
                if (bufferedReader != null) {
                    // Closing the reader also closes the wrapped input stream, so the caller must
                    // not reuse it.
                    bufferedReader.close();
                }
            } catch (IOException e) {
                L.e("request_error", e.getMessage(), e);
            }
        }
        return result;
    }

    public static void copyContentToClipboard(String text, Context c) {
        if (TextUtils.isEmpty(text) || c == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager)c.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText ("Label", text);
        ClipDescription description = clip.getDescription();
        // Both branches set the same sensitive flag whenever either SDK check passes; it is put on
        // the description before setPrimaryClip so the flag travels with the clip.
        if (description != null && PermissionsRequestUtil.Companion.android13Sdk()) {
            PersistableBundle persistableBundle = new PersistableBundle();
            persistableBundle.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true);
            description.setExtras(persistableBundle);
        }else if(description != null && PermissionsRequestUtil.Companion.android7Sdk()){
            PersistableBundle persistableBundle = new PersistableBundle();
            persistableBundle.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true);
            description.setExtras(persistableBundle);
        }
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Returns the absolute path of the copy, or "" when act is null, the stream cannot be opened,
     * dirFile is null or the copy fails.
     */
    public static String copyUriToExternalFilesDir(Uri uri, String fileName, FragmentActivity act, File dirFile) {
        if (act == null) {
            return "";
        }
        String path = "";
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = act.getContentResolver().openInputStream(uri);
            if (in == null) {
                return "";
            }
            if (dirFile != null) {
                if (!dirFile.exists()) {
                    // Missing directories are created and a file with the same name is deleted, so
                    // the copy replaces it.
                    dirFile.mkdirs();
                }
                File file = new File(dirFile, fileName);
                if (file.exists()) {
                    file.delete();
                }
                out = new BufferedOutputStream(new FileOutputStream(file));
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at end of stream, or 0.
                int len = in.read(buffer);
                while (len > 0) {
                    out.write(buffer, 0, len);
                    out.flush();
                    len = in.read(buffer);
                }
                // path is set only after the loop finishes, so any exception during the copy
                // leaves the result as "".
                path = file.getAbsolutePath();
            }
        } catch (FileNotFoundException e) {
            L.e("request_album", e.getMessage(), e);
        } catch (IOException e) {
            L.e("request_album", e.getMessage(), e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                L.e("request_album", e.getMessage(), e);
            }
        }
        return path;
    }

    public static boolean couponsCodeFilter(String cCode) {
        // Empty or null counts as valid; otherwise only ASCII letters, digits and hyphens pass,
        // e.g. "AB-12" is true and "AB_12" is false.
        if (TextUtils.isEmpty(cCode))
            return true;
        Pattern p = Pattern.compile("^[A-Za-z0-9-]+$");
        Matcher m = p.matcher(cCode);
        return m.matches();
    }

    public static ArrayList<String> getIconsUrlList(String idIconsJson) {
        // Never returns null: the list is empty for empty input, malformed JSON, or a missing or
        // empty icons object.
        ArrayList<String> iconsUrlList = new ArrayList<>();
        if (TextUtils.isEmpty(idIconsJson)) {
            return iconsUrlList;
        }
        try {
            org.json.JSONObject mainObj = new JSONObject(idIconsJson);
            org.json.JSONObject iconObj = mainObj.optJSONObject("icons");
            if (iconObj == null) {
                return iconsUrlList;
            }
            Iterator canKeys = iconObj.keys();
            if (!canKeys.hasNext()) {
                return iconsUrlList;
            }
            while (canKeys.hasNext()) {
                String keyName = canKeys.next().toString();
                if (TextUtils.isEmpty(keyName)) {
                    continue;
                }
                String value = iconObj.optString(keyName);
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                // Only the values are kept, so the same URL under two keys appears twice; order
                // follows the JSONObject key iteration.
                iconsUrlList.add(value);
            }

        } catch (JSONException e) {
            L.e("request_error", e.getMessage(), e);
        }
        return iconsUrlList;
    }

    public static String getLanguage(Context context) {
        // A cached language is combined with the device locale's region; with nothing cached the
        // full default locale tag is used.
        String language = DataCacheManager.getInstance().getLanguage(context);
        String languageWrapped = getWrappedSwitchLanguage(language);
        if(!TextUtils.isEmpty(languageWrapped)){
            return languageWrapped;
        }
        return Locale.getDefault().toLanguageTag();
    }

    public static PackageInfo getPackageInfo(Context c) {
        try {
            // Returns null on any failure, so callers must check before use.
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 16384);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
            return null;
        }
    }

    public static String getRideDistance(int distance) {
        String distanceStr;
        // Below 1000 the value stays in metres, e.g. 999 gives "999m"; otherwise it is divided by
        // 1000 and formatted with the "0.0" pattern, e.g. 1500 gives "1.5km".
        if (distance < 1000) {
            distanceStr = distance + "m";
        } else {
            double distanceTemp = distance / 1000d;
            distanceStr = KeepDecimalPoint.remainDecimalPoint(distanceTemp, "0.0") + "km";
        }
        return distanceStr;
    }

    /**
     * 骑行计时
     *
     * @param time
     * @return
     */
    public static String getRideTime2(int time) {
        String rideTimeStr;
        // 45 gives "45s", 125 gives "2min5s", 3725 gives "1h2min5s"; zero parts are still printed,
        // e.g. 3600 gives "1h0min0s".
        if (time < 60) {
            rideTimeStr = time + "s";
        } else if (time < 3600) {
            rideTimeStr = (time / 60) + "min" + (time % 60) + "s";
        } else {
            rideTimeStr = (time / 3600) + "h" + (time % 3600 / 60) + "min" + (time % 3600 % 60) + "s";
        }
        return rideTimeStr;
    }

    /**
     * 骑行计时，按分钟向上取整
     *
     * @param time
     * @return
     */
    public static String getRideTime4(long time) {
        String rideTimeStr;
        // Anything below 60, including 0 and negatives, shows "1min"; otherwise minutes round up:
        // 60 gives "1mins", 61 and 120 both give "2mins".
        if (time < 60) {
            rideTimeStr = 1 + "min";
        } else {
            long temp;
            if (time % 60 > 0) {
                temp = (time / 60) + 1;
            } else {
                temp = time / 60;
            }
            rideTimeStr = temp + "mins";
        }
        return rideTimeStr;
    }

    public static DisplayMetrics getSmallestWidth(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        // Fills the metrics of the activity's default display; activity must be non-null.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric;
    }

    public static String getVersionName(Context context) {
        try {
            //获取包管理类
            PackageManager packageManager = context.getPackageManager();
            //获取包信息
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Prefixes "V", e.g. versionName 1.2.3 gives "V1.2.3"; on failure a fixed fallback
            // label is returned instead.
            return "V" + info.versionName;
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
            return "未知版本号";
        }
    }

    public static long getVersioncode2(Context context) {
        PackageManager pm = context.getPackageManager();
        long versionCode = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // From P the long version code is read, which also carries the major version bits;
            // earlier releases use the int field. The result stays 0 when the lookup fails.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = pi.getLongVersionCode();
            } else {
                versionCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            L.e("request_error", e.getMessage(), e);
        }
        return versionCode;
    }

    public static String getWrappedSwitchLanguage(String language){
        if (TextUtils.isEmpty(language)) {
            return "";
        }
        // The language comes from the argument, region and variant from the device default; e.g.
        // "fr" on an en_US device gives "fr-US", and with no region the language is returned as
        // given. The variant is used only when a region is also present.
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        String variant = locale.getVariant();

        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(variant)) {
            return new Locale(language, locale.getCountry(), locale.getVariant()).toLanguageTag();
        } else if (!TextUtils.isEmpty(country)) {
            return new Locale(language, locale.getCountry()).toLanguageTag();
        } else {
            return language;
        }
    }

    /**
     * 跳转到应用市场
     *
     * @param activity
     */
    public static void goToGooglePlay(Activity activity) {
        // Delegates to ProductFlavorsManager.goToMarket, which decides the store target.
        ProductFlavorsManager.goToMarket(activity);
    }


    /**
     * 是否开启2022万圣节活动
     *
     * @param context
     * @return
     */
    public static boolean haveOpenHalloweenActivity(Context context) {
        if (context == null) {
            return false;
        }

        // A valid login token is required before the cached feature flag is consulted.
        if (!EbikeLoginManager.getInstance().tokenIsValid(context)) {
            return false;
        }

        return AppConfigCacheData.newIstance().getHalloween2022Feature();
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName：应用包名
     * @return
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        // Scans the full installed-package list linearly for an exact package name match.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * 是否是支持的base64图片
     *
     * @param link
     * @return
     */
    public static boolean isBase64Img(String link) {
        return !TextUtils.isEmpty(link)
                && (link.startsWith("data:image/png;base64,")
                || link.startsWith("data:image/*;base64,")
                || link.startsWith("data:image/jpg;base64,"));
    }

    public static boolean isDoubleOrFloat(String str) {
        if (TextUtils.isEmpty(str))
            return false;
        // A dot is required, so "12" and "." are false while "12.5" and "-.5" are true; the
        // pattern then allows an optional sign followed by digits and dots.
        if (str.equals(".")) {
            return false;
        } else if (!str.contains(".")) {
            return false;
        }

        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
        return pattern.matcher(str).matches();
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // false when context is null or there is no active network.
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                return ni.isAvailable();
            }
        }
        return false;
    }

    public static boolean isNumeric(String str) {
        // An empty string returns true because the loop never runs, and null throws; each
        // character is also printed to standard output. Character.isDigit accepts non-ASCII
        // Unicode digits too.
        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测手机是否支持Ble
     *
     * @param context
     * @return
     */
    public static boolean isSupportBle(Context context) {
        // Queries the application context's package manager for the Bluetooth LE system feature.
        return context.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static HashMap<String, String> jsonToMap(String idIconsJson) {
        if (TextUtils.isEmpty(idIconsJson)) {
            return null;
        }
        // Returns null for empty input or a missing icons table; malformed JSON yields an empty
        // map because the exception is only logged.
        HashMap<String, String> idIconsMap = new HashMap<>();
        try {
            org.json.JSONObject mainObj = new JSONObject(idIconsJson);
            HashMap<String, String> iconMap = CommonUtil.parseIconMap(mainObj);
            if (iconMap == null) {
                return null;
            }
            fillIdIconMap("device", idIconsMap, iconMap, mainObj);
            fillIdIconMap("parking", idIconsMap, iconMap, mainObj);
        } catch (JSONException e) {
            L.e("request_error", e.getMessage(), e);
        }
        return idIconsMap;
    }


    public static double latLngFromStringToDouble(String latLng) {
        // Any string rejected by isDoubleOrFloat becomes 0.0, including a plain integer like "12".
        double latLngDouble = 0d;
        if (isDoubleOrFloat(latLng)) {
            latLngDouble = Double.parseDouble(latLng);
        }
        return latLngDouble;
    }

    public static boolean match(String regex, String input) {
        // Empty or null input is false; String.matches requires the whole input to match, and the
        // regex is compiled on every call.
        if (TextUtils.isEmpty(input)) {
            return false;
        } else {
            return input.matches(regex);
        }
    }

    @Nullable
    public static String parseTno(String qrCode) {
        L.e("request_qr", "扫码结果 ----->" + qrCode);
        if (TextUtils.isEmpty(qrCode)) {
            return "";
        }
        // Trimming first lets " 1234567890 " through and turns whitespace-only input into "".
        qrCode = qrCode.trim();
        L.e("request_qr", "去除空格 ----->" + qrCode);
        if (TextUtils.isEmpty(qrCode)) {
            return "";
        }
        String code = "";
        // A bare number must be exactly 10 digits; anything else is treated as a URL and handed to
        // extractQrCode.
        if (isNumeric(qrCode)) {
            code = qrCode.length() == 10 ? qrCode : "";
        } else {
            code = extractQrCode(qrCode);
        }
        return code;
    }

    public static String postalCodeFilter(String postalCode) {
        if (TextUtils.isEmpty(postalCode))
            return "";

        // Returns the input unchanged when it is ASCII digits only, otherwise "".
        Pattern p = Pattern.compile("^[0-9]+$");
        Matcher m = p.matcher(postalCode);
        return m.matches() ? postalCode : "";
    }

    public static boolean showCcRegisterDialog(Context c) {
        if (c == null) {
            return false;
        } else {
            // true only when the region config is initialized, its partner id equals
            // AnywheelApp's, a login token exists, and the cached login count is at most 1.
            if (RegionConfigManager.getInstance().haveInitRegionConfig()) {
                if (RegionConfigManager.getInstance().getPartnerId() == AppTypeTag.AnywheelApp.getParintId()) {
                    String uToken = EbikeLoginManager.getInstance().getLoginToken();
                    if (!TextUtils.isEmpty(uToken)) {
                        return UserInfoDepositCacheData.newInstance().getLoginTimes() <= 1 ? true : false;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    public static String stringFilter(String str) {
        // Removes / : * ? < > | " plus newline and tab, e.g. "a/b:c\t" becomes "abc"; null input
        // throws.
        String regEx = "[/:*?<>|\"\n\t]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        //替换与模式匹配的所有字符
        return m.replaceAll("");
    }

    public static String stringFilterNew(String sourceStr, String regex) {
        // The caller's regex is compiled on every call and every match is removed; an invalid
        // regex throws PatternSyntaxException.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(sourceStr);
        return matcher.replaceAll("");
    }

    public static String stringFilterTh(String str) {
        // Same character set as stringFilter except '/' is kept, so "a/b:c" becomes "a/bc".
        String regEx = "[:*?<>|\"\n\t]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        //替换与模式匹配的所有字符
        return m.replaceAll("");
    }

    public static String stringMD5(String input) {
        byte[] outputByteArray;
        try {
            //拿到一个MD5转换器（如果想要SHA1参数换成”SHA1”）
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            //输入的字符串转换成字节数组
            byte[] inputByteArray = input.getBytes("UTF-8");
            //inputByteArray是输入字符串转换得到的字节数组
            outputByteArray = messageDigest.digest(inputByteArray);
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are rethrown unchecked; Java requires every platform to
            // support MD5 and UTF-8, so these are not expected in practice.
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        //字节数组转换成16进制字符串返回
        StringBuilder hexBuilder = new StringBuilder(outputByteArray.length * 2);
        for (byte b : outputByteArray) {
            // Masking yields 0 to 255 and values under 16 get a leading zero, e.g. 0x0a gives "0a"
            // and byte -1 gives "ff"; the 16 digest bytes become 32 lowercase hex characters.
            int value = b & 0xff;
            if (value < 16) {
                hexBuilder.append("0");
            }
            hexBuilder.append(Integer.toHexString(value));
        }
        return hexBuilder.toString();
    }

    public static int stringToInt(String str) {
        if (TextUtils.isEmpty(str))
            return -1;
        // Returns -1 for empty or unparsable input, e.g. "12a"; a real "-1" yields the same value,
        // so -1 alone does not signal an error.
        int targetResult = -1;
        try {
            targetResult = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            L.e("exp", e.getMessage(), e);
        }
        return targetResult;
    }

    public static String textToUp(String srcText) {
        if (TextUtils.isEmpty(srcText)) {
            return "";
        }
        // toUpperCase uses the device default locale, so letters such as 'i' can convert
        // differently under some locales.
        return srcText.toUpperCase();
    }

    public static String unitNoCodeFilter(String unitNoCode) {
        if (TextUtils.isEmpty(unitNoCode))
            return "";

        // Accepts only digits, hyphens and '#', e.g. "#03-12" is kept and "03A" becomes "".
        Pattern p = Pattern.compile("^[0-9-#]+$");
        Matcher m = p.matcher(unitNoCode);
        return m.matches() ? unitNoCode : "";
    }
}
