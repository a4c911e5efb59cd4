/*
 * Forces light mode before super.onCreate so it takes effect for this activity's creation, then
 * inflates the main layout.
 */
package org.dortetec.audaters.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import gyshile.weapons.R

@Suppress("SpellCheckingInspection")
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
