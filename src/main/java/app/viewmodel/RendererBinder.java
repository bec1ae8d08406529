/*
 * Sets the renderer field of a RecordOverviewAdapter to the given MarkerImageLoader from outside
 * the adapter class.
 */
package app.viewmodel;

import app.device.MarkerImageLoader;

public final class RendererBinder {
  public static void assignRenderer(RecordOverviewAdapter adapter, MarkerImageLoader renderer) {
    adapter.renderer = renderer;
  }
}
