/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this app calls. Every load reports that no ad was filled. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
