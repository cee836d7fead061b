// Stand-in for the nabinbhandari permissions library's PermissionHandler (not on Maven Central).
package com.nabinbhandari.android.permissions;

import android.content.Context;
import java.util.ArrayList;

/** Told how a permission request ended. */
public abstract class PermissionHandler {
    /** Every permission asked for is granted. */
    public abstract void onGranted();

    /** Some permissions were refused; the list names them. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }

    /** Permissions refused before, with "don't ask again": the request was not shown for them. */
    public void onBlocked(Context context, ArrayList<String> blockedList) {
    }

    /** Refused just now with "don't ask again" (justBlockedList), out of deniedPermissions. */
    public void onJustBlocked(Context context, ArrayList<String> justBlockedList, ArrayList<String> deniedPermissions) {
        onDenied(context, deniedPermissions);
    }
}
