package kok.fordkaen.kyrakyma

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController

class holamandru : AppCompatActivity() {

    lateinit var textFavorites : TextView
    lateinit var textMods: TextView
    lateinit var imageFavorites: ImageView
    lateinit var imageMods: ImageView
    lateinit var modsTab : LinearLayout
    lateinit var favoritesTab : LinearLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The application context is kept, so the static field holds no activity or its views.
        context=applicationContext
        val navController : NavController = findNavController(R.id.navigatiofragment)
        navController.navigate(R.id.myminecraft_allmods)
        textFavorites = findViewById(R.id.texxt_favorite)
        textMods = findViewById(R.id.texxt_mods)
        imageFavorites = findViewById(R.id.imagee_favorites)
        imageMods = findViewById(R.id.imagee_mods)

        imageMods.setSelected(true)
        textMods.setTextColor(Color.parseColor("#FF1C60"))
        textFavorites.setTextColor(Color.parseColor("#F4D4E7"))
        currentTab = 1
        modsTab = findViewById(R.id.tp)
        favoritesTab = findViewById(R.id.bt)
        modsTab.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                currentTab = 1
                // The mods tab is entered by popping every entry above the topmost
                // myminecraft_allmods, rather than navigating to it again.
                navController.popBackStack(R.id.myminecraft_allmods, false)
                changeTabColors(true)
            }
        })
        favoritesTab.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // currentTab is 103 while favorites are shown and 1 while mods are shown; both
                // listeners set it before navigating.
                currentTab = 103
                navController.navigate(R.id.myminecraft_likes)
                changeTabColors(false)
            }
        })
    }
    /**
     * true marks the mods tab as active (pink text, selected icon), false marks favorites; both
     * branches set all four views so no stale state remains.
     */
    private fun changeTabColors(modsTabActive: Boolean){
        if(modsTabActive){
            textMods.setTextColor(Color.parseColor("#FF1C60"))
            textFavorites.setTextColor(Color.parseColor("#F4D4E7"))
            imageMods.setSelected(true)
            imageFavorites.setSelected(false)
        }
        else{
            textMods.setTextColor(Color.parseColor("#F4D4E7"))
            textFavorites.setTextColor(Color.parseColor("#FF1C60"))
            imageMods.setSelected(false)
            imageFavorites.setSelected(true)
        }
    }


    override fun onStop() {
        // Persist the like state of every mod
        for (minecraftMod in arrayListMinecraftMod)
        {
            getSharedPreferences("LikeHolder", MODE_PRIVATE).edit().putBoolean(minecraftMod.likeKey,minecraftMod.like).commit()
        }
        // Each write is a synchronous commit to the same private "LikeHolder" file, keyed by
        // likeKey, so an equal key keeps only the last entry's like value.
        super.onStop()
    }
    companion object{
         @JvmStatic
         var currentTab = 1
         @JvmStatic
         lateinit var context: Context
         @JvmStatic
         lateinit var arrayListMinecraftMod: ArrayList<MinecraftMod>
         @JvmStatic
         var selectedMinecraftMod: MinecraftMod? = null

    }
}
