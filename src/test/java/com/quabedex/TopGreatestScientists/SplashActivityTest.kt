/*
 * Checks that the splash screen runs fullscreen, opens MainActivity only once about three seconds
 * have passed, then finishes, and that the home screen it opened shows its buttons.
 */
package com.quabedex.TopGreatestScientists

import android.os.Looper
import android.os.SystemClock
import android.view.WindowManager
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun opensHomeAfterThreeSecondsAndFinishes() {
        // The time is taken before setup, so the clock time that setup itself uses counts toward
        // the three seconds.
        val start = SystemClock.uptimeMillis()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)

        val looper = shadowOf(Looper.getMainLooper())
        // This idles up to 2900 ms after the start, 100 ms before the expected switch.
        looper.idleFor(Duration.ofMillis(start + 2900 - SystemClock.uptimeMillis()))
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)

        // 200 ms more brings the time to 3100 ms, past the three seconds.
        looper.idleFor(Duration.ofMillis(200))
        val home = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertTrue(splash.isFinishing)
        // The start goes on to the home screen it opened.
        val main = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        assertTrue(main.findViewById<Button>(R.id.btn1).isShown)
    }
}
