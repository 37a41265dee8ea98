package com.google.android.exoplayer2.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.android.exoplayer2.ParserException;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Arrays;

import org.junit.Test;

import unnamed.ByteReader;

public class AvcConfigTest {

  // Sequence parameter sets written by x264, emulation prevention bytes included.
  private static final String BASELINE_1280X720 = "6742c01fda014016ec0440000003004000000ca3c60ca8";
  private static final String HIGH_1920X1080_SCALING_LISTS =
      "67640028acd940780227e5c044000003000400000300ca3c60c658";
  private static final String HIGH_1920X1080_INTERLACED =
      "67640028acd94078044fde0220000003002000000653e2c5b2c0";
  private static final String HIGH444_1278X718_SCALING_LISTS =
      "67f4001f919b280a00b7dde022000003000200000300651e30632c";
  private static final String MAIN_640X480_SAR_4_3 =
      "674d401eeca0501ed870800000030080000019478b16cb";
  private static final String MAIN_640X480_SAR_5_3 =
      "674d401eeca0501edff800280018800000030080000019478b16cb";
  // Written by hand: pic_order_cnt_type 1 with a cycle of two offsets.
  private static final String BASELINE_352X288_POC_TYPE_1 = "6742c01ed0a6684a058259";
  private static final byte[] PPS = {0x68, (byte) 0xce, 0x3c, (byte) 0x80};

  @Test
  public void parsesSpsAndPpsIntoStartCodeNalUnits() throws Exception {
    byte[] sps = hex(BASELINE_1280X720);

    AvcConfig config = AvcConfig.parse(new ByteReader(avcC(sps)));

    assertEquals(2, config.initializationData.size());
    assertArrayEquals(withStartCode(sps), config.initializationData.get(0));
    assertArrayEquals(withStartCode(PPS), config.initializationData.get(1));
    assertEquals(4, config.nalUnitLengthFieldLength);
    assertEquals(1280, config.width);
    assertEquals(720, config.height);
    assertEquals(1f, config.pixelWidthHeightRatio, 0);
  }

  @Test
  public void readsEachSpsBranch() throws Exception {
    assertSize(HIGH_1920X1080_SCALING_LISTS, 1920, 1080, 1f);
    assertSize(HIGH_1920X1080_INTERLACED, 1920, 1080, 1f);
    assertSize(HIGH444_1278X718_SCALING_LISTS, 1278, 718, 1f);
    assertSize(BASELINE_352X288_POC_TYPE_1, 352, 288, 1f);
    assertSize(MAIN_640X480_SAR_4_3, 640, 480, 4f / 3f);
    assertSize(MAIN_640X480_SAR_5_3, 640, 480, 5f / 3f);
  }

  @Test
  public void truncatedBoxThrowsParserException() {
    byte[] box = avcC(hex(BASELINE_1280X720));
    final byte[] truncated = Arrays.copyOf(box, box.length - 3);

    assertThrows(ParserException.class, () -> AvcConfig.parse(new ByteReader(truncated)));
  }

  private static void assertSize(String sps, int width, int height, float ratio)
      throws ParserException {
    AvcConfig config = AvcConfig.parse(new ByteReader(avcC(hex(sps))));
    assertEquals(sps, width, config.width);
    assertEquals(sps, height, config.height);
    assertEquals(sps, ratio, config.pixelWidthHeightRatio, 1e-6);
  }

  /** An avcC box: version, profile, compatibility, level, 4-byte lengths, one SPS, one PPS. */
  private static byte[] avcC(byte[] sps) {
    ByteArrayOutputStream box = new ByteArrayOutputStream();
    box.write(1);
    box.write(sps, 1, 3);
    box.write(0xFF);
    box.write(0xE1);
    writeNalUnit(box, sps);
    box.write(1);
    writeNalUnit(box, PPS);
    return box.toByteArray();
  }

  static void writeNalUnit(ByteArrayOutputStream box, byte[] nalUnit) {
    box.write(nalUnit.length >> 8);
    box.write(nalUnit.length);
    box.write(nalUnit, 0, nalUnit.length);
  }

  static byte[] withStartCode(byte[] nalUnit) {
    byte[] result = new byte[nalUnit.length + 4];
    result[3] = 1;
    System.arraycopy(nalUnit, 0, result, 4, nalUnit.length);
    return result;
  }

  private static byte[] hex(String hex) {
    byte[] bytes = new BigInteger("10" + hex, 16).toByteArray();
    return Arrays.copyOfRange(bytes, 1, bytes.length);
  }

}
