package ZenraTor;

import java.io.ByteArrayOutputStream;

/**
 * A growing byte buffer.
 */
class Asn1Buffer
{
  private ByteArrayOutputStream data = new ByteArrayOutputStream();

  void append(byte b)
  {
    this.data.write(b);
  }

  /**
   * Appends the first len bytes of bytes.
   */
  void appendBytes(byte[] bytes, int len)
  {
    // len must not exceed bytes.length, or the write throws IndexOutOfBoundsException.
    this.data.write(bytes, 0, len);
  }

  int length()
  {
    return this.data.size();
  }

  void clear()
  {
    this.data.reset();
  }

  byte[] getBytes()
  {
    return this.data.toByteArray();
  }

  /**
   * The bytes as UTF-8 text.
   */
  public String getValue()
  {
    return new String(this.data.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
  }

  public void setValue(String value)
  {
    // Reset first, so a null value leaves the buffer empty instead of keeping the old bytes.
    this.data.reset();
    if (value != null)
    {
      this.data.writeBytes(value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
  }

  /**
   * Whether the text equals name, ignoring case.
   */
  public boolean matches(String name)
  {
    return getValue().equalsIgnoreCase(name);
  }

  public int toInt()
  {
    // Surrounding whitespace is ignored; empty or non-numeric text throws NumberFormatException.
    return Integer.parseInt(getValue().trim());
  }

  void append(String text)
  {
    this.data.writeBytes(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
  }
}
