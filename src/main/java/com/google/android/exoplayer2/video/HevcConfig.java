package com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.ParserException;

import java.util.Collections;
import java.util.List;

import unnamed.ByteReader;
import unnamed.NalUnits;

/**
 * HEVC decoder configuration data.
 */
public final class HevcConfig {

  /**
   * Parses HEVC config, i.e. HEVCDecoderConfigurationRecord.
   *
   * @param hvcCData A {@link ByteReader} wrapping the contents of the "hvcC" box.
   * @return A parsed representation of the HEVC codec private data.
   * @throws ParserException If the data could not be parsed.
   */
  public static HevcConfig parse(ByteReader hvcCData) throws ParserException {
    try {
      // Skip to the NAL unit length size field.
      hvcCData.skipBytes(21);
      int lengthSizeMinusOne = hvcCData.readUnsignedByte() & 0x03;

      // Calculate the combined size of all VPS/SPS/PPS bitstreams.
      int numberOfArrays = hvcCData.readUnsignedByte();
      int csdStartPosition = hvcCData.getPosition();
      int csdLength = 0;
      for (int i = 0; i < numberOfArrays; i++) {
        hvcCData.skipBytes(1);
        int numberOfNalUnits = hvcCData.readUnsignedShort();
        for (int j = 0; j < numberOfNalUnits; j++) {
          int nalUnitLength = hvcCData.readUnsignedShort();
          csdLength += NalUnits.startCode.length + nalUnitLength;
          hvcCData.skipBytes(nalUnitLength);
        }
      }

      // Concatenate the codec-specific data into a single buffer.
      hvcCData.setPosition(csdStartPosition);
      byte[] buffer = new byte[csdLength];
      int bufferPosition = 0;
      for (int i = 0; i < numberOfArrays; i++) {
        hvcCData.skipBytes(1);
        int numberOfNalUnits = hvcCData.readUnsignedShort();
        for (int j = 0; j < numberOfNalUnits; j++) {
          int nalUnitLength = hvcCData.readUnsignedShort();
          System.arraycopy(NalUnits.startCode, 0, buffer, bufferPosition,
              NalUnits.startCode.length);
          bufferPosition += NalUnits.startCode.length;
          System.arraycopy(hvcCData.data, hvcCData.getPosition(), buffer, bufferPosition,
              nalUnitLength);
          bufferPosition += nalUnitLength;
          hvcCData.skipBytes(nalUnitLength);
        }
      }

      List<byte[]> initializationData =
          csdLength == 0 ? null : Collections.singletonList(buffer);
      return new HevcConfig(initializationData, lengthSizeMinusOne + 1);
    } catch (ArrayIndexOutOfBoundsException e) {
      throw new ParserException("Error parsing HEVC config", e);
    }
  }

  public final List<byte[]> initializationData;

  /**
   * The length of the NAL unit length field in the bitstream's container, in bytes.
   */
  public final int nalUnitLengthFieldLength;

  private HevcConfig(List<byte[]> initializationData, int nalUnitLengthFieldLength) {
    this.initializationData = initializationData;
    this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
  }

}
