/*
 * Chooses the one fragment this screen shows from the page extra and puts it into the container.
 * Pages 0 and 1 both go to the classify fragment, which receives all the intent's extras and reads
 * page itself to decide between both tabs and the ranking alone. For page 2, gender defaults to 1
 * when absent.
 */
package cn.a.comic.home

import app.util.replaceFragment
import com.lanlatra.basic.activity.BaseActivity
import com.lanlatra.novel.modules.bookstore.ui.fragment.comic.ComicClassifyFragment
import com.lanlatra.novel.modules.index.ui.fragment.IndexBookStoreFragment
import com.lanlatra.novel.modules_index.R

/**
 * 漫画分类 (route /index/comic_classify): the categories and the ranking ("page" 0, the default),
 * the ranking alone (1), the books by category of the channel "gender" (2) or the book store (3).
 */
class IndexComicClassifyActivity : BaseActivity(R.layout.activity_fragment_container) {

    override fun initView() {
        val fragment = when (intent.getIntExtra("page", 0)) {
            2 -> ComicClassifyFragment.createFragment(intent.getIntExtra("gender", 1))
            3 -> IndexBookStoreFragment()
            else -> IndexComicStoreClassifyFragment().apply { arguments = intent.extras }
        }
        replaceFragment(R.id.fl_container, fragment)
    }
}
