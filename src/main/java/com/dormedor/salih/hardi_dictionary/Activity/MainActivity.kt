/*
 * Hosts the dictionary's single screen: a toolbar with a navigation drawer whose menu items swap
 * dictionary, history and favorites fragments into one container. On creation it sets up the
 * window and ads, then either opens the word database directly or hands loading to
 * LoadDatabaseAsync, depending on what DatabaseHelper.checkDataBase reports. The companion object
 * holds the opened DatabaseHelper and a flag that other code in the module can read, so the
 * database is shared through static state rather than through this activity's own databaseHelper
 * field. Back presses first close the drawer, then need a second press within two seconds to
 * leave.
 */
package com.dormedor.salih.hardi_dictionary.Activity

import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.ui.AppBarConfiguration

import com.facebook.ads.AdSettings
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import com.dormedor.salih.hardi_dictionary.Fragment.ArToKuFragment
import com.dormedor.salih.hardi_dictionary.Fragment.EnToKuFragment
import com.dormedor.salih.hardi_dictionary.Fragment.FaToKuFragment
import com.dormedor.salih.hardi_dictionary.Fragment.FavoriteFragment
import com.dormedor.salih.hardi_dictionary.Fragment.FrToKuFragment
import com.dormedor.salih.hardi_dictionary.Fragment.GrToKuFragment
import com.dormedor.salih.hardi_dictionary.Fragment.HistoryFragment
import com.dormedor.salih.hardi_dictionary.Fragment.HomeFragment
import com.dormedor.salih.hardi_dictionary.Fragment.RuToKuFragment
import com.dormedor.salih.hardi_dictionary.Fragment.SeToKuFragment
import com.dormedor.salih.hardi_dictionary.Fragment.SvToKuFragment
import com.dormedor.salih.hardi_dictionary.Fragment.TrToKuFragment
import com.dormedor.salih.hardi_dictionary.HelperService.HelperService
import com.dormedor.salih.hardi_dictionary.Java_Class.DatabaseHelper
import com.dormedor.salih.hardi_dictionary.Java_Class.LoadDatabaseAsync
import com.dormedor.salih.hardi_dictionary.R

class MainActivity : AppCompatActivity() , NavigationView.OnNavigationItemSelectedListener {

    private var appBarConfiguration: AppBarConfiguration? = null
    /**
     * Used in onCreate only to ask checkDataBase; the helper that actually opens the database is a
     * separate instance stored in the companion.
     */
    lateinit var databaseHelper: DatabaseHelper
    /**
     * Set true by the first Back press outside the drawer and cleared by a delayed task two
     * seconds later.
     */
    private var doubleBackToExitPressedOnce:Boolean = false
    private var wasDrawerOpen:Boolean  = false
    companion object {

        //ناونانی کلاسنک دانا
        lateinit var myDbHelper: DatabaseHelper
        internal var databaseOpened = false

        @JvmStatic               ///فانچکشنی سەرەکی دادەخەین بۆ کردنەوی داتابەیسەکە
        fun openDatabase(context: Context) {
            // Each call builds a new helper and replaces the shared one, so callers should read
            // myDbHelper only after this has run.
            myDbHelper = DatabaseHelper(context)
            try {
                myDbHelper.openDataBase()
                // Set only after openDataBase returns without throwing; on an
                // android.database.SQLException the message is printed and the flag keeps its
                // previous value.
                databaseOpened = true
            } catch (sqle: SQLException) {
                println(sqle.localizedMessage)
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HelperService.hideStatusBar(window,this)
        setContentView(R.layout.activity_main)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE)     //دانانی کلکو ئاستەنگ
        setSupportActionBar(toolbar)
        // Applied to the decor view after setContentView, so the whole window, drawer side
        // included, is laid out right to left.
        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL       //گۆکردن بۆ ڕوی چأ
        // A null tint list makes the drawer show menu icons in their own colors instead of a
        // single tint.
        findViewById<NavigationView>(R.id.nav_view).itemIconTintList =null // ڕەنگ گۆانیکبۆ وێنەکانی باڕی نەفکەیشن
        hideKeyboard()                 //شاردنەوەی لاپل


        // Initialises the ad SDK with the app id kept in string resources.
        MobileAds.initialize(this,getString(R.string.hardi_dictionary_AdMod_Id))
        databaseHelper = DatabaseHelper(this)
        // If checkDataBase returns true the database is opened right away; otherwise
        // LoadDatabaseAsync is started, and this method continues without waiting for it.
        if (databaseHelper.checkDataBase()){
            openDatabase(this)
        }
        else{LoadDatabaseAsync(this).execute()}

        // The toggle links the toolbar's drawer button to the DrawerLayout; syncState then draws
        // the icon to match the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this, findViewById(R.id.drawer_layout), toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(toggle)
        toggle.syncState()
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)
        // Runs on every onCreate, so the home fragment is shown again even when the activity is
        // recreated.
        launchFragment(HomeFragment.newInstance())



        //ئەم بەشی خوارەوە کار دەکات لەسەر ئایتمەکانی ناو ئەرگومێنەوەی ژوورەوە
        val headerRootLayout = findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)

