package app.config2;

import android.content.Context;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import videoapi.VideoApiClient;

/**
 * Reports progress to callback as a Boolean: false from onPrepare, onRequest and onResult, and
 * true only from onComplete. action does not change behaviour, since every branch does the same
 * thing.
 */
public final class FlagNotifyingListener extends VideoApiClient {

    // Action code to determine the logic to execute
    public final int action;

    // Callback function for Boolean values
    public final Function1 callback;

    // Constructor with action and callback
    public FlagNotifyingListener(int action, Function1 callback) {
        this.action = action;
        this.callback = callback;
    }

    // Override the onPrepare method of VideoApiClient
    @Override
    public final void onPrepare(Context context, ArrayList arrayList, ArrayList arrayList2) {
        // Execute action-specific logic and call the callback with Boolean value
        switch (this.action) {
            // The callback runs before super.onPrepare, so an exception thrown by it skips the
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
        super.onPrepare(context, arrayList, arrayList2);
    }

    // Override the onRequest method of VideoApiClient
    @Override
    public final void onRequest(Context context, ArrayList arrayList) {
        // Execute action-specific logic and call the callback with Boolean value
        switch (this.action) {
            // The callback runs before super.onRequest, so an exception thrown by it skips the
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
        super.onRequest(context, arrayList);
    }

    // Override the onResult method of VideoApiClient
    @Override
    public final void onResult(Context context, ArrayList arrayList) {
        // Execute action-specific logic and call the callback with Boolean value
        switch (this.action) {
            case 0:
                // Here super.onResult runs before the callback, the reverse of onPrepare and
                // onRequest.
                super.onResult(context, arrayList);
                Function1 function1 = this.callback;
                Boolean bool = Boolean.FALSE; // Pass false to the callback
                function1.invoke(bool);
                break;

            case 1:
                super.onResult(context, arrayList);
                Function1 function2 = this.callback;
                Boolean bool2 = Boolean.FALSE; // Pass false to the callback
                function2.invoke(bool2);
                break;

            case 2:
                super.onResult(context, arrayList);
                Function1 function3 = this.callback;
                Boolean bool3 = Boolean.FALSE; // Pass false to the callback
                function3.invoke(bool3);
                break;

            default:
                super.onResult(context, arrayList);
                Function1 function4 = this.callback;
                Boolean bool4 = Boolean.FALSE; // Pass false to the callback
                function4.invoke(bool4);
                break;
        }
    }

    // Override the onComplete method of VideoApiClient
    @Override
    public final void onComplete() {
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
