package unnamed;

import java.util.Arrays;

/**
 * H.264 NAL unit helpers.
 */
public final class NalUnits {

  /** The start code that precedes each NAL unit in a buffer of them. */
  public static final byte[] startCode = new byte[] {0, 0, 0, 1};

  /** Aspect ratios by aspect_ratio_idc, ITU-T H.264 Table E-1; 0 is unspecified. */
  private static final float[] ASPECT_RATIOS = new float[] {1f, 1f, 12f / 11f, 10f / 11f,
      16f / 11f, 40f / 33f, 24f / 11f, 20f / 11f, 32f / 11f, 80f / 33f, 18f / 11f, 15f / 11f,
      64f / 33f, 160f / 99f, 4f / 3f, 3f / 2f, 2f};
  private static final int EXTENDED_SAR = 255;

  private NalUnits() {}

  /**
   * What a sequence parameter set says of the picture.
   */
  public static final class SpsData {

    public final int width;
    public final int height;
    public final float pixelWidthHeightRatio;

    public SpsData(int width, int height, float pixelWidthHeightRatio) {
      this.width = width;
      this.height = height;
      this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

  }

  /**
   * Parses an H.264 sequence parameter set (ITU-T H.264 7.3.2.1.1).
   *
   * @param data The data holding the NAL unit.
   * @param offset The offset of its NAL unit header byte.
   * @param limit The offset just past its last byte.
   * @return What the SPS says of the picture.
   */
  public static SpsData parseSpsNalUnit(byte[] data, int offset, int limit) {
    BitReader bits = new BitReader(unescape(data, offset + 1, limit));
    int profileIdc = bits.read(8);
    bits.read(16); // constraint flags, reserved bits, level_idc
    bits.readUe(); // seq_parameter_set_id
    int chromaFormatIdc = 1;
    boolean separateColourPlane = false;
    if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244
        || profileIdc == 44 || profileIdc == 83 || profileIdc == 86 || profileIdc == 118
        || profileIdc == 128 || profileIdc == 138 || profileIdc == 139 || profileIdc == 134
        || profileIdc == 135) {
      chromaFormatIdc = bits.readUe();
      if (chromaFormatIdc == 3) {
        separateColourPlane = bits.readFlag();
      }
      bits.readUe(); // bit_depth_luma_minus8
      bits.readUe(); // bit_depth_chroma_minus8
      bits.readFlag(); // qpprime_y_zero_transform_bypass_flag
      if (bits.readFlag()) { // seq_scaling_matrix_present_flag
        int lists = chromaFormatIdc != 3 ? 8 : 12;
        for (int i = 0; i < lists; i++) {
          if (bits.readFlag()) {
            skipScalingList(bits, i < 6 ? 16 : 64);
          }
        }
      }
    }
    bits.readUe(); // log2_max_frame_num_minus4
    int picOrderCntType = bits.readUe();
    if (picOrderCntType == 0) {
      bits.readUe(); // log2_max_pic_order_cnt_lsb_minus4
    } else if (picOrderCntType == 1) {
      bits.readFlag(); // delta_pic_order_always_zero_flag
      bits.readSe(); // offset_for_non_ref_pic
      bits.readSe(); // offset_for_top_to_bottom_field
      int cycle = bits.readUe();
      for (int i = 0; i < cycle; i++) {
        bits.readSe(); // offset_for_ref_frame
      }
    }
    bits.readUe(); // max_num_ref_frames
    bits.readFlag(); // gaps_in_frame_num_value_allowed_flag
    int width = (bits.readUe() + 1) * 16;
    int mapUnitsHigh = bits.readUe() + 1;
    boolean frameMbsOnly = bits.readFlag();
    int height = (frameMbsOnly ? 1 : 2) * mapUnitsHigh * 16;
    if (!frameMbsOnly) {
      bits.readFlag(); // mb_adaptive_frame_field_flag
    }
    bits.readFlag(); // direct_8x8_inference_flag
    if (bits.readFlag()) { // frame_cropping_flag
      int cropUnitX = 1;
      int cropUnitY = frameMbsOnly ? 1 : 2;
      if (!separateColourPlane && chromaFormatIdc != 0) {
        cropUnitX = chromaFormatIdc == 3 ? 1 : 2;
        cropUnitY *= chromaFormatIdc == 1 ? 2 : 1;
      }
      width -= (bits.readUe() + bits.readUe()) * cropUnitX;
      height -= (bits.readUe() + bits.readUe()) * cropUnitY;
    }
    float pixelWidthHeightRatio = 1;
    if (bits.readFlag() && bits.readFlag()) { // vui_parameters_present, aspect_ratio_info_present
      int aspectRatioIdc = bits.read(8);
      if (aspectRatioIdc == EXTENDED_SAR) {
        int sarWidth = bits.read(16);
        int sarHeight = bits.read(16);
        if (sarWidth != 0 && sarHeight != 0) {
          pixelWidthHeightRatio = (float) sarWidth / sarHeight;
        }
      } else if (aspectRatioIdc < ASPECT_RATIOS.length) {
        pixelWidthHeightRatio = ASPECT_RATIOS[aspectRatioIdc];
      }
    }
    return new SpsData(width, height, pixelWidthHeightRatio);
  }

  private static void skipScalingList(BitReader bits, int size) {
    int lastScale = 8;
    int nextScale = 8;
    for (int i = 0; i < size; i++) {
      if (nextScale != 0) {
        int deltaScale = bits.readSe();
        nextScale = (lastScale + deltaScale + 256) % 256;
      }
      lastScale = nextScale == 0 ? lastScale : nextScale;
    }
  }

  /** Copies data[offset, limit) without the emulation prevention bytes (the 03 of 00 00 03). */
  private static byte[] unescape(byte[] data, int offset, int limit) {
    byte[] rbsp = new byte[limit - offset];
    int length = 0;
    int zeros = 0;
    for (int i = offset; i < limit; i++) {
      if (zeros >= 2 && data[i] == 3) {
        zeros = 0;
        continue;
      }
      zeros = data[i] == 0 ? zeros + 1 : 0;
      rbsp[length++] = data[i];
    }
    return Arrays.copyOf(rbsp, length);
  }

  /** Reads bits and Exp-Golomb codes, most significant bit first. */
  private static final class BitReader {

    private final byte[] data;
    private int bitPosition;

    BitReader(byte[] data) {
      this.data = data;
    }

    int read(int count) {
      int value = 0;
      for (int i = 0; i < count; i++) {
        int bit = (data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1;
        value = (value << 1) | bit;
        bitPosition++;
      }
      return value;
    }

    boolean readFlag() {
      return read(1) == 1;
    }

    int readUe() {
      int leadingZeros = 0;
      while (read(1) == 0) {
        leadingZeros++;
      }
      return (1 << leadingZeros) - 1 + read(leadingZeros);
    }

    int readSe() {
      int codeNum = readUe();
      return (codeNum & 1) == 1 ? (codeNum + 1) / 2 : -(codeNum / 2);
    }

  }

}
