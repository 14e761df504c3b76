package callback;

import android.view.View;

/**
 * Told which link of a clickable text was tapped (1 for the first, 2 for the second).
 */
public interface LinkClickListener {

    void onLinkClick(View view, int index);
}
