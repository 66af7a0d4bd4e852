/*
 * Serializes a Thrift-style struct into bytes through one reused in-memory buffer, using the
 * binary protocol by default or the protocol a given factory builds.
 */
package ZenraTor;

import java.io.ByteArrayOutputStream;

public class ThriftSerializer {

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final StreamTransport transport =
            new StreamTransport(buffer);


    private TProtocol protocol;

    public ThriftSerializer() {
        this(new BinaryProtocol.Factory());
    }

    public ThriftSerializer(ProtocolFactory factory) {
        protocol = factory.getProtocol(transport);
    }


    public byte[] serialize(TBase base) 
            throws TException {
        // The buffer is emptied before each write so the result holds only this struct; calls on
        // one instance must not overlap.
        buffer.reset();
        base.write(protocol);
        return buffer.toByteArray();
    }

    public String serializeToString(TBase base) 
            throws TException {
        // Bytes are decoded with the platform's default charset.
        return new String(serialize(base));
    }

}
