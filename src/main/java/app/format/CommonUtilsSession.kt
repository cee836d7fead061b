package app.format

import app.config.ConfigStore
import app.download.DownloadSelectionFragment
import app.entry.ConfigEntry
import app.json.JsonConverter
import app.listener.CloseClickListener
import app.listener.ExitDialogDismissListener
import app.model.ClassId
import app.session.SessionConfig
import app.session.SessionInitializer
import app.util.SessionUtils
import com.google.firebase.perf.util.Timer
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

// Outlined helpers of the decompiled config and session code; nothing calls them.

// The name arguments only label the checked values; the non-null parameter types check them.
@Throws(JSONException::class)
fun readJsonField(store: ConfigStore, storeName: String, json: JSONObject, jsonName: String, source: JSONObject): String {
    return JsonConverter.toText(source)
}

fun newClassMap(cls: Class<*>, value: CloseClickListener): HashMap<Class<*>, CloseClickListener> {
    val hashMap = HashMap<Class<*>, CloseClickListener>()
    hashMap[cls] = value
    return hashMap
}

// The name argument only labels the checked value; the non-null parameter type checks it.
fun lookupByKey(checkedValue: String, checkedName: String, store: ConfigStore, key: String): ConfigEntry? {
    return store.entries()[key]
}

fun setupSession(sessionConfig: SessionConfig, classId: ClassId, checkedName: String) {
    SessionUtils.prepare(sessionConfig)
    SessionInitializer(classId)
}

fun recordTimer(timer: Timer, listener: ExitDialogDismissListener, registeredListener: ExitDialogDismissListener) {
    listener.recordDuration(timer.c())
    DownloadSelectionFragment.register(registeredListener)
}

// The name arguments only label the checked values; the non-null parameter types check them.
fun checkEnabled(store: ConfigStore, storeName: String, json: JSONObject, jsonName: String): Boolean {
    return store.isActive()
}
