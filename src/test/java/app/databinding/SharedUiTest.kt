/*
 * Builds a ShapedCardBinding, sets a single corner size on it, and checks the ShapeModel it
 * produces.
 */
package app.databinding

import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedUiTest {

    /** The card shape builder: rounded corners by default, and one size set on all four corners. */
    @Test
    fun cornerSizeGoesToEveryCorner() {
        val shape = ShapedCardBinding()
        shape.setCornerSize(8f)
        val model = shape.toShapeModel()
        // Only two opposite corners are checked for the rounded treatment.
        assertTrue(model.topLeftCorner is RoundedCornerTreatment)
        assertTrue(model.bottomRightCorner is RoundedCornerTreatment)
        for (size in listOf(model.topLeftCornerSize, model.topRightCornerSize, model.bottomLeftCornerSize, model.bottomRightCornerSize)) {
            // Each size must be an AbsoluteCornerSize, and the 0f delta demands an exact match
            // with 8.
            assertEquals(8f, (size as AbsoluteCornerSize).cornerSize, 0f)
        }
    }
}
