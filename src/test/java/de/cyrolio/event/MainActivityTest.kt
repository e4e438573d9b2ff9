/*
 * Robolectric tests that drive MainActivity the way a user would, through the launcher intent,
 * drawer items, program buttons and back presses, then check the fragment in content_frame, the
 * countdown text and the stored packing ticks. Every navigation helper runs the main looper
 * afterwards so that queued fragment transactions are in place before the screen is read.
 * setFutureDate reaches into the private futuredate field, which lets countdown checks work
 * relative to the current clock.
 */
package de.cyrolio.event

import android.content.Context
import android.graphics.PixelFormat
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * setup takes the activity through create, start, resume and visible, so its views and first
     * screen exist before a test touches them.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * Runs the tasks already queued on the paused main looper, such as pending fragment
     * transactions, without moving its clock forward.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()

    /**
     * Returns null when no fragment sits in content_frame, which
     * backPopsOneScreenAtATimeThenFinishes relies on.
     */
    private fun top(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.content_frame)

    private fun openFromDrawer(activity: MainActivity, item: Int): Fragment? {
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        // performIdentifierAction returns true only when the item was handled, so a drawer entry
        // that is not wired up fails here.
        assertTrue(activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0))
        idle()
        return top(activity)
    }

    /**
     * Clicks a view on the current screen and checks that the fragment now on top has the expected
     * class. performClick is false when the view has no click listener.
     */
    private fun press(activity: MainActivity, button: Int, screen: Class<*>) {
        assertTrue(activity.findViewById<View>(button).performClick())
        idle()
        assertTrue(screen.isInstance(top(activity)))
    }

    /**
     * Sets the private countdown target through reflection, so tests can place it a known distance
     * from now.
     */
    private fun setFutureDate(activity: MainActivity, date: Date) =
        MainActivity::class.java.getDeclaredField("futuredate").apply { isAccessible = true }.set(activity, date)

    private fun countdown(activity: MainActivity) = activity.findViewById<TextView>(R.id.textview_countdown).text.toString()

    @Test
    fun launcherActivityOpensWithToolbarDrawerAndCountdown() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the test when the manifest declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(app.getString(R.string.app_name), toolbar.title)
        assertTrue(toolbar.navigationIcon is DrawerArrowDrawable)
        assertFalse(activity.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START))
        // The countdown view is looked up inside content_frame, and isShown is true only if it and
        // all its ancestors are visible.
        assertTrue(activity.findViewById<View>(R.id.content_frame).findViewById<View>(R.id.textview_countdown).isShown)
    }

    @Test
    fun countdownShowsTheTimeLeftPartByPart() {
        val activity = launch().get()
        // (26 × 60 + 3) × 60 + 4 = 93,784 s, which is 1 d 2 h 3 min 4 s. The extra 900 ms keeps
        // the value above 4 s while the test itself runs.
        setFutureDate(activity, Date(System.currentTimeMillis() + ((26 * 60 + 3) * 60 + 4) * 1000L + 900))
        // Moves the looper clock forward 1 ms and runs whatever falls due, which must include a
        // countdown refresh for the text to change.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals("1 d 2 h 3 min 4 s", countdown(activity).trim())
        // 65,900 ms is 1 min 5 s with 900 ms to spare. Days and hours are zero and must be left
        // out of the text.
        setFutureDate(activity, Date(System.currentTimeMillis() + 65_900))
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals("1 min 5 s", countdown(activity).trim())
    }

    @Test
    fun countdownIsEmptyOncePassedAndStopsWithTheActivity() {
        val controller = launch()
        val activity = controller.get()
        // The test expects empty text at launch, so the built-in target has to lie in the past.
        assertEquals("", countdown(activity))
        // After stop, a future target and a full second of looper time must leave the text empty,
        // so the ticking has to end with the activity.
        controller.pause().stop()
        setFutureDate(activity, Date(System.currentTimeMillis() + 60_000))
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("", countdown(activity))
    }

    @Test
    fun drawerItemsStackTheirScreensAndCloseTheDrawer() {
        val activity = launch().get()
        val screens = mapOf(
            R.id.nav_home to HomeFragment::class.java, R.id.nav_appinfo to AppInfoFragment::class.java,
            R.id.nav_program to ProgramFridayFragment::class.java, R.id.nav_seminar to SeminarFragment::class.java,
            R.id.nav_workshop to WorkshopFragment::class.java, R.id.nav_groundoverview to GroundOverViewFragment::class.java,
            R.id.nav_bible_saturday to BibleSaturdayFragment::class.java,
            R.id.nav_bible_sunday to BibleSundayFragment::class.java, R.id.nav_pickinglist to PickingList::class.java
        )
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        for ((item, screen) in screens) {
            val shown = openFromDrawer(activity, item)
            assertTrue(screen.isInstance(shown))
            assertTrue(shown!!.requireView().isShown)
            // An opaque background keeps the screens stacked below from showing through.
            assertEquals(PixelFormat.OPAQUE, shown.requireView().background.opacity)
            // Nothing draws here, so the closing slide is driven by hand once its time is up.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
            drawer.computeScroll()
            idle()
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        }
        // Nine items give nine back stack entries, so each selection adds one, home included.
        assertEquals(screens.size, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun backPopsOneScreenAtATimeThenFinishes() {
        val activity = launch().get()
        openFromDrawer(activity, R.id.nav_appinfo)
        openFromDrawer(activity, R.id.nav_pickinglist)
        activity.onBackPressed()
        idle()
        assertTrue(top(activity) is AppInfoFragment)
        activity.onBackPressed()
        idle()
        // Popping both entries leaves content_frame empty while the activity stays open.
        assertNull(top(activity))
        assertFalse(activity.isFinishing)
        // Only a back press on an empty stack finishes the activity, and this takes effect without
        // idling.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun programButtonsLeadToTheirScreens() {
        val activity = launch().get()
        openFromDrawer(activity, R.id.nav_program)
        press(activity, R.id.nextsaturday, ProgramSaturdayFragment::class.java)
        press(activity, R.id.backfriday, ProgramFridayFragment::class.java)
        press(activity, R.id.nextsaturday, ProgramSaturdayFragment::class.java)
        // Each Saturday action opens its detail screen, and back must return to the Saturday
        // program.
        for ((item, screen) in mapOf(
            R.id.action8name to BibleSaturdayFragment::class.java, R.id.action12name to SeminarFragment::class.java,
            R.id.action13name to WorkshopFragment::class.java, R.id.action16name to SpecialFragment::class.java
        )) {
            press(activity, item, screen)
            activity.onBackPressed()
            idle()
            assertTrue(top(activity) is ProgramSaturdayFragment)
        }
        press(activity, R.id.nextsunday, ProgramSundayFragment::class.java)
        press(activity, R.id.action20name, BibleSundayFragment::class.java)
        activity.onBackPressed()
        idle()
        press(activity, R.id.backsaturday, ProgramSaturdayFragment::class.java)
    }

    @Test
    fun packingTicksAreStoredAndShownAgain() {
        val activity = launch().get()
        openFromDrawer(activity, R.id.nav_pickinglist)
        // pickingitem12 is clicked twice, so its entry must be kept as false rather than removed.
        for (item in intArrayOf(R.id.pickingitem3, R.id.pickingitem12, R.id.pickingitem12)) {
            activity.findViewById<CheckBox>(item).performClick()
        }
        val prefs = activity.getSharedPreferences("de.cyrolio.event", Context.MODE_PRIVATE)
        // The preferences hold exactly one boolean per touched box, keyed by the checkbox's id
        // name.
        assertEquals(mapOf("pickingitem3" to true, "pickingitem12" to false), prefs.all)
        // A second activity in the same test shares the application's preferences, so the ticks
        // must be restored from them.
        val again = launch().get()
        openFromDrawer(again, R.id.nav_pickinglist)
        assertTrue(again.findViewById<CheckBox>(R.id.pickingitem3).isChecked)
        assertFalse(again.findViewById<CheckBox>(R.id.pickingitem12).isChecked)
    }

    @Test
    fun infoScreensShowTextsOfTheirOwn() {
        val activity = launch().get()
        val texts = listOf(
            R.id.nav_appinfo, R.id.nav_groundoverview, R.id.nav_bible_saturday,
            R.id.nav_bible_sunday, R.id.nav_seminar, R.id.nav_workshop
        ).map { (openFromDrawer(activity, it)!!.requireView() as TextView).text.toString() }.toMutableList()
        openFromDrawer(activity, R.id.nav_program)
        press(activity, R.id.nextsaturday, ProgramSaturdayFragment::class.java)
        press(activity, R.id.action16name, SpecialFragment::class.java)
        texts += (top(activity)!!.requireView() as TextView).text.toString()
        assertTrue(texts.none { it.isBlank() })
        // Six drawer screens plus the special screen must give seven distinct texts.
        assertEquals(7, texts.toSet().size)
    }
}
