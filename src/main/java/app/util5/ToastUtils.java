/*
 * Shows a message as a short-duration Toast in the given context.
 */
package app.util5;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context,String message) {

        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, message, duration);
        toast.show();
    }
}
