package ZenraTor;

import java.util.Hashtable;

/**
 * Field slots in use: 0 container id, 1 hostname, 2 max frame size, 3 channel max, 4 idle timeout and
 * 9 properties. Getters and setters must use the same slot.
 */
class AmqpOpen extends BitBuffer
{
    public long getMaxFrameSize()
    {
        // An empty slot reads as 4294967295, the largest unsigned 32-bit value.
        return( toLong( getField( 2 ), 4294967295L ) );
    }
    public int getChannelMax()
    {
        // An empty slot reads as 65535, the largest unsigned 16-bit value.
        return( toInt( getField( 3 ), 65535 ) );
    }
    public long getIdleTimeout()
    {
        return( toLong( getField( 4 ), 0L ) );
    }
    public Hashtable getProperties()
    {
        return toHashtable(getField(9));
    }

    public void setContainerId(String data)
    {
        setField(encodeString(data),0);
    }
    public void setHostname(String data)
    {
        setField(encodeString(data),1);
    }
    public void setMaxFrameSize(long maxFrameSize)
    {
        setField(fromLong(maxFrameSize),2);
    }
    public void setChannelMax(int channelMax)
    {
        setField(encodeInt(channelMax),3);
    }
    public void setIdleTimeout(long idleTimeout)
    {
        setField(fromLong(idleTimeout),4);
    }

    public AmqpOpen()
    {
        // Descriptor 16 is the open performative, encoded as a list (192).
        setDescriptor(createDescriptor(16l));
        setFormatCode(192);
    }
}
