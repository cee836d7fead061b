/*
 * Two callbacks that take a Boolean and ignore it.
 */
package app.download.list

// Utility lambdas
val NO_OP: (Boolean) -> Unit = { _ -> }
val NO_OP_ALT: (Boolean) -> Unit = { _ -> }
