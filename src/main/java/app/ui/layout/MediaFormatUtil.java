/*
 * Wraps MediaFormat lookups so that each key comes back with a fixed default when it is absent. It
 * also wraps a few newer platform calls: blend-mode color filters, transition visibility, a typed
 * foreground start and attribute-data saving. Callers can tell a missing key from a real value
 * only by checking for that default.
 */
package app.ui.layout;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.media.MediaFormat;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import service.ForegroundService;

/**
 * Static helpers for reading MediaFormat keys and for newer platform calls.
 */
public abstract class MediaFormatUtil {
    public static int getPcmEncoding(MediaFormat mediaFormat) {
        // Absent reads as -1; sample rate, caption service number, frame rate, bitrate, channel
        // count, width, height and max input size use the same marker.
        return mediaFormat.getInteger("exo-pcm-encoding", -1);
    }
    public static int getRotationDegrees(MediaFormat mediaFormat) {
        // Absent rotation reads as 0, meaning no rotation; encoder delay and padding also default
        // to 0.
        return mediaFormat.getInteger("rotation-degrees", 0);
    }
    public static int getSampleRate(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("sample-rate", -1);
    }
    public static int getEncoderDelay(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("encoder-delay", 0);
    }
    public static float getPixelWidthHeightRatio(MediaFormat mediaFormat) {
        // An absent ratio reads as 1, which means square pixels.
        return mediaFormat.getFloat("pixel-width-height-ratio-float", 1);
    }
    public static int getCaptionServiceNumber(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("caption-service-number", -1);
    }
    public static int getOptionalInteger(MediaFormat mediaFormat, String key) {
        // Unlike the named getters, this one takes any key, and an absent key reads as 0.
        return mediaFormat.getInteger(key, 0);
    }
    public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }

    /**
     * Long.MAX_VALUE marks an absent offset.
     */
    public static long getSubsampleOffsetUs(MediaFormat mediaFormat) { return mediaFormat.getLong("subsample-offset-us-long", Long.MAX_VALUE);}
    public static float getFrameRate(MediaFormat mediaFormat) {
        return mediaFormat.getFloat("frame-rate", -1);
    }
    public static int getBitrate(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("bitrate", -1);
    }
    public static BlendModeColorFilter createGrayColorFilter(BlendMode mode) {
        // Always uses Color.LTGRAY with the given blend mode.
        return new BlendModeColorFilter(Color.LTGRAY, mode);
    }
    public static int getEncoderPadding(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("encoder-padding", 0);
    }
    public static int getChannelCount(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("channel-count", -1);
    }
    public static int getVideoWidth(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("width", -1);
    }
    public static int getVideoHeight(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("height", -1);
    }
    public static int getMaxInputSize(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("max-input-size", -1);
    }
    public static void setViewTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }
    public static void doNothing() {
    }
    public static void startForegroundWithType(ForegroundService service, int notificationId, Notification notification) {
        // Declares the data-sync foreground service type through the three-argument
        // startForeground overload.
        service.startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
    public static void saveAttributeData(CoordinatorLayout coordinatorLayout, Context context, int[] outState, AttributeSet attrs, TypedArray a) {
        // Passes a fixed default style attribute and 0 as the default style resource, so callers
        // supply only the context, styleable array, attribute set and typed array.
        coordinatorLayout.saveAttributeDataForStyleable(context, outState, attrs, a, 2130969009, 0);
    }
}
