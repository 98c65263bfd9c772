/*
 * Stand-in for the ad SDK's interstitial (no registry serves that SDK): a load makes an ad ready
 * and reports it to the listener; showing it only uses it up, there is nothing to see.
 */
package com.greedygame.core.interstitial.general;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GGInterstitialAd {
    private boolean ready;

    public GGInterstitialAd(Context context, String unitId) {
    }

    /** Loads an ad and reports it loaded through listener.m(), posted on the main thread. */
    public void a(e.h.b.o.a.a_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.m();
        });
    }

    /** Whether an ad is ready to show. */
    public boolean a() {
        return ready;
    }

    /** Shows the ready ad, which uses it up. */
    public void c() {
        ready = false;
    }
}
