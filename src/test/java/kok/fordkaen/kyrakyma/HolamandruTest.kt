/*
 * Checks the main screen, holamandru, through taps on its views. Two tab buttons swap the nav
 * host's shown fragment between the full mods list and the favorites list, and recolour the tab
 * labels and icons. Each row's like checkbox flips the like on the shared MinecraftMod, and
 * stopping the activity writes the likes to the LikeHolder preferences that the next launch reads
 * back. click and tickLike idle the main looper after each tap, so fragment transactions and list
 * updates have run before the asserts.
 */
package kok.fordkaen.kyrakyma

import android.app.Activity
import android.content.Context.MODE_PRIVATE
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HolamandruTest {
    private val controller = openMainScreen()
    private val main: Activity = controller.get()
    private val mods = holamandru.arrayListMinecraftMod

    private fun click(id: Int) {
        main.findViewById<View>(id).performClick()
        idle()
    }

    private fun tickLike(listId: Int, row: Int) {
        rows(main, listId)[row].findViewById<View>(R.id.minecraft_likes).performClick()
        idle()
    }

    private fun titles(listId: Int) = rows(main, listId).map { text(it, R.id.minecraft_titles) }

    /**
     * The nav host fragment's primaryNavigationFragment is the destination that it currently
     * shows.
     */
    private fun shownFragment() = (main as AppCompatActivity).supportFragmentManager
        .findFragmentById(R.id.navigatiofragment)!!.childFragmentManager.primaryNavigationFragment

    private fun assertActiveTab(mods: Boolean) {
        val (active, other) = if (mods) R.id.texxt_mods to R.id.texxt_favorite else R.id.texxt_favorite to R.id.texxt_mods
        // The active tab's label takes the first colour and the other tab's label the second, and
        // only the active tab's icon is selected.
        assertEquals(Color.parseColor("#FF1C60"), main.findViewById<TextView>(active).currentTextColor)
        assertEquals(Color.parseColor("#F4D4E7"), main.findViewById<TextView>(other).currentTextColor)
        assertEquals(mods, main.findViewById<View>(R.id.imagee_mods).isSelected)
        assertEquals(!mods, main.findViewById<View>(R.id.imagee_favorites).isSelected)
    }

    @Test
    fun tabsSwitchBetweenModsAndFavorites() {
        assertTrue(shownFragment() is MyAllItemFragment)
        assertActiveTab(true)
        click(R.id.bt)
        assertTrue(shownFragment() is OnlyLikeFragment)
        assertActiveTab(false)
        click(R.id.tp)
        assertTrue(shownFragment() is MyAllItemFragment)
        assertActiveTab(true)
        // After two taps on favorites, one tap on mods must still be enough to return to the full
        // list.
        click(R.id.bt)
        click(R.id.bt)
        click(R.id.tp)
        assertTrue(shownFragment() is MyAllItemFragment)
    }

    @Test
    fun allModsListShowsEveryModAndTogglesLikes() {
        assertEquals(listOf("Stone Tools", "River Boats", "Forest Mobs"), titles(R.id.all_item_mymine))
        assertEquals(mods.map { it.description }, rows(main, R.id.all_item_mymine).map { text(it, R.id.minecraft_descs) })
        tickLike(R.id.all_item_mymine, 1)
        // Only row 1's mod changes, and the full list keeps all three rows whatever the likes are.
        assertEquals(listOf(false, true, false), mods.map { it.like })
        assertEquals(3, rows(main, R.id.all_item_mymine).size)
        tickLike(R.id.all_item_mymine, 1)
        assertFalse(mods[1].like)
    }

    @Test
    fun favoritesListOnlyLikedModsAndDropsUnliked() {
        // Liking rows 0 and 2 makes favorites show Stone Tools and Forest Mobs. Unticking its
        // first row drops that mod from favorites at once and clears mods[0].like.
        tickLike(R.id.all_item_mymine, 0)
        tickLike(R.id.all_item_mymine, 2)
        click(R.id.bt)
        assertEquals(listOf("Stone Tools", "Forest Mobs"), titles(R.id.only_like_mod))
        tickLike(R.id.only_like_mod, 0)
        assertEquals(listOf("Forest Mobs"), titles(R.id.only_like_mod))
        assertEquals(listOf(false, false, true), mods.map { it.like })
        click(R.id.tp)
        assertEquals(3, rows(main, R.id.all_item_mymine).size)
    }

    @Test
    fun likesAreSavedOnStopAndRestoredAtNextStart() {
        tickLike(R.id.all_item_mymine, 0)
        // Stopping the activity writes the likes under each mod's key, and an unliked mod's key is
        // written as well, as the contains check shows.
        controller.pause().stop()
        val saved = main.getSharedPreferences("LikeHolder", MODE_PRIVATE)
        assertTrue(saved.getBoolean("mod_stone_tools", false))
        assertTrue(saved.contains("mod_river_boats"))

        // The second launch reloads the catalogue and applies the saved likes, so only Stone Tools
        // comes back liked.
        launch()
        awaitLoad()
        assertEquals(listOf(true, false, false), holamandru.arrayListMinecraftMod.map { it.like })
    }
}
