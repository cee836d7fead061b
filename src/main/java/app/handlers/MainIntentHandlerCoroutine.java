/*
 * Reads the extras of the main activity's current intent and routes the launch by boolean and
 * string flags. A notification flag selects the downloads tab. Widget flags build a blank TabsFile
 * with a random UUID and hand it to background work on the IO dispatcher. A quick-tile flag sets a
 * static field and replays a focus callback, and otherwise a notificationType string may select
 * the shots tab. The body itself never suspends, so every check, log and launch happens within one
 * invokeSuspend call.
 */
package app.handlers;

import android.os.BaseBundle;
import android.util.Log;

import java.util.UUID;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import app.coroutine.CoroutineLauncher;

import app.model.TabsFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import video.downloader.fastdownloader.download.activities.MainActivity;

public final class MainIntentHandlerCoroutine extends SuspendLambda 
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    
    public final MainActivity activity;

    public MainIntentHandlerCoroutine(MainActivity activity, 
                                    Continuation continuation2) {
        super(2, continuation2);
        this.activity = activity;
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object obj, @NotNull Continuation<?> continuation2) {
        return new MainIntentHandlerCoroutine(activity, continuation2);
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull CoroutineScope coroutineScope, @NotNull Continuation<? super Unit> continuation2) {
        return ((MainIntentHandlerCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        
        // getExtras yields null when the intent has no extras, and then only the log line below
        // runs.
        BaseBundle bundle = activity.getIntent().getExtras();
        Log.i("AlarmReceiverTag", "onCreate: " + bundle);
        if (bundle != null) {
            // A missing key reads as false, so the branches are tried in this order: notification,
            // widget, quick tile, then notificationType.
            boolean fromNotify = bundle.getBoolean("isfromnotify");
            
            // Logged for every non-null bundle before any branch is picked, so widget and
            // quick-tile launches also record this event.
            activity.logEvent("crm_notification_clicked");
            
            if (fromNotify) {
                Log.i("notify", "onCreate: isfrom notificartion ");
                activity.selectDownloadsTab();
                
            } else if (bundle.getBoolean("isfromwidget")) {
                boolean fromWidgetMic = false;
                // When both flags are set, search wins over mic; when neither is set, the widget
                // launch falls through to the incognito branch.
                boolean fromWidgetSearch = bundle.getBoolean("isfromwidgetsearch", false);
                if (bundle.getBoolean("isfromwidgetmic", false)) {
                    fromWidgetMic = true;
                }
                String tag = activity.logTag;
                if (fromWidgetSearch) {
                    Log.i(tag, "onNewIntent: search button click");
                    UUID searchTabId = UUID.randomUUID();
                    // This tab differs from the incognito tab built below only in its final
                    // boolean, false here and true there.
                    TabsFile tab = new TabsFile(0, searchTabId.toString(), "1", "New_Tab", "about:blank", "", false);
                    // The tab work runs on the IO dispatcher, away from the main thread; this
                    // method returns without waiting for it.
                    CoroutineLauncher.launch(CoroutineLauncher.scope(Dispatchers.getIO()), null, null, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, cont) -> new MainActivityDatabaseSetup(activity, tab).run(cont), 3);
                    
                } else if (fromWidgetMic) {
                    Log.i(tag, "onNewIntent: Mic button click");
                    UUID micTabId = UUID.randomUUID();
                    TabsFile tab = new TabsFile(0, micTabId.toString(), "1", "New_Tab", "about:blank", "", false);
                    // Same shape as the search branch, but the new tab is handed to
                    // MainActivityDatabaseStartup instead.
                    CoroutineLauncher.launch(CoroutineLauncher.scope(Dispatchers.getIO()), null, null, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, cont) -> new MainActivityDatabaseStartup(activity, tab).run(cont), 3);
                    
                } else {
                    Log.i(tag, "onNewIntent: Incog button click");
                    UUID incognitoTabId = UUID.randomUUID();
                    TabsFile tab = new TabsFile(0, incognitoTabId.toString(), "1", "New_Tab", "about:blank", "", true);
                    // Unlike the two branches above, this one passes the continuation straight to
                    // saveDownloadCoroutine rather than to a new object's run method.
                    CoroutineLauncher.launch(CoroutineLauncher.scope(Dispatchers.getIO()), null, null, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, cont) -> SaveDownloadCoroutineKt.saveDownloadCoroutine(activity, tab, cont), 3);
                    
                }
                
            } else if (bundle.getBoolean("isfromQuickTile")) {
                // The static flag is set before onWindowFocusChanged(true) is called, so that
                // handler sees it already true.
                MainActivity.fromQuickTile = true;
                activity.onWindowFocusChanged(true);
            } else {
                // Null when the key is absent, which skips all three deep-link checks.
                String string = bundle.getString("notificationType");
                if (string != null) {
                    activity.logEvent("crm_notification_deep_link_page_opened");
                    // Case-sensitive substring tests, since ignoreCase is false; "x_hotNotWatch"
                    // matches the second test, but "HOTNOTWATCH" matches none. Each match logs its
                    // own event, selects the shots tab and returns early.
                    if (StringsKt.contains(string, "hotNotDownload", false)) {
                        activity.logEvent("notification_short_not_download_intent");
                        activity.selectShotsTab();
                        return Unit.INSTANCE;
                    }
                    if (StringsKt.contains(string, "hotNotWatch", false)) {
                        activity.logEvent("notification_short_not_watch_intent");
                        activity.selectShotsTab();
                        return Unit.INSTANCE;
                    }
                    if (StringsKt.contains(string, "hotNotSeenAgain", false)) {
                        activity.logEvent("notification_short_24_hours_intent");
                        activity.selectShotsTab();
                        return Unit.INSTANCE;
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
