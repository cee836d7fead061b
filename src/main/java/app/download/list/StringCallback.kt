/*
 * Acts as a one-string callback that hands the string and a DialogCardBinding to a coroutine on
 * the main dispatcher. Kind 0 runs SetTextCoroutine, and any other kind runs StringLoadJob.
 */
package app.download.list

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.DialogCardBinding
import player.ui.StringLoadJob

class StringCallback(
    val binding: DialogCardBinding,
    val kind: Int,
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
        when (kind) {
            0 -> {
                // Each call launches in a fresh CoroutineScope whose Job is not kept.
                CoroutineScope(Dispatchers.Main).launch(
                    block = SetTextCoroutine(binding, it, null) as suspend CoroutineScope.() -> Unit
                )
            }
            else -> {
                CoroutineScope(Dispatchers.Main).launch(
                    block = StringLoadJob(binding, it, null)
                )
            }
        }
    }
}
