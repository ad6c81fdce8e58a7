// Stand-in for Google Mobile Ads' AdView: a plain view that shows the text "Ad"; it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The banner placeholder.
 */
public class AdView extends TextView {

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
    }

    /** Serves no ad: the placeholder stays as it is. */
    public void loadAd(AdRequest request) {
    }
}
