/*
 * Radial gradient spec with shape-based center coordinates, colors and a radius.
 */
package app.callbacks

import gradient.Radius
import shapes.Shape

data class RadialGradient(
    val centerX: Shape,
    val centerY: Shape,
    val colors: List<*>,
    val radius: Radius
) : GradientSpec()
