package unnamed;

/**
 * Argument checks.
 */
public final class Checks {

  private Checks() {}

  /**
   * Returns {@code reference}, or throws {@link NullPointerException} when it is null.
   */
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

}
