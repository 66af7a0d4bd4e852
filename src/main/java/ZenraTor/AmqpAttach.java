package ZenraTor;

/**
 * Each property lives in a numbered slot. A getter and its setter must use the same slot and the
 * same encoding, for example ulong for max message size and uint for initial delivery count.
 */
class AmqpAttach extends BitBuffer {

    public String getName() {
        // Null when slot 0 is empty.
        return (readString(getField(0), (String)null));
    }

    public long getHandle() {
        return (toLong(getField(1), 0L));
    }

    public boolean isReceiver() {
        // Reads false when slot 2 is empty.
        return (toBoolean(getField(2), false));
    }

    /**
     * Unlike name, handle and role, this has no default. isSetSenderSettleMode tells whether slot
     * 3 was written.
     */
    public int getSenderSettleMode() {
        return (toInt(getField(3)));
    }

    public int getReceiverSettleMode() {
        return (toInt(getField(4)));
    }

    public long getInitialDeliveryCount() {
        // Slots 7 and 8 are skipped here; the count sits in slot 9.
        return toLong(getField(9), 0L);
    }

    public long getMaxMessageSize() {
        return (toLong(getField(10), 0L));
    }

    public boolean isSetSenderSettleMode() {
        return has(3);
    }

    public boolean isSetReceiverSettleMode() {
        return has(4);
    }

    public boolean isSetSource() {

        return has(5);
    }

    public boolean isSetInitialDeliveryCount() {

        return has(9);
    }

    public boolean isSetMaxMessageSize() {
        return has(10);
    }

    public void setName(String value) {
        setField(encodeString(value), 0);
    }

    public void setHandle(long value) {
        setField(fromLong(value), 1);
    }

    public void setReceiver(boolean value) {
        setField(fromBoolean(value), 2);
    }

    public void setSenderSettleMode(int value) {
        setField(fromInt(value), 3);
    }

    public void setReceiverSettleMode(int value) {
        setField(fromInt(value), 4);
    }

    /**
     * Slots 5 and 6 have setters here but no getters.
     */
    public void setSource(AmqpSource element) {
        // Slot 5 holds the source element itself rather than an encoded value.
        setField(element, 5);
    }

    public void setTarget(AmqpTarget value) {
        setField(value, 6);
    }

    public void setInitialDeliveryCount(long value) {
        setField(fromLong(value), 9);
    }

    public void setMaxMessageSize(long value) {
        setField(createDescriptor(value), 10);
    }

    public AmqpAttach() {
        // Descriptor 18 is the attach performative, encoded as a list (192) like the other frames
        // here.
        setDescriptor(createDescriptor(18L));
        setFormatCode(192);
    }
}
