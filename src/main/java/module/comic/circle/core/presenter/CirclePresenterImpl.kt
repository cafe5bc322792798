package module.comic.circle.core.presenter

import lib.app.base.mvp.ViewPresenter

/**
 * The comic circle's presenter.
 */
class CirclePresenterImpl : ViewPresenter
