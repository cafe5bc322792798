/*
 * Maps each service interface to its implementation in Services when the app starts, so later
 * Services.getService calls with those interfaces find them.
 */
package app.core.service.plugin

import android.app.Application
import app.core.service.api.ComicFragmentService
import app.core.service.impl.BookDownloadServiceImpl
import app.core.service.impl.ComicFragmentServiceImpl
import app.core.service.impl.ComicPickerServiceImpl
import app.core.service.impl.ShareServiceImpl
import app.novel.service.api.BookDownloadService
import app.novel.service.api.ShareService
import app.novel.basic.service.Services
import common.app.comic.service.ComicPickerService

/**
 * Registers the app's service implementations in app.novel.basic.service.Services.
 */
class DefaultPlugin : Plugin {

    /**
     * Must run before any Services lookup of these interfaces, which would otherwise return null.
     * register replaces an earlier entry for the same class. BookDownloadServiceImpl's queue lives
     * in the one instance made here.
     */
    override fun onCreate(app: Application) {
        Services.register(ComicFragmentService::class.java, ComicFragmentServiceImpl())
        Services.register(ShareService::class.java, ShareServiceImpl())
        Services.register(BookDownloadService::class.java, BookDownloadServiceImpl())
        Services.register(ComicPickerService::class.java, ComicPickerServiceImpl())
    }
}
