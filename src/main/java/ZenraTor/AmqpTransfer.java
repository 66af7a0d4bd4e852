package ZenraTor;

/**
 * Typed accessors over the numbered fields of BitBuffer. Getters with a default return 0 or false
 * when a field has no value.
 */
class AmqpTransfer extends BitBuffer {
  public long getLongField0() {
    return toLong(this.getField(0), 0L);
  }

  public long getLongField1() {
    return toLong(this.getField(1), 0L);
  }

  public boolean isFlagField4() {
    return toBoolean(this.getField(4), false);
  }

  public boolean isFlagField5() {
    return toBoolean(this.getField(5), false);
  }

  /**
   * Unlike the other getters, this one passes no default value.
   */
  public int getIntField6() {
    return this.toInt(this.getField(6));
  }

  public boolean hasField1() {
    return this.has(1);
  }

  public void setLongField0(final long v) {
    this.setField(this.fromLong(v), 0);
  }

  public void setLongField1(final long v) {
    this.setField(this.fromLong(v), 1);
  }

  public void setBytesField2(final byte[] v) {
    this.setField(this.fromBytes(v), 2);
  }

  public void setLongField3(final long v) {
    this.setField(this.fromLong(v), 3);
  }

  public void setFlagField4(final boolean v) {
    this.setField(this.fromBoolean(v), 4);
  }

  public void setFlagField5(final boolean v) {
    this.setField(this.fromBoolean(v), 5);
  }

  public void setIntField6(final int v) {
    this.setField(this.fromInt(v), 6);
  }

  public void setFlagField9(final boolean v) {
    this.setField(this.fromBoolean(v), 9);
  }

  public void setFlagField10(final boolean v) {
    this.setField(this.fromBoolean(v), 10);
  }

  /**
   * Defaults: descriptor 20 (transfer), list format 192, flag 10 is true and field 3 is 0.
   */
  public AmqpTransfer() {
    this.setDescriptor(this.createDescriptor(20L));
    this.setFormatCode(192);
    this.setFlagField10(true);
    this.setLongField3(0L);
  }
}
