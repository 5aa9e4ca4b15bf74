// Stand-in for the Google Mobile Ads AdSize (an ad service, not rebuilt): the banner size the player asks for.
package com.google.android.gms.ads;

import unnamed.AdSizes;

public class AdSize extends AdSizes {
    public AdSize(int width, int height) {
        super(width, height);
    }
}
