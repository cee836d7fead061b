/*
 * Dispatcher is one class that plays several unrelated roles, picked by the integer mode and
 * working on whatever object sits in target. In its download-store role it casts target to a
 * SQLiteDatabase and reads and writes two tables: filedownloader, with one row per download keyed
 * by _id, and filedownloaderConnection, with per-connection offsets keyed by id and
 * connectionIndex. Other roles forward Pangle ad events to a mediation callback, finish a billing
 * proxy activity, open a file channel or store a product list. Most role methods cast target
 * without checking, so each call must go to an instance whose constructor stored the matching
 * type, or a ClassCastException follows.
 */
package app.data

import activityresult.ResultCallback
import adsupport.AdErrorFactory
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.ParcelFileDescriptor
import android.os.ResultReceiver
import android.util.Log
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import appcontext.ActivityHolder
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.funsol.iap.billing.model.ErrorType
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb
import com.liulishuo.filedownloader.model.FileDownloadModel
import components.ClientHolder
import components.Provider
import connection.ConnectionRecord
import core.Context2
import app.adapters.TaggedDelegate
import app.render.ViewDispatcher
import downloaddb.DatabaseHelper
import downloaddb.DownloadDatabase
import app.databinding.MultiRoleHolder
import launcher.AppInitializer
import logging.Logger
import mediation.InterstitialAdWrapper
import mediation.RewardedAdWrapper
import menu.MenuBuilder
import menu.MenuPresenterCallback
import org.chromium.net.c_2
import pager.PagerController
import products.ProductItem
import scope.Providers
import status.StatusCallback
import threading.ThreadFactory
import typeface.TypefaceProvider
import app.ads2.TypedDelegate
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Mode values used in this class: 2 holds a TypefaceProvider, 7 routes ad events to a
 * RewardedAdWrapper, 10 holds a provider chain, 12 opens the download database and 16 holds a
 * ConcurrentLinkedQueue; the constructor taking only an Int sends any other mode to the executor
 * branch.
 */
class Dispatcher : MenuPresenterCallback, PagerController, c_2, BiddingTokenCallback, PAGInterstitialAdInteractionListener, PAGRewardedAdInteractionListener, DownloadDatabase, ResultCallback, StatusCallback {
    // Selects which of the roles below this instance serves.
    @JvmField
    val mode: Int

    // The object the current role works on (database, ad wrapper, activity, ...).
    @JvmField
    var target: Any? = null

    /**
     * Passing a null where clause to delete removes every row, so both tables are emptied,
     * downloads first and then their connection rows.
     */
    override fun clear() {
        target.apply {
            val sq : SQLiteDatabase = this as SQLiteDatabase;
            sq.delete("filedownloader", null, null)
            sq.delete("filedownloaderConnection", null, null)
        }
    }

    /**
     * Delegates to remove and drops its Boolean, so callers cannot tell whether a row existed.
     */
    override fun discard(i: Int) {
        remove(i)
    }

    /**
     * Like the other mark methods, this sets only the listed columns through updateById and leaves
     * the rest of the row as stored; here the status byte is 2.
     */
    override fun markConnected(total: Long, etag: String?, filename: String?, id: Int) {
        val contentValues = ContentValues()
        contentValues.put("status", 2.toByte())
        contentValues.put("total", total)
        contentValues.put("etag", etag)
        contentValues.put("filename", filename)
        updateById(contentValues, id)
    }

    /**
     * The error text is whatever toString gives for the exception, so it holds the class name and
     * message; the status byte is -1 and the progress is saved with it.
     */
    override fun markErrorWithProgress(id: Int, sofar: Long, error: Exception) {
        val contentValues = ContentValues()
        contentValues.put("errMsg", error.toString())
        contentValues.put("status", (-1).toByte())
        contentValues.put("sofar", sofar)
        updateById(contentValues, id)
    }

