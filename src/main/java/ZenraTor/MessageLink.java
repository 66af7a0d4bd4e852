/*
 * Holds one link's settings and counters (handles, credit, delivery counts, settle modes,
 * addresses, sizes) plus a bit set of blocking conditions. Senders call recordSendAndUpdate, which
 * spends one credit and re-evaluates the no-credit bit, or recordSend, which leaves the bits
 * alone. updateFlag also checks the session's remote incoming window and toggles the other bits.
 * isReady is true only when no bit is set, and describeBlock turns the set bits into a message.
 * reset restores defaults, and copyFrom takes the settings of another link.
 */
package ZenraTor;

public class MessageLink extends Endpoint {
    /**
     * Has no getter; it is written only by setLocalHandle, copyFrom and reset.
     */
    private long localHandle;
    /**
     * Lowered by one on each recorded send; updateFlag(0) sets bit 0x1 once it is 0 or below.
     */
    private long credit;
    private long deliveryCount;
    private long remoteHandle;
    private long remoteDeliveryCount;
    private int sendSettleMode;
    private int state;
    private int remoteSettleMode;
    private int receiverSettleMode;
    private String linkName;
    private long maxMessageSize;
    private String sourceAddress;
    private String targetAddress;
    private int remoteErrorCode;
    private long bytesSent;
    private boolean draining;
    private int unsettledCount;
    private Delivery delivery;
    private MessageSession session;
    /**
     * A bit set of blocking conditions; a value of zero means the link is ready.
     */
    private int stateFlags;
    private int sendMode;
    private long outboundBufferSize;
    private long frameSize;

    /**
     * Assigns -1 and empty sentinels, then reset() overwrites every field, so a new link starts
     * with reset's defaults: credit 1024, state 0, and no flags, which makes it ready.
     */
    public MessageLink() {
        this.localHandle = -1L;
        this.credit = -1L;
        this.deliveryCount = -1L;
        this.remoteHandle = -1L;
        this.remoteDeliveryCount = -1L;
        this.sendSettleMode = -1;
        this.state = -1;
        this.remoteSettleMode = -1;
        this.receiverSettleMode = -1;
        this.linkName = "";
        this.maxMessageSize = -1L;
        this.sourceAddress = "";
        this.targetAddress = "";
        this.remoteErrorCode = -1;
        this.bytesSent = -1L;
        this.draining = false;
        this.unsettledCount = 0;
        this.delivery = null;
        this.session = null;
        this.stateFlags = 0;
        this.sendMode = 0;
        this.outboundBufferSize = 1024L;
        this.frameSize = 0L;
        this.reset();
    }

    public long getCredit() {
        return this.credit;
    }

    public long getDeliveryCount() {
        return this.deliveryCount;
    }

    public long getRemoteHandle() {
        return this.remoteHandle;
    }

    public long getRemoteDeliveryCount() {
        return this.remoteDeliveryCount;
    }

    public int getState() {
        return this.state;
    }

    public int getReceiverSettleMode() {
        return this.receiverSettleMode;
    }

    public int getRemoteSettleMode() {
        return this.remoteSettleMode;
    }

    public String getLinkName() {
        return this.linkName;
    }

    public long getMaxMessageSize() {
        return this.maxMessageSize;
    }

    public String getSourceAddress() {
        return this.sourceAddress;
    }

    public String getTargetAddress() {
        return this.targetAddress;
    }

    public int getRemoteErrorCode() {
        return this.remoteErrorCode;
    }

    public long getBytesSent() {
        return this.bytesSent;
    }

    public boolean isDraining() {
        return this.draining;
    }

    /**
     * Ready only when every flag bit is clear; for example, flags 0x8 alone (in flight) already
     * make it not ready.
     */
    public boolean isReady() {
        return 0 == this.stateFlags;
    }

    public long getOutboundBufferSize() {
        return this.outboundBufferSize;
    }

