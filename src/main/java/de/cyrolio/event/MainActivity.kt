/*
 * Hosts the navigation drawer, swaps screen fragments into content_frame, saves checklist ticks
 * and shows a live countdown to a fixed moment. Drawer selections add a new fragment on top of
 * content_frame, while the click handlers replace its contents, and both push every transaction
 * onto the back stack that Back unwinds one step at a time. getCountdownText splits the remaining
 * milliseconds into units and formats each one through makeString. onStart begins a Handler loop
 * that repaints the text and reposts itself, and onStop cancels it, so updates run only while the
 * activity is started.
 */
package de.cyrolio.event

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.navigation.NavigationView

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Registered as its own drawer listener in onCreate, so drawer taps arrive in
 * onNavigationItemSelected.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Null until onCreate looks it up, and it stays null when the layout has no
     * textview_countdown, so every write checks it first.
     */
    private var countdownView: TextView? = null
    /**
     * Non-null only between startCountdown and stopCountdown; updateCountdown reposts itself
     * through it, so it must be set before that runnable first runs.
     */
    private var countdownHandler: Handler? = null
    /**
     * The deprecated Date constructor counts the year from 1900 and the month from zero and uses
     * the device's local time zone, so changing the target means allowing for both offsets.
     */
    private var futuredate = Date(120, 7, 10, 15, 30)

    /**
     * postDelayed reads this as milliseconds, so the countdown is recomputed one millisecond after
     * each update.
     */
    private val CountdownUpdateInterval = 1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // The toggle links the drawer to the toolbar's navigation button; the two strings are
        // accessibility descriptions for the open and closed states.
        val drawerToggle = ActionBarDrawerToggle(
            this,
            findViewById<DrawerLayout>(R.id.drawer_layout), toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(drawerToggle)
        drawerToggle.syncState() // This call to syncState() is what actually makes the hamburger icon!!!
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)

        // Looked up once here; the loop started in onStart keeps updating this same view.
        countdownView = findViewById<TextView>(R.id.textview_countdown)
        if (countdownView != null) { // check if countdownView is initialized
            // The text is filled in at once so it is not blank before onStart starts the repeating
            // update.
            countdownView!!.text = getCountdownText(applicationContext, futuredate)
        }
    }

    /**
     * Back first unwinds the fragment transactions pushed by the drawer and click handlers, one
     * per press, and the default handling runs only when the back stack is empty.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        // Returning true makes the inflated menu appear.
        return true
    }

    // Handle navigation drawer selections
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            // Each branch uses add, not replace, so the new screen is layered over whatever is
            // already in content_frame, and its back-stack entry lets Back remove it again. An id
            // with no branch starts no transaction.
            R.id.nav_appinfo -> {
                supportFragmentManager.beginTransaction()
                    .add(R.id.content_frame, AppInfoFragment.newInstance())
                    .addToBackStack("App")
                    .commit()
            }
            R.id.nav_home -> {
                supportFragmentManager.beginTransaction()
                    .add(R.id.content_frame, HomeFragment.newInstance())
                    .addToBackStack("Home")
                    .commit()
            }
            R.id.nav_program -> {
                supportFragmentManager.beginTransaction()
                    .add(R.id.content_frame, ProgramFridayFragment.newInstance())
                    .addToBackStack("Friday")
                    .commit()
            }
            R.id.nav_seminar -> {
                supportFragmentManager.beginTransaction()
                    .add(R.id.content_frame, SeminarFragment.newInstance())
                    .addToBackStack("Sem")
                    .commit()
            }
            R.id.nav_workshop -> {
                supportFragmentManager.beginTransaction()
                    .add(R.id.content_frame, WorkshopFragment.newInstance())
                    .addToBackStack("Work")
                    .commit()
            }
            R.id.nav_groundoverview -> {
                supportFragmentManager.beginTransaction()
                    .add(R.id.content_frame, GroundOverViewFragment.newInstance())
                    .addToBackStack("Ground")
                    .commit()
            }
            R.id.nav_bible_saturday -> {
                supportFragmentManager.beginTransaction()
                    .add(R.id.content_frame, BibleSaturdayFragment.newInstance())
                    .addToBackStack("BSat")
                    .commit()
            }
            R.id.nav_bible_sunday -> {
                supportFragmentManager.beginTransaction()
                    .add(R.id.content_frame, BibleSundayFragment.newInstance())
                    .addToBackStack("BSun")
                    .commit()
            }
            // The checklist screen sets its boxes from the same preferences file that
            // onCheckBoxClicked writes, looking each one up by its id's resource entry name.
            R.id.nav_pickinglist -> {
                supportFragmentManager.beginTransaction()
                    .add(R.id.content_frame, PickingList.newInstance())
                    .addToBackStack("Pick")
                    .commit()
            }
        }
        // The drawer closes for every item, including ids with no branch, and returning true marks
        // the item as selected.
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    //PickingListe Functions
    fun onCheckBoxClicked(view: View) {
        // The cast throws ClassCastException if this is called for a view that is not a CheckBox.
        val checked = (view as CheckBox).isChecked
        // Each checkbox id is stored under a key of the same name, so ids and keys must stay paired.
        val prefs = getSharedPreferences("de.cyrolio.event", Context.MODE_PRIVATE)
        // A new editor is made on each click and commit writes synchronously on the calling
        // thread, so the tick survives restarts. An id outside the twelve branches writes nothing.
        val editor = prefs.edit()
        when (view.getId()) {
            R.id.pickingitem1 -> editor.putBoolean("pickingitem1", checked).commit()
            R.id.pickingitem2 -> editor.putBoolean("pickingitem2", checked).commit()
            R.id.pickingitem3 -> editor.putBoolean("pickingitem3", checked).commit()
            R.id.pickingitem4 -> editor.putBoolean("pickingitem4", checked).commit()
            R.id.pickingitem5 -> editor.putBoolean("pickingitem5", checked).commit()
            R.id.pickingitem6 -> editor.putBoolean("pickingitem6", checked).commit()
            R.id.pickingitem7 -> editor.putBoolean("pickingitem7", checked).commit()
            R.id.pickingitem8 -> editor.putBoolean("pickingitem8", checked).commit()
            R.id.pickingitem9 -> editor.putBoolean("pickingitem9", checked).commit()
            R.id.pickingitem10 -> editor.putBoolean("pickingitem10", checked).commit()
            R.id.pickingitem11 -> editor.putBoolean("pickingitem11", checked).commit()
            R.id.pickingitem12 -> editor.putBoolean("pickingitem12", checked).commit()
        }
    }

    /**
     * Handles buttons inside the program and day pages. Unlike the drawer, these use replace,
     * which removes the fragments currently in content_frame, but each step still goes on the back
     * stack so Back restores the previous page.
     */
    fun click(view: View) {
        when(view.getId()){
            R.id.nextsaturday -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, ProgramSaturdayFragment.newInstance())
                    .addToBackStack("NexSatCl")
                    .commit()
            }
            R.id.nextsunday -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, ProgramSundayFragment.newInstance())
                    .addToBackStack("NexSunCl")
                    .commit()
            }
            R.id.backfriday -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, ProgramFridayFragment.newInstance())
                    .addToBackStack("BacFriCl")
                    .commit()
            }
            R.id.backsaturday -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, ProgramSaturdayFragment.newInstance())
                    .addToBackStack("BacSatCl")
                    .commit()
            }
            R.id.action8name -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, BibleSaturdayFragment.newInstance())
                    .addToBackStack("BSatCl")
                    .commit()
            }
            R.id.action12name -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, SeminarFragment.newInstance())
                    .addToBackStack("SemCl")
                    .commit()
            }
            R.id.action13name -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, WorkshopFragment.newInstance())
                    .addToBackStack("WorkCl")
                    .commit()
            }
            // SpecialFragment has no drawer entry, so this button is its one shown entry point.
            R.id.action16name -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, SpecialFragment.newInstance())
                    .addToBackStack("Spec")
                    .commit()
            }
            R.id.action20name -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, BibleSundayFragment.newInstance())
                    .addToBackStack("BSunCl")
                    .commit()
            }
        }
    }

    //Show Remaining Time
    private fun makeString(day: Int, hour: Int, min: Int, sec: Int, time: Long): String {
        // result stays empty when no flag is positive.
        var result = ""

        // Every call from getCountdownText sets exactly one flag, which picks the format applied
        // to time. If several were positive, the later checks would overwrite result, so seconds
        // would win.
        if (day > 0) {
            val fmt = getString(R.string.countdown_day)
            // time is narrowed with toInt before formatting; for example, 3 days applies the
            // countdown_day format to 3.
            result = String.format(fmt, time.toInt())
        }
        if (hour > 0) {
            val fmt = getString(R.string.countdown_hour)
            result = String.format(fmt, time.toInt())
        }
        if (min > 0) {
            val fmt = getString(R.string.countdown_minute)
            result = String.format(fmt, time.toInt())
        }
        if (sec > 0) {
            val fmt = getString(R.string.countdown_second)
            result = String.format(fmt, time.toInt())
        }

        return result
    }

    private fun getCountdownText(context: Context, futureDate: Date): CharSequence {
        val remain = StringBuilder()

        // This is the number of milliseconds left until the target. A target that is already
        // reached gives diff ≤ 0, which skips every step and returns an empty string.
        val diff = futureDate.time - Date().time

        if (diff > 0) {
            // Each unit is converted and then subtracted, so the next conversion sees only the
            // remainder. For example, 90,061,000 ms gives 1 day and leaves 3,661,000, then 1 hour
            // leaves 61,000, then 1 minute leaves 1,000, then 1 second.
            val diffDays = TimeUnit.MILLISECONDS.toDays(diff)
            var diffMsec = diff - TimeUnit.DAYS.toMillis(diffDays)

            val diffHours = TimeUnit.MILLISECONDS.toHours(diffMsec)
            diffMsec -= TimeUnit.HOURS.toMillis(diffHours)

            val diffMin = TimeUnit.MILLISECONDS.toMinutes(diffMsec)
            diffMsec -= TimeUnit.MINUTES.toMillis(diffMin)

            val diffSec = TimeUnit.MILLISECONDS.toSeconds(diffMsec)
            // The leftover below one second is dropped and never shown.
            diffMsec -= TimeUnit.SECONDS.toMillis(diffSec)

            // Day is > 0, show day + hours + min + sec:
            if (diffDays > 0) {
                // Every part is followed by a space, so a non-empty result ends with one trailing
                // space.
                remain.append(makeString(1, 0, 0, 0, diffDays)).append(" ")
            }
            // Hour is > 0, show hours + min + sec:
            if (diffDays > 0 || diffHours > 0) {
                // Once a larger unit is non-zero, the smaller units are shown even at zero:
                // exactly one hour left prints hours 1, minutes 0 and seconds 0, while 59 seconds
                // left prints only the seconds part.
                remain.append(makeString(0, 1, 0, 0, diffHours)).append(" ")
            }
            // Min is > 0, show min + sec:
            if (diffDays > 0 || diffHours > 0 || diffMin > 0) {
                remain.append(makeString(0, 0, 1, 0, diffMin)).append(" ")
            }
            // Show seconds:
            if (diffDays > 0 || diffHours > 0 || diffMin > 0 || diffSec > 0) {
                // With under one second left, every unit is zero, so nothing is appended and the
                // text goes blank.
                remain.append(makeString(0, 0, 0, 1, diffSec)).append(" ")
            }
        }
        return remain.toString()
    }

    /**
     * Repaints the countdown and schedules itself again through countdownHandler, forming a loop
     * that lasts until stopCountdown removes its pending post.
     */
    private val updateCountdown = object : Runnable {
        override fun run() {
            try {
                if (countdownView != null) {
                    countdownView!!.text = getCountdownText(applicationContext, futuredate)
                }
            } finally {
                // The repost sits in finally, so a failure while setting the text still schedules
                // the next run. The !! throws if countdownHandler is null, so this runnable must
                // only run after startCountdown has set it.
                countdownHandler!!.postDelayed(this, CountdownUpdateInterval)
            }
        }
    }

    /**
     * Stops the loop while the activity is stopped so it does not keep posting in the background.
     */
    override fun onStop() {
        super.onStop()
        stopCountdown()
    }

    override fun onStart() {
        super.onStart()
        // Restarted on every onStart, so the text is brought up to date on returning to the
        // activity.
        startCountdown()
    }

    private fun stopCountdown() {
        if (countdownHandler != null) {
            // Any pending post of updateCountdown is removed before the handler is dropped, so no
            // queued run reaches a null handler.
            countdownHandler!!.removeCallbacks(updateCountdown)
            countdownHandler = null
        }
    }

    private fun startCountdown() {
        // Clears any earlier loop first so two chains of posts never run at once.
        stopCountdown()
        // The no-argument Handler binds to the calling thread's Looper, here the main thread, so
        // the runnable can update views.
        countdownHandler = Handler()
        // Runs one update immediately, which also schedules the next one.
        updateCountdown.run()
    }
}
