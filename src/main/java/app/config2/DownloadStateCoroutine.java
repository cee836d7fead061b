package app.config2;

import app.compare.AppUtils;
import kotlin.jvm.functions.Function2;

/**
 * Resume state for AppUtils.copyVideoToDirectory. data holds the value delivered on resumption,
 * and label holds the step.
 */
public final class DownloadStateCoroutine extends ma.c_2 {

    // Result passed in when the coroutine resumes
    public Object data;

    // Callback held across suspension
    public Function2 callback;

    // State label to track coroutine state
    public int label;

    // Reference to the AppUtils object
    public final AppUtils owner;

    // Constructor
    public DownloadStateCoroutine(AppUtils owner, ka.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    // Method to resume coroutine execution
    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // The sign bit marks this call as a resume, so copyVideoToDirectory can tell it from a
        // fresh call. The low bits still hold the step.
        this.label |= Integer.MIN_VALUE;

        // Call copyVideoToDirectory from AppUtils with necessary parameters
        return this.owner.copyVideoToDirectory(null, null, null, null, this);
    }
}
