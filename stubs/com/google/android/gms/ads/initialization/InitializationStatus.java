// Stand-in for Google Mobile Ads' InitializationStatus: handed to the listener once
// initialization is done.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
