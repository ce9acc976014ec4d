/*
 * Shows a splash screen whose label steps through three loading states over about three seconds
 * and then opens holamandru. Meanwhile a background coroutine fills
 * holamandru.arrayListMinecraftMod from a bundled JSON asset. That coroutine runs on GlobalScope,
 * independently of the timer, and setupLikeValue then sets each parsed mod's like flag from shared
 * preferences.
 */
package kok.fordkaen.kyrakyma

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class StartPopup : AppCompatActivity() {

    lateinit var loadingText: TextView
    lateinit var jsonMinecraftObject: JSONObject

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.popup_load_activity)
        loadingText = findViewById(R.id.loadingtxxt)

        // Runs on the main thread so the label can be changed; each delay suspends without
        // blocking the UI.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            loadingText.text = "Loading."
            delay(1000)
            loadingText.text = "Loading.. "
            delay(1000)
            loadingText.text = "Loading..."

            startActivity(Intent(this@StartPopup, holamandru::class.java))
            // Finishing after the start removes the splash from the back stack.
            finish()
        }

        // The list is replaced before parsing starts, so entries from an earlier run of this
        // activity are dropped.
        holamandru.arrayListMinecraftMod = ArrayList<MinecraftMod>()
        GlobalScope.launch {
            val mcmodsJsonAsString =
                applicationContext.assets.open("pordebracc.json").bufferedReader().use {
                    it.readText()
                }

            jsonMinecraftObject = JSONObject(mcmodsJsonAsString)

            // Keys "0" through "19" under oys87sq_list are tried in order; a missing or unmappable
            // key throws and is skipped, so the list holds at most 20 mods.
            for (i in 0..19) {
                try {
                    holamandru.arrayListMinecraftMod.add(
                        Gson().fromJson(
                            jsonMinecraftObject.getJSONObject("oys87sq_list").getJSONObject("$i")
                                .toString(), MinecraftMod::class.java
                        )
                    )
                } catch (e: Exception) {
                }
            }
            // Runs only after the loop, so every parsed mod gets its flag.
            setupLikeValue()
        }


    }


    /**
     * Each mod's like flag is read from LikeHolder, keyed by likeKey. Mods with no saved
     * entry default to false.
     */
    private fun setupLikeValue() {
        for (minecraftMod in holamandru.arrayListMinecraftMod) {
            minecraftMod.like = getSharedPreferences("LikeHolder", MODE_PRIVATE).getBoolean(minecraftMod.likeKey, false)
        }
    }
}
