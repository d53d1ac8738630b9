// Stand-in for the Google Mobile Ads SDK, which the registries here do not serve: no ad ever loads.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
