package com.google.android.exoplayer2.video;

import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer2.Format;

import unnamed.Checks;
import unnamed.DecoderStats;

/**
 * Interface definition for a callback to be notified of video renderer events.
 */
public interface VideoRendererEventListener {

  /**
   * Called to report the video decoder associated with the renderer.
   *
   * @param decoderName The decoder that was configured and enabled.
   * @param initializedTimestampMs The time at which initialization finished, in milliseconds.
   * @param initializationDurationMs The time taken to initialize the decoder in milliseconds.
   */
  void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs,
                                 long initializationDurationMs);

  /**
   * Called when the format of the media being consumed by the renderer changes.
   *
   * @param format The new format.
   */
  void onVideoInputFormatChanged(Format format);

  /**
   * Called to report the number of frames dropped by the renderer.
   *
   * @param count     The number of dropped frames.
   * @param elapsedMs The duration in milliseconds over which the frames were dropped.
   */
  void onDroppedFrames(int count, long elapsedMs);

  /**
   * Called when the renderer has rendered its first frame to {@code surface}.
   *
   * @param surface The surface.
   */
  void onRenderedFirstFrame(Surface surface);

  /**
   * Called when the renderer is enabled.
   *
   * @param counters {@link DecoderStats} that is updated by the renderer.
   */
  void onVideoEnabled(DecoderStats counters);

  /**
   * Called when the renderer is disabled.
   *
   * @param counters {@link DecoderStats} that was updated by the renderer.
   */
  void onVideoDisabled(DecoderStats counters);

  /**
   * Called when a video size changes.
   *
   * @param width                    The new width.
   * @param height                   The new height.
   * @param unappliedRotationDegrees The clockwise rotation in degrees that the application
   *                                 should apply for the video to be rendered in the correct
   *                                 orientation.
   * @param pixelWidthHeightRatio    The width to height ratio of each pixel.
   */
  void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                          float pixelWidthHeightRatio);

  /**
   * Dispatches events to a {@link VideoRendererEventListener}.
   */
  final class EventDispatcher {

    private final Handler handler;
    private final VideoRendererEventListener listener;

    /**
     * @param handler  A handler for dispatching events, or null if creating a dummy dispatcher.
     * @param listener The listener to which events should be dispatched, or null if creating a
     *                 dummy dispatcher.
     */
    public EventDispatcher(Handler handler, VideoRendererEventListener listener) {
      this.handler = listener != null ? Checks.checkNotNull(handler) : null;
      this.listener = listener;
    }

    /**
     * Invokes {@link VideoRendererEventListener#onVideoSizeChanged(int, int, int, float)}.
     *
     * @param width                    The width of the video in pixels.
     * @param height                   The height of the video in pixels.
     * @param unappliedRotationDegrees The clockwise rotation in degrees that the application
     *                                 should apply for the video to be rendered in the correct
     *                                 orientation.
     * @param pixelWidthHeightRatio    The width to height ratio of each pixel.
     */
    public void dispatchVideoSizeChanged(final int width, final int height,
                                         final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
      if (listener != null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            listener.onVideoSizeChanged(width, height,
                unappliedRotationDegrees, pixelWidthHeightRatio);
          }
        });
      }
    }

    /**
     * Invokes {@link VideoRendererEventListener#onRenderedFirstFrame(Surface)}.
     *
     * @param surface The surface to which a first frame has been rendered.
     */
    public void dispatchRenderedFirstFrame(final Surface surface) {
      if (listener != null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            listener.onRenderedFirstFrame(surface);
          }
        });
      }
    }

    /**
     * Invokes {@link VideoRendererEventListener#onVideoEnabled(DecoderStats)}.
     *
     * @param decoderCounters {@link DecoderStats} that will be updated by the renderer
     *                                    for as long as it remains enabled.
     */
    public void dispatchVideoEnabled(final DecoderStats decoderCounters) {
      if (listener != null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            listener.onVideoEnabled(decoderCounters);
          }
        });
      }
    }

    /**
     * Invokes {@link VideoRendererEventListener#onVideoDecoderInitialized(String, long, long)}.
     *
     * @param decoderName The decoder that was configured and enabled.
     * @param initializedTimestampMs The time at which initialization finished, in milliseconds.
     * @param initializationDurationMs The time taken to initialize the decoder in milliseconds.
     */
    public void dispatchVideoDecoderInitialized(final String decoderName,
        final long initializedTimestampMs, final long initializationDurationMs) {
      if (listener != null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            listener.onVideoDecoderInitialized(decoderName, initializedTimestampMs,
                initializationDurationMs);
          }
        });
      }
    }

    /**
     * Invokes {@link VideoRendererEventListener#onVideoInputFormatChanged(Format)}.
     *
     * @param format The input format.
     */
    public void dispatchInputFormatChanged(final Format format) {
      if (listener != null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            listener.onVideoInputFormatChanged(format);
          }
        });
      }
    }

    /**
     * Invokes {@link VideoRendererEventListener#onDroppedFrames(int, long)}.
     */
    public void dispatchDroppedFrames(final int droppedFrameCount, final long elapsedMs) {
      if (listener != null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            listener.onDroppedFrames(droppedFrameCount, elapsedMs);
          }
        });
      }
    }

    /**
     * Invokes {@link VideoRendererEventListener#onVideoDisabled(DecoderStats)}.
     *
     * @param decoderCounters {@link DecoderStats} that were updated by the renderer.
     */
    public void dispatchVideoDisabled(final DecoderStats decoderCounters) {
      if (listener != null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            decoderCounters.ensureUpdated();
            listener.onVideoDisabled(decoderCounters);
          }
        });
      }
    }

  }

}
