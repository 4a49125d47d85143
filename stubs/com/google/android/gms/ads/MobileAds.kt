// Stand-in for Google's ads SDK, which no registry here serves: it keeps the configuration it is given.
package com.google.android.gms.ads

object MobileAds {
    private var configuration: RequestConfiguration? = null

    fun setRequestConfiguration(configuration: RequestConfiguration) {
        this.configuration = configuration
    }
}