    /**
     * Unlike markErrorWithProgress, this does not write sofar, so the last saved progress stays in
     * the row; the status byte is 5.
     */
    override fun markError(id: Int, error: Exception) {
        val contentValues = ContentValues()
        contentValues.put("errMsg", error.toString())
        contentValues.put("status", 5.toByte())
        updateById(contentValues, id)
    }

    override fun markProgress(id: Int, sofar: Long) {
        val contentValues = ContentValues()
        contentValues.put("status", 3.toByte())
        contentValues.put("sofar", sofar)
        updateById(contentValues, id)
    }

    /**
     * No status column is written here, so the stored status stays as it was while sizes, etag and
     * connection count are refreshed.
     */
    override fun markProgressDetails(id : Int, etag : String?, sofar : Long, total : Long, connectionCount : Int) {
        val contentValues = ContentValues()
        contentValues.put("sofar", sofar)
        contentValues.put("total", total)
        contentValues.put("etag", etag)
        contentValues.put("connectionCount", connectionCount)
        updateById(contentValues, id);
    }


    override fun markPaused(id : Int, sofar : Long) {
        val contentValues = ContentValues()
        contentValues.put("status", (-2).toByte())
        contentValues.put("sofar", sofar)
        updateById(contentValues, id);
    }
    /**
     * The id is bound as a string argument to the placeholder, so only the row whose _id matches
     * changes; if no row has that id, update affects zero rows and nothing reports it.
     */
    fun updateById(contentValues : ContentValues, i : Int) {
        val strArr = arrayOf<String>(i.toString())
        target.apply {
            val sq = this as SQLiteDatabase
            sq.update("filedownloader", contentValues, "_id = ? ", strArr)
        }
    }

    /**
     * ParcelFileDescriptor.statSize is -1 when the descriptor is not a regular file; in that case
     * the descriptor is closed before throwing so it is not left open, and otherwise it is handed
     * to an AutoCloseInputStream whose channel is returned.
     */
    @Throws(IOException::class)
    override fun b() : FileChannel {
        val descriptor : ParcelFileDescriptor = target as ParcelFileDescriptor
        if (descriptor.statSize == -1L) {
            descriptor.close()
            throw IllegalArgumentException("Not a file: $descriptor")
        }
        return ParcelFileDescriptor.AutoCloseInputStream(descriptor).channel
    }

    /**
     * Same update path as updateById, written inline and limited to the connectionCount column.
     */
    override fun updateConnectionCount(id: Int, count : Int) {
        val contentValues = ContentValues()
        contentValues.put("connectionCount", count)
        val strArr = arrayOf<String>(id.toString())
        target.apply {
            val sq = this as SQLiteDatabase
            sq.update("filedownloader", contentValues, "_id = ? ", strArr)
        }
    }

    /**
     * Works as an upsert: a lookup through findModel by the model's b value decides between
     * updating the row with that _id and inserting a new one, both using the values from i(); a
     * null model is only logged.
     */
    override fun saveModel(fileDownloadModel: FileDownloadModel?) {
        if (fileDownloadModel == null) {
            Logger.warn(this, "update but model == null!")
            return
        }
        val findModel = findModel(fileDownloadModel.b)
        target.apply {
            val sq = this as SQLiteDatabase
            if (findModel != null) {
                sq.update("filedownloader", fileDownloadModel.i(),
                        "_id = ? ", arrayOf<String>(fileDownloadModel.b.toString()))
            } else {
                sq.insert("filedownloader", null, fileDownloadModel.i())
            }
        }
    }

    /**
     * Each call adds a new row; nothing here checks for an existing row with the same id and
     * connectionIndex.
     */
    override fun insertConnection(record: ConnectionRecord) {
        val contentValues = record.toContentValues()
        target.apply {
            val sq = this as SQLiteDatabase
            sq.insert("filedownloaderConnection", null, contentValues)
        }
    }

