/*
 * Supplies an empty migration list, whatever context is passed.
 */
package datastore

import android.content.Context

// No migrations
object EmptyMigrationsProducer : (Context) -> List<*> {
    override fun invoke(context: Context): List<*> = emptyList<Any>()
}