        val facebookBtn = headerRootLayout.findViewById<ImageView>(R.id.facebookBtn)
        val instaBtn = headerRootLayout.findViewById<ImageView>(R.id.inastaBtn)
        val youtubeBtn = headerRootLayout.findViewById<ImageView>(R.id.youtubeBtn)
        val playstoreBtn = headerRootLayout.findViewById<ImageView>(R.id.playStoreBtn)

        // Each of the four header buttons follows the same pattern: it opens its link in another
        // app, then closes the drawer so it is shut when the user returns.
        facebookBtn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                this@MainActivity.openUrl("https://www.facebook.com/example.page")
                this@MainActivity.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            }
        })

        instaBtn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                this@MainActivity.openUrl("https://www.instagram.com/example_user/")
                this@MainActivity.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            }
        })

        youtubeBtn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                this@MainActivity.openUrl("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID")
                this@MainActivity.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            }
        })

        playstoreBtn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                this@MainActivity.openUrl("https://play.google.com/store/apps/developer?id=Example+Developer")
                this@MainActivity.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            }
        })
    }



    override fun onBackPressed() {          //فانکشنی داخستنی ئەپەکە لەم دۆخەدا دەکەینەوە ئەگەر دراۆەر کرابیتەوە لەسەرەتتای ئەپستارت بوونەکەدا
        // While the drawer is open, Back only closes it and the exit countdown is not started.
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            wasDrawerOpen = true
        }
        else {
            // A second press inside the two-second window reaches super.onBackPressed and leaves.
            // Example: presses at 0 s and 1.5 s exit, but a second press at 2.5 s only shows the
            // toast again.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed()
                return
            }
            this.doubleBackToExitPressedOnce = true
            Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_SHORT).show()
            // The posted runnable clears the flag after 2000 ms, closing the window for a
            // confirming press.
            Handler().postDelayed(Runnable { doubleBackToExitPressedOnce = false }, 2000)
        }
    }



    override fun onNavigationItemSelected(item: MenuItem): Boolean {              // کۆنترۆڵ کردنی نافکەیشن کاتێک گسپا کلیکی لەسەر دەکەی
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.nav_home -> launchFragment(HomeFragment.newInstance())
            R.id.nav_history -> launchFragment(HistoryFragment.newInstance())
            R.id.nav_favorite -> launchFragment(FavoriteFragment.newInstance())
            R.id.nav_arabic -> launchFragment(ArToKuFragment.newInstance())
            R.id.nav_english -> launchFragment(EnToKuFragment.newInstance())
            R.id.nav_france -> launchFragment(FrToKuFragment.newInstance())
            R.id.nav_germany -> launchFragment(GrToKuFragment.newInstance())
            R.id.nav_iran -> launchFragment(FaToKuFragment.newInstance())
            R.id.nav_turkey -> launchFragment(TrToKuFragment.newInstance())
            R.id.nav_sweden -> launchFragment(SvToKuFragment.newInstance())
            R.id.nav_spanish -> launchFragment(SeToKuFragment.newInstance())
            R.id.nav_russia -> launchFragment(RuToKuFragment.newInstance())
        }
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        // Returning true marks the tapped item as the selected one in the drawer.
        return true
    }



    private fun launchFragment(fragment: Fragment){                          //فانکشنی بانگ کردنی فراگمێنتەکە
        // Replace leaves at most one fragment in the container, and since nothing is added to the
        // back stack, Back never returns to the previous fragment and goes straight to
        // onBackPressed's exit handling.
        supportFragmentManager.beginTransaction().replace(R.id.frag_containar, fragment).commit()
    }
    private fun hideKeyboard() {                             //ئەم فانکشنە تەنیا سەرنجەکە؟
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only when the input method reports that it is accepting text; the
        // focused view's token is used, or null if nothing has focus.
        if (inputManager.isAcceptingText) {
            inputManager.hideSoftInputFromWindow(this.currentFocus?.windowToken, 0)
        }
    }


    private fun openUrl(url:String) {            // فانکشنی کردنەوەی ئەو لینکانەی کە لای فەیس بوک و یوتوب و ئینستا و پلای ستۆر
        // A generic view intent lets the system pick whichever installed app or browser handles
        // the URL.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(url))
        startActivity(intent)
    }

}
