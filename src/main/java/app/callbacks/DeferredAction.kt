package app.callbacks

import android.os.Handler
import android.widget.SeekBar
import app.databinding.MediaControlBinding
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

/**
 * Runnable shared by several callers; [kind] selects the action that [run] performs.
 */
class DeferredAction : Runnable {
    @JvmField
    val kind: Int

    @JvmField
    var handle: Any? = null

    @JvmField
    var param: Any? = null

    @JvmField
    var target: Any? = null

    constructor(target: Any?, param: Any?, handle: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.param = param
        this.handle = handle
    }

    // The flag is accepted but not used.
    constructor(handle: Any?, target: Any?, flag: Boolean, param: Any?, kind: Int) {
        this.kind = kind
        this.handle = handle
        this.target = target
        this.param = param
    }

    override fun run() {
        when (kind) {
            13 -> {
                val startFragment = target as StartFragment
                val playerControl = startFragment.player
                if (playerControl != null) {
                    val binding = param as MediaControlBinding
                    (binding.slider as SeekBar).setMax(playerControl.getDuration().toInt())
                    (binding.slider as SeekBar).progress = startFragment.player!!.getCurrentPosition().toInt()
                    // Position is in milliseconds, and integer division drops the remainder.
                    val seconds = startFragment.player!!.getCurrentPosition() / 1000
                    val minute = 60L
                    // For example, 125 s shows "02:05". Minutes do not wrap at an hour, so 3725 s
                    // shows "62:05".
                    binding.titleText.text = String.format("%02d:%02d", seconds / minute, seconds % minute)
                }
                val playHandler = handle as Handler
                // Reposts itself every 20 ms, whether or not a player is present.
                playHandler.postDelayed(this, 20L)
            }

            else -> {
            }
        }
    }
}
