/*
 * Shows every mod in holamandru.arrayListMinecraftMod as a vertical list. The fragment hands that
 * shared list itself to CustomRecyclerAdapter, so removals made there reach it. It redraws the
 * list on each resume.
 */
package kok.fordkaen.kyrakyma

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MyAllItemFragment : Fragment() {
    var allItemsMinecraftMods: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewAllItemsMineFrag =
            inflater.inflate(
                R.layout.all_items_mine_fragment,
                container,
                false
            )
        allItemsMinecraftMods = viewAllItemsMineFrag.findViewById(R.id.all_item_mymine)
        allItemsMinecraftMods?.layoutManager = LinearLayoutManager(context)
        allItemsMinecraftMods?.adapter = CustomRecyclerAdapter(holamandru.arrayListMinecraftMod)
        return viewAllItemsMineFrag
    }

    override fun onResume() {
        // Rebinds every row on each resume, so like flags changed while this screen was away are
        // shown. Before onCreateView, the ?. calls skip this.
        allItemsMinecraftMods?.adapter?.notifyDataSetChanged()
        super.onResume()
    }
}
