/*
 * Represents a transfer frame as a positional field list held by BitBuffer: each getter and setter
 * reads or writes one fixed position through the base class's conversion helpers, and the
 * constructor stamps the descriptor and list format before filling in default field values.
 */
package ZenraTor;

class AmqpTransfer extends BitBuffer {
  public long getHandle() {
    return toLong(this.getField(0), 0L);
  }

  public long getDeliveryId() {
    return toLong(this.getField(1), 0L);
  }

  public boolean isSettled() {
    return toBoolean(this.getField(4), false);
  }

  public boolean isMore() {
    return toBoolean(this.getField(5), false);
  }

  public int getReceiverSettleMode() {
    return this.toInt(this.getField(6));
  }

  /**
   * Checks position 1 directly through has, rather than inferring presence from the value
   * getDeliveryId returns.
   */
  public boolean isSetDeliveryId() {
    return this.has(1);
  }

  public void setHandle(final long v) {
    this.setField(this.fromLong(v), 0);
  }

  public void setDeliveryId(final long v) {
    this.setField(this.fromLong(v), 1);
  }

  public void setDeliveryTag(final byte[] v) {
    this.setField(this.fromBytes(v), 2);
  }

  public void setMessageFormat(final long v) {
    this.setField(this.fromLong(v), 3);
  }

  public void setSettled(final boolean v) {
    this.setField(this.fromBoolean(v), 4);
  }

  public void setMore(final boolean v) {
    this.setField(this.fromBoolean(v), 5);
  }

  public void setReceiverSettleMode(final int v) {
    this.setField(this.fromInt(v), 6);
  }

  public void setAborted(final boolean v) {
    this.setField(this.fromBoolean(v), 9);
  }

  public void setBatchable(final boolean v) {
    this.setField(this.fromBoolean(v), 10);
  }

  /**
   * Defaults: descriptor 20 (transfer), list format 192, batchable and message format 0.
   */
  public AmqpTransfer() {
    this.setDescriptor(this.createDescriptor(20L));
    this.setFormatCode(192);
    // Batchable (position 10) and message format (position 3) are written at construction, so
    // every new instance carries both before any caller sets them.
    this.setBatchable(true);
    this.setMessageFormat(0L);
  }
}
