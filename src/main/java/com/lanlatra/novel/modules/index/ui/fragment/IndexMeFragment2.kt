/*
 * Builds the me tab from User state and from the read records of BookshelfManager. showUser draws
 * the user rows once in initView and again whenever the RxBus tags login or logout fire, so the
 * fragment registers with RxBus in initView and unregisters in onDestroyView. The history list is
 * refreshed on every onResume, so a book read in the meantime shows when the tab comes back.
 */
package com.lanlatra.novel.modules.index.ui.fragment

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.novel.bookshelf.BookshelfManager
import com.lanlatra.novel.modules.index.adpater.IndexMineBooksHistoryAdapter
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.sharebean.BookReadRecord
import app.util.setVisible
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.fragment.BasePager2Fragment
import com.lanlatra.novel.modules.user.ui.BindPhoneActivity
import com.lanlatra.novel.modules_index.R
import lib.app.base.util.startLogin
import lib.views.binding.fragment.bindView

/**
 * The me tab: the user's name (a guest's taps it to log in), binding a phone, logging out and the
 * reading history.
 */
class IndexMeFragment2 : BasePager2Fragment(R.layout.fragment_index_me) {

    private val tvUserName: TextView by bindView(R.id.tv_user_name)
    private val tvBindPhone: TextView by bindView(R.id.tv_bind_phone)
    private val tvLogout: TextView by bindView(R.id.tv_logout)
    private val historyView: RecyclerView by bindView(R.id.rv_history)

    /**
     * The placeholder record's tap goes to the store.
     */
    private val historyAdapter = IndexMineBooksHistoryAdapter {
        // Switches the host's ViewPager2 to MainActivity.startTab; with no activity or no such
        // view, nothing happens.
        activity?.findViewById<ViewPager2>(R.id.viewpager)?.currentItem = MainActivity.startTab
    }

    override fun initView() {
        RxBus.get().register(this)
        // For a logged-in user the tap on the name does nothing.
        setViewClickListener(R.id.tv_user_name) { if (!User.isLogin()) context.startLogin() }
        setViewClickListener(R.id.tv_bind_phone) { startActivity(Intent(context, BindPhoneActivity::class.java)) }
        setViewClickListener(R.id.tv_logout) { User.logout() }
        historyView.adapter = historyAdapter
        showUser()
    }

    /**
     * The reading history, or the placeholder record when there is none.
     */
    override fun onResume() {
        super.onResume()
        // For example, with no records the adapter gets a one-item list holding BookReadRecord()
        // with its default empty bookId.
        historyAdapter.setData(BookshelfManager.instance.getReadRecords().ifEmpty { listOf(BookReadRecord()) })
    }

    @Subscribe(tags = [Tag("login"), Tag("logout")])
    fun onLoginStatusChange(name: String) = showUser()

    private fun showUser() {
        // When User.name() is null, the login prompt string is shown instead.
        tvUserName.text = User.name() ?: getString(R.string.me_login)
        // Binding a phone and logging out are offered only while logged in, and this is redrawn on
        // every login or logout event.
        tvBindPhone.setVisible(User.isLogin())
        tvLogout.setVisible(User.isLogin())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxBus.get().unregister(this)
    }
}
