package ZenraTor;

/**
 * Each property lives in a numbered slot. A getter and its setter must use the same slot and the
 * same encoding, for example packed for modified time and plain long for created time.
 */
class AmqpAttach extends BitBuffer {

    public String getName() {
        return (readString(getField(0), (String)null));
    }

    public long getTimeout() {
        return (toLong(getField(1), 0L));
    }

    public boolean isEnabled() {
        return (toBoolean(getField(2), false));
    }

    /**
     * Unlike name, timeout and enabled, this read passes no default. isSetLimit tells whether slot
     * 3 was written.
     */
    public int getLimit() {
        return (toInt(getField(3)));
    }

    public int getCapacity() {
        return (toInt(getField(4)));
    }

    public long getCreatedTime() {
        return toLong(getField(9), 0L);
    }

    public long getModifiedTime() {
        return (toLong(getField(10), 0L));
    }

    public boolean isSetLimit() {
        return has(3);
    }

    public boolean isSetCapacity() {
        return has(4);
    }

    public boolean isSetDescriptor() {

        return has(5);
    }

    public boolean isSetCreatedTime() {

        return has(9);
    }

    public boolean isSetModifiedTime() {
        return has(10);
    }

    public void setName(String value) {
        setField(encodeString(value), 0);
    }

    public void setTimeout(long value) {
        setField(fromLong(value), 1);
    }

    public void setEnabled(boolean value) {
        setField(fromBoolean(value), 2);
    }

    public void setLimit(int value) {
        setField(fromInt(value), 3);
    }

    public void setCapacity(int value) {
        setField(fromInt(value), 4);
    }

    /**
     * Slots 5 and 6 have setters here but no getters.
     */
    public void setDescriptor(AmqpSource element) {
        setField(element, 5);
    }

    public void setOwner(AmqpTarget value) {
        setField(value, 6);
    }

    public void setCreatedTime(long value) {
        setField(fromLong(value), 9);
    }

    public void setModifiedTime(long value) {
        setField(createDescriptor(value), 10);
    }

    public AmqpAttach() {
        setDescriptor(createDescriptor(18L));
        setFormatCode(192);
    }
}
