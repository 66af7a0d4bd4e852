package ZenraTor;

/**
 * Each property lives in a numbered slot. A getter and its setter must use the same slot and the
 * same encoding, for example packed for modified time and plain long for created time.
 */
class PropertyBag extends BitBuffer {

    public String getName() {
        return (readString(field(0), (String)null));
    }

    public long getTimeout() {
        return (readLong(field(1), 0L));
    }

    public boolean isEnabled() {
        return (readBoolean(field(2), false));
    }

    /**
     * Unlike name, timeout and enabled, this read passes no default. isSetLimit tells whether slot
     * 3 was written.
     */
    public int getLimit() {
        return (readInt(field(3)));
    }

    public int getCapacity() {
        return (readInt(field(4)));
    }

    public long getCreatedTime() {
        return readLong(field(9), 0L);
    }

    public long getModifiedTime() {
        return (readPackedLong(field(10), 0L));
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
        put(stringValue(value), 0);
    }

    public void setTimeout(long value) {
        put(longValue(value), 1);
    }

    public void setEnabled(boolean value) {
        put(boolValue(value), 2);
    }

    public void setLimit(int value) {
        put(intValue(value), 3);
    }

    public void setCapacity(int value) {
        put(intValue(value), 4);
    }

    /**
     * Slots 5 and 6 have setters here but no getters.
     */
    public void setDescriptor(Descriptor element) {
        put(element, 5);
    }

    public void setOwner(TextNumberValue value) {
        put(value, 6);
    }

    public void setCreatedTime(long value) {
        put(longValue(value), 9);
    }

    public void setModifiedTime(long value) {
        put(packedLongValue(value), 10);
    }

    public PropertyBag() {
        setType(packedLongValue(18L));
        setFlags(192);
    }
}
