// Stand-in for Google Mobile Ads' PublisherAdView (the ad service can't be reached here): a plain
// view that loads no ad; every loadAd reports "no fill" to its listener.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.LoadAdError;

import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.AdSizes;

public class PublisherAdView extends View {
    private AdListener adListener;
    private String adUnitId;

    public PublisherAdView(Context context) {
        super(context);
    }

    /**
     * Ignores the sizes, unlike Google Mobile Ads, which requests ads of these sizes.
     */
    public void setAdSizes(AdSizes... sizes) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill"));
            }
        });
    }
}
