/*
 * Shows a full-screen logo with a fade animation for three seconds, then opens the home screen and
 * removes itself from the back stack. The pending start goes through a Handler field, so onDestroy
 * can cancel it.
 */
package com.quabedex.TopGreatestScientists

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView

class SplashActivity : AppCompatActivity() {
    /**
     * Kept as a field so the delayed start can be removed in onDestroy.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen flags are set before setContentView so the layout is shown without the
        // status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash)

        val transAnim2 = AnimationUtils.loadAnimation(this, R.anim.fade)
        findViewById<ImageView>(R.id.myLogo).setAnimation(transAnim2)

        // 3000 ms is three seconds; finish keeps the back key from returning to the splash.
        handler.postDelayed({
            startActivity(Intent(this,MainActivity::class.java))
            finish()
        },3000)
    }

    // Leaving the splash early drops the pending start of the home screen.
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
