// Stand-in for the ads SDK, which no registry serves: no ad service is reached. It holds only the
// members that MainActivity and activity_main use, and shows plain placeholders in place of ads.
package com.google.android.gms.ads

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView

object MobileAds {
    fun initialize(context: Context, applicationCode: String) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdClosed() {}
}

/** The banner: empty until loadAd fills it with a placeholder. */
class AdView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun loadAd(request: AdRequest) {
        text = "Ad"
        setTextColor(Color.BLACK)
        setBackgroundColor(Color.rgb(255, 224, 130))
    }
}

/** An interstitial: loadAd makes one ad ready; show() shows it once as a placeholder dialog. */
class InterstitialAd(private val context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoaded = false
        private set

    /**
     * This marks the ad ready at once, without any request or onAdLoaded call; the real SDK loads
     * over the network and may fail.
     */
    fun loadAd(request: AdRequest) {
        isLoaded = true
    }

    fun show() {
        isLoaded = false
        AlertDialog.Builder(context)
            .setTitle("Ad")
            .setPositiveButton("Close", null)
            .setOnDismissListener { adListener?.onAdClosed() }
            .show()
    }
}
