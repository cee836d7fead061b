package app.config2

import com.google.firebase.dynamiclinks.DynamicLink.AndroidParameters.Builder as AndroidParams
import kotlin.jvm.internal.Lambda

/**
 * A Function1 that leaves the AndroidParams it receives unchanged.
 */
internal class AndroidParamsConfigurer(arity: Int) : Lambda<Unit>(arity),
    Function1<AndroidParams, Unit> {

    override fun invoke(params: AndroidParams) {
        // No Android parameters are set.
    }

    companion object {
        /**
         * Shared instance with arity 1.
         */
        val INSTANCE = AndroidParamsConfigurer(1)
    }
}
