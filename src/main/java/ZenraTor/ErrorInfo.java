package ZenraTor;

/**
 * The AMQP error (descriptor 0x1d): a condition symbol and a description.
 */
class ErrorInfo extends BitBuffer
{
    ErrorInfo(String condition, String description)
    {
        // 29 is the descriptor 0x1d, and 0xc0 is the AMQP list8 format code.
        setDescriptor(createDescriptor(29L));
        setFormatCode(0xc0);
        setField(encodeSymbol(condition), 0);
        setField(encodeString(description), 1);
    }

    /**
     * The error that a node holds, or null when it is no error.
     */
    static ErrorInfo fromNode(BitBuffer node)
    {
        // A null node or a node with another descriptor gives null, not an exception.
        if (node == null || node.getDescriptorCode() != 29L) {
            return null;
        }
        // A missing condition or description is read as an empty string.
        return new ErrorInfo(node.readString(node.getField(0), ""), node.readString(node.getField(1), ""));
    }

    String getCondition()
    {
        return readString(getField(0), "");
    }

    String getDescription()
    {
        return readString(getField(1), "");
    }
}
