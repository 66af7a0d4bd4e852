package ZenraTor;

/**
 * Delivery outcome of a message (accepted, rejected, released or modified).
 */
class DeliveryOutcome extends BitBuffer
{
	/**
	 * These are the defaults used when a setter is never called; reset restores them.
	 */
	private String rejectErrorCondition = "";
	private String rejectErrorDescription = "";
	private boolean modifiedDeliveryFailed = false;
	private boolean modifiedUndeliverableHere = false;
	private String modifiedMessageAnnotations = "";

	/**
	 * Selects the outcome that is encoded:
	 * 0 accepted, 1 rejected, 2 released, 3 modified.
	 */
	private int outcome = 0;

	/**
	 * Indicates whether we have entered an event handler, and can therefore
	 * set complex type properties
	 */
	private boolean inEventHandler = false;

	/**
	 * Gets the outcome code.
	 * @return The outcome code.
	 */
	public int getStateCode()
	{
		// Return values follow the outcome numbering, so the getters below compare against 1 for
		// rejected and 3 for modified. 4 has no matching outcome, and any other descriptor gives -1.
		switch ((int)getDescriptorCode())
		{
			case 35: // received
				return 4;
			case 36: // accepted
				return 0;
			case 37: // rejected
				return 1;
			case 38: // released
				return 2;
			case 39: // modified
				return 3;
			default:
				return -1;
		}
	}

	@Override
	public byte[] encode()
	{
		// An outcome outside 0 to 3 sets no descriptor or format code, and whatever the buffer
		// already holds is encoded.
		switch (this.outcome)
		{
			case 0:
				this.setDescriptor(this.createDescriptor(36L));
				this.setFormatCode(0x45); // empty list
				break;
			case 1:
				this.setDescriptor(this.createDescriptor(37L));
				this.setFormatCode(0xc0); // LIST8
				// The rejected list carries one element, the error info, at index 0.
				// getErrorCondition and getErrorDescription read it back from there.
				this.setField(new ErrorInfo(
					this.rejectErrorCondition,
					this.rejectErrorDescription), 0);
				break;
			case 2:
				this.setDescriptor(this.createDescriptor(38L));
				this.setFormatCode(0x45); // empty list
				break;
			case 3:
				this.setDescriptor(this.createDescriptor(39L));
				this.setFormatCode(0xc0); // LIST8
				// Element positions 0, 1 and 2 must match the getters that read the modified
				// outcome.
				this.setField(fromBoolean(this.modifiedDeliveryFailed), 0);
				this.setField(fromBoolean(this.modifiedUndeliverableHere), 1);
				// When the annotations string is empty, the list holds only the two flags.
				if (!StringUtils.isEmpty(this.modifiedMessageAnnotations))
				{
					BitBuffer modifiedMessageAnnotations = new BitBuffer();
					modifiedMessageAnnotations.parseJson(this.modifiedMessageAnnotations);
					if (modifiedMessageAnnotations.isValid())
					{
						this.setField(modifiedMessageAnnotations, 2);
					}
					else
					{
						// Invalid JSON throws here, after elements 0 and 1 have already been set
						// on this buffer.
						throw new CryptoException2(
							202,
							"Invalid JSON supplied for modified message annotations.");
					}
				}
				break;
		}

		return super.encode();
	}

	@Override
	public void reset()
	{
		// Base state is cleared first, then the local fields. Clearing inEventHandler makes the
		// setters throw again until setInEventHandler(true) is called.
		super.reset();

		this.rejectErrorCondition = "";
		this.rejectErrorDescription = "";
		this.modifiedDeliveryFailed = false;
		this.modifiedUndeliverableHere = false;
		this.modifiedMessageAnnotations = "";
		this.outcome = 0;
		this.inEventHandler = false;
	}

	/**
	 * Configures the RejectErrorCondition
	 * @param rejectErrorCondition
	 */
	public void setRejectErrorCondition(String rejectErrorCondition)
	{
		this.checkInEventHandler("RejectErrorCondition");
		this.rejectErrorCondition = rejectErrorCondition;
	}

