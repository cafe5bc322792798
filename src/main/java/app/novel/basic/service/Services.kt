/*
 * A process-wide map from interface class to one implementation, filled by plugins and read by
 * getService and callService.
 */
package app.novel.basic.service

/**
 * The one service registry: an interface mapped to its implementation.
 */
object Services {

    private val services = HashMap<Class<*>, Any>()

    /**
     * A second registration for the same class replaces the first.
     */
    fun <T : Any> register(clazz: Class<T>, service: T) {
        services[clazz] = service
    }

    @JvmStatic
    fun <T> getService(clazz: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return services[clazz] as T?
    }

    fun <T> execute(target: T, block: T.() -> Unit) {
        target.block()
    }

    /**
     * Runs block only when something is registered; otherwise it does nothing.
     */
    fun <T> callService(clazz: Class<T>, block: (T) -> Unit) {
        getService(clazz)?.let(block)
    }
}
