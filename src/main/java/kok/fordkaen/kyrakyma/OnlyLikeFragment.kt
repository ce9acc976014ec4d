package kok.fordkaen.kyrakyma

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OnlyLikeFragment : Fragment() {
    lateinit var likedMods : ArrayList<MinecraftMod>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewOnlyLikeFrag =
            inflater.inflate(R.layout.only_like_fragment, container, false)
        likedMods = ArrayList<MinecraftMod>()
        // The RecyclerView is kept in a companion object, so it is shared across all instances
        // until onDestroyView releases it.
        onlyLikeView = viewOnlyLikeFrag.findViewById(R.id.only_like_mod)

        onlyLikeView?.layoutManager = LinearLayoutManager(context)

        // Filtering builds a copy, so rows removed by the adapter leave the shared list untouched.
        val liked = holamandru.arrayListMinecraftMod
            .filter { it.like }

        likedMods.addAll(liked)
        onlyLikeView?.adapter = CustomRecyclerAdapter(likedMods)
        return viewOnlyLikeFrag
    }
    /**
     * The likes list is rebuilt on every resume with a fresh adapter, picking up likes set
     * elsewhere since the view was made.
     */
    override fun onResume() {
        likedMods = ArrayList()
        val liked = holamandru.arrayListMinecraftMod
            .filter { it.like }
        likedMods.addAll(liked)

        onlyLikeView?.adapter = CustomRecyclerAdapter(likedMods)
        super.onResume()
    }

    override fun onDestroyView() {
        // A newer likes view may be made before this one goes, so only this fragment's own is released.
        if (onlyLikeView === view?.findViewById<RecyclerView>(R.id.only_like_mod)) onlyLikeView = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        var onlyLikeView: RecyclerView? = null
    }
}
