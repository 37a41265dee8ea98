package com.google.android.exoplayer2.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.Format;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DecoderStats;

@RunWith(RobolectricTestRunner.class)
public class VideoRendererEventListenerTest {

  private final List<Object> events = new ArrayList<>();

  private final VideoRendererEventListener listener = new VideoRendererEventListener() {
    @Override
    public void onVideoDecoderInitialized(String name, long timestampMs, long durationMs) {
      record("initialized", name, timestampMs, durationMs);
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
      record("format", format);
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
      record("dropped", count, elapsedMs);
    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {
      record("first frame", surface);
    }

    @Override
    public void onVideoEnabled(DecoderStats counters) {
      record("enabled", counters);
    }

    @Override
    public void onVideoDisabled(DecoderStats counters) {
      record("disabled", counters);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int rotation, float ratio) {
      record("size", width, height, rotation, ratio);
    }
  };

  private void record(Object... event) {
    assertSame(Looper.getMainLooper(), Looper.myLooper());
    events.add(Arrays.asList(event));
  }

  @Test
  public void deliversEachEventOnTheHandlersThread() {
    VideoRendererEventListener.EventDispatcher dispatcher =
        new VideoRendererEventListener.EventDispatcher(new Handler(Looper.getMainLooper()),
            listener);
    Surface surface = new Surface(new SurfaceTexture(1));
    Format format = new Format();
    DecoderStats counters = new DecoderStats();

    dispatcher.dispatchVideoSizeChanged(1280, 720, 90, 1.5f);
    dispatcher.dispatchRenderedFirstFrame(surface);
    dispatcher.dispatchVideoEnabled(counters);
    dispatcher.dispatchVideoDecoderInitialized("decoder", 10L, 20L);
    dispatcher.dispatchInputFormatChanged(format);
    dispatcher.dispatchDroppedFrames(3, 40L);
    dispatcher.dispatchVideoDisabled(counters);
    assertTrue(events.isEmpty());
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(Arrays.asList(
        Arrays.asList("size", 1280, 720, 90, 1.5f),
        Arrays.asList("first frame", surface),
        Arrays.asList("enabled", counters),
        Arrays.asList("initialized", "decoder", 10L, 20L),
        Arrays.asList("format", format),
        Arrays.asList("dropped", 3, 40L),
        Arrays.asList("disabled", counters)), events);
  }

  @Test
  public void nullListenerMakesADummyAndNullHandlerThrows() {
    VideoRendererEventListener.EventDispatcher dummy =
        new VideoRendererEventListener.EventDispatcher(null, null);
    dummy.dispatchDroppedFrames(1, 1L);
    dummy.dispatchVideoDisabled(null);

    assertThrows(NullPointerException.class,
        () -> new VideoRendererEventListener.EventDispatcher(null, listener));
  }

}
