package testsupport

import android.content.ComponentName
import android.content.Intent
import app.home.BrowserFragment
import com.liulishuo.filedownloader.services.FileDownloadService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.activities.MainActivity

/** Starts the main screen and returns its home fragment; FileDownloader's service, which it binds, gets its binder handed in. */
fun startMainHome(): BrowserFragment {
    val app = RuntimeEnvironment.getApplication()
    val service = FileDownloadService.SeparateProcessService::class.java
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), Robolectric.setupService(service).onBind(Intent(app, service)))
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().homeFragment
}
