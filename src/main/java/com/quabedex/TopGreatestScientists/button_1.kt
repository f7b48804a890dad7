/*
 * Shows the content of button_a under a toolbar; MainActivity opens this screen from btn1.
 */
package com.quabedex.TopGreatestScientists

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar

class button_1 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.button_a)
        // This must come before the supportActionBar calls, which would otherwise find null and
        // throw at !!.
        setSupportActionBar(findViewById<Toolbar>(R.id.myToolbar))
        //enable back button on the App Bar
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }
}
