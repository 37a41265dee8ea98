package com.google.android.exoplayer2.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.android.exoplayer2.ParserException;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

import unnamed.ByteReader;

public class HevcConfigTest {

  private static final byte[] VPS = {0x40, 0x01, 0x0c};
  private static final byte[] SPS = {0x42, 0x01, 0x01, 0x01};
  private static final byte[] PPS = {0x44, 0x01};

  @Test
  public void concatenatesNalUnitsBehindStartCodes() throws Exception {
    HevcConfig config = HevcConfig.parse(new ByteReader(hvcC(VPS, SPS, PPS)));

    ByteArrayOutputStream expected = new ByteArrayOutputStream();
    for (byte[] nalUnit : new byte[][] {VPS, SPS, PPS}) {
      byte[] unit = AvcConfigTest.withStartCode(nalUnit);
      expected.write(unit, 0, unit.length);
    }
    assertEquals(1, config.initializationData.size());
    assertArrayEquals(expected.toByteArray(), config.initializationData.get(0));
    assertEquals(4, config.nalUnitLengthFieldLength);
  }

  @Test
  public void noNalUnitsGivesNoInitializationData() throws Exception {
    assertNull(HevcConfig.parse(new ByteReader(hvcC())).initializationData);
  }

  @Test
  public void truncatedBoxThrowsParserException() {
    byte[] box = hvcC(VPS, SPS, PPS);
    final byte[] truncated = Arrays.copyOf(box, box.length - 1);

    assertThrows(ParserException.class, () -> HevcConfig.parse(new ByteReader(truncated)));
  }

  /** An hvcC box: 21 bytes of profile data, 4-byte lengths, then one array per NAL unit. */
  private static byte[] hvcC(byte[]... nalUnits) {
    ByteArrayOutputStream box = new ByteArrayOutputStream();
    box.write(new byte[21], 0, 21);
    box.write(0xFF);
    box.write(nalUnits.length);
    for (byte[] nalUnit : nalUnits) {
      box.write((nalUnit[0] >> 1) & 0x3F);
      box.write(0);
      box.write(1);
      AvcConfigTest.writeNalUnit(box, nalUnit);
    }
    return box.toByteArray();
  }

}
