/*
 * Wraps the banners so the home adapter can recognize the banner row by its class.
 */
package cn.app.comic.api.comic.bean

import com.lanlatra.novel.modules.index.bean.BookstoreBanner

class ComicBannerBean(val banners: List<BookstoreBanner>)
