/*
 * Text goes to the system chooser through shareText, while the five image methods all go through
 * shareImage. The Facebook and Instagram methods pass a fixed package to try first; the other
 * three pass none, so they differ only in name. Image shares start for a result, which returns to
 * the activity under the caller's requestCode.
 */
package app.util5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands text or a picture to other apps through the system share sheet, or straight to one app
 * when it is installed. Files go out through the app's FileProvider.
 */
public final class ShareUtils {

    /**
     * getUriForFile throws IllegalArgumentException when no FileProvider with this authority
     * covers the file.
     */
    private static final String PROVIDER = "com.ralredex.ebike.anywheel.provider";

    private ShareUtils() {
    }

    public static void shareText(Context context, String text) {
        if (context == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, null);
        // An activity started from a context that is not an Activity needs a new task, or
        // startActivity throws.
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void shareToFacebook(Activity activity, String text, File file, int requestCode) {
        shareImage(activity, "com.facebook.katana", text, file, requestCode);
    }

    public static void shareToInstagram(Activity activity, String text, File file, int requestCode) {
        shareImage(activity, "com.instagram.android", text, file, requestCode);
    }

    public static void shareToOtherApp(Activity activity, String text, File file, int requestCode) {
        shareImage(activity, null, text, file, requestCode);
    }

    public static void shareToAlternateApp(Activity activity, String text, File file, int requestCode) {
        shareImage(activity, null, text, file, requestCode);
    }

    public static void shareToMore(Activity activity, String text, File file, int requestCode) {
        shareImage(activity, null, text, file, requestCode);
    }

    /** An app that is not installed leaves the choice to the share sheet. */
    private static void shareImage(Activity activity, String packageName, String text, File file, int requestCode) {
        // A null activity or file returns quietly, with no share sheet and no result.
        if (activity == null || file == null) return;
        Uri uri = FileProvider.getUriForFile(activity, PROVIDER, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (!TextUtils.isEmpty(text)) intent.putExtra(Intent.EXTRA_TEXT, text);
        // Lets the receiving app open the content URI, which it cannot read without this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName != null) {
            intent.setPackage(packageName);
            // resolveActivity gives null when no installed activity in that package handles the
            // intent.
            if (intent.resolveActivity(activity.getPackageManager()) == null) intent.setPackage(null);
        }
        // Example: shareToInstagram with the app installed keeps its package and opens it
        // directly, while shareToMore has no package and so opens the chooser.
        activity.startActivityForResult(intent.getPackage() != null ? intent : Intent.createChooser(intent, null), requestCode);
    }
}
