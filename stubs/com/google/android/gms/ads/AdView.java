// Stand-in for the ad service's banner view, which is not rebuilt here: an empty view that takes
// the members QuizzActivity calls and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * The stub extends View, whereas the library's AdView is a ViewGroup.
 */
public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Loads nothing: no ad server is reached. */
    public void loadAd(AdRequest adRequest) {
    }
}
