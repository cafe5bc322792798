/*
 * Generates placeholder novel beans that share one cover image and have lettered titles and
 * chapter labels, for display before real data arrives.
 */
package app.bookstore

import com.lanlatra.novel.sharebean.SimpleNovelBean

object FakeNovels {

    private val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"

    fun createFakeNovels(
        presenter: BookstorePresenter,
        size: Int
    ): List<SimpleNovelBean> {
        val novels: MutableList<SimpleNovelBean> = ArrayList<SimpleNovelBean>()
        // Index i picks the i-th letter, so size must be at most 26; for i=2 the title is 多啦C梦 and
        // the label is 更新至：2话.
        for (i in 0 until size) {
            val bean = SimpleNovelBean()
            bean.setCover("https://img1.baidu.com/it/u=1729653691,1351107558&fm=26&fmt=auto&gp=0.jpg")
            bean.setTitle("多啦" + ALPHABET[i] + "梦")
            bean.setLastChapter("更新至：" + i + "话")
            novels.add(bean)
        }
        return novels
    }
}
