/*
 * Static helpers for an Android app that read package data, copy and save images through the
 * content resolver and MediaStore, launch outside apps (browser, dialer, email, contact apps),
 * check and parse text, build icon lookups from JSON, pull ride codes out of scanned QR text, and
 * format durations, distances and locale tags. The class holds no fields, so the methods share no
 * state and can be called in any order. Several methods chain together: parseIconMapping uses
 * parseIconsMap and then fillIconIds, parseQrCode uses isAllDigits and parseQrCodeFromUri,
 * getCurrentLanguage uses buildLanguageTag, parseDoubleSafe uses isDecimalNumber, and openContact
 * falls back to openUrlInBrowser. Many helpers log failures and return "", 0, -1, false or null
 * instead of throwing.
 */
package app.util5;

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
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.ralredex.ebike.R;
import com.ralredex.ebike.mvvm.ui.email.check.CheckEmailAuthActivity;

import app.common.CityConfig;
import app.common.UserSession;
import com.ralredex.ebike.strategy.AppTypeTag;
import app.navigation.MarketHelper;
import app.storage2.PrefsStore;
import app.util.NumberUtils;
import config2.UserInfoCache;
import network.AppInfo;

import java.io.BufferedInputStream;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper {
    /**
     * Returns this package's version code, or 0 when the package lookup throws
     * NameNotFoundException.
     */
    public static long getAppVersionCode(Context context) {
        long versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            // From Android P the long version code is read, which also carries the major version
            // bits; older releases only have the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }

        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        return versionCode;
    }

    /**
     * Prefixes the installed version name with "V", so "1.2.3" becomes "V1.2.3"; on any exception
     * it returns a fixed placeholder text instead.
     */
    public static String getAppVersionName(Context mContext) {
        String versionName = "";
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionName = "V" + packageInfo.versionName;
        } catch (Exception e) {
            versionName = "未知版本号";
            Logger.logError("request_error", e.getMessage(), e);
        }

        return versionName;
    }

    /**
     * Copies the content behind uri into a file named fileName inside the directory file and
     * returns the new file's absolute path. It returns "" when the activity, stream or directory
     * is null, or when an IO error occurs.
     */
    public static String copyUriToFile(Uri uri, String fileName, FragmentActivity fragmentActivity, File file) {
        String ret = "";
        if (fragmentActivity == null) {
            return "";
        }
        InputStream is = null;
        BufferedInputStream in = null;
        FileOutputStream fos = null;
        BufferedOutputStream out = null;
        try {
            is = fragmentActivity.getContentResolver().openInputStream(uri);
            // Returning here still passes through the finally block, which closes the raw stream
            // is because the buffered wrappers were never created.
            if (is == null || file == null) {
                return "";
            }

            // Creates the target directory and any missing parents before the output stream is
            // opened.
            if (!file.exists()) file.mkdirs();

            File fileSing = new File(file, fileName);
            // Any existing file of the same name is deleted first, so the copy always starts from
            // an empty file.
            if (fileSing.exists()) fileSing.delete();

            fos = new FileOutputStream(fileSing);
            in = new BufferedInputStream(is);
            out = new BufferedOutputStream(fos);
            byte[] buffer = new byte[1024];
            int len = in.read(buffer);
            // read returns -1 at end of stream, which ends the loop; the data is copied in chunks
            // of up to 1024 bytes.
            while (len > 0) {
                out.write(buffer, 0, len);
                out.flush();
                len = in.read(buffer);
            }
            // ret is set only after the whole copy succeeds, so any exception leaves the ""
            // result.
            ret = fileSing.getAbsolutePath();
        } catch (FileNotFoundException e) {
            Logger.logError("request_album", e.getMessage(), e);
        } catch (IOException e) {
            Logger.logError("request_album", e.getMessage(), e);
        } finally {
            try {
                // Closing the buffered wrappers also closes fos and is underneath them; is is
                // closed on its own only when in was never wrapped around it.
                if (out != null) out.close();
                if (in != null) in.close();
                else if (is != null) is.close();
            } catch (IOException e) {
                Logger.logError("request_album", e.getMessage(), e);
            }
        }
        return ret;
    }

    /**
     * Inserts a MediaStore image row named fileName in the DCIM folder, writes the bitmap into it
     * and returns whether that worked. The bitmap is always compressed as JPEG at quality 100,
     * whatever mimeType says; mimeType is only stored in the row.
     */
    public static boolean saveBitmapToAlbum(Bitmap bitmap, final String fileName, String mimeType, FragmentActivity activity) {
        Logger.logTagged("request_album", "开始保存 ---------->");
        if (bitmap == null || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(mimeType) || activity == null) {
            Logger.logTagged("request_album", "保存失败  ----------> " + "1");
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // From Android Q the location is given as a path relative to shared storage; older
        // releases need the full absolute file path in the DATA column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Logger.logTagged("request_album", "保存  ----------> " + "Q上");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM); // 保存的位置
            //EXTERNAL_CONTENT_URI代表外部存储器，该值不变
        } else {
            Logger.logTagged("request_album", "保存  ----------> " + "Q下");
            values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                    Environment.DIRECTORY_DCIM + "/" + fileName);
        }
        ContentResolver resolver = activity.getContentResolver();
        // A null Uri means the row could not be created, so there is nothing to write or roll
        // back.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            Logger.logTagged("request_album", "保存失败  ----------> " + "2");
            return false;
        }
        OutputStream os = null;
        boolean saved = false;
        try {
            os = resolver.openOutputStream(uri);
            if (os == null) {
                Logger.logTagged("request_album", "保存失败  ----------> " + "3");
                return false;
            }
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            // The return inside try still runs the finally block, which closes the stream and
            // removes the row when compress did not succeed.
            return saved;
        } catch (IOException e) {
            Logger.logTagged("request_album", "保存失败  ----------> " + "4" + e.toString());
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Deleting the row on failure keeps an empty or partial entry out of the gallery.
            if (!saved) {
                resolver.delete(uri, null, null);
            }
            Logger.logTagged("request_album", "保存结束 ---------->");
        }
    }

    /**
     * Saves the bitmap into DCIM through MediaStore, like saveBitmapToAlbum, but also rejects a
     * recycled bitmap and logs under a different tag. The activity is not null-checked and is used
     * directly for the content resolver.
     */
    public static boolean saveBitmapToGallery(Bitmap bitmap, final String fileName, String mimeType, Activity activity) {
        Logger.logTagged("take", "开始保存 ---------->");
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(mimeType)) {
            Logger.logTagged("take", "保存失败  ----------> " + "1");
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Logger.logTagged("take", "保存  ----------> " + "Q上");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM); // 保存的位置
            //EXTERNAL_CONTENT_URI代表外部存储器，该值不变
        } else {
            Logger.logTagged("take", "保存  ----------> " + "Q下");
            values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                    Environment.DIRECTORY_DCIM + "/" + fileName);
        }
        ContentResolver resolver = activity.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            Logger.logTagged("take", "保存失败  ----------> " + "2");
            return false;
        }
        OutputStream os = null;
        boolean saved = false;
        try {
            os = resolver.openOutputStream(uri);
            if (os == null) {
                Logger.logTagged("take", "保存失败  ----------> " + "3");
                return false;
            }
            // saved is set before close, so the result reflects compress; the finally block
            // deletes the row whenever saved is still false.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();
        } catch (IOException e) {
            Logger.logTagged("take", "保存失败  ----------> " + "4" + e.toString());
        } finally {
            if (!saved) {
                resolver.delete(uri, null, null);
            }
            Logger.logTagged("take", "保存结束 ---------->");
        }
        return saved;
    }

    /**
     * 使用第三方浏览器打开网址
     */
    public static void openLinkInBrowser(Context activity, String url) {
        // Starts ACTION_VIEW for any non-empty url, whatever its scheme. Without a handling app,
        // startActivity throws ActivityNotFoundException, which is caught and logged here.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (activity == null) {
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.logError("request_link", "通过默认浏览器启动Uri", e);
        }
    }

    /**
     * Prefixes the number with "tel:" and opens the dialer with it filled in; ACTION_DIAL does not
     * place the call itself.
     */
    public static void dialPhone(String url, Context context) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + url);
        intent.setData(data);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logError("request_dial", "dial -----> " + e.getMessage(), e);
        }
    }

    /**
     * @param second 秒
     */
    public static String formatDuration(long second) {
        // Builds a clock string from a count of seconds, always with two-digit minutes and
        // seconds. The hour part appears only when non-zero and is padded only below 10. Example:
        // 3725 gives hour 1, remainder 125, minutes 2, seconds 5, so "01:02:05"; 59 gives "00:59".
        String str = "";
        long hour = second / 3600;
        if (hour > 0) {
            if (hour > 9) {
                str = hour + ":";
            } else {
                str = "0" + hour + ":";
            }
        }

        long hourSub = second % 3600;
        long min = hourSub / 60;
        if (min > 0) {
            if (min > 9) {
                str += min + ":";
            } else {
                str += "0" + min + ":";
            }
        } else {
            str += "00:";
        }

        long minSub = hourSub % 60;
        if (minSub > 0) {
            if (minSub > 9) {
                str += minSub;
            } else {
                str += "0" + minSub;
            }
        } else {
            str += "00";
        }

        return str;
    }

    /**
     * 读取输入流
     */
    public static String readStream(InputStream in) {
        // Reads the stream to its end with the platform default charset and returns "" for a null
        // stream or on an IO error. readLine drops line breaks, so two lines "a" and "b" come back
        // as "ab".
        String resultData = "";
        if (in == null) {
            return resultData;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            resultData = stringBuilder.toString();
        } catch (IOException e) {
            Logger.logError("request_error", e.getMessage(), e);
        } finally {
            if (reader != null) {
                try {
                    // Closing the reader also closes the stream that was passed in, so callers
                    // must not reuse it afterwards.
                    reader.close();
                } catch (IOException e) {
                    Logger.logError("request_error", e.getMessage(), e);
                }
            }
        }
        return resultData;
    }

    /**
     * 拷贝到剪切板
     */
    public static void copyToClipboard(String text, Context context) {
        // Puts plain text on the system clipboard and does nothing for empty text or a null
        // context.
        if (TextUtils.isEmpty(text) || context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        PersistableBundle extras = null;
        ClipDescription desc = clip.getDescription();
        if (desc != null) {
            // When either sensitivity check in ClipboardHelper passes, the clip description gets
            // the IS_SENSITIVE extra, which newer Android releases use to hide the copied content
            // in clipboard previews. Otherwise the clip is set without it.
            if (ClipboardHelper.sensitivity.isSensitiveSupported()) {
                extras = new PersistableBundle();
                extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
                desc.setExtras(extras);
            } else if (ClipboardHelper.sensitivity.isSensitiveSupportedCompat()) {
                extras = new PersistableBundle();
                extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
                desc.setExtras(extras);
            }
        }
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 打开邮件
     */
    public static void sendEmailTo(String email, Activity activity) {
        // Opens an email draft to the given address with an empty subject, through sendEmail.
        sendEmail(activity, email, "");
    }

    public static void sendEmail(Activity activity, String email, String subject) {
        if (TextUtils.isEmpty(email) || activity == null) {
            return;
        }
        // replace removes every "mailto:" occurrence in the address, not only a leading one,
        // before it goes into EXTRA_EMAIL.
        String[] emailArray = {email.replace("mailto:", "")};
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The bare mailto: data makes ACTION_SENDTO match only email apps. The resolveActivity
        // check then skips the launch when no such app is installed, instead of letting
        // startActivity throw.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, emailArray);//设置邮件默认地址
        intent.putExtra(Intent.EXTRA_SUBJECT, subject); //设置邮件默认标题
        if (intent.resolveActivity(activity.getPackageManager()) != null) {//用于判断是否设置邮件APP，无则不执行
            activity.startActivity(intent);
        }
    }

    /**
     * Asks the package manager which apps handle mailto for this address and offers a chooser of
     * their launch intents. A toast is shown if the chooser is null or if anything throws.
     */
    public static void chooseEmailApp(String email, CheckEmailAuthActivity activity) {
        if (activity == null || TextUtils.isEmpty(email)) {
            return;
        }

        try {
            Uri uri = Uri.parse("mailto:" + email);
            Intent auth = new Intent(Intent.ACTION_SENDTO, uri);
            List<ResolveInfo> resInfos = activity.getPackageManager().queryIntentActivities(auth, 0);

            List<String> packages = new ArrayList<>();
            List<Intent> emailIntents = new ArrayList<>();

            // This deduplicates package names while keeping order. A repeated name is removed and
            // added again, so it ends up at the position of its last occurrence.
            for (int i = 0; i < resInfos.size(); i++) {
                String pkgName = resInfos.get(i).activityInfo.packageName;
                if (packages.contains(pkgName)) {
                    packages.remove(pkgName);
                }
                packages.add(pkgName);
            }

            for (int j = 0; j < packages.size(); j++) {
                emailIntents.add(activity.getPackageManager().getLaunchIntentForPackage(packages.get(j)));
            }
            // The first launch intent becomes the chooser's main target and the rest are added as
            // initial intents. With no matching apps, remove(0) throws IndexOutOfBoundsException,
            // which the catch below turns into the toast.
            Intent chooserIntent = Intent.createChooser(emailIntents.remove(0), "");
            if (chooserIntent != null) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, emailIntents.toArray(new Parcelable[]{}));
                activity.startActivity(chooserIntent);
            } else {
                activity.showToast(activity.getString(R.string.common_text_checkemailtip));
            }
        } catch (Exception e) {
            activity.showToast(activity.getString(R.string.common_text_checkemailtip));
        }
    }

    //是否有指向在线客服任何app
    public static void openContact(Activity activity, String contact, String packageName) {
        // When packageName is installed, contact is opened with ACTION_VIEW in a new task. If it
        // is not installed, or if launching throws, contact is handed to openUrlInBrowser instead,
        // which only opens http and https links.
        if (activity == null || TextUtils.isEmpty(contact)) return;
        if (AppInfo.isPackageInstalled(packageName, activity)) {
            try {
                Logger.logTagged("contact", "1------------------------->");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(contact));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                Logger.logTagged("contact", "2------------------------->" + e.toString());
                openUrlInBrowser(activity, contact);
            }
        } else {
            Logger.logTagged("contact", "3------------------------->");
            openUrlInBrowser(activity, contact);
        }
    }

    public static void openUrlInBrowser(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        if (!TextUtils.isEmpty(url) && (url.startsWith("https://") || url.startsWith("http://"))) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The resolveActivity check skips the launch when no app can view the URL.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            } catch (Exception e1) {
                Logger.logTagged("browser", "error ----->" + e1.toString());
            }
        }
    }

    /**
     * Returns true only when every check passes: a context is given, the city config is loaded,
     * its getBeginTime equals the app type tag's getParintId, the session token is non-empty, and
     * the cached login count is 0 or 1.
     */
    public static boolean isAnywheelUserLoggedIn(Context context) {
        //判断是不是wheel app 并且登录的用户
        if (context == null) {
            return false;
        }

        //判断是不是app登录的用户
        if (!CityConfig.getInstance().hasConfig()) {
            return false;
        }

        //判断是不是anywhere app用户
        if (CityConfig.getInstance().getBeginTime() != AppTypeTag.AnywheelApp.getParintId()) {
            return false;
        }

        //token不为空
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }

        int times = UserInfoCache.getInstance().getLoginTimes();
        if (times > 1) {//不是新用户
            return false;
        }

        return true;
    }

    /**
     * 匹配 字符串只能为:数字,"-",和"#"
     */
    public static String validatePhoneOrCode(String text) {
        // Returns text unchanged when it is made only of digits, "-" and "#", otherwise "". For
        // example "12-34#" is kept and "12 34" gives "".
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Pattern pattern = Pattern.compile("^[0-9-#]+$");
        Matcher matcher = pattern.matcher(text);
        if (matcher.matches()) {
            return text;
        }
        return "";
    }

    /**
     * Returns text unchanged when it has only the ASCII digits 0-9, otherwise ""; empty and null
     * input also give "".
     */
    public static String validateDigits(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Pattern pattern = Pattern.compile("^[0-9]+$");
        Matcher matcher = pattern.matcher(text);
        if (matcher.matches()) {
            return text;
        }
        return "";
    }

    /**
     * Hashes the UTF-8 bytes of src with MD5 and returns 32 lowercase hex characters. Bytes below
     * 16 get a leading zero, so 0x0a becomes "0a" and not "a". A null src throws
     * NullPointerException.
     */
    public static String md5Hex(String src) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bs = md.digest(src.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bs.length * 2);
            for (byte x : bs) {
                if ((x & 0xff) < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(x & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are rewrapped as unchecked, so callers do not have to handle
            // them.
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
    }

    /**
     * Parses only strings that isDecimalNumber accepts, so "12" gives 0.0 because it has no dot.
     * "1.2.3" passes the pattern but fails parseDouble and also gives 0.0; "-.5" gives -0.5.
     */
    public static double parseDoubleSafe(String str) {
        if (isDecimalNumber(str)) {
            try {
                return Double.parseDouble(str);
            } catch (NumberFormatException e) {
                return 0.0;
            }
        }
        return 0.0;
    }

    //是否是小数
    public static boolean isDecimalNumber(final String str) {
        // True for an optional sign followed only by digits and dots, with at least one dot and
        // not just "." alone. The pattern does not limit the number of dots, so "1.2.3" and "+."
        // pass.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.equals(".")) {
            return false;
        }
        if (!str.contains(".")) {
            return false;
        }
        return Pattern.compile("^[-\\+]?[.\\d]*$").matcher(str).matches();
    }

    /**
     * Accepts only JPEG and PNG data URLs and does not require the trailing comma;
     * isBase64ImageUrl checks a different set of prefixes.
     */
    public static boolean isBase64Image(final String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("data:image/jpeg;base64") || url.startsWith("data:image/png;base64");
    }

    // 解析图标映射：device/parking 中的 id -> 图标
    public static HashMap<String, String> parseIconMapping(String data) {
        // Expects JSON like {"icons":{iconId:url}, "device":[{"icon":iconId,"ids":[...]}],
        // "parking":[...]} and maps each listed id to its icon url. Returns null for empty data or
        // a missing or empty "icons" object, and an empty map when the JSON cannot be parsed.
        if (TextUtils.isEmpty(data)) return null;
        HashMap<String, String> mapping = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            HashMap<String, String> icons = parseIconsMap(jsonObject);
            if (icons == null) return null;

            fillIconIds("device", mapping, icons, jsonObject);
            // parking is filled after device, so an id listed under both ends up with the parking
            // icon.
            fillIconIds("parking", mapping, icons, jsonObject);
        } catch (JSONException e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return mapping;
    }

    /**
     * Collects the non-empty string values of the "icons" object keyed by icon id; returns null
     * when "icons" is absent or has no keys.
     */
    public static HashMap<String, String> parseIconsMap(JSONObject jsonObject) {
        JSONObject iconsObj = jsonObject.optJSONObject("icons");
        if (iconsObj == null) return null;

        Iterator<String> iconIds = iconsObj.keys();
        if (!iconIds.hasNext()) return null;

        HashMap<String, String> icons = new HashMap<>();
        while (iconIds.hasNext()) {
            String iconId = iconIds.next().toString();
            if (TextUtils.isEmpty(iconId)) continue;

            String icon = iconsObj.optString(iconId);
            if (!TextUtils.isEmpty(icon)) {
                icons.put(iconId, icon);
            }
        }

        return icons;
    }

    /**
     * For each object in the key array, every non-empty entry of its "ids" list is mapped to the
     * url of its "icon" id. Objects without an icon id or with an empty "ids" list are skipped.
     */
    public static void fillIconIds(String key, HashMap<String, String> mapping, HashMap<String, String> icons,
                                   JSONObject jsonObject) {
        JSONArray deviceArr = jsonObject.optJSONArray(key);
        if (deviceArr != null && deviceArr.length() > 0) {
            for (int index = 0; index < deviceArr.length(); index++) {
                JSONObject deviceObj = deviceArr.optJSONObject(index);
                if (deviceObj == null) continue;
                String iconId = deviceObj.optString("icon");
                if (TextUtils.isEmpty(iconId)) continue;
                // If iconId is not in icons this is null, and the ids are still put into mapping
                // with a null value.
                String icon = icons.get(iconId);
                JSONArray idsArr = deviceObj.optJSONArray("ids");
                if (idsArr == null || idsArr.length() <= 0) continue;
                for (int i = 0; i < idsArr.length(); i++) {
                    String id = idsArr.optString(i);
                    if (TextUtils.isEmpty(id)) continue;
                    mapping.put(id, icon);
                }
            }
        }
    }

    /**
     * Returns the non-empty values of the "icons" object as a list. The list is never null: it is
     * empty for empty data, invalid JSON or no icons.
     */
    public static ArrayList<String> parseIconUrls(String data) {
        ArrayList<String> icons = new ArrayList<>();

        if (TextUtils.isEmpty(data)) return icons;

        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject iconsObj = jsonObject.optJSONObject("icons");
            if (iconsObj == null) return icons;

            Iterator<String> iconIds = iconsObj.keys();
            if (!iconIds.hasNext()) return icons;

            while (iconIds.hasNext()) {
                String iconId = iconIds.next().toString();
                if (TextUtils.isEmpty(iconId)) continue;

                String icon = iconsObj.optString(iconId);
                if (!TextUtils.isEmpty(icon)) {
                    icons.add(icon);
                }
            }
        } catch (JSONException e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        return icons;
    }

    /**
     * Prefers the language stored in preferences, combined with the default locale's region by
     * buildLanguageTag. Otherwise it uses the default locale's tag, or "en" when there is no
     * default locale.
     */
    public static String getCurrentLanguage(Context context) {
        String language = buildLanguageTag(PrefsStore.getInstance().getSpLanguage(context));
        if (!TextUtils.isEmpty(language)) {
            return language;
        }
        Locale locale = LocaleUtil.getDefaultLocale();
        return locale == null ? "en" : locale.toLanguageTag();
    }

    /**
     * Attaches the default locale's country, and its variant when both are present, to langCode.
     * For example, "zh" with default en_US gives "zh-US". Empty input returns "", and with no
     * country or no default locale langCode is returned as is.
     */
    public static String buildLanguageTag(String langCode) {
        if (TextUtils.isEmpty(langCode)) return "";
        Locale defLocale = LocaleUtil.getDefaultLocale();
        if (defLocale == null) return langCode;

        String country = defLocale.getCountry();
        String region = defLocale.getVariant();
        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(region)) {
            return new Locale(langCode, defLocale.getCountry(), defLocale.getVariant()).toLanguageTag();
        } else if (!TextUtils.isEmpty(country)) {
            return new Locale(langCode, defLocale.getCountry()).toLanguageTag();
        }

        return langCode;
    }

    /**
     * Accepts PNG, wildcard and "jpg" data URLs that have the comma after base64; JPEG written as
     * "jpeg" is not accepted here, unlike isBase64Image.
     */
    public static boolean isBase64ImageUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.startsWith("data:image/png;base64,") ||
                url.startsWith("data:image/*;base64,") ||
                url.startsWith("data:image/jpg;base64,");
    }

    /**
     * Fetches this package's info with GET_SIGNATURES set so its signatures field is filled;
     * returns null on any failure.
     */
    public static PackageInfo getSignaturePackageInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
            return null;
        }
    }

    public static void hideInputMethod(Activity activity) {
        MarketHelper.openAppInMarket(activity);
    }

    /**
     * Character.isDigit also accepts non-ASCII digits. An empty string returns true because the
     * loop never runs, and a null name throws NullPointerException.
     */
    public static boolean isAllDigits(String name) {
        for (int i = 0; i < name.length(); i++) {
            if (!Character.isDigit(name.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Trims the scanned text. A purely numeric result is kept only when it has exactly 10 digits,
     * so "0123456789" stays and "12345" gives "". Any other text is treated as a URI and parsed by
     * parseQrCodeFromUri.
     */
    public static String parseQrCode(String content) {
        Logger.logTagged("request_qr", "扫码结果 ----->" + content);
        if (TextUtils.isEmpty(content)) return "";

        String result = content.trim();
        Logger.logTagged("request_qr", "去除空格 ----->" + result);
        if (TextUtils.isEmpty(result)) return "";

        //是不是纯数字
        if (isAllDigits(result)) {
            //校验是否是10位
            if (result.length() != 10) {
                return "";
            }
        } else {
            result = parseQrCodeFromUri(result);
        }

        return result;
    }

    /**
     * Looks up the query parameters "qr", then "c", then "code", and takes the first one that is
     * non-empty. A numeric code is kept only if it has 10 digits; a non-numeric code is returned
     * as is. The result can be null when none of the three parameters exists, and stays "" if
     * parsing throws, for example on an opaque URI.
     */
    public static String parseQrCodeFromUri(String result) {
        String code = "";
        try {
            Uri uri = Uri.parse(result);
            //解析骑车的二维码
            code = uri.getQueryParameter("qr");
            Logger.logTagged("request_qr", "qr 骑车扫码： " + code);
            if (TextUtils.isEmpty(code)) {
                code = uri.getQueryParameter("c");
                Logger.logTagged("request_qr", "c 骑车扫码： " + code);
            }
            if (TextUtils.isEmpty(code)) {
                code = uri.getQueryParameter("code");
                Logger.logTagged("request_qr", "code 骑车扫码： " + code);
            }

            if (!TextUtils.isEmpty(code)) {
                boolean isDigits = isAllDigits(code);
                Logger.logTagged("request_qr", "code 骑车扫码是纯数字？" + isDigits);
                //校验是否是10位
                if (isDigits) {
                    if (code.length() != 10) {
                        code = "";
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        return code;
    }

    /**
     * True when the device reports the Bluetooth Low Energy system feature.
     */
    public static boolean isBluetoothLeSupported(Context context) {
        if (context.getApplicationContext()
                .getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return true;
        }
        return false;
    }

    public static boolean isAndroid9OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Fills the metrics from the activity window's default display and returns them.
     */
    public static DisplayMetrics getDisplayMetrics(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * Compiles regex on every call and requires the whole text to match; empty or null text
     * returns false before compiling.
     */
    public static boolean matchesRegex(String regex, String text) {
        if (TextUtils.isEmpty(text)) return false;

        Pattern PFM = Pattern.compile(regex);
        return PFM.matcher(text).matches();
    }

    /**
     * Allows letters, digits and "-". Empty or null input counts as valid and returns true.
     */
    public static boolean isValidAlphanumeric(String input) {
        if (TextUtils.isEmpty(input)) {
            return true;
        }
        Pattern pattern = Pattern.compile("^[A-Za-z0-9-]+$");
        Matcher matcher = pattern.matcher(input);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    // 比值小于4时系数为24，否则为28
    public static double calRange(long curSOC, long maxSOC) {
        // curSOC / maxSOC is integer division, so 10 and 3 give 3, which is below 4, and the
        // result is 240.0. With 40 and 10 the ratio is 4, so the result is 1120.0. A maxSOC of 0
        // throws ArithmeticException.
        double ret = 0.0;
        if (curSOC / maxSOC < 4) {
            ret = curSOC * 24;
        } else {
            ret = curSOC * 28;
        }
        return ret;
    }

    /**
     * Scales by one tenth, so 55 gives 5.5.
     */
    public static double calRange2(int curSOC) {
        return curSOC * 0.1;
    }

    /**
     * Strips / : * ? " < > | as well as tab and newline; original must not be null.
     */
    public static String removeInvalidFileChars(String original) {
        return Pattern.compile("[/:*?\"<>|\t\n]")
                .matcher(original).replaceAll("");
    }

    public static String removeRegexMatches(String original, String regex) {
        return Pattern.compile(regex)
                .matcher(original).replaceAll("");
    }

    /**
     * Reports whether the active network, if there is one, is available; with no context or no
     * active network it returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivity.getActiveNetworkInfo();//连接相关信息的类
            if (netInfo != null) {
                result = netInfo.isAvailable();//网络是否可用
            }
        }
        return result;
    }

    /**
     * 移除特殊字符
     */
    public static String removeInvalidChars(String s) {
        // Strips the same characters as removeInvalidFileChars except "/", so path separators are
        // kept.
        s = Pattern.compile("[:*?\"<>|\t\n]")
                .matcher(s).replaceAll("");
        return s;
    }

    /**
     * The first decode reads only the image bounds. The sample size is the shorter side divided by
     * 500, so a 4000x3000 image gets 6 and a 400x300 image gets 1. The decoder rounds the sample
     * size down to a power of two, so 6 decodes at a quarter of the size.
     */
    public static Bitmap decodeSampledBitmap(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            int heightRatio = Math.min(options.outHeight, options.outWidth);

            int sampleSize = heightRatio / 500;

            options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the view's current size on a white background.
     * It returns null when the view has no size yet, for example before its first layout.
     */
    public static Bitmap captureViewBitmap(Context context, View view) {
        if (context == null || view == null) {
            return null;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        int BACKGROUND_COLOR = ContextCompat.getColor(context, R.color.white);

        // Draw background
        canvas.drawColor(BACKGROUND_COLOR);
        // Laying the view out at the origin with its own size makes drawing start at the bitmap's
        // top-left corner.
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Rounds up to whole minutes; h holds minutes here. 30 gives "1min", 61 gives "2mins" and 120
     * gives "2mins", while exactly 60 gives "1mins".
     */
    public static String formatMinutes(long seconds) {
        if (seconds < 60) {
            return "1min";
        }
        long h = seconds / 60;
        if (seconds % 60 > 0) {
            return (h + 1) + "mins";
        }
        return h + "mins";
    }

    /**
     * 将距离 米转为 度量单位 m 或者  km
     *
     * @param distance 米
     */
    public static String formatDistance(int distance) {
        // Below 1000 the value is shown in whole metres, such as "999m". From 1000 up it is
        // divided by 1000 and formatted by NumberUtils with the pattern "0.0" before "km" is
        // appended.
        if (distance < 1000) {
            return distance + "m";
        }

        return NumberUtils.format((double) distance / 1000.0f, "0.0") + "km";
    }

    /**
     * 将时间转化为度量单位
     *
     * @param timeSpan 秒
     */
    public static String formatTimeSpan(int timeSpan) {
        // Splits seconds into units with no zero padding. 45 gives "45s", 125 gives "2min5s" and
        // 3725 gives "1h2min5s".
        String text = "";
        if (timeSpan < 60) {
            text = timeSpan + "s";
        } else if (timeSpan < 3600) {
            text = timeSpan / 60 + "min" + timeSpan % 60 + "s";
        } else {
            text = timeSpan / 3600 + "h" + timeSpan % 3600 / 60 + "min" + timeSpan % 3600 % 60 + "s";
        }
        return text;
    }

    /**
     * Returns -1 for empty or unparsable input, so a real "-1" cannot be told apart from a
     * failure.
     */
    public static int parseIntSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }

        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            Logger.logError("exp", ex.getMessage(), ex);
        }

        return -1;
    }

    /**
     * Works the same way as parseIntSafe but for long values, with the same -1 sentinel for empty
     * or unparsable input.
     */
    public static long parseLongSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }

        try {
            return Long.parseLong(value);
        } catch (NumberFormatException ex) {
            Logger.logError("exp", ex.getMessage(), ex);
        }

        return -1;
    }

    /**
     * Upper-cases with the default locale; empty or null text gives "".
     */
    public static String toUpperSafe(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        return text.toUpperCase();
    }
}
