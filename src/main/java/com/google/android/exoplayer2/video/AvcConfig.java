package com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.ParserException;

import java.util.ArrayList;
import java.util.List;

import unnamed.ByteReader;
import unnamed.CodecData;
import unnamed.NalUnits;

/**
 * AVC decoder configuration data.
 */
public final class AvcConfig {

  /**
   * Parses AVC config, i.e. AVCDecoderConfigurationRecord.
   *
   * @param avcCData A {@link ByteReader} wrapping the contents of the "avcC" box.
   * @return A parsed representation of the AVC codec private data.
   * @throws ParserException If the data could not be parsed.
   */
  public static AvcConfig parse(ByteReader avcCData) throws ParserException {
    try {
      avcCData.skipBytes(4);
      int nalUnitLengthFieldLength = (avcCData.readUnsignedByte() & 0x03) + 1;
      if (nalUnitLengthFieldLength == 3) {
        throw new IllegalStateException();
      }

      List<byte[]> initializationData = new ArrayList<>();
      int numSequenceParameterSets = avcCData.readUnsignedByte() & 0x1F;
      for (int i = 0; i < numSequenceParameterSets; i++) {
        initializationData.add(readNalUnit(avcCData));
      }
      int numPictureParameterSets = avcCData.readUnsignedByte();
      for (int i = 0; i < numPictureParameterSets; i++) {
        initializationData.add(readNalUnit(avcCData));
      }

      int width = -1;
      int height = -1;
      float pixelWidthHeightRatio = 1;
      if (numSequenceParameterSets > 0) {
        byte[] sps = initializationData.get(0);
        NalUnits.SpsData spsData =
            NalUnits.parseSpsNalUnit(initializationData.get(0), nalUnitLengthFieldLength, sps.length);
        width = spsData.width;
        height = spsData.height;
        pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
      }
      return new AvcConfig(initializationData, nalUnitLengthFieldLength, width, height,
          pixelWidthHeightRatio);
    } catch (ArrayIndexOutOfBoundsException e) {
      throw new ParserException("Error parsing AVC config", e);
    }

  }

  public final List<byte[]> initializationData;
  public final int nalUnitLengthFieldLength;
  public final int width;
  public final int height;
  public final float pixelWidthHeightRatio;

  private AvcConfig(List<byte[]> initializationData, int nalUnitLengthFieldLength, int width,
      int height, float pixelWidthHeightRatio) {
    this.initializationData = initializationData;
    this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
    this.width = width;
    this.height = height;
    this.pixelWidthHeightRatio = pixelWidthHeightRatio;
  }

  private static byte[] readNalUnit(ByteReader data) {
    int length = data.readUnsignedShort();
    int offset = data.getPosition();
    data.skipBytes(length);
    return CodecData.buildNalUnit(data.data, offset, length);
  }

}
