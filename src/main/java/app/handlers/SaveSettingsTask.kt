/*
 * Stores a tab record in the database when one is given and adds it to TabStore in either case,
 * then runs SettingExitC on the main thread. A null database skips only the insert.
 */
package app.handlers

import app.model.TabsFile as DownloadSetting
import app.tabs.TabStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.SettingActivity

suspend fun saveSettingsTask(
    database: DownloadDatebase?,
    setting: DownloadSetting,
    activity: SettingActivity
) {
    database?.tabDao()?.insertAll(setting)
    TabStore.addTab(activity, setting)

    withContext(Dispatchers.Main) {
        SettingExitC(activity, null).invokeSuspend(Unit)
    }
}
