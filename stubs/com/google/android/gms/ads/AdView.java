// Stand-in for Google Mobile Ads (not served here): a plain grey box of the banner's size that
// shows where the banner is and names its ad unit; it loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdUnitId(String adUnitId) {
        setText("Ad " + adUnitId);
    }

    /**
     * Does nothing, unlike the real AdView, which requests an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
