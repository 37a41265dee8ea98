package unnamed;

/**
 * Counters that a renderer updates while it decodes.
 */
public final class DecoderStats {

  /**
   * Makes the counters' latest values visible to the thread that calls this.
   */
  public synchronized void ensureUpdated() {
    // The lock itself publishes the values written under it.
  }

}
