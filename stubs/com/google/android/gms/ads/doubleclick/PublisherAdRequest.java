// Stand-in for the Google Ad Manager request (an ad service, not rebuilt): carries nothing; the ad view loads no ad.
package com.google.android.gms.ads.doubleclick;

import unnamed.AdRequest;

public class PublisherAdRequest extends AdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
