/*
 * Gathers many small media callbacks into one class: DRM session events, bundle conversion of
 * track and cue types, codec scoring, extractor factories, ID3 frame filtering and playback
 * control. Instances differ only by an integer code given at construction. Each interface method
 * either switches on that code and delegates to a static helper or to a method of its argument, or
 * ignores the code. The switching methods send unmatched codes to a default branch. No state other
 * than the final code is held.
 */
package io.bidmachine.media3.exoplayer.drm;

import android.graphics.Bitmap;
import android.os.Bundle;

import callback.Callback;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.common.text.Cue;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.hls.l_2;
import io.bidmachine.media3.exoplayer.hls.s_2;
import io.bidmachine.media3.exoplayer.image.BitmapFactoryImageDecoder;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo;
import io.bidmachine.media3.exoplayer.mediacodec.v_2;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil;
import io.bidmachine.media3.exoplayer.offline.DownloadHelper;
import io.bidmachine.media3.exoplayer.source.BundledExtractorsAdapter;
import io.bidmachine.media3.exoplayer.source.I_2;
import io.bidmachine.media3.exoplayer.source.MediaParserExtractorAdapter;
import io.bidmachine.media3.exoplayer.source.MediaPeriod;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor;
import io.bidmachine.media3.exoplayer.source.SampleQueue;
import io.bidmachine.media3.exoplayer.source.TrackGroupArray;
import io.bidmachine.media3.exoplayer.source.Y_2;
import io.bidmachine.media3.exoplayer.source.chunk.ChunkExtractor;
import io.bidmachine.media3.exoplayer.source.chunk.MediaParserChunkExtractor;
import io.bidmachine.media3.exoplayer.source.h0_2;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.media3.exoplayer.trackselection.TrackSelector;
import io.bidmachine.media3.extractor.DefaultExtractorsFactory;
import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.TrackOutput;
import io.bidmachine.media3.extractor.metadata.id3.Id3Decoder;
import io.bidmachine.media3.extractor.mp3.Mp3Extractor;
import io.bidmachine.media3.extractor.text.CuesWithTiming;
import io.bidmachine.media3.extractor.text.CuesWithTimingSubtitle;
import io.bidmachine.rendering.internal.Finishable;
import io.bidmachine.rendering.internal.Playable;
import io.bidmachine.rendering.internal.Stoppable;
import io.bidmachine.util.Executable;
import lifecycle.Releasable;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * Implements several single-method interfaces at once; the value of {@link #b} selects which
 * target each call is forwarded to.
 */
public final class b_2
    implements Consumer,
        DrmSessionManager.DrmSessionReference,
        Callback,
        BitmapFactoryImageDecoder.BitmapDecoder,
        v_2,
        TrackSelector.InvalidationListener,
        ProgressiveMediaExtractor.Factory,
        ChunkExtractor.Factory,
        DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
        Id3Decoder.FramePredicate,
        Executable,
        Releasable {
  /**
   * Set once by the constructor and read by apply, accept, getScore, execute, evaluate and
   * getConstructor. A code that a switch does not name takes that switch's default branch; for
   * example, code 5 in apply casts its argument to CuesWithTiming.
   */
  public final int b;

  @Override
  public Bitmap decode(byte[] data, int length) {
    // The helper takes the length first and the data second, which is the reverse of this method's
    // parameters; the code is not consulted.
    return BitmapFactoryImageDecoder.Factory.a(length, data);
  }

  @Override
  public Object apply(Object obj) {
    // Codes 12 and 13 convert a TrackGroup from and to a Bundle. Codes 18 and 16 do the same for
    // TrackGroupArray, and 19 and 17 for SelectionOverride. Any other code, 0 included, casts to
    // CuesWithTiming, so a mismatched code and argument fail with ClassCastException.
    switch (this.b) {
      case 2:
        return l_2.a((s_2) obj);
      case 7:
        return BundledExtractorsAdapter.a((Extractor) obj);
      case 9:
        return I_2.a((MediaPeriod) obj);
      case 12:
        return TrackGroup.fromBundle((Bundle) obj);
      case 13:
        return ((TrackGroup) obj).toBundle();
      case 14:
        return TrackGroupArray.a((TrackGroup) obj);
      case 16:
        return ((TrackGroupArray) obj).toBundle();
      case 17:
        return ((DefaultTrackSelector.SelectionOverride) obj).toBundle();
      case 18:
        return TrackGroupArray.fromBundle((Bundle) obj);
      case 19:
        return DefaultTrackSelector.SelectionOverride.fromBundle((Bundle) obj);
      case 23:
        return ((Cue) obj).toSerializableBundle();
      default:
        return CuesWithTimingSubtitle.a((CuesWithTiming) obj);
    }
  }

  /**
   * The code is not range-checked; any int is accepted and resolves to the default branches.
   */
  public b_2(int i) {
    this.b = i;
  }

  @Override
  public void accept(Object obj) {
    // Code 0 tells the dispatcher that DRM keys loaded and code 10 hands a Y_2 to SampleQueue.
    // Every other code passes the object to h0_2.a without a cast.
    switch (this.b) {
      case 0:
        ((DrmSessionEventListener.EventDispatcher) obj).drmKeysLoaded();
        return;
      case 10:
        SampleQueue.a((Y_2) obj);
        return;
      default:
        h0_2.a(obj);
        return;
    }
  }

  @Override
  public int getScore(Object obj) {
    // Code 4 scores with MediaCodecUtil.c and every other code with MediaCodecUtil.a; both read a
    // MediaCodecInfo.
    switch (this.b) {
      case 4:
        return MediaCodecUtil.c((MediaCodecInfo) obj);
      default:
        return MediaCodecUtil.a((MediaCodecInfo) obj);
    }
  }

  @Override
  public void onTrackSelectionsInvalidated() {
    // A static call; it does not depend on the code or on this instance.
    DownloadHelper.d();
  }

  @Override
  public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
    // Always builds the MediaParser-backed extractor, whatever the code.
    return MediaParserExtractorAdapter.a(playerId);
  }

  @Override
  public void release() {
    // Delegates to a static method with no argument, so nothing about this instance is released.
    DrmSessionManager.DrmSessionReference.a();
  }

  @Override
  public void execute(Object obj) {
    // Codes 25, 26 and 27 pause, resume and stop; any other code casts to Finishable and finishes.
    // The argument must implement the interface its code expects.
    switch (this.b) {
      case 25:
        ((Playable) obj).pause();
        return;
      case 26:
        ((Playable) obj).resume();
        return;
      case 27:
        ((Stoppable) obj).stop();
        return;
      default:
        ((Finishable) obj).finish();
        return;
    }
  }

  @Override
  public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
    // Only code 22 consults Mp3Extractor.b; every other code answers false for every frame.
    switch (this.b) {
      case 22:
        return Mp3Extractor.b(majorVersion, id0, id1, id2, id3);
      default:
        return false;
    }
  }

  /**
   * An overload of the name above, told apart by its parameters; it serves ChunkExtractor.Factory
   * and ignores the code.
   */
  @Override
  public ChunkExtractor createProgressiveMediaExtractor(
      int trackType,
      Format format,
      boolean enableEventMessageTrack,
      List closedCaptionFormats,
      TrackOutput trackOutput,
      PlayerId playerId) {
    return MediaParserChunkExtractor.a(
        trackType, format, enableEventMessageTrack, closedCaptionFormats, trackOutput, playerId);
  }

  @Override
  public Constructor getConstructor() {
    // Code 20 takes DefaultExtractorsFactory.c and every other code takes
    // DefaultExtractorsFactory.b.
    switch (this.b) {
      case 20:
        return DefaultExtractorsFactory.c();
      default:
        return DefaultExtractorsFactory.b();
    }
  }
}
