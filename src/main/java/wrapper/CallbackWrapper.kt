package wrapper

/** A callback source kept with the kind of callback it serves. */
class CallbackWrapper(val source: Any?, val kind: Int)
