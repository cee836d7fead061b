package app.home

import kotlinx.coroutines.CoroutineScope

/** A page handler's step that the home fragment launches or runs with withContext; its work is run(). */
interface SuspendFun : suspend (CoroutineScope) -> Unit {
    suspend fun run()

    override suspend fun invoke(scope: CoroutineScope) = run()
}
