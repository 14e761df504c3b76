/*
 * Parses a string into a WebUrlInfo and opens its url with an ACTION_VIEW intent, so whichever app
 * handles that URI, normally the default browser, shows it.
 */
package app.util5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralredex.ebike.bean.WebUrlInfo;

public class BrowserLauncher {

    public static void openInBrowser(Activity activity,String uri){
        Logger.logTagged("request_web","通过默认浏览器启动Uri ----------> "+uri);
        WebUrlInfo webUrlInfo = JsonParser.Companion.parseWebUrlInfo(uri);
        // Nothing is launched when parsing gives no object or the parsed url is empty.
        if(webUrlInfo == null)
            return;
        String url = webUrlInfo.getUrl();
        if(TextUtils.isEmpty(url))
            return;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            // Exceptions from startActivity, such as no installed app handling the URI, are logged
            // and swallowed.
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.logError("request_web", "通过默认浏览器启动Uri", e);
        }
    }
}