    /**
     * Builds one ConnectionRecord per row whose id matches, copying index and the three offsets
     * from the cursor and setting id from the argument; for an id with two connection rows the
     * list has two records, and an id with none gives an empty list.
     */
    override fun findConnections(id: Int): ArrayList<ConnectionRecord> {
        var rawQuery: Cursor? = null
        val arrayList = ArrayList<ConnectionRecord>()
        try {
            target.apply {
                val sq = this as SQLiteDatabase
                val strArr = arrayOf(id.toString())
                rawQuery = sq.rawQuery("SELECT * FROM filedownloaderConnection WHERE id = ?", strArr)
                while (rawQuery!!.moveToNext()) {
                    val record = ConnectionRecord()
                    record.id = id
                    record.index = rawQuery!!.getInt(rawQuery!!.getColumnIndex("connectionIndex"))
                    record.startOffset = rawQuery!!.getLong(rawQuery!!.getColumnIndex("startOffset"))
                    record.currentOffset = rawQuery!!.getLong(rawQuery!!.getColumnIndex("currentOffset"))
                    record.endOffset = rawQuery!!.getLong(rawQuery!!.getColumnIndex("endOffset"))
                    arrayList.add(record)
                }
            }
            // The cursor is closed on the normal path here and again in the catch branch, so it
            // does not stay open whether the loop finishes or throws.
            val arrayList2 = arrayList
            if (rawQuery != null) {
                rawQuery!!.close()
            }
            return arrayList2
        } catch (th: Throwable) {
            if (rawQuery != null) {
                rawQuery!!.close()
            }
            throw th
        }
    }

    /**
     * Matching on both id and connectionIndex means only one connection of a download gets its
     * currentOffset moved, e.g. id 4 with index 1 leaves index 0 untouched.
     */
    override fun updateConnectionOffset(id : Int, index : Int, offset : Long) {
        val contentValues = ContentValues()
        contentValues.put("currentOffset", offset)
        val strArr = arrayOf<String>(id.toString(), index.toString())
        target.apply {
            val sq = this as SQLiteDatabase
            sq.update("filedownloaderConnection", contentValues, "id = ? AND connectionIndex = ?", strArr)
        }
    }

    /**
     * Removes every connection row of the download; the int value is written straight into the SQL
     * text.
     */
    override fun deleteConnections(i : Int) {
        target.apply {
            val sq = this as SQLiteDatabase
            sq.execSQL("DELETE FROM filedownloaderConnection WHERE id = " + i)
        }
    }

    /**
     * Only the first matching row is turned into a model; the cursor is closed on the found,
     * not-found and failing paths.
     */
    override fun findModel(i : Int) : FileDownloadModel? {
        val sq = target as android.database.sqlite.SQLiteDatabase
        var rawQuery = sq.rawQuery("SELECT * FROM filedownloader WHERE _id = ?", arrayOf(java.lang.String.valueOf(i)))
        try {
            if (rawQuery.moveToNext()) {
                val fileDownloadModel = modelFromCursor(rawQuery)
                rawQuery.close()
                return fileDownloadModel
            }
            rawQuery.close()
            return null
        } catch (th: Throwable) {
            rawQuery.close()
            throw th
        }
    }

    /**
     * Returns true when at least one row was deleted; rows in filedownloaderConnection for that id
     * are not touched here.
     */
    override fun remove(i : Int) : Boolean {
        val strArr = arrayOf<String>(i.toString())
        val sq = target as SQLiteDatabase
        return sq.delete("filedownloader", "_id = ?", strArr) != 0
    }


