package unnamed;

/**
 * Builds codec-specific data.
 */
public final class CodecData {

  private CodecData() {}

  /**
   * Returns a new array of a start code followed by {@code length} bytes of {@code data} from
   * {@code offset}.
   */
  public static byte[] buildNalUnit(byte[] data, int offset, int length) {
    byte[] nalUnit = new byte[length + NalUnits.startCode.length];
    System.arraycopy(NalUnits.startCode, 0, nalUnit, 0, NalUnits.startCode.length);
    System.arraycopy(data, offset, nalUnit, NalUnits.startCode.length, length);
    return nalUnit;
  }

}
