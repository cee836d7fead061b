/*
 * Runs the stored action each time it is invoked and post-processes the result according to the
 * kind fixed at construction.
 */
package ads

import java.io.File
import javax.net.ssl.SSLPeerUnverifiedException
import textio.FileUtils

// Wraps a callback; kinds 24 and 25 return the callback's result, all other kinds return Unit.
class SwitchingFunction0(val kind: Int, val action: () -> Any?) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            24 -> {
                try {
                    action() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }

            25 -> {
                val file = action() as File
                // check throws IllegalStateException with this message unless the file's extension
                // is exactly "preferences_pb".
                check(
                    FileUtils.getExtension(file) == "preferences_pb"
                ) {
                    "File extension for file: ${file} does not match required extension for Preferences file: ${"preferences_pb"}"
                }
                file
            }

            else -> {
                action()
                Unit
            }
        }
    }
}
