/*
 * Home-screen search bar widget whose layout depends on the widget's reported minimum height.
 * onUpdate, for each id, and onAppWidgetOptionsChanged both build RemoteViews through
 * createRemoteViews and pass them to AppUtils.updateWidget. onReceive logs each broadcast after
 * the base class has dispatched it.
 */
package video.downloader.fastdownloader.download.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews
import app.compare.AppUtils
import video.downloader.fastdownloader.download.R

/**
 * Implementation of App Widget functionality.
 */
class SearchBarWidget : AppWidgetProvider() {
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        AppUtils.updateWidget(
            context,
            appWidgetManager,
            appWidgetId,
            createRemoteViews(context, newOptions)
        )
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)

        Log.i("widget", "onReceive 1: $intent")

        val thisAppWidget = ComponentName(context.packageName, SearchBarWidget::class.java.name)
        val appWidgetManager = AppWidgetManager.getInstance(context)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            AppUtils.updateWidget(
                context,
                appWidgetManager,
                appWidgetId,
                createRemoteViews(context, appWidgetManager?.getAppWidgetOptions(appWidgetId))
            )
        }
    }

    companion object {
        @JvmStatic
        fun createRemoteViews(
            context: Context?,
            newOptions: Bundle?
        ): RemoteViews {
            // Width and height are the minimum sizes from the options, in dp. Missing options give
            // 0.
            val width = newOptions?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) ?: 0
            val height = newOptions?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) ?: 0
            Log.i("data", "getView:  height: $height ===> width $width ")
            // The check is strictly greater than 100. A height of 120 gets search_bar_widget,
            // while 100 or less, including the 0 default, gets layout_search_bar_medium.
            return if (height > 100) {
                RemoteViews(context?.packageName, R.layout.search_bar_widget)
            } else {
                RemoteViews(context?.packageName, R.layout.layout_search_bar_medium)
            }
        }
    }
}
