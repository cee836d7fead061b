// Moved aside from LambdaDispatcher (unchanged lines, not compiled): the cases of this R8-merged lambda that
// the app never creates, decompiled library internals (Room/SQLite open helper, kotlinx.serialization
// descriptors, DataStore file guard, OkHttp handshake certificates, lifecycle, lazy providers).
// LambdaDispatcher keeps the app's cases (trends preferences, premium openers, native-ad lazies, Shots...).
package app.click

        3 -> (payload as DeleteCoroutine).resolve()
        4 -> (payload as ValueHolder).value
        /**
         * Case 13 uses an absolute path under noBackupFilesDir only when a file name is set and
         * useFile is true. Otherwise the name goes to DatabaseHelper unchanged, null included.
         * Both branches apply the wal flag.
         */
        13 -> (payload as DatabaseConfig).run {
            if (fileName != null && useFile) DatabaseHelper(context, File(context.noBackupFilesDir, fileName).absolutePath, DatabaseHooks(), callback, flag).also { it.setWriteAheadLoggingEnabled(wal) } else DatabaseHelper(context, fileName, DatabaseHooks(), callback, flag).also { it.setWriteAheadLoggingEnabled(wal) }
        }
        /**
         * Case 14 runs load for its effect and returns Unit, not load's result.
         */
        14 -> {
            (payload as LazyFactory).load()
            Unit
        }
        /**
         * Case 15 builds a descriptor named kotlinx.serialization.Polymorphic with no type
         * parameters and ActionLambda(this, 23) as its last argument, then wraps it with the
         * holder's context.
         */
        15 -> (payload as Holder).run { HotVideoPlayerHolder.build("kotlinx.serialization.Polymorphic", PolymorphicHolder.instance, emptyArray(), ActionLambda(this, 23)).let { DescriptorBinding(it, context) } }
        16 -> (payload as Descriptor).let { SerializersRegistry.lookup(it, it.type) }
        /**
         * Case 17 builds a Calendar in the shared CalendarHolder.zone and sets it to the holder's
         * timeMillis.
         */
        17 -> Calendar.getInstance(CalendarHolder.zone).apply { timeInMillis = (payload as CalendarHolder).timeMillis }
        18 -> ArrayHolder(payload as SourceHolder)
        /**
         * Case 19 registers the file's absolute path in a set shared by all FileHolders under one
         * lock. A second registration of the same path fails check with IllegalStateException. The
         * path is added only after the check passes, so the failing call leaves the set as it was.
         */
        19 -> (payload as FileHolder).run {
            val file = fileProvider.invoke() as File
            val absolutePath = file.absolutePath
            synchronized(FileHolder.activeFilesLock) {
                check(!FileHolder.activeFiles.contains(absolutePath)) {
                    "There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                }
                FileHolder.activeFiles.add(absolutePath)
            }
            file
        }
        /**
         * Case 20 only sizes the result: an array of nulls as long as the source array.
         */
        20 -> arrayOfNulls<TypedItem>((payload as Array<SourceItem>).size)
        /**
         * Case 21 throws NullPointerException when no handshake is recorded; otherwise each
         * certificate is cast to X509Certificate.
         */
        21 -> (payload as ConnectionHolder).handshake!!.certificates().map { it as X509Certificate }
        23 -> U_2.h(payload as g0_2)
        27 -> ServiceLambda(payload as ServiceOwner, 1)
        28 -> ((payload as InstanceProvider).get() as InstanceWrapper).instance
import androidx.lifecycle.U_2
import androidx.lifecycle.g0_2
import app.arrays.ArrayHolder
import app.builder.HotVideoPlayerHolder
import app.callbacks.ActionLambda
import app.component.InstanceWrapper
import app.database.DatabaseConfig
import app.database.DatabaseHelper
import app.database.DatabaseHooks
import app.descriptor.Descriptor
import app.descriptor.DescriptorBinding
import app.descriptor.PolymorphicHolder
import app.filestore.FileHolder
import app.filestore.SourceHolder
import app.inject.InstanceProvider
import app.lambdas.ServiceLambda
import app.loader.LazyFactory
import app.network.ConnectionHolder
import app.owner.ServiceOwner
import app.polymorphic.Holder
import app.registry.SerializersRegistry
import app.source.SourceItem
import app.store.DeleteCoroutine
import app.time.CalendarHolder
import app.typed.TypedItem
import app.value.ValueHolder
import java.io.File
import java.security.cert.X509Certificate
import java.util.Calendar
        5 -> (payload as DownloadFragment).let { fragment ->
            val recyclerView = fragment.recyclerView
            // Case 5 returns null while the fragment has no RecyclerView. Otherwise it lets the
            // children take focus before the RecyclerView itself, then builds the controller on
            // it.
            if (recyclerView == null) {
                null
            } else {
                recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
                RecyclerViewController(recyclerView, fragment)
            }
        }
import android.view.ViewGroup
import app.recycler.DownloadFragment
import app.recycler.RecyclerViewController
