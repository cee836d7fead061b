/*
 * Lazily creates one PreferenceStore the first time it is read as a delegated Context property,
 * then returns that same instance. The volatile field gives a lock-free fast path, and creation
 * runs under the lock using the application context, the migrations, the corruption handler, the
 * scope and a store file called name.
 */
package datastore

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import prefstore.PreferenceStore
import storecorruption.StoreCorruptionHandler
import kotlin.reflect.KProperty

class ContextDataStoreDelegate(
    private val name: String,
    private val corruptionHandler: StoreCorruptionHandler?,
    private val produceMigrations: (Context) -> List<*>,
    private val scope: CoroutineScope
) {

    private val lock = Any()

    @Volatile
    private var dataStore: PreferenceStore? = null

    operator fun getValue(thisRef: Context, property: KProperty<*>): PreferenceStore =
        dataStore ?: synchronized(lock) {
            // Checked again under the lock, since another thread may have created the store while
            // this one waited.
            if (dataStore == null) {
                val applicationContext = thisRef.applicationContext
                dataStore = com.bumptech.glide.c_2.h(
                    corruptionHandler,
                    produceMigrations(applicationContext),
                    scope
                ) { applicationContext.preferencesDataStoreFile(name) }
            }
            dataStore!!
        }
}
