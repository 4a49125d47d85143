// Stand-in for Google's ads SDK, which no registry here serves: it keeps the test device ids.
package com.google.android.gms.ads

class RequestConfiguration private constructor(private val testDeviceIds: List<String>) {
    class Builder {
        private var testDeviceIds = listOf<String>()

        fun setTestDeviceIds(testDeviceIds: List<String>) = apply { this.testDeviceIds = testDeviceIds }

        fun build() = RequestConfiguration(testDeviceIds)
    }
}
