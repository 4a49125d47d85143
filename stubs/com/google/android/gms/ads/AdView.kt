// Stand-in for Google's ads SDK, which no registry here serves: it takes the request and shows no ad.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Extends a plain View here; the SDK's AdView is a ViewGroup that hosts the ad's child views.
 */
class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(adRequest: AdRequest) {}
}
