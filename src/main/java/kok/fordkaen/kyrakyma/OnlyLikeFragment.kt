package kok.fordkaen.kyrakyma

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OnlyLikeFragment : Fragment() {
    lateinit var listVar : ArrayList<MinecraftMod>

    override fun onCreateView(
        inflaterMinecraftView: LayoutInflater, containerMinecraftView: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewOnlyLikeFrag =
            inflaterMinecraftView.inflate(R.layout.only_like_fragment, containerMinecraftView, false)
        listVar = ArrayList<MinecraftMod>()
        // The RecyclerView is kept in a companion object, so it is shared across all instances
        // until onDestroyView releases it.
        onlyLikeView = viewOnlyLikeFrag.findViewById(R.id.only_like_mod)

        onlyLikeView?.layoutManager = LinearLayoutManager(context)

        // Filtering builds a copy, so rows removed by the adapter leave the shared list untouched.
        val array = holamandru.arrayListMinecraftMod
            .filter { it.like }
            .toList()

        listVar.addAll(array)
        onlyLikeView?.adapter = CustomRecyclerAdapter(listVar)
        return viewOnlyLikeFrag
    }
    /**
     * The likes list is rebuilt on every resume with a fresh adapter, picking up likes set
     * elsewhere since the view was made.
     */
    override fun onResume() {
        listVar = ArrayList()
        val array = holamandru.arrayListMinecraftMod
            .filter { it.like }
            .toList()
        listVar.addAll(array)

        onlyLikeView?.adapter = CustomRecyclerAdapter(listVar)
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
