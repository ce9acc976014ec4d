package kok.fordkaen.kyrakyma

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app in its host, Robolectric, and prints what each screen shows. It asserts nothing and
 * is no test: README's start command runs it (`mvn -B test -Dtest=AppStart`).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val start = launch().get()
        awaitLoad()
        // One second per step, so each loading text is printed as it changes.
        repeat(3) {
            idle(1)
            println("${start.localClassName}: ${text(start.window.decorView, R.id.loadingtxxt)}")
        }
        // The Intent StartPopup recorded by the third second; it is null if nothing was started
        // yet.
        val main = build(shadowOf(start).nextStartedActivity).get()
        val screen = main.window.decorView
        println("${main.localClassName} tabs: ${text(screen, R.id.texxt_mods)} | ${text(screen, R.id.texxt_favorite)}")
        for (row in rows(main, R.id.all_item_mymine)) {
            println("  ${text(row, R.id.minecraft_titles)}: ${text(row, R.id.minecraft_descs)}")
        }
    }
}
