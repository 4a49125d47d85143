// Stand-in for Google's ads SDK, which no registry here serves: a configuration that carries nothing.
package com.google.android.gms.ads

class RequestConfiguration private constructor() {
    class Builder {
        /**
         * Drops the ids, whereas the SDK's builder keeps them so listed devices receive test ads.
         */
        fun setTestDeviceIds(testDeviceIds: List<String>) = this

        fun build() = RequestConfiguration()
    }
}
