/*
 * Drives the details screen, goboritctrana, from a real tap on the main screen's mods list. Each
 * test taps a row, stops the main activity and builds the details activity from the Intent that
 * the tap started. The first test checks that the details screen works on the tapped MinecraftMod
 * itself, so a like set there shows in the main list after a restart. The second walks the
 * download button through its states, the permission request with code 10, the copy of the pack
 * into filesDir and the hand-off to the game, with the store page as the fallback.
 */
package kok.fordkaen.kyrakyma

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GoboritctranaTest {
    /**
     * JUnit makes a new instance for each test, so every test launches the app anew and reaches
     * the main screen through StartPopup.
     */
    private val mainController = openMainScreen()
    private val main: Activity = mainController.get()
    /**
     * This is the list object the app itself holds, so asserts on it see the likes that taps
     * change.
     */
    private val mods = holamandru.arrayListMinecraftMod

    /** Taps a row of the mods list, as a person would, and shows the details screen that it starts. */
    private fun openDetails(row: Int): Activity {
        rows(main, R.id.all_item_mymine)[row].performClick()
        val intent = shadowOf(main).nextStartedActivity
        // Stops the main screen as the system would when details covers it, so that
        // restart().resume() can bring it back later.
        mainController.pause().stop()
        return build(intent).get()
    }

    @Test
    fun detailsShowTheTappedModAndShareItsLike() {
        val details = openDetails(1)
        assertTrue(details is goboritctrana)
        // This checks identity, not equality: details holds the very object from the list, which
        // is why its like reaches the main screen.
        assertSame(mods[1], holamandru.selectedMinecraftMod)
        assertEquals("River Boats", text(details.window.decorView, R.id.text_ttitle))
        assertEquals(mods[1].description, text(details.window.decorView, R.id.text_ddescription))

        details.findViewById<CheckBox>(R.id.check_llike).performClick()
        assertTrue(mods[1].like)
        details.findViewById<View>(R.id.vector21_back).performClick()
        assertTrue(details.isFinishing)
        // Brings the stopped main screen back, and idle lets the list redraw so that row 1's
        // checkbox shows the shared like.
        mainController.restart().resume()
        idle()
        assertTrue(rows(main, R.id.all_item_mymine)[1].findViewById<CheckBox>(R.id.minecraft_likes).isChecked)
    }

    @Test
    fun downloadThenInstallCopiesThePackAndHandsItToTheGame() {
        val details = openDetails(0)
        val button = details.findViewById<Button>(R.id.download_btn)
        button.performClick()
        // The download runs on the main looper: one idle shows the busy state, and two more
        // seconds, a second a step, finish it.
        idle()
        assertEquals("Downloading...", button.text.toString())
        assertFalse(button.isClickable)
        idle(2)
        assertEquals("Install", button.text.toString())
        assertTrue(button.isClickable)

        // The pack is named after mods[0]'s file and must appear in the private files directory
        // only once permission is granted.
        val pack = File(details.filesDir, "stone_tools.mcpack")
        button.performClick()
        val request = shadowOf(details).lastRequestedPermission
        assertEquals(10, request.requestCode)
        assertArrayEquals(arrayOf(WRITE_EXTERNAL_STORAGE), request.requestedPermissions)
        assertFalse(pack.exists())
        // Takes the dialog's start off the queue, so the later null check sees only what the
        // denial itself starts.
        shadowOf(details).nextStartedActivity // the system's permission dialog
        details.onRequestPermissionsResult(10, arrayOf(WRITE_EXTERNAL_STORAGE), intArrayOf(PERMISSION_DENIED))
        assertFalse(pack.exists())
        assertNull(shadowOf(details).nextStartedActivity)

        // A grant copies the asset under kolamana/ byte for byte, then starts a view Intent
        // through the file provider with read access granted to the receiver.
        details.onRequestPermissionsResult(10, arrayOf(WRITE_EXTERNAL_STORAGE), intArrayOf(PERMISSION_GRANTED))
        assertArrayEquals(details.assets.open("kolamana/stone_tools.mcpack").readBytes(), pack.readBytes())
        val handOff = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, handOff.action)
        assertEquals(Uri.parse("content://kok.fordkaen.kyrakyma.fileProvider/packs/stone_tools.mcpack"), handOff.data)
        assertEquals("com.mojang.minecraftpe", handOff.type)
        assertTrue(handOff.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // Without the game, the start throws and the store page is opened instead.
        val store = Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe")
        // With activity checks on, starting an Intent that nothing resolves throws, as on a device
        // without the game; only the store Intent gets a resolver here.
        shadowOf(details.application).checkActivities(true)
        shadowOf(details.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, store),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } })
        // Granting ahead of time makes this click go straight to the install without a new
        // request.
        shadowOf(details.application).grantPermissions(WRITE_EXTERNAL_STORAGE)
        button.performClick()
        assertEquals(store, shadowOf(details).nextStartedActivity.data)
    }
}