    companion object {

        /**
         * Accepts an error type and does nothing with it.
         */
        @JvmStatic
        fun ignoreError(error: ErrorType) {}

        @JvmStatic
        fun modelFromCursor(cursor: Cursor): FileDownloadModel {
            val fileDownloadModel: FileDownloadModel = FileDownloadModel()
            fileDownloadModel.b = cursor.getInt(cursor.getColumnIndex("_id"))
            fileDownloadModel.c = cursor.getString(cursor.getColumnIndex("url"))
            val string: String? = cursor.getString(cursor.getColumnIndex("path"))
            // pathAsDirectory is stored as a number; only the value 1 counts as true, so 0 or any
            // other value becomes false.
            val z: Boolean = cursor.getShort(cursor.getColumnIndex("pathAsDirectory")).toInt() == 1

            fileDownloadModel.d = string
            fileDownloadModel.f = z

            fileDownloadModel.g(cursor.getShort(cursor.getColumnIndex("status")).toByte())
            fileDownloadModel.f(cursor.getLong(cursor.getColumnIndex("sofar")))
            fileDownloadModel.h(cursor.getLong(cursor.getColumnIndex("total")))

            fileDownloadModel.k = cursor.getString(cursor.getColumnIndex("errMsg"))
            fileDownloadModel.l = cursor.getString(cursor.getColumnIndex("etag"))
            fileDownloadModel.g = cursor.getString(cursor.getColumnIndex("filename"))

            fileDownloadModel.m = cursor.getInt(cursor.getColumnIndex("connectionCount"))
            return fileDownloadModel
        }
    }

