/*
 * Builds the home screen: a toolbar tied to a navigation drawer, seven buttons that each open
 * their own screen, a banner ad, and one interstitial ad shared by all the button handlers. The
 * drawer menu, the options menu and the back key lead out of the app to a store page, to a text
 * share chooser, or to closing the screen. setToolbar must run after setContentView because it
 * looks up the toolbar and drawer in the inflated layout. The interstitial is loaded once in
 * onCreate and reloaded a minute after each time it is closed.
 */
package com.quabedex.TopGreatestScientists

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.Toast

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

class MainActivity : AppCompatActivity() {

    /**
     * Read only by onBackPressed, where a false value lets the exit dialog open; this class never
     * assigns it.
     */
    var exit =false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setToolbar()

//navigation item selected
        val nav = findViewById<NavigationView>(R.id.navigation_menu)
        // Returning true marks the item as handled and shows it as selected; unknown ids return
        // false.
        nav.setNavigationItemSelectedListener { menuItem ->
            when(menuItem.itemId){

                // This screen is already home, so the only action is closing the drawer.
                R.id.nav_home->{
                    findViewById<DrawerLayout>(R.id.myDrawerLayout).closeDrawer(GravityCompat.START)
                    true
                }

                R.id.nav_more_app->{
                    // The web link opens in whatever app handles it, and the drawer is closed so
                    // it is shut when the user comes back.
                    val i= Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"))
                    startActivity(i)
                    findViewById<DrawerLayout>(R.id.myDrawerLayout).closeDrawer(GravityCompat.START)
                    true
                }

                R.id.nav_rate->{
                    // The market scheme asks the store app for this package's own listing.
                    val i= Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quabedex.TopGreatestScientists"))
                    startActivity(i)
                    findViewById<DrawerLayout>(R.id.myDrawerLayout).closeDrawer(GravityCompat.START)
                    true
                }
                // Unlike the other items, sharing leaves the drawer open behind the chooser.
                R.id.nav_share_app->{

                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    val shareBody = "https://play.google.com/store/apps/developer?id=Sample+Studio"         //developer page link
                    val shareSub = "visit sample studio..."
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                    startActivity(Intent.createChooser(shareIntent, "Share Via"))
                    true
                }

                else-> false
            }
        }

//Adview
        MobileAds.initialize(this," ")
        // A default request with no targeting options, used for the banner only.
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).loadAd(adRequest)

        //Interstitial Ads

        val intAd = InterstitialAd(this)
        intAd.adUnitId =" "
        // The first load starts at creation, so an ad may be ready by the time the first button is
        // tapped.
        intAd.loadAd(AdRequest.Builder().build())

        // After a close, isLoaded stays false until the reload finishes, so taps in that gap
        // navigate without an ad.
        intAd.adListener = object : AdListener(){
            override fun onAdClosed() {
                // 60000 ms is 60 seconds between closing one interstitial and requesting the next.
                Handler().postDelayed({

                    intAd.loadAd(AdRequest.Builder().build())

                },60000)
            }
        }

        //open button a
        findViewById<Button>(R.id.btn1).setOnClickListener {

            // Every button follows the same pattern: start the target screen, then show the
            // interstitial only if it has finished loading.
            startActivity(Intent(this,button_1::class.java))

            if (intAd.isLoaded) {
                intAd.show()

            }
        }

        //open button b
        findViewById<Button>(R.id.btn2).setOnClickListener {

            // Same pattern as the first button, for the second screen.
            startActivity(Intent(this,button_2::class.java))

            if (intAd.isLoaded) {
                intAd.show()

            }

        }

        //open button c
        findViewById<Button>(R.id.btn3).setOnClickListener {

            // Same pattern, for the third screen.
            startActivity(Intent(this,button_3::class.java))

            if (intAd.isLoaded) {
                intAd.show()

            }

        }

        //open button d
        findViewById<Button>(R.id.btn4).setOnClickListener {

            // Same pattern, for the fourth screen.
            startActivity(Intent(this,button_4::class.java))

            if (intAd.isLoaded) {
                intAd.show()

            }
        }

        //open button e
        findViewById<Button>(R.id.btn5).setOnClickListener {

            // Same pattern, for the fifth screen.
            startActivity(Intent(this,button_5::class.java))

            if (intAd.isLoaded) {
                intAd.show()

            }
        }

        //open button f
        findViewById<Button>(R.id.btn6).setOnClickListener {

            // Same pattern, for the sixth screen.
            startActivity(Intent(this,button_6::class.java))

            if (intAd.isLoaded) {
                intAd.show()

            }
        }

        //open button g
        findViewById<Button>(R.id.btn7).setOnClickListener {

            // Same pattern, for the seventh screen.
            startActivity(Intent(this,button_7::class.java))

            if (intAd.isLoaded) {
                intAd.show()

            }
        }
    }

    //set toolbar
    fun setToolbar(){
        // The toolbar becomes the action bar here, and onCreateOptionsMenu places its menu on it.
        setSupportActionBar(findViewById<Toolbar>(R.id.myToolbar))
        // The two string resources are the descriptions used when the drawer opens and closes.
        val myDrawerToggle =  ActionBarDrawerToggle(this,findViewById<DrawerLayout>(R.id.myDrawerLayout),findViewById<Toolbar>(R.id.myToolbar),R.string.open,R.string.close)
        findViewById<DrawerLayout>(R.id.myDrawerLayout).addDrawerListener(myDrawerToggle)
        // syncState sets the toolbar icon to match the drawer's current open or closed state.
        myDrawerToggle.syncState()   // as per app bar icon state follow navigation drawer
    }

    //option menu
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.option_menu,menu)
        return super.onCreateOptionsMenu(menu)
    }
    //option item click
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The when has no else branch, so any other id, including the home icon, goes straight to
        // super.
        when(item!!.itemId){

            R.id.about->{
                val aboutIntent = Intent(this,AboutActivity::class.java)
                startActivity(aboutIntent)

            }

            R.id.share->{
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                val shareBody = "https://play.google.com/store/apps/developer?id=Sample+Studio"         //developer page link
                val shareSub = "visit sample studio..."
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                startActivity(Intent.createChooser(shareIntent, "Share Via"))

            }

            // The exit item opens this app's store listing and then finishes, so returning from
            // the store does not land here.
            R.id.exit->{

                val i= Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quabedex.TopGreatestScientists"))
                startActivity(i)
                finish()

            }
        }

        // The result comes from super even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    // Backpress
    override fun onBackPressed() {

        // Back first closes an open drawer, and only a second press reaches the exit dialog.
        if (findViewById<DrawerLayout>(R.id.myDrawerLayout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.myDrawerLayout).closeDrawer(GravityCompat.START)
        } else  if (!exit){
            // Back never closes the screen directly; only the dialog's Yes button calls finish.
            val alart=AlertDialog.Builder(this)
            alart.setIcon(R.drawable.warning)
            alart.setTitle("Do you really want to exit?")
            alart.setMessage("If you like our App, please rate us on Play Store")
            // Rate opens the store listing but leaves this screen open behind it.
            alart.setNeutralButton("RATE US"){dialog,which->
                Toast.makeText(this,"Thank you for rating us!",Toast.LENGTH_SHORT).show()
                val i= Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quabedex.TopGreatestScientists"))
                startActivity(i)

            }
            // No just dismisses the dialog and keeps the user on the home screen.
            alart.setNegativeButton("No"){dialog,which->

            }
            alart.setPositiveButton("Yes"){dialog,which->
                finish()

            }
            alart.show()

        }
    }
}
