package timing

/** A task the music player's scheduler runs every second (kind 1: the position and time update). */
class PeriodicTask(private val kind: Int, private val task: () -> Any?) : Runnable {
    override fun run() {
        task()
    }
}
