/*
 * Shows the detail screen for holamandru.selectedMinecraftMod and lets the user install its pack.
 * initializeItemViews fills the title, description, like box and image from that shared selection,
 * and the like box writes its state back to the same object. While the button's label is anything
 * but "Install", a tap shows "Downloading..." for two seconds and then relabels it "Install". A
 * tap on "Install" checks storage permission, then loadMcpackMinecraft copies the pack from assets
 * into internal storage and openMcpackMinecraftFile passes it to another app through a view
 * intent. A grant arriving in onRequestPermissionsResult resumes the same copy.
 */
package kok.fordkaen.kyrakyma

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class goboritctrana : AppCompatActivity() {
    var minecraftDescs : TextView? = null
    var minecraftTitle : TextView? = null
    var downloadMinecraftMods : Button? = null
    var minecraftLike : CheckBox? = null
    var minecraftImage : ImageView? = null
    var backArrow : ImageView? = null
    /**
     * Set by loadMcpackMinecraft to the copy's destination under filesDir.
     */
    var mcpackMinecraft : File? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.full_minecraft_item)
        initializeItemViews()

        backArrow?.setOnClickListener {
            super.onBackPressed()
        }
        // Changes only the like field of the shared selection object.
        minecraftLike?.setOnClickListener {
            holamandru.selectedMinecraftMod?.like = minecraftLike!!.isChecked
        }
        downloadMinecraftMods?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The label doubles as state and decides whether this tap installs or starts the
                // timed download display.
                if (downloadMinecraftMods!!.text == "Install") {
                    // Runtime permission checks apply from API 23 on; older versions copy
                    // directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            // Request code 10 is matched in onRequestPermissionsResult, which
                            // continues the install once granted.
                            requestPermissions(
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                10
                            )
                        } else {
                            loadMcpackMinecraft(holamandru.selectedMinecraftMod!!.packFileName)
                        }
                    } else {
                        loadMcpackMinecraft(holamandru.selectedMinecraftMod!!.packFileName)
                    }
                } else {
                    // Clickability is cleared for the 2 s delay so taps are ignored; afterwards
                    // the next tap takes the install branch.
                    CoroutineScope(Dispatchers.Main).launch {
                        downloadMinecraftMods?.text = "Downloading..."
                        downloadMinecraftMods?.isClickable = false
                        delay(2000)
                        downloadMinecraftMods?.text = "Install"
                        downloadMinecraftMods?.isClickable = true
                    }
                }
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode==10){
            // An empty result means the request was interrupted, so nothing is copied; a denial
            // also copies nothing.
            if(grantResults.size>0){
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    loadMcpackMinecraft(holamandru.selectedMinecraftMod!!.packFileName)
                }
            }
        }
    }

    private fun initializeItemViews(){
        minecraftDescs=findViewById(R.id.text_ddescription)
        minecraftTitle=findViewById(R.id.text_ttitle)
        downloadMinecraftMods=findViewById(R.id.download_btn)
        minecraftLike=findViewById(R.id.check_llike)
        minecraftImage=findViewById(R.id.iimage_mod)
        backArrow=findViewById(R.id.vector21_back)

        // holamandru.selectedMinecraftMod must be set before this activity starts. Each !! throws if
        // it is null.
        minecraftTitle?.text=holamandru.selectedMinecraftMod!!.title
        minecraftDescs?.text=holamandru.selectedMinecraftMod!!.description
        minecraftLike?.isChecked=holamandru.selectedMinecraftMod!!.like
        // The stream is closed by use once the bitmap is decoded.
        minecraftImage?.setImageBitmap(
            assets.open("kolamana/"+ holamandru.selectedMinecraftMod!!.imageFileName).use {
                BitmapFactory.decodeStream(it)
            }
        )
    }
    fun loadMcpackMinecraft(mcpackNameAssets:String){
        // FileOutputStream truncates, so a file of the same name is overwritten.
        mcpackMinecraft = File(filesDir, mcpackNameAssets)
        try {
            val inputs: InputStream = assets.open("kolamana/${mcpackNameAssets}")
            val outputs: OutputStream = FileOutputStream(mcpackMinecraft)
            val buffer = ByteArray(1024)
            var length: Int
            try {
                // read returns -1 at end of stream; a 2500-byte pack is typically written as 1024,
                // 1024 and 452 bytes.
                while (inputs.read(buffer).also { length = it } > 0) {
                    outputs.write(buffer, 0, length)
                }
            } finally {
                // Both streams are closed even when a read or write throws.
                inputs.close()
                outputs.close()
            }
            // Only a fully copied pack is opened; a throw in the copy loop skips this.
            openMcpackMinecraftFile(mcpackMinecraft!!)
        } catch (e: FileNotFoundException) {
            // A missing asset or failed write is only printed, and no viewer is opened.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
    private fun openMcpackMinecraftFile(mcpackFile: File) {
        var uri: Uri = Uri.fromFile(mcpackFile)
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            uri = FileProvider.getUriForFile(baseContext,"kok.fordkaen.kyrakyma.fileProvider",mcpackFile)
        }

        val intent:Intent= Intent(Intent.ACTION_VIEW)

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try{
            intent.setDataAndType(uri,"com.mojang.minecraftpe")

            // These grants let the receiving app access the content Uri for this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivity(intent)

        }catch(ex : Exception){
            // Minecraft could not open the pack, fall back to its store page
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe"))
            // setData clears the type set earlier, so the fallback intent resolves by the store
            // URL alone.
            startActivity(intent)
        }
    }
}
