// Stand-in for Google's ads SDK, which no registry here serves: a request that carries nothing.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        /**
         * Builds an empty request; the SDK's builder also takes keywords and extras.
         */
        fun build() = AdRequest()
    }
}
