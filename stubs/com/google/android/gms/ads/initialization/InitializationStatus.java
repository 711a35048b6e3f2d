package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads: the state of an initialization.
 */
public interface InitializationStatus {
}
