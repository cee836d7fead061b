package app.config2

import com.google.firebase.dynamiclinks.DynamicLink
import kotlin.jvm.internal.Lambda

/**
 * A Function1 that leaves the AndroidParameters.Builder it receives unchanged.
 */
internal class AndroidParamsConfigurer(arity: Int) : Lambda<Unit>(arity),
    Function1<DynamicLink.AndroidParameters.Builder, Unit> {

    override fun invoke(params: DynamicLink.AndroidParameters.Builder) {
        // No Android parameters are set.
    }

    companion object {
        /**
         * Shared instance with arity 1.
         */
        val INSTANCE = AndroidParamsConfigurer(1)
    }
}
