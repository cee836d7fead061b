package errors

/** Failure to hand a download's work request to WorkManager. */
class EnqueueException(message: String?) : IllegalStateException(message)
