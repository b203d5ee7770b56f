/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this app calls. Every load reports that no ad was filled. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
