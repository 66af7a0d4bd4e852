/*
 * Keeps the flow-control state of one messaging session: the local and remote windows, the next
 * incoming and outgoing ids, the channels, the byte limit and the mode. It also holds a sequence
 * counter, a list of Delivery items and a list of MessageLink handlers. The constructor calls
 * reset, so the session starts with reset's values rather than the field initialisers. recordSend
 * and recordReceive move the counters for each transfer, and recordSend flags the handlers once
 * the remote incoming window is used up. addItem takes ids from nextSequence, and removeItemById
 * and findItemById look items up by those ids.
 */
package ZenraTor;

import java.util.Vector;

public class MessageSession extends Endpoint {

    private long incomingWindow = -1;

    private long outgoingWindow = -1;
    private long remoteIncomingWindow = -1;
    private long remoteOutgoingWindow = -1;
    private String label = "";

    private long nextIncomingId = -1;
    private long nextOutgoingId = -1;
    private long maxBytes = -1;
    private int localChannel = -1;
    private int remoteChannel = -1;
    private int mode = -1;
    /**
     * Source of Delivery ids. nextSequence reads it, and reset sets it back to 0.
     */
    private long nextSeq = 0;

    /**
     * Holds Delivery objects in a raw Vector and casts them on each read.
     */
    private Vector items = new Vector();
    /**
     * Holds MessageLink objects. recordSend iterates over them and findHandlerById searches them.
     */
    private Vector handlers = new Vector();

    public MessageSession() {
        // Replaces the -1 initialisers. After construction, only the remote windows, the channels
        // and the mode are still -1.
        this.reset();
    }

    public long getIncomingWindow() {
        return this.incomingWindow;
    }

    public String getLabel() {
        return this.label;
    }

    public long getOutgoingWindow() {
        return this.outgoingWindow;
    }

    public int getMode() {
        return this.mode;
    }


    public long getNextIncomingId() {
        return this.nextIncomingId;
    }

    public long getNextOutgoingId() {
        return this.nextOutgoingId;
    }

    public long getMaxBytes() {
        return this.maxBytes;
    }

    public long getRemoteIncomingWindow() {
        return this.remoteIncomingWindow;
    }

    public int getLocalChannel() {
        return this.localChannel;
    }

    public int getRemoteChannel() {
        return this.remoteChannel;
    }

    public void setIncomingWindow(long incomingWindow) {
        this.incomingWindow = incomingWindow;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOutgoingWindow(long outgoingWindow) {
        this.outgoingWindow = outgoingWindow;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNextIncomingId(long nextIncomingId) {
        this.nextIncomingId = nextIncomingId;
    }

    public void setMaxBytes(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    public void setRemoteIncomingWindow(long remoteIncomingWindow) {
        this.remoteIncomingWindow = remoteIncomingWindow;
    }

    public void setRemoteOutgoingWindow(long remoteOutgoingWindow) {
        this.remoteOutgoingWindow = remoteOutgoingWindow;
    }

    public void setLocalChannel(int localChannel) {
        this.localChannel = localChannel;
    }

    public void setRemoteChannel(int remoteChannel) {
        this.remoteChannel = remoteChannel;
    }

    /**
     * Copies every scalar setting except nextSeq. The items and handlers lists of this session are
     * left as they were.
     */
    public void copyFrom(MessageSession other) {
        this.incomingWindow = other.incomingWindow;
        this.outgoingWindow = other.outgoingWindow;
        this.remoteIncomingWindow = other.remoteIncomingWindow;
        this.remoteOutgoingWindow = other.remoteOutgoingWindow;
        this.label = other.label;
        this.nextIncomingId = other.nextIncomingId;
        this.nextOutgoingId = other.nextOutgoingId;
        this.maxBytes = other.maxBytes;
        this.localChannel = other.localChannel;
        this.remoteChannel = other.remoteChannel;
        this.mode = other.mode;
    }

    public void reset() {
        // Both local windows start at 2014 and maxBytes at 262144.
        this.incomingWindow = 2014L;
        this.outgoingWindow = 2014L;

        // The remote windows stay -1 until a setter supplies them.
        this.remoteIncomingWindow = -1L;
        this.remoteOutgoingWindow = -1L;
        this.label = "";
        this.nextIncomingId = 0L;
        this.nextOutgoingId = 0L;
        this.maxBytes = 262144L;

        this.localChannel = -1;
        this.remoteChannel = -1;
        this.mode = -1;
        this.nextSeq = 0L;
        // Clearing both lists means a reset also drops pending deliveries and registered handlers.
        this.items.clear();
        this.handlers.clear();
    }

    /**
     * For example, with remoteIncomingWindow at 1, one send takes it to 0 and flags every handler.
     * Straight after reset it is -1, so the first send takes it to -2 and flags them at once.
     */
    public void recordSend() {
        // Each transfer sent lowers both remoteIncomingWindow and outgoingWindow by one and raises nextOutgoingId by one.
        --this.remoteIncomingWindow;
        --this.outgoingWindow;
        ++this.nextOutgoingId;
        // Once remoteIncomingWindow reaches zero or below, every handler has its flag set to 1, and this
        // repeats on each later transfer.
        if(this.remoteIncomingWindow <= 0L) {
            for( int gr = 0; gr < this.handlers.size(); ++gr ) {
                MessageLink link = this.getHandler(gr);
                link.updateFlag(1);
            }
        }
    }

    /**
     * Nothing checks a lower bound, so incomingWindow can go negative.
     */
    public void recordReceive() {
        --this.incomingWindow;
        ++this.nextIncomingId;
    }

    /**
     * Returns the value before the increment. When the counter reaches Long.MAX_VALUE, that value
     * is returned and the counter restarts at 0, so ids never go negative.
     */
    public long nextSequence() {
        long r = this.nextSeq;
        if(this.nextSeq >= Long.MAX_VALUE) {
            this.nextSeq = 0L;
        } else {
            ++this.nextSeq;
        }

        return r;
    }

    public void addItem(Delivery item) {
        // Any id already set on the item is overwritten. Ids repeat only after the counter wraps.
        item.setId(this.nextSequence());
        this.items.add(item);
    }

    public void removeItemById(long id) {
        Delivery item = this.findItemById(id);
        // An unknown id is ignored, and only the first item with a matching id is removed.
        if(item == null) {
            return;
        }
        this.items.remove(item);
    }

    public Delivery findItemById(long id) {
        // A linear scan that returns the first item with the given id, or null.
        for( int gr = 0; gr < this.items.size(); ++gr ) {
            Delivery item = (Delivery)this.items.get(gr);
            if(item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    public void addHandler(MessageLink handler) {
        // The same handler can be added more than once. Vector.remove then removes only the first
        // equal occurrence.
        this.handlers.add(handler);
    }

    public void removeHandler(MessageLink handler) {
        this.handlers.remove(handler);
    }

    public int getHandlerCount() {
        return this.handlers.size();
    }

    public MessageLink getHandler(int index) {
        // An index outside 0 to getHandlerCount() - 1 throws ArrayIndexOutOfBoundsException from
        // Vector.get.
        return (MessageLink)this.handlers.get(index);
    }

    public MessageLink findHandlerById(long id) {
        for( int gr = 0; gr < this.handlers.size(); ++gr ) {
            MessageLink messageLink = (MessageLink)this.handlers.get(gr);
            // Handlers are matched by the handle the peer gave the link.
            if(messageLink.getRemoteHandle() == id) {
                return messageLink;
            }
        }
        // Reached when no handler's remote handle matches the id.
        return null;
    }



}
