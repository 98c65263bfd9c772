package hdplayer.util;

import android.content.res.Resources;

public class DisplayUtils {
    /** dp to pixels by the screen's density. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
