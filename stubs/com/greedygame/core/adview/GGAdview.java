/* Stand-in for the ad SDK's banner view (no registry serves that SDK): a plain solid strip. */
package com.greedygame.core.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class GGAdview extends View {
    private String unitId;
    private int adsMaxHeight;

    public GGAdview(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 193, 7));
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdsMaxHeight(int adsMaxHeight) {
        this.adsMaxHeight = adsMaxHeight;
    }
}
