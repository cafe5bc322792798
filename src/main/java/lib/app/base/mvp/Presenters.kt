/*
 * A screen names presenter classes in PresenterBinding. Presenters.create builds one instance of
 * each with its no-argument constructor and attaches the view, and release detaches and forgets
 * them. Instances are cached per owner in a WeakHashMap, and lazyPresenter reads one back by
 * position.
 */
package lib.app.base.mvp

import java.util.WeakHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * The presenters a screen (activity, fragment or dialog) uses, created when the screen is.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class PresenterBinding(vararg val value: KClass<*>)

/**
 * A presenter that is handed the view of the screen it is bound to.
 */
interface ViewPresenter {
    fun attachView(view: Any) {}
    fun detachView() {}
}

/**
 * A presenter that keeps the view it is handed, which must be a V, until it is detached.
 */
abstract class MvpPresenter<V : Any>(private val viewClass: Class<V>) : ViewPresenter {

    protected var view: V? = null
        private set

    override fun attachView(view: Any) {
        // A view that is not a V throws ClassCastException here.
        this.view = viewClass.cast(view)
    }

    override fun detachView() {
        view = null
    }
}

/**
 * Creates and keeps the presenters named by an owner's @PresenterBinding.
 */
object Presenters {

    private val store = WeakHashMap<Any, List<Any>>()

    /**
     * Creates the owner's presenters (once) and hands them the view.
     */
    fun create(owner: Any, view: Any = owner): List<Any> = store.getOrPut(owner) {
        // getAnnotation does not see a superclass's binding, because the annotation is not
        // @Inherited. An owner without a binding caches an empty list.
        val binding = owner.javaClass.getAnnotation(PresenterBinding::class.java)
        binding?.value?.map { clazz ->
            clazz.java.getDeclaredConstructor().newInstance().also { (it as? ViewPresenter)?.attachView(view) }
        } ?: emptyList()
    }

    fun release(owner: Any) {
        store.remove(owner)?.forEach { (it as? ViewPresenter)?.detachView() }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(owner: Any, index: Int = 0): T = create(owner)[index] as T
}

/**
 * Creates the owner's presenters now; the index-th is read through the returned delegate.
 */
fun lazyPresenter(owner: Any, index: Int = 0): PresenterDelegate {
    Presenters.create(owner)
    return PresenterDelegate(owner, index)
}

class PresenterDelegate(private val owner: Any, private val index: Int) {
    /**
     * Each read goes through create, so after release the delegate builds a fresh set attached to
     * the owner itself.
     */
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T = Presenters.get(owner, index)
}
