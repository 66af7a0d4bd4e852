package ZenraTor;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import javax.security.sasl.SaslClient;

/**
 * A transport signed in with SASL. The sign-in sends messages of a status byte (1 START, 2 OK,
 * 3 BAD, 4 ERROR, 5 COMPLETE), a 4-byte length and a payload; after it, every write is sent on
 * flush as one frame of a 4-byte length and the bytes, and replies are read frame by frame.
 */
public class SaslConnection extends ThriftConnection {
    /**
     * The transport the frames travel on. open opens it when needed, and closes it again if the
     * sign-in fails.
     */
    private final ThriftConnection inner;
    private final SaslHelper helper;
    private final ByteArrayOutputStream writeBuffer = new ByteArrayOutputStream();
    private byte[] readFrame = new byte[0];
    private int readPos;

    public SaslConnection(ThriftConnection inner, SaslHelper helper) {
        this.inner = inner;
        this.helper = helper;
    }

    /**
     * One sign-in message: the status, a big-endian length, then the payload, flushed at once. A
     * 300-byte OK gives the header 02 00 00 01 2C.
     */
    private void send(int status, byte[] payload) throws TException {
        byte[] header = {(byte)status, (byte)(payload.length >> 24), (byte)(payload.length >> 16),
            (byte)(payload.length >> 8), (byte)payload.length};
        this.inner.write(header, 0, header.length);
        this.inner.write(payload, 0, payload.length);
        this.inner.flush();
    }

    /**
     * Reads a big-endian length. The masks keep bytes of 0x80 and above from sign-extending, so 00
     * 00 01 2C gives 300.
     */
    private int readLength() throws TException {
        byte[] b = new byte[4];
        this.inner.readAll(b, 0, 4);
        return (b[0] & 0xff) << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | (b[3] & 0xff);
    }

    @Override
    public void open() throws TException {
        if (!this.inner.isOpen()) {
            this.inner.open();
        }
        try {
            this.helper.run(() -> {
                SaslClient client = this.helper.createClient();
                // START carries the mechanism name.
                send(1, client.getMechanismName().getBytes(StandardCharsets.UTF_8));
                // A mechanism with no initial response still sends an OK, with an empty payload.
                byte[] response = client.hasInitialResponse() ? client.evaluateChallenge(new byte[0]) : new byte[0];
                send(client.isComplete() ? 5 : 2, response);
                while (true) {
                    byte[] status = new byte[1];
                    this.inner.readAll(status, 0, 1);
                    byte[] payload = new byte[readLength()];
                    this.inner.readAll(payload, 0, payload.length);
                    // BAD or ERROR ends the sign-in, with the peer's payload as the message.
                    if (status[0] == 3 || status[0] == 4) {
                        throw new TException("SASL sign-in failed: " + new String(payload, StandardCharsets.UTF_8));
                    }
                    // COMPLETE ends the sign-in at once when nothing is left to evaluate.
                    // Otherwise its last challenge is evaluated first and nothing is sent back.
                    if (status[0] == 5 && (client.isComplete() || payload.length == 0)) {
                        return null;
                    }
                    byte[] answer = client.evaluateChallenge(payload);
                    if (status[0] == 5) {
                        return null;
                    }
                    send(client.isComplete() ? 5 : 2, answer == null ? new byte[0] : answer);
                }
            });
        } catch (TException e) {
            // A failed sign-in closes the inner transport, whatever the failure.
            this.inner.close();
            throw e;
        } catch (Exception e) {
            this.inner.close();
            throw new TException("SASL sign-in failed: " + e, e);
        }
    }

    @Override
    public boolean isOpen() {
        return this.inner.isOpen();
    }

    @Override
    public void close() {
        this.inner.close();
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TException {
        // A new frame is read only when the last one is used up. One call returns at most the rest
        // of the current frame, which can be fewer than len bytes.
        if (this.readPos == this.readFrame.length) {
            this.readFrame = new byte[readLength()];
            this.inner.readAll(this.readFrame, 0, this.readFrame.length);
            this.readPos = 0;
        }
        int n = Math.min(len, this.readFrame.length - this.readPos);
        System.arraycopy(this.readFrame, this.readPos, buf, off, n);
        this.readPos += n;
        return n;
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TException {
        this.writeBuffer.write(buf, off, len);
    }

    @Override
    public void flush() throws TException {
        // Everything written since the last flush goes out as one frame. With nothing written, the
        // frame has length 0.
        byte[] data = this.writeBuffer.toByteArray();
        this.writeBuffer.reset();
        byte[] length = {(byte)(data.length >> 24), (byte)(data.length >> 16), (byte)(data.length >> 8), (byte)data.length};
        this.inner.write(length, 0, 4);
        this.inner.write(data, 0, data.length);
        this.inner.flush();
    }
}
