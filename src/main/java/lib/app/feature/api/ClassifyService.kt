package lib.app.feature.api

/**
 * The book store's classify pages (no implementation is registered).
 */
interface ClassifyService
