package player.ui

import android.widget.TextView
import app.model.CardBinding
import kotlin.jvm.internal.Ref

class DurationTextUpdater(private val binding: CardBinding, private val durationRef: Ref.ObjectRef<String>,private val title: String?, private val subtitle: String?) : Function0<Unit> {

    /**
     * A null title or subtitle is written as the text "null". These calls touch views, so they
     * must run on the main thread.
     */
    override operator fun invoke() {
        (binding.durationText as TextView).setText(durationRef.element.toString())
        (binding.infoText as TextView).setText(title + "\u2715" + subtitle)
    }
}
