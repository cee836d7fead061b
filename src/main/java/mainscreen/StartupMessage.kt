package mainscreen

/** The line MainActivity hands to DebugLog once its screen is set up. */
object StartupMessage {
    @JvmField
    val INSTANCE = StartupMessage

    override fun toString(): String = "MainActivity created"
}
