package ZenraTor;

import java.util.Vector;

public class MessageSession extends Endpoint {

    /**
     * These defaults are overwritten at once by reset in the constructor.
     */
    private long remainingRows = -1;

    private long rowsRead = -1;
    private long pendingBytes = -1;
    private long pendingCount = -1;
    private String label = "";

    private long rowsDelivered = -1;
    private long bytesSent = -1;
    private long maxBytes = -1;
    private int requestId = -1;
    private int fetchSize = -1;
    private int mode = -1;
    private long nextSeq = 0;

    private Vector items = new Vector();
    private Vector handlers = new Vector();

    public MessageSession() {
        this.reset();
    }

    public long getRemainingRows() {
        return this.remainingRows;
    }

    public String getLabel() {
        return this.label;
    }

    public long getRowsRead() {
        return this.rowsRead;
    }

    public int getMode() {
        return this.mode;
    }


    public long getRowsDelivered() {
        return this.rowsDelivered;
    }

    public long getBytesSent() {
        return this.bytesSent;
    }

    public long getMaxBytes() {
        return this.maxBytes;
    }

    public long getPendingBytes() {
        return this.pendingBytes;
    }

    public int getRequestId() {
        return this.requestId;
    }

    public int getFetchSize() {
        return this.fetchSize;
    }

    public void setRemainingRows(long remainingRows) {
        this.remainingRows = remainingRows;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRowsRead(long rowsRead) {
        this.rowsRead = rowsRead;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRowsDelivered(long rowsDelivered) {
        this.rowsDelivered = rowsDelivered;
    }

    public void setMaxBytes(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    public void setPendingBytes(long pendingBytes) {
        this.pendingBytes = pendingBytes;
    }

    public void setPendingCount(long pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setFetchSize(int fetchSize) {
        this.fetchSize = fetchSize;
    }

    /**
     * The sequence counter, items and handlers are not copied, so the copy keeps its own.
     */
    public void copyFrom(MessageSession other) {
        this.remainingRows = other.remainingRows;
        this.rowsRead = other.rowsRead;
        this.pendingBytes = other.pendingBytes;
        this.pendingCount = other.pendingCount;
        this.label = other.label;
        this.rowsDelivered = other.rowsDelivered;
        this.bytesSent = other.bytesSent;
        this.maxBytes = other.maxBytes;
        this.requestId = other.requestId;
        this.fetchSize = other.fetchSize;
        this.mode = other.mode;
    }

    public void reset() {
        // reset restores every counter and clears items and handlers; the constructor relies on it
        // for the starting values.
        this.remainingRows = 2014L;
        this.rowsRead = 2014L;

        this.pendingBytes = -1L;
        this.pendingCount = -1L;
        this.label = "";
        this.rowsDelivered = 0L;
        this.bytesSent = 0L;
        this.maxBytes = 262144L;

        this.requestId = -1;
        this.fetchSize = -1;
        this.mode = -1;
        this.nextSeq = 0L;
        this.items.clear();
        this.handlers.clear();
    }

    public void consumeRow() {
        // Each row lowers both pendingBytes and rowsRead by one and raises bytesSent by one.
        --this.pendingBytes;
        --this.rowsRead;
        ++this.bytesSent;
        // Once pendingBytes reaches zero or below, every handler has its flag set to 1, and this
        // repeats on each later row.
        if(this.pendingBytes <= 0L) {
            for( int gr = 0; gr < this.handlers.size(); ++gr ) {
                MessageLink link = this.getHandler(gr);
                link.updateFlag(1);
            }
        }
    }

    public void consumeBatch() {
        --this.remainingRows;
        ++this.rowsDelivered;
    }

    public long nextSequence() {
        long r = this.nextSeq;
        // After Long.MAX_VALUE the counter wraps to 0 instead of overflowing to a negative value,
        // so ids can repeat after wraparound.
        if(this.nextSeq >= Long.MAX_VALUE) {
            this.nextSeq = 0L;
        } else {
            ++this.nextSeq;
        }

        return r;
    }

    public void addItem(Delivery item) {
        item.setId(this.nextSequence());
        this.items.add(item);
    }

    /**
     * Only the first item with a matching id is removed; an unknown id is ignored.
     */
    public void removeItemById(long id) {
        Delivery item = this.findItemById(id);
        if(item == null) {
            return;
        }
        this.items.remove(item);
    }

    public Delivery findItemById(long id) {
        for( int gr = 0; gr < this.items.size(); ++gr ) {
            Delivery item = (Delivery)this.items.get(gr);
            if(item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    public void addHandler(MessageLink handler) {
        this.handlers.add(handler);
    }

    public void removeHandler(MessageLink handler) {
        this.handlers.remove(handler);
    }

    public int getHandlerCount() {
        return this.handlers.size();
    }

    public MessageLink getHandler(int index) {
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
        return null;
    }



}
