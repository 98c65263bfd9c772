/* Stand-in for the ads start-up (no registry serves that SDK): nothing to start, it reports ready. */
package e.f.a.e.a;

import android.content.Context;

public class n {
    public interface Listener {
        void onInitialized(String status);
    }

    public static void a(Context context, Listener listener) {
        listener.onInitialized("ready");
    }
}
