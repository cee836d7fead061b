/*
 * Checks a string against either a regex or a stored callback, chosen by mode; the secondary
 * constructors set mode to 1 or 0. With allowEmpty, an empty input passes in both modes.
 */
package app.validation

import app.callbacks.MultiActionLambda

class InputMatcher(val allowEmpty: Boolean) {
    var mode: Int = 0
    var matcher: Any? = null

    constructor(regex: Regex, allowEmpty: Boolean) : this(allowEmpty) {
        this.mode = 1
        this.matcher = regex
    }

    constructor(allowEmpty: Boolean, calculateExpression: MultiActionLambda) : this(allowEmpty) {
        this.mode = 0
        this.matcher = calculateExpression
    }

    fun matches(input: String): Boolean {
        return when (this.mode) {
            0 -> {
                // In mode 0 the callback is called without the input.
                if (allowEmpty && input.length == 0) {
                    true
                } else {
                    (matcher as () -> Boolean).invoke()
                }
            }
            else -> {
                if (allowEmpty && input.length == 0) {
                    true
                } else {
                    (matcher as Regex).c(input)
                }
            }
        }
    }
}
