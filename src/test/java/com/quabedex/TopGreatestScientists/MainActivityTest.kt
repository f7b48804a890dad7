/*
 * Robolectric tests drive MainActivity through its buttons, options menu, navigation drawer, Back
 * key and ad placeholders, then check the Intents it starts and the dialogs and toasts it shows.
 * Each test builds a fresh resumed activity with home(). started() takes the next queued Intent,
 * so every check uses up one start, and a start left over from an earlier step must be drained
 * first. click() and settle() run the main looper so that posted work, such as dialog button
 * handlers and the drawer's slide, is done before the checks.
 */
package com.quabedex.TopGreatestScientists

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val developerPage = "https://play.google.com/store/apps/developer?id=Sample+Studio"
    private val storePage = "market://details?id=com.quabedex.TopGreatestScientists"
    /**
     * Pairs each home button id with the activity its click must open.
     */
    private val screens = listOf(
        R.id.btn1 to button_1::class.java, R.id.btn2 to button_2::class.java,
        R.id.btn3 to button_3::class.java, R.id.btn4 to button_4::class.java,
        R.id.btn5 to button_5::class.java, R.id.btn6 to button_6::class.java,
        R.id.btn7 to button_7::class.java)

    /**
     * setup() takes the activity through create, start and resume, so its views and menus exist.
     */
    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Declaring the result as non-null Intent makes the test fail right here when nothing was
     * started.
     */
    private fun Activity.started(): Intent = shadowOf(this).nextStartedActivity

    private fun click(button: Button) {
        button.performClick()
        // Idling runs what the click posted, such as a dialog's dismiss and its listeners.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Plays the drawer's slide to its end: it moves only as the views are drawn. */
    private fun settle(activity: Activity) {
        val canvas = Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888))
        // 30 rounds of 50 ms give 1500 ms of clock time, each followed by a draw that lets the
        // drawer take its next step.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            activity.window.decorView.draw(canvas)
        }
    }

    /** Checks a screen that shows [title] with Up, and that Up goes back to MainActivity. */
    private fun assertUpToHome(screen: AppCompatActivity, title: CharSequence) {
        assertEquals(title, screen.findViewById<Toolbar>(R.id.myToolbar).title)
        // The AND is non-zero only when the DISPLAY_HOME_AS_UP bit is set, which means the Up
        // arrow is shown.
        assertTrue(screen.supportActionBar!!.displayOptions and android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP != 0)
        // clickMenuItem gives true only when the screen handled the Up item.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home))
        // The parent Intent must name MainActivity, so Up lands on the home screen.
        assertEquals(MainActivity::class.java.name, screen.supportParentActivityIntent!!.component!!.className)
    }

    private fun assertChooserShares(intent: Intent) {
        // The chooser wraps the real ACTION_SEND Intent under EXTRA_INTENT, and its title, subject
        // and link must match exactly.
        assertEquals(Intent.ACTION_CHOOSER, intent.action)
        assertEquals("Share Via", intent.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val share = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals("visit sample studio...", share.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(developerPage, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun assertViews(intent: Intent, link: String) {
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(link, intent.dataString)
    }

    @Test
    fun eachButtonOpensItsOwnDetailScreen() {
        val main = home()
        for ((button, screen) in screens) {
            // One home screen serves every button: each click queues one start, which started()
            // uses up before the next button.
            main.findViewById<Button>(button).performClick()
            assertEquals(screen.name, main.started().component!!.className)
        }
    }

    @Test
    fun detailScreensShowTheirButtonsWordWithUpToHome() {
        val main = home()
        for ((button, screen) in screens) {
            // Each detail screen is built on its own, and its title must equal the text of the
            // button that opens it.
            val detail = Robolectric.buildActivity(screen).setup().get()
            assertUpToHome(detail, main.findViewById<Button>(button).text)
        }
    }

    @Test
    fun aboutFromTheOptionsMenuShowsTheAppAndGoesUpToHome() {
        val main = home()
        shadowOf(main).clickMenuItem(R.id.about)
        val intent = main.started()
        assertEquals(AboutActivity::class.java.name, intent.component!!.className)

        // The Intent that MainActivity sent is handed on, so About starts as it would from the
        // menu.
        val about = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        assertTrue(about.findViewById<TextView>(R.id.aboutText).text.startsWith(about.getString(R.string.app_name)))
        assertUpToHome(about, about.getString(R.string.about))
    }

    @Test
    fun optionsMenuSharesAndOpensTheStore() {
        val main = home()
        shadowOf(main).clickMenuItem(R.id.share)
        assertChooserShares(main.started())
        // The exit item must start a store view Intent.
        shadowOf(main).clickMenuItem(R.id.exit)
        assertViews(main.started(), storePage)
    }

    @Test
    fun drawerOpensFromTheToggleAndItsItemsWork() {
        val main = home()
        val drawer = main.findViewById<DrawerLayout>(R.id.myDrawerLayout)
        val toolbar = main.findViewById<Toolbar>(R.id.myToolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        settle(main)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        val menu = main.findViewById<NavigationView>(R.id.navigation_menu).menu
        // The home item only closes the drawer: the null check below proves no Intent was queued.
        menu.performIdentifierAction(R.id.nav_home, 0)
        settle(main)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertNull(shadowOf(main).nextStartedActivity)

        // Passing false opens the drawer at once, so no settle is needed before choosing an item.
        drawer.openDrawer(GravityCompat.START, false)
        menu.performIdentifierAction(R.id.nav_more_app, 0)
        // The link is checked before settling, so the start must happen on selection, not after
        // the drawer closes.
        assertViews(main.started(), developerPage)
        settle(main)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        drawer.openDrawer(GravityCompat.START, false)
        menu.performIdentifierAction(R.id.nav_rate, 0)
        assertViews(main.started(), storePage)
        settle(main)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        menu.performIdentifierAction(R.id.nav_share_app, 0)
        assertChooserShares(main.started())
    }

    @Test
    fun backClosesTheDrawerThenAsksBeforeExiting() {
        val main = home()
        val drawer = main.findViewById<DrawerLayout>(R.id.myDrawerLayout)
        drawer.openDrawer(GravityCompat.START, false)
        // With the drawer open, the first Back only closes it, and no dialog appears.
        main.onBackPressed()
        settle(main)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertNull(ShadowDialog.getLatestDialog())

        // Each call presses Back again and returns the dialog it just showed.
        fun exitDialog(): AlertDialog {
            main.onBackPressed()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(dialog.isShowing)
            return dialog
        }

        // The negative button only dismisses the dialog, and the activity stays.
        click(exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE))
        assertFalse(main.isFinishing)

        click(exitDialog().getButton(DialogInterface.BUTTON_NEUTRAL))
        assertEquals("Thank you for rating us!", ShadowToast.getTextOfLatestToast())
        assertViews(main.started(), storePage)
        assertFalse(main.isFinishing)

        // Only the positive button finishes the activity.
        click(exitDialog().getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(main.isFinishing)
    }

    @Test
    fun adsShowABannerAndAnInterstitialAtMostOnceAMinute() {
        val main = home()
        // The banner reads "Ad" only after loadAd, so this proves that MainActivity requested it.
        assertEquals("Ad", main.findViewById<AdView>(R.id.adView).text)

        val button = main.findViewById<Button>(R.id.btn1)
        click(button)
        val ad = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(ad.isShowing)
        click(ad.getButton(DialogInterface.BUTTON_POSITIVE))
        assertFalse(ad.isShowing)
        // 59000 ms is one second short of a minute, so the next click still falls inside the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(59000))

        // Drops the Intent the first round queued, so the next check reads only the second click's
        // start.
        main.started()
        click(button)
        assertEquals(button_1::class.java.name, main.started().component!!.className)
        // The latest dialog is still the closed one, so no new ad was shown.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)

        // This brings the time to a full 60 s, so the next click shows the ad again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        click(button)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }
}
