/*
 * Radius given as a relative value, printed as Relative(value=...).
 */
package app.callbacks

import gradient.Radius
import model.RelativeRadius

data class RelativeDimension(val value: RelativeRadius) : Radius() {
    override fun toString(): String = "Relative(value=$value)"
}
