// Stand-in for the nabinbhandari permissions library's PermissionsActivity (not on Maven Central):
// asks the system for the permissions and hands the answer to the pending handler.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import java.util.ArrayList;

public class PermissionsActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_RATIONALE = "rationale";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rationale extra is never read, so this stub shows no rationale dialog before asking,
        // as the library does.
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        if (permissions == null || permissions.isEmpty()) {
            finish();
            return;
        }
        requestPermissions(permissions.toArray(new String[0]), 6739);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHandler handler = Permissions.pendingHandler;
        Permissions.pendingHandler = null;
        finish();
        if (handler == null) {
            return;
        }
        ArrayList<String> denied = new ArrayList<>();
        ArrayList<String> justBlocked = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults.length <= i || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    justBlocked.add(permissions[i]);
                }
            }
        }
        if (denied.isEmpty()) {
            handler.onGranted();
        } else if (!justBlocked.isEmpty()) {
            handler.onJustBlocked(getApplicationContext(), justBlocked, denied);
        } else {
            handler.onDenied(getApplicationContext(), denied);
        }
    }
}
