package mainscreen

/** The line MainActivity hands to DebugLog once its screen is set up; INSTANCE is the only instance. */
class StartupMessage private constructor() {
    override fun toString(): String = "MainActivity created"

    companion object {
        @JvmField
        val INSTANCE = StartupMessage()
    }
}
