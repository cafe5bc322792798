package com.lanlatra.novel.modules.bookstore.mvp

import lib.app.base.mvp.ViewPresenter

/**
 * The share dialog's presenter.
 */
class PopularSharePresenter : ViewPresenter
