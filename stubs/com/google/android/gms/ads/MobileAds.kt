// Stand-in for Google's ads SDK, which no registry here serves: it takes the configuration and ignores it.
package com.google.android.gms.ads

object MobileAds {
    /**
     * The SDK applies the configuration to all later ad requests.
     */
    fun setRequestConfiguration(configuration: RequestConfiguration) {}
}
