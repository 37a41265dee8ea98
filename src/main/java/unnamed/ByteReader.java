package unnamed;

/**
 * Reads big-endian values from a byte array. Reading past its end throws
 * {@link ArrayIndexOutOfBoundsException}.
 */
public final class ByteReader {

  public final byte[] data;
  private int position;

  public ByteReader(byte[] data) {
    this.data = data;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void skipBytes(int bytes) {
    position += bytes;
  }

  public int readUnsignedByte() {
    return data[position++] & 0xFF;
  }

  public int readUnsignedShort() {
    return (readUnsignedByte() << 8) | readUnsignedByte();
  }

}
