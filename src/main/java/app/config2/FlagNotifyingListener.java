package app.config2;

import android.content.Context;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import com.nabinbhandari.android.permissions.PermissionHandler;

/**
 * Reports progress to callback as a Boolean: false from onJustBlocked, onBlocked and onDenied, and
 * true only from onGranted. action does not change behaviour, since every branch does the same
 * thing.
 */
public final class FlagNotifyingListener extends PermissionHandler {

    // Action code to determine the logic to execute
    public final int action;

    // Callback function for Boolean values
    public final Function1 callback;

    // Constructor with action and callback
    public FlagNotifyingListener(int action, Function1 callback) {
        this.action = action;
        this.callback = callback;
    }

    // Override the onJustBlocked method of PermissionHandler
    @Override
    public final void onJustBlocked(Context context, ArrayList arrayList, ArrayList arrayList2) {
        // Execute action-specific logic and call the callback with Boolean value
        switch (this.action) {
            // The callback runs before super.onJustBlocked, so an exception thrown by it skips the
            // superclass step.
            case 0:
                Function1 function1 = this.callback;
                Boolean bool = Boolean.FALSE; // Pass false to the callback
                function1.invoke(bool);
                break;

            case 1:
                Function1 function2 = this.callback;
                Boolean bool2 = Boolean.FALSE; // Pass false to the callback
                function2.invoke(bool2);
                break;

            case 2:
                Function1 function3 = this.callback;
                Boolean bool3 = Boolean.FALSE; // Pass false to the callback
                function3.invoke(bool3);
                break;

            default:
                Function1 function4 = this.callback;
                Boolean bool4 = Boolean.FALSE; // Pass false to the callback
                function4.invoke(bool4);
                break;
        }

        // Call the super method with the parameters
        super.onJustBlocked(context, arrayList, arrayList2);
    }

    // Override the onBlocked method of PermissionHandler
    @Override
    public final void onBlocked(Context context, ArrayList arrayList) {
        // Execute action-specific logic and call the callback with Boolean value
        switch (this.action) {
            // The callback runs before super.onBlocked, so an exception thrown by it skips the
            // superclass step.
            case 0:
                Function1 function1 = this.callback;
                Boolean bool = Boolean.FALSE; // Pass false to the callback
                function1.invoke(bool);
                break;

            case 1:
                Function1 function2 = this.callback;
                Boolean bool2 = Boolean.FALSE; // Pass false to the callback
                function2.invoke(bool2);
                break;

            case 2:
                Function1 function3 = this.callback;
                Boolean bool3 = Boolean.FALSE; // Pass false to the callback
                function3.invoke(bool3);
                break;

            default:
                Function1 function4 = this.callback;
                Boolean bool4 = Boolean.FALSE; // Pass false to the callback
                function4.invoke(bool4);
                break;
        }

        // Call the super method with the parameters
        super.onBlocked(context, arrayList);
    }

    // Override the onDenied method of PermissionHandler
    @Override
    public final void onDenied(Context context, ArrayList arrayList) {
        // Execute action-specific logic and call the callback with Boolean value
        switch (this.action) {
            case 0:
                // Here super.onDenied runs before the callback, the reverse of onJustBlocked and
                // onBlocked.
                super.onDenied(context, arrayList);
                Function1 function1 = this.callback;
                Boolean bool = Boolean.FALSE; // Pass false to the callback
                function1.invoke(bool);
                break;

            case 1:
                super.onDenied(context, arrayList);
                Function1 function2 = this.callback;
                Boolean bool2 = Boolean.FALSE; // Pass false to the callback
                function2.invoke(bool2);
                break;

            case 2:
                super.onDenied(context, arrayList);
                Function1 function3 = this.callback;
                Boolean bool3 = Boolean.FALSE; // Pass false to the callback
                function3.invoke(bool3);
                break;

            default:
                super.onDenied(context, arrayList);
                Function1 function4 = this.callback;
                Boolean bool4 = Boolean.FALSE; // Pass false to the callback
                function4.invoke(bool4);
                break;
        }
    }

    // Override the onGranted method of PermissionHandler
    @Override
    public final void onGranted() {
        // Execute action-specific logic and call the callback with Boolean value
        switch (this.action) {
            // The only place that sends true, and it does not call the superclass. Because the
            // other hooks each send false, one callback can receive false several times, so
            // receivers should not treat a single false as final.
            case 0:
                Function1 function1 = this.callback;
                Boolean bool = Boolean.TRUE; // Pass true to the callback
                function1.invoke(bool);
                break;

            case 1:
                Function1 function2 = this.callback;
                Boolean bool2 = Boolean.TRUE; // Pass true to the callback
                function2.invoke(bool2);
                break;

            case 2:
                Function1 function3 = this.callback;
                Boolean bool3 = Boolean.TRUE; // Pass true to the callback
                function3.invoke(bool3);
                break;

            default:
                Function1 function4 = this.callback;
                Boolean bool4 = Boolean.TRUE; // Pass true to the callback
                function4.invoke(bool4);
                break;
        }
    }
}
