/*
 * Lets the user choose comic themes in a three-column grid loaded from the api/themes endpoint.
 * The picked ids start from the stored reading preference and change with each tap. Nothing is
 * saved until complete writes a copy of the preference with these ids and closes the themes
 * activity. A failed load leaves the grid empty.
 */
package cn.a.comic.home.themes

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.novel.basic.network.Api
import cn.a.comic.home.IndexComicThemesActivity
import com.google.gson.reflect.TypeToken
import com.lanlatra.basic.adapter.CommonRecyclerViewAdapter
import com.lanlatra.basic.adapter.CommonViewHolder
import com.lanlatra.basic.fragment.BaseFragment
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ReadingPref
import ext.app.base.global.Global
import lib.views.binding.fragment.bindView

class ComicTheme(val id: Int = 0, val name: String = "")

/**
 * The comic themes from the server; a tap picks or drops one, complete() keeps the picks in the
 * reading preference.
 */
class ThemesManagerFragment : BaseFragment(R.layout.fragment_themes_manager) {

    private val recyclerView: RecyclerView by bindView(R.id.rv_themes)
    /**
     * Keeps insertion order, so complete saves the stored ids first and new picks after them, with
     * no duplicates.
     */
    private val picked = LinkedHashSet<Int>()

    private val adapter = object : CommonRecyclerViewAdapter<ComicTheme>() {
        override fun getLayoutId(viewType: Int): Int = R.layout.item_comic_theme

        override fun onBindItem(holder: CommonViewHolder, position: Int, item: ComicTheme) {
            holder.setText(R.id.tv_name, item.name)
            holder.setSelected(R.id.tv_name, item.id in picked)
            holder.setOnClickListener(R.id.tv_name) {
                // remove returns false when the id was not picked, and only then is it added, so
                // each tap toggles the id.
                if (!picked.remove(item.id)) picked.add(item.id)
                // Rebinds just this cell to show its new selection.
                notifyItemChanged(position)
            }
        }
    }

    override fun initView() {
        picked.addAll(pref().themeIds)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = adapter
        Api.get<List<ComicTheme>>("api/themes", object : TypeToken<List<ComicTheme>>() {}.type)
            .subscribe({ adapter.setData(it) }, {})
    }

    /**
     * Falls back to a default preference when none is stored, so themeIds can be read without a
     * null check.
     */
    private fun pref() = Global.getInstance().get(ReadingPref::class.java) ?: ReadingPref()

    fun complete() {
        Global.getInstance().set(pref().copy(themeIds = picked.toList()))
        (activity as? IndexComicThemesActivity)?.finish()
    }
}
