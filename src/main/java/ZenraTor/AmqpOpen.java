package ZenraTor;

import java.util.Hashtable;

/**
 * Field slots in use: 0 primary data, 1 secondary data, 2 message id, 3 flags, 4 timestamp and 9
 * attributes. Getters and setters must use the same slot.
 */
class AmqpOpen extends BitBuffer
{
    public long getMessageId()
    {
        return( toLong( getField( 2 ), 4294967295L ) );
    }
    public int getFlags()
    {
        return( toInt( getField( 3 ), 65535 ) );
    }
    public long getTimestamp()
    {
        return( toLong( getField( 4 ), 0L ) );
    }
    public Hashtable getAttributes()
    {
        return toHashtable(getField(9));
    }

    public void setPrimaryData(String data)
    {
        setField(encodeString(data),0);
    }
    public void setSecondaryData(String data)
    {
        setField(encodeString(data),1);
    }
    public void setMessageId(long messageid)
    {
        setField(fromLong(messageid),2);
    }
    public void setFlags(int flags)
    {
        setField(encodeInt(flags),3);
    }
    public void setTimestamp(long timestamp)
    {
        setField(fromLong(timestamp),4);
    }

    public AmqpOpen()
    {
        setDescriptor(createDescriptor(16l));
        setFormatCode(192);
    }
}
