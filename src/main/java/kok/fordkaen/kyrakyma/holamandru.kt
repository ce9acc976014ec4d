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

    lateinit var texxtFavorites : TextView
    lateinit var texxtMods: TextView
    lateinit var imageeFavorites: ImageView
    lateinit var imageeMods: ImageView
    lateinit var topL : LinearLayout
    lateinit var bottomL : LinearLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The application context is kept, so the static field holds no activity or its views.
        context=applicationContext
        val navController : NavController = findNavController(R.id.navigatiofragment)
        navController.navigate(R.id.myminecraft_allmods)
        texxtFavorites = findViewById(R.id.texxt_favorite)
        texxtMods = findViewById(R.id.texxt_mods)
        imageeFavorites = findViewById(R.id.imagee_favorites)
        imageeMods = findViewById(R.id.imagee_mods)

        imageeMods.setSelected(true)
        texxtMods.setTextColor(Color.parseColor("#FF1C60"))
        texxtFavorites.setTextColor(Color.parseColor("#F4D4E7"))
        myMineItemsIDD = 1
        topL = findViewById(R.id.tp)
        bottomL = findViewById(R.id.bt)
        topL.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                myMineItemsIDD = 1
                // The mods tab is entered by popping every entry above the topmost
                // myminecraft_allmods, rather than navigating to it again.
                navController.popBackStack(R.id.myminecraft_allmods, false)
                changeColorLinLayout(true)
            }
        })
        bottomL.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // myMineItemsIDD is 103 while favorites are shown and 1 while mods are shown; both
                // listeners set it before navigating.
                myMineItemsIDD = 103
                navController.navigate(R.id.myminecraft_likes)
                changeColorLinLayout(false)
            }
        })
    }
    /**
     * true marks the mods tab as active (pink text, selected icon), false marks favorites; both
     * branches set all four views so no stale state remains.
     */
    private fun changeColorLinLayout(paramColors: Boolean){
        if(paramColors){
            texxtMods.setTextColor(Color.parseColor("#FF1C60"))
            texxtFavorites.setTextColor(Color.parseColor("#F4D4E7"))
            imageeMods.setSelected(true)
            imageeFavorites.setSelected(false)
        }
        else{
            texxtMods.setTextColor(Color.parseColor("#F4D4E7"))
            texxtFavorites.setTextColor(Color.parseColor("#FF1C60"))
            imageeMods.setSelected(false)
            imageeFavorites.setSelected(true)
        }
    }


    override fun onStop() {
        // Persist the like state of every mod
        for (minecraftMods in arrayListMinecraftMod)
        {
            getSharedPreferences("LikeHolder", MODE_PRIVATE).edit().putBoolean(minecraftMods.likeKey,minecraftMods.like).commit()
        }
        // Each write is a synchronous commit to the same private "LikeHolder" file, keyed by
        // likeKey, so an equal key keeps only the last entry's like value.
        super.onStop()
    }
    companion object{
         @JvmStatic
         var myMineItemsIDD = 1
         @JvmStatic
         lateinit var context: Context
         @JvmStatic
         lateinit var arrayListMinecraftMod: ArrayList<MinecraftMod>
         @JvmStatic
         var likesMinecraftMod: MinecraftMod? = null

    }
}
