// Stand-in for the nabinbhandari permissions library's Permissions (not on Maven Central): asks the
// system for the permissions through PermissionsActivity and reports the answer to the handler.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;

public final class Permissions {
    static PermissionHandler pendingHandler;
    static Options pendingOptions;

    private Permissions() {
    }

    public static void check(Context context, String permission, String rationale, PermissionHandler handler) {
        check(context, new String[]{permission}, rationale, null, handler);
    }

    /** Grants at once what is held; otherwise the system is asked and the handler told the outcome. */
    public static void check(Context context, String[] permissions, String rationale, Options options, PermissionHandler handler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        pendingHandler = handler;
        pendingOptions = options;
        Intent intent = new Intent(context, PermissionsActivity.class)
                .putExtra(PermissionsActivity.EXTRA_PERMISSIONS, missing)
                .putExtra(PermissionsActivity.EXTRA_RATIONALE, rationale);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Texts of the library's rationale and settings dialogs. */
    public static class Options {
        public String rationaleDialogTitle = "Permissions Required";
        public String settingsDialogTitle = "Permissions Required";
        public String settingsDialogMessage = "Required permission(s) have been set not to ask again! Please provide them from settings.";
        public String settingsText = "Settings";

        public Options setRationaleDialogTitle(String title) {
            rationaleDialogTitle = title;
            return this;
        }

        public Options setSettingsDialogTitle(String title) {
            settingsDialogTitle = title;
            return this;
        }

        public Options setSettingsDialogMessage(String message) {
            settingsDialogMessage = message;
            return this;
        }

        public Options setSettingsText(String text) {
            settingsText = text;
            return this;
        }
    }
}
