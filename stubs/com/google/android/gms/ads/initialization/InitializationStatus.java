// Stand-in for the Google Mobile Ads SDK, which the registries here do not serve: no ad ever loads.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
