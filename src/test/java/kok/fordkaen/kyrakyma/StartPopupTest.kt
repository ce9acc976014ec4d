/*
 * Checks the launcher screen, StartPopup: it loads the three-mod catalogue, applies likes saved
 * under LikeHolder, adds one dot a second to its loading text, and then starts holamandru and
 * finishes.
 */
package kok.fordkaen.kyrakyma

import android.content.Context.MODE_PRIVATE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartPopupTest {
    @Test
    fun loadsCatalogueWithSavedLikesThenOpensMainScreen() {
        // commit, not apply, puts the like on disk before the launch reads it, so River Boats
        // should come back liked.
        RuntimeEnvironment.getApplication().getSharedPreferences("LikeHolder", MODE_PRIVATE).edit()
            .putBoolean("mod_river_boats", true).commit()
        val start = launch().get()
        awaitLoad()
        val mods = holamandru.arrayListMinecraftMod
        assertEquals(listOf("Stone Tools", "River Boats", "Forest Mobs"), mods.map { it.title })
        assertEquals(
            MinecraftMod("stone_tools.mcpack", "Stone Tools", "stone_tools.png", "Tools made of smooth stone.",
                "mod_stone_tools", "1", false), mods[0])
        assertEquals(listOf(false, true, false), mods.map { it.like })

        // One second shows one dot. Two seconds more show three dots, and by then the hand-off to
        // holamandru has started.
        idle(1)
        assertEquals("Loading.", text(start.window.decorView, R.id.loadingtxxt))
        idle(2)
        assertEquals("Loading...", text(start.window.decorView, R.id.loadingtxxt))
        assertEquals(holamandru::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
        assertTrue(start.isFinishing)
    }
}
