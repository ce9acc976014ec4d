/*
 * Lists MinecraftMod rows in a RecyclerView, filling each row's title, description, like box and
 * an asset image from the mod at that position. A row tap stores the mod in
 * holamandru.selectedMinecraftMod and opens goboritctrana. A like-box tap writes the box's state
 * into the mod and, unless holamandru.currentTab is 1, also removes the row from the adapter's
 * list.
 */
package kok.fordkaen.kyrakyma

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the caller's list, not a copy, so removals made here change the caller's list too.
 */
class CustomRecyclerAdapter(private val arrayListMinecraftMod: ArrayList<MinecraftMod>) :
    RecyclerView.Adapter<CustomRecyclerAdapter.MyMinecraftModHolder>() {
    /**
     * Lookups are nullable, and binding uses ?. so that a view missing from the layout is simply
     * left unset.
     */
    class MyMinecraftModHolder(minecraftView: View) :
        RecyclerView.ViewHolder(minecraftView) {
        var minecraftTitle: TextView? =
            minecraftView.findViewById(R.id.minecraft_titles)
        var minecraftDesc: TextView? =
            minecraftView.findViewById(R.id.minecraft_descs)
        var minecraftLike: CheckBox? =
            minecraftView.findViewById(R.id.minecraft_likes)
        var minecraftImage: ImageView? =
            minecraftView.findViewById(R.id.minecraft_images)
    }

    override fun onCreateViewHolder(
        parentView: ViewGroup,
        type: Int
    ): MyMinecraftModHolder {
        val inflater = LayoutInflater.from(parentView.context)
        val view: View =
            inflater.inflate(R.layout.my_minecraft_item_view, parentView, false)
        return MyMinecraftModHolder(
            view
        )
    }


    override fun onBindViewHolder(
        holder: MyMinecraftModHolder,
        position: Int
    ) {
        // Turns back on the flag that the row-tap listener clears, so a recycled row can be tapped
        // again.
        holder.itemView.isClickable = true
        holder.minecraftTitle?.text = arrayListMinecraftMod[position].title
        holder.minecraftDesc?.text = arrayListMinecraftMod[position].description
        // The image is decoded from assets/kolamana on every bind, and use closes the stream even
        // if decoding fails.
        holder.minecraftImage?.setImageBitmap(
            holamandru.context.assets
                .open("kolamana/" + arrayListMinecraftMod[position].imageFileName)
                .use { BitmapFactory.decodeStream(it) }
        )
        // Setting isChecked doesn't fire an OnClickListener, so binding never writes the like
        // flag.
        holder.minecraftLike?.isChecked = arrayListMinecraftMod[position].like
        holder.minecraftLike?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Unless currentTab is 1, unchecking removes the item from this list and
                // redraws all rows, so a likes-only list drops it at once.
                if (holamandru.currentTab != 1) {
                    arrayListMinecraftMod[position].like = holder.minecraftLike?.isChecked!!
                    arrayListMinecraftMod.removeAt(position)
                    // Rebinding every row also refreshes the captured positions that the removal
                    // shifted.
                    notifyDataSetChanged()
                } else {
                    arrayListMinecraftMod[position].like = holder.minecraftLike?.isChecked!!
                }
            }
        })
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The flag stays off until this row is bound again.
                holder.itemView.isClickable = false
                // The tapped mod is handed over through holamandru.selectedMinecraftMod, not the
                // Intent, so it must be set before startActivity.
                holamandru.selectedMinecraftMod = arrayListMinecraftMod[position]
                val intent = Intent(
                    holamandru.context,
                    goboritctrana::class.java
                )
                view.context.startActivity(intent)
            }
        })
    }

    /**
     * The size is read live, so rows removed by the like box drop out of the count.
     */
    override fun getItemCount(): Int {
        return arrayListMinecraftMod.size
    }
}