    /**
     * The responseCode is taken from the result intent and sent, with the intent extras when there
     * are any, to the activity's ResultReceiver if it has one, before logging and finishing.
     */
    override fun onActivityResult(obj: Any) {
        val result: ActivityResult = (obj as ActivityResult);
        val activity: ProxyBillingActivityV2 = target as ProxyBillingActivityV2
        val data: Intent? = result.data;
        val responseCode: Int = zzb.zze(data, "ProxyBillingActivityV2").responseCode;
        val receiver: ResultReceiver? = activity.d;
        if (receiver != null) {
            receiver.send(responseCode, data?.extras);
        }

        val i: Int = result.resultCode;
        // Only a resultCode of -1 (Activity.RESULT_OK) together with a responseCode of 0 skips the
        // log line; for example resultCode 0 with responseCode 0 is still logged, and the activity
        // finishes in every case.
        if (i != -1 || responseCode != 0) {
            zzb.zzk("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + i + " and billing's responseCode: " + responseCode);
        }
        activity.finish();
    }
    /**
     * The menu and status callbacks below are no-ops; onOptionsItemSelected always reports that
     * the item was not handled.
     */
    override fun onMenuChanged(menuBuilder: MenuBuilder) {}
    override fun onOptionsItemSelected(menuBuilder: MenuBuilder, menuItem: MenuItem): Boolean {
        return false;
    }
    override fun onStart(i: Int) {}
    override fun onEmpty(i: Int) {}

    /**
     * General constructor: the caller picks the mode and supplies the matching target object.
     */
    constructor(t: Any?, i: Int) {
        mode = i
        this.target = t
    }
    /**
     * Leaves target null and does not use the Boolean, so only methods that do not read target
     * work on such an instance.
     */
    constructor(i: Int, z: Boolean) {
        mode = i
    }
    constructor(typefaceProvider: TypefaceProvider) {
        mode = 2
        target = typefaceProvider
    }
    /**
     * Builds two Provider objects over the same ClientHolder, with arguments 1 and 0, feeds them
     * through TaggedDelegate and ViewDispatcher, and stores the outer MultiRoleHolder, each step
     * wrapped by Providers.singleton.
     */
    constructor(context: Context2) {
        mode = 10
        val applicationContext : ClientHolder = ClientHolder(context)
        val firebaseOptionsProvider = Providers.singleton(Provider(applicationContext, 1))
        val firebaseContextProvider =
            Providers.singleton(TaggedDelegate(22, applicationContext, firebaseOptionsProvider))
        this.target = Providers.singleton(MultiRoleHolder((Providers.singleton(
            ViewDispatcher(firebaseContextProvider,
            Providers.singleton(Provider(applicationContext, 0)),
            applicationContext
        ))),29))
    }
    constructor(i: Int) {
        mode = i
        when (mode) {
            // Mode 12 opens the writable filedownloader.db at version 4; this database is what all
            // the download-store methods cast target to.
            12 -> target = DatabaseHelper(ActivityHolder.appContext, "filedownloader.db", null, 4).getWritableDatabase();
            16 -> target = ConcurrentLinkedQueue<Any>();
            else -> {
                // Every other mode gets an AppInitializer with a pool of exactly three threads;
                // allowCoreThreadTimeOut lets even core threads exit after 15 idle seconds, and
                // the same queue is stored on the initializer and given to the executor.
                val initializer = AppInitializer()
                val queue = LinkedBlockingQueue<Runnable>()
                initializer.queue = queue
                val executor = ThreadPoolExecutor(3, 3, 15L, TimeUnit.SECONDS, queue, ThreadFactory("LauncherTask"))
                executor.allowCoreThreadTimeOut(true)
                initializer.executor = executor
                target = initializer
            }
        }
    }

    /**
     * Mode 7 reports to the rewarded wrapper's callback and every other mode to the interstitial
     * wrapper's; a null callback means the event is dropped.
     */
    override fun onAdClicked() {

        when (mode) {
            7 -> {
                val arg = target as RewardedAdWrapper;
                val obj : MediationAdCallback? = arg.callback;
                if (obj != null) {
                    obj.reportAdClicked()
                }
            }
            else -> {
                val arg = target as InterstitialAdWrapper;
                val obj : MediationAdCallback? = arg.callback;
                if (obj != null) {
                    obj.reportAdClicked()
                }
            }
        }
    }

    override fun onAdDismissed() {

        when (mode) {
            7 -> {
                val arg = target as RewardedAdWrapper;
                val obj : MediationAdCallback? = arg.callback;
                if (obj != null) {
                    obj.onAdClosed()
                }
            }
            else -> {
                val arg = target as InterstitialAdWrapper;
                val obj : MediationAdCallback? = arg.callback;
                if (obj != null) {
                    obj.onAdClosed()
                }
            }
        }
    }

    /**
     * The impression is reported right after onAdOpened, only when a callback is present.
     */
    override fun onAdShowed() {

        when (mode) {
            7 -> {
                val arg = target as RewardedAdWrapper;
                val obj : MediationAdCallback? = arg.callback;
                if (obj != null) {
                    obj.onAdOpened()
                    arg.callback.reportAdImpression()
                }
            }
            else -> {
                val arg = target as InterstitialAdWrapper;
                val obj : MediationAdCallback? = arg.callback;
                if (obj != null) {
                    obj.onAdOpened()
                    arg.callback.reportAdImpression()
                }
            }
        }
    }

    /**
     * The token, which may be null, is passed unchanged to the SignalCallbacks held in target.
     */
    override fun onBiddingTokenCollected(str: String?) {
        target.apply { (this as SignalCallbacks).onSuccess(str) }
    }

    /**
     * The Pangle reward item is wrapped in a TypedDelegate with tag 25 before being handed to the
     * rewarded callback; with no callback set, the reward is not passed on.
     */
    override fun onUserEarnedReward(rewardItem: PAGRewardItem?) {

        val obj : TypedDelegate = TypedDelegate(rewardItem, 25);
        val arg : RewardedAdWrapper = target as RewardedAdWrapper;
        val callback : MediationRewardedAdCallback? = arg.callback;
        if (callback != null) {
            callback.onUserEarnedReward(obj);
        }
    }

    /**
     * A failed reward is only logged with an error built from the code and message; the mediation
     * callback is not told.
     */
    override fun onUserEarnedRewardFail(i: Int, str: String?) {
        Log.d(PangleMediationAdapter.TAG, AdErrorFactory.createError(i, "Failed to reward user: " + str).toString())
    }

    /**
     * Types other than play_pass_subs must all match: [subs, play_pass_subs, inapp] gives the set
     * {subs, inapp} of size 2 and throws, while [play_pass_subs, subs] passes; an empty list
     * throws, and on success target is replaced by the value zzai.zzj returns.
     */
    fun setProductList(list: ArrayList<ProductItem>) {
        if (list.isEmpty()) throw IllegalArgumentException("Product list cannot be empty.")

        val type: HashSet<String> = HashSet<String>()
        for (product in list) {
            if ("play_pass_subs" != product.productType) {
                type.add(product.productType)
            }
        }
        if (type.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        target = zzai.zzj(list);
    }
}
