package callbacks

/** The runnable a screen keeps until it posts its real one: running it does nothing. */
class DelayedRunnable(val kind: Int) : Runnable {
    override fun run() {
    }
}
