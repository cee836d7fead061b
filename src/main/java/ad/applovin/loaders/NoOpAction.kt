/*
 * A shared lambda that does nothing, for callers that need an empty action.
 */
package ad.applovin.loaders

val NoOpAction: () -> Unit = {}