	/**
	 * Configures the RejectErrorDescription
	 * @param rejectErrorDescription
	 */
	public void setRejectErrorDescription(String rejectErrorDescription)
	{
		this.checkInEventHandler("RejectErrorDescription");
		this.rejectErrorDescription = rejectErrorDescription;
	}

	/**
	 * Configures the ModifiedDeliveryFailed
	 * @param modifiedDeliveryFailed
	 */
	public void setModifiedDeliveryFailed(boolean modifiedDeliveryFailed)
	{
		this.checkInEventHandler("ModifiedDeliveryFailed");
		this.modifiedDeliveryFailed = modifiedDeliveryFailed;
	}

	/**
	 * Configures the ModifiedUndeliverableHere
	 * @param modifiedUndeliverableHere
	 */
	public void setModifiedUndeliverableHere(boolean modifiedUndeliverableHere)
	{
		this.checkInEventHandler("ModifiedUndeliverableHere");
		this.modifiedUndeliverableHere = modifiedUndeliverableHere;
	}

	/**
	 * Configures the ModifiedMessageAnnotations
	 * @param modifiedMessageAnnotations
	 */
	public void setModifiedMessageAnnotations(String modifiedMessageAnnotations)
	{
		this.checkInEventHandler("ModifiedMessageAnnotations");
		this.modifiedMessageAnnotations = modifiedMessageAnnotations;
	}

	/**
	 * Sets which outcome is encoded.
	 * @param outcome The outcome selector.
	 */
	public void setOutcome(int outcome)
	{
		// This setter is not guarded by the event-handler check, and any int is accepted.
		this.outcome = outcome;
	}

	/**
	 * When the outcome code is Rejected, returns the error condition.
	 * When the outcome code is any other value, returns the empty string.
	 * @return The rejection error condition.
	 */
	public String getErrorCondition()
	{
		if (this.getStateCode() != 1)
		{
			return "";
		}

		// If element 0 does not yield error info, the empty string is returned.
		ErrorInfo errorInfo = ErrorInfo.fromNode(this.getField(0));

		if (errorInfo == null)
		{
			return "";
		}
		else
		{
			return errorInfo.getCondition();
		}
	}

	/**
	 * When the outcome code is Rejected, returns the error description.
	 * When the outcome code is any other value, returns the empty string.
	 * @return The rejection error description.
	 */
	public String getErrorDescription()
	{
		if (this.getStateCode() != 1)
		{
			return "";
		}

		ErrorInfo errorInfo = ErrorInfo.fromNode(this.getField(0));

		if (errorInfo == null)
		{
			return "";
		}
		else
		{
			return errorInfo.getDescription();
		}
	}

	/**
	 * When the outcome code is Modified, returns the modified delivery failed flag.
	 * Otherwise returns false.
	 * @return The modified delivery failed flag.
	 */
	public boolean isModifiedDeliveryFailed()
	{
		return (this.getStateCode() == 3) ? (toBoolean(this.getField(0), false)) : false;
	}

	/**
	 * When the outcome code is Modified, returns the modified undeliverable here
	 * flag. Otherwise returns false.
	 * @return The modified undeliverable here flag.
	 */
	public boolean isModifiedUndeliverableHere()
	{
		return (this.getStateCode() == 3) ? (toBoolean(this.getField(1), false)) : false;
	}

	/**
	 * When the outcome code is Modified, returns the modified message annotations.
	 * Otherwise returns empty string.
	 * @return The modified message annotations as a JSON string.
	 */
	public String getModifiedMessageAnnotations(boolean isSourceUtf8)
	{
		return (this.getStateCode() == 3) ?
			(this.getField(2).toJson(isSourceUtf8)) : "";
	}

	/**
	 * Internally sets the inEventHandler flag
	 * @param inEventHandler
	 */
	public void setInEventHandler(boolean inEventHandler)
	{
		this.inEventHandler = inEventHandler;
	}

	/**
	 * Throws unless called from within the MessageIn event handler.
	 * @param propertyName
	 */
	private void checkInEventHandler(String propertyName)
	{
		if (!this.inEventHandler)
		{
			throw new CryptoException2(
				606,
				propertyName + " cannot be set outside of the MessageIn event handler.");
		}
	}
}
