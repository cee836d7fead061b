package video.downloader.fastdownloader.download.fcm;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import notification.AppPrefs;
import notification.NotificationRunnable;

public class FcmFireBaseMessService extends FirebaseMessagingService {
    public static final AtomicInteger notificationCounter = new AtomicInteger();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (!data.isEmpty()) {
            // The id advances for every non-empty payload, even one that is later dropped, so ids
            // start at 1 and stay unique within the process.
            int uniqueNotificationId = notificationCounter.incrementAndGet();
            String icon = data.get("icon");
            String title = data.get("title");
            String shortDesc = data.get("short_desc");
            String longDesc = data.get("long_desc");
            String feature = data.get("feature");
            String url = data.get("app_url");
            // long_desc is optional and may reach the notification as null.
            if (icon != null && title != null && shortDesc != null && feature != null && url != null) {
                // A url shorter than 46 characters throws here, and any exception silently drops
                // the message.
                try {
                    // The package name follows a fixed 46-character URL prefix
                    String uri = url.substring(46);
                    PackageManager pkgManager = getPackageManager();
                    ApplicationInfo appInfo;
                    boolean isMarkPackageDisable = false;
                    try {
                        appInfo = pkgManager.getApplicationInfo(uri, 0);
                        // The notification is kept only when the package is not installed or is
                        // installed but disabled.
                        isMarkPackageDisable = appInfo.enabled;
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    if (!isMarkPackageDisable) {
                        AppPrefs appPrefs = AppPrefs.instance;
                        if (appPrefs == null) {
                            appPrefs = new AppPrefs(this);
                            AppPrefs.instance = appPrefs;
                        }
                        if (!appPrefs.prefs.getBoolean("is_premium", false)) {
                            // This callback does not run on the main thread, so the notification
                            // is built on the main looper.
                            new Handler(getMainLooper()).post(
                                    new NotificationRunnable(
                                            this, icon, title, shortDesc, longDesc,
                                            feature, url, uniqueNotificationId
                                    )
                            );
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        // Parses and caches the notification payload of the message
        remoteMessage.getNotification();
    }
}