    public long getFrameSize() {
        return this.frameSize;
    }

    public int getUnsettledCount() {
        return this.unsettledCount;
    }

    public Delivery getDelivery() {
        return this.delivery;
    }

    public MessageSession getSession() {
        return this.session;
    }

    public int getSendMode() {
        return this.sendMode;
    }

    public void setLocalHandle(final long localHandle) {
        this.localHandle = localHandle;
    }

    public void setCredit(final long credit) {
        this.credit = credit;
    }

    public void setDeliveryCount(final long deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public void setRemoteHandle(final long remoteHandle) {
        this.remoteHandle = remoteHandle;
    }

    public void setRemoteDeliveryCount(final long remoteDeliveryCount) {
        this.remoteDeliveryCount = remoteDeliveryCount;
    }

    public void setSendSettleMode(final int sendSettleMode) {
        this.sendSettleMode = sendSettleMode;
    }

    public void setState(final int state) {
        this.state = state;
    }

    public void setReceiverSettleMode(final int receiverSettleMode) {
        this.receiverSettleMode = receiverSettleMode;
    }

    public void setRemoteSettleMode(final int remoteSettleMode) {
        this.remoteSettleMode = remoteSettleMode;
    }

    public void setLinkName(final String linkName) {
        this.linkName = linkName;
    }

    public void setMaxMessageSize(final long maxMessageSize) {
        this.maxMessageSize = maxMessageSize;
    }

    public void setSourceAddress(final String sourceAddress) {
        this.sourceAddress = sourceAddress;
    }

    public void setTargetAddress(final String targetAddress) {
        this.targetAddress = targetAddress;
    }

    public void setRemoteErrorCode(final int remoteErrorCode) {
        this.remoteErrorCode = remoteErrorCode;
    }

    public void setDraining(final boolean draining) {
        this.draining = draining;
    }

    public void setFrameSize(final long frameSize) {
        this.frameSize = frameSize;
    }

    public void setUnsettledCount(final int unsettledCount) {
        this.unsettledCount = unsettledCount;
    }

    public void setDelivery(final Delivery delivery) {
        this.delivery = delivery;
    }

    public void setSession(final MessageSession session) {
        this.session = session;
    }

    public void setSendMode(final int sendMode) {
        this.sendMode = sendMode;
    }

    /**
     * Tests bit 0x8 only, which updateFlag types 4 and 5 set and clear.
     */
    public boolean isSending() {
        return (this.stateFlags & 0x8) == 0x8;
    }

    /**
     * Example: with credit 1, a send leaves credit 0, so updateFlag(0) sets 0x1 and isReady turns
     * false; the boolean updateFlag returns is dropped here.
     */
    public void recordSendAndUpdate() {
        ++this.deliveryCount;
        --this.credit;
        this.updateFlag(0);
    }

    /**
     * Counts like recordSendAndUpdate but leaves the flags alone, so isReady can stay true with
     * credit at 0 until updateFlag(0) runs.
     */
    public void recordSend() {
        ++this.deliveryCount;
        --this.credit;
    }

    // Flag bits: 0x1 no link credit, 0x2 session window consumed, 0x4 set/cleared by types 2/3,
    // 0x8 a message is in flight. Returns true when the link has just become ready.
    public boolean updateFlag(final int updateType) {
        // In state 1, no bit changes and false is returned, whatever the update type.
        if (this.state == 1) {
            return false;
        }
        // Readiness before the change, compared at the end to detect a transition into ready.
        final boolean isReady = this.isReady();
        if (updateType == 0) {
            if (this.credit <= 0L) {
                this.stateFlags |= 0x1;
            }
            else {
                // 0xFFFFFFFE clears only bit 0x1 and keeps the others; the masks below clear 0x2,
                // 0x4 and 0x8 the same way.
                this.stateFlags &= 0xFFFFFFFE;
            }
        }
        else if (updateType == 1) {
            // Reads the attached session, which reset leaves null, so setSession must come before
            // an update of type 1.
            if (this.session.getRemoteIncomingWindow() <= 0L) {
                this.stateFlags |= 0x2;
            }
            else {
                this.stateFlags &= 0xFFFFFFFD;
            }
        }
        else if (updateType == 2) {
            this.stateFlags |= 0x4;
        }
        else if (updateType == 3) {
            this.stateFlags &= 0xFFFFFFFB;
        }
        else if (updateType == 4) {
            this.stateFlags |= 0x8;
        }
        else if (updateType == 5) {
            this.stateFlags &= 0xFFFFFFF7;
        }
        // Example: with flags 0x1 and credit raised to 5, updateFlag(0) clears the flags to 0 and
        // returns true; a second call returns false because the link was already ready. Types
        // other than 0 to 5 change nothing and so return false.
        return this.isReady() && !isReady;
    }

    /**
     * Copies link settings and counters but not the delivery, session, flag bits or send mode,
     * which keep this instance's values.
     */
    public void copyFrom(final MessageLink link) {
        this.localHandle = link.localHandle;
        this.credit = link.credit;
        this.deliveryCount = link.deliveryCount;
        this.remoteHandle = link.remoteHandle;
        this.remoteDeliveryCount = link.remoteDeliveryCount;
        this.sendSettleMode = link.sendSettleMode;
        // Copying state 1 makes updateFlag on this link return false without changing any bits.
        this.state = link.state;
        this.remoteSettleMode = link.remoteSettleMode;
        this.receiverSettleMode = link.receiverSettleMode;
        this.linkName = link.linkName;
        this.maxMessageSize = link.maxMessageSize;
        this.sourceAddress = link.sourceAddress;
        this.targetAddress = link.targetAddress;
        this.remoteErrorCode = link.remoteErrorCode;
        this.bytesSent = link.bytesSent;
        this.draining = link.draining;
        this.outboundBufferSize = link.outboundBufferSize;
        this.frameSize = link.frameSize;
        this.unsettledCount = link.unsettledCount;
    }

    /**
     * Clears the delivery, session and all flag bits, so a reset link is ready but detached.
     */
    public void reset() {
        this.localHandle = -1L;
        // With credit 1024 and no flags, a fresh link can record 1024 sends before updateFlag(0)
        // marks it out of credit.
        this.credit = 1024L;
        this.deliveryCount = 0L;
        this.remoteHandle = -1L;
        this.remoteDeliveryCount = -1L;
        this.sendSettleMode = -1;
        this.state = 0;
        this.remoteSettleMode = 0;
        this.receiverSettleMode = 2;
        this.linkName = "";
        // 1073741824 is 2^30.
        this.maxMessageSize = 1073741824L;
        this.sourceAddress = "";
        this.targetAddress = "";
        this.remoteErrorCode = -1;
        this.bytesSent = 0L;
        this.draining = false;
        this.session = null;
        this.delivery = null;
        this.stateFlags = 0;
        this.sendMode = 0;
        this.outboundBufferSize = 1024L;
        this.frameSize = 256L;
        this.unsettledCount = 0;
    }

    /**
     * Appends sentences in the order 0x2, 0x1, 0x8; bit 0x4 adds nothing, and with no bit set only
     * the first sentence is returned.
     */
    public String describeBlock() {
        String s = "Operation would block.";
        // Reads the session label, so a session must be attached whenever bit 0x2 is set.
        if ((this.stateFlags & 0x2) == 0x2) {
            s = s + " The outgoing window for session '" + this.session.getLabel() + "' has been consumed.";
        }
        if ((this.stateFlags & 0x1) == 0x1) {
            s = s + " All credit for link '" + this.linkName + "' has been consumed.";
        }
        if ((this.stateFlags & 0x8) == 0x8) {
            s = s + " A message is already being sent (or has not yet been settled) on link '" + this.linkName + "'.";
        }
        return s;
    }
}
