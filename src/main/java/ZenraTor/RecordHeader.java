package ZenraTor;

/**
 * Fixed 8-byte header: three big-endian 16-bit fields (sequence, count, code) followed by a 16-bit
 * trailer.
 */
class RecordHeader {

  public int seq;

  public int count;

  public int code;

  public byte[] header = new byte[8];

  /**
   * Constructor for reading a header from an input.
   * 
   * @param in
   *          input stream
   * @param eport
   *          the port the record belongs to
   * @exception Exception
   *              on error
   */
  public RecordHeader(RecordInput in, RecordPort eport) throws Exception {
    header = in.readBytes(header.length);

    seq = RecordInput.getShort(header, 0);

    count = RecordInput.getShort(header, 2);

    code = RecordInput.getShort(header, 4);

    // The trailer is read but its value is not used.
    RecordInput.getShort(header, 6);

    switch (code) {
      // Codes 0x0, 0x200 and 0x1000 mark the port plain; any other code marks it not plain.
      case 0x0:
      case 0x200:
      case 0x1000:
        eport.setPlain(true);
        break;
      default:
        eport.setPlain(false);
        break;
    }

    eport.setState(0);
  }

  /**
   * Constructor when building a new record header.
   * 
   * @param seq
   *          The sequence number.
   * @param eport
   *          The channel that the record is being written to.
   * @param proto
   *          The protocol for the output record.
   * @exception Exception
   *              on error
   */
  public RecordHeader(int seq, RecordPort eport, RecordProtocol proto)
      throws Exception {
    this.seq = seq;

    count = proto.getCount();

    code = proto.getCode(eport.getState());

    // Each value is written high byte first; for example seq 0x0102 gives bytes 0x01, 0x02. Values
    // above 0xFFFF lose their upper bits.
    header[0] = (byte) (seq >>> 8);
    header[1] = (byte) seq;
    header[2] = (byte) (count >>> 8);
    header[3] = (byte) count;
    header[4] = (byte) (code >>> 8);
    header[5] = (byte) code;
    RecordOutput.putShort(header, 6, 0xffff);
  }

  /**
   * Write record header out to a byte buffer
   * 
   * @param out
   *          an output byte buffer
   * @exception Exception
   *              on error
   */
  public void writeTo(RecordOutput out) throws Exception {
    out.write(header);
  }

}
