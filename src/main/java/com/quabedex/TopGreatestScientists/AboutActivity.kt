/*
 * Shows the About screen with the layout's toolbar as its app bar and an Up arrow.
 */
package com.quabedex.TopGreatestScientists

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar

class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // The toolbar must be made the action bar first, or supportActionBar is null and the next
        // lines throw.
        setSupportActionBar(findViewById<Toolbar>(R.id.myToolbar))
        //enable back button on the App Bar
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }
}
