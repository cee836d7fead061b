package app.ai.generate;

import video.downloader.fastdownloader.download.activities.generateAi.GenerateAiActivity;

/**
 * Resume state for GenerateAiActivity.fetchChatResponse. result holds the value delivered on
 * resumption, and label holds the step to continue from.
 */
public final class GenerateAiContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    // Field 'result' as Object to store the result
    public Object result;

    // Field for label (state)
    public int label;

    // Reference to the parent activity
    public final GenerateAiActivity activity;

    // Constructor
    public GenerateAiContinuation(GenerateAiActivity activity, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.activity = activity;
    }

    // Method to handle suspension and resumption
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resume, so the re-entered method can tell it from a
        // fresh call. The low bits still hold the step.
        this.label |= Integer.MIN_VALUE;

        // Re-enter the suspending method in the parent activity
        return GenerateAiActivity.fetchChatResponse(this.activity, null, this);
    }
}
