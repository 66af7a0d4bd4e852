/*
 * Holds one required session identifier as a Thrift-style struct and moves it to and from a
 * protocol. read and write pick a standard or a tuple scheme from the protocol's scheme class; the
 * standard form writes tagged fields ending in a stop marker and validates on both read and write,
 * while the tuple form writes only the identifier. Equality, hashing and ordering depend only on
 * whether sessionId is set and on its value. The static block builds the field metadata map and
 * registers it for the class.
 */
package ZenraTor;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class SessionHandle implements TBase, Serializable, Cloneable, Comparable 
{
	private static final TStruct STRUCT_DESC = new TStruct("TSessionHandle");
	/**
	 * Field id 1 with type code 12, Thrift's code for a nested struct.
	 */
	private static final TField SESSION_ID_FIELD_DESC = new TField("sessionId", (byte)12, (short)1);
	private static final SchemeFactory STANDARD_SCHEME_FACTORY = new SessionHandleStandardSchemeFactory();
	private static final SchemeFactory TUPLE_SCHEME_FACTORY = new SessionHandleTupleSchemeFactory();
	public HandleIdentifier sessionId;
	public static final Map<Fields, RegistryEntry> metaDataMap;

	public boolean isSetSessionId() {
		return sessionId != null;
	}
	/**
	 * Passing true changes nothing; the field counts as set exactly when sessionId is non-null.
	 */
	public void setSessionIdIsSet(boolean value) {
		if (!value) {
			this.sessionId = null;
		}
	}
	@Override
	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof SessionHandle)
			return isEqualTo((SessionHandle)that);
		return false;
	}
	
	public boolean isEqualTo(SessionHandle that) {
		if (that == null) {
			return false;
		}
		if (this == that) {
			return true;
		}
		boolean this_present_sessionId = isSetSessionId();
		boolean that_present_sessionId = that.isSetSessionId();
		// Two handles without a sessionId are equal; if only one has it, they differ.
		if (this_present_sessionId || that_present_sessionId) {
			if (!(this_present_sessionId && that_present_sessionId)) {
				return false;
			}
			if (!this.sessionId.isEqualTo(that.sessionId)) {
				return false;
			}
		}

		return true;
	}
	@Override
	public int hashCode() {
		int hashCode = 1;
		// Set and unset add different constants, so they hash apart; an unset handle hashes to 1 *
		// 8191 + 524287 = 532478.
		hashCode = hashCode * 8191 + ((isSetSessionId()) ? 131071 : 524287);
		if (isSetSessionId()) {
			hashCode = hashCode * 8191 + this.sessionId.hashCode();
		}
		return hashCode;
	}
	
	public int compareToTyped(SessionHandle typedOther) {
		// Objects of different classes are ordered by class name.
		if (!getClass().equals(typedOther.getClass())) {
			return getClass().getName().compareTo(typedOther.getClass().getName());
		}
		
		int lastComparison = 0;

		// An unset sessionId sorts before a set one, since false orders before true.
		lastComparison = Boolean.valueOf(isSetSessionId()).compareTo(Boolean.valueOf(typedOther.isSetSessionId()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetSessionId()) {
			lastComparison = TBaseHelper.compareTo(this.sessionId, typedOther.sessionId);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}
	
	@Override
	public void read(TProtocol iprot) throws TException {
		getScheme(iprot).read(iprot, this);
	}
	
	@Override
	public void write(TProtocol oprot) throws TException {
		getScheme(oprot).write(oprot, this);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("TSessionHandle(");
		boolean first = true;
		
		sb.append("sessionId:");
		if (this.sessionId == null) {
			sb.append("null");
		} else {
			sb.append(this.sessionId);
		}
		first = false;
		sb.append(")");
		
		return sb.toString();
	}
	
	public void validate() throws TException {
		// The identifier is required; the error message carries the struct's text form.
		if (this.sessionId == null) {
			throw new TProtocolException(
					"Required field 'sessionId' was not present! Struct: " + toString());
		}
		if (this.sessionId != null) {
			this.sessionId.validate();
		}
	}
	
	private static <S extends Scheme> S getScheme(TProtocol proto) {
		Class scheme = proto.getScheme();
		// Protocols whose scheme is StandardSchemeBase get the standard scheme; any other scheme
		// class gets the tuple scheme.
		SchemeFactory factory = StandardSchemeBase.class.equals(scheme) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY;
		
		// Each call gets a new scheme object, since both factories create one per getScheme.
		return (S) factory.getScheme();
	}
	
	static class SessionHandleStandardSchemeFactory 
		implements SchemeFactory {
		private SessionHandleStandardSchemeFactory() {
		}

		public SessionHandleStandardScheme createScheme() {
			return new SessionHandleStandardScheme();
		}

		@Override
		public Scheme getScheme() {
			return createScheme();
		}
	}
	
	static class SessionHandleStandardScheme extends 
		StandardSchemeBase {
		private SessionHandleStandardScheme() {
		}

		public void readStruct(TProtocol iprot, SessionHandle struct)
				throws TException {
			iprot.readStructBegin();
			while (true) {
				TField schemeField = iprot.readFieldBegin();
				// Type 0 is the stop marker that ends the struct.
				if (schemeField.type == 0) {
					break;
				}

				switch (schemeField.id) {
				case 1:
					// Field 1 of any other type is skipped rather than failing here; validate at
					// the end then rejects the missing identifier.
					if (schemeField.type == 12) {
						struct.sessionId = new HandleIdentifier();
						struct.sessionId.read(iprot);
						struct.setSessionIdIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				// Unknown field ids are skipped.
				default:
					TProtocolUtil.skip(iprot, schemeField.type);
				}

				iprot.readFieldEnd();
			}
			iprot.readStructEnd();
			struct.validate();
		}

		public void writeStruct(TProtocol oprot, SessionHandle struct)
				throws TException {
			// Validation runs before anything is written, so an incomplete struct writes no bytes.
			struct.validate();

			oprot.writeStructBegin(SessionHandle.STRUCT_DESC);
			if (struct.sessionId != null) {
				oprot.writeFieldBegin(SessionHandle.SESSION_ID_FIELD_DESC);
				struct.sessionId.write(oprot);
				oprot.writeFieldEnd();
			}

			// The stop marker lets readers find the end of the struct.
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}

		@Override
		public void write(TProtocol prot, TBase base) throws TException {
			writeStruct(prot, (SessionHandle) base);
		}

		@Override
		public void read(TProtocol prot, TBase base) throws TException {
			readStruct(prot, (SessionHandle) base);
		}
	}
	
	static class SessionHandleTupleSchemeFactory implements SchemeFactory {
		private SessionHandleTupleSchemeFactory() {
		}

		public SessionHandleTupleScheme createScheme() {
			return new SessionHandleTupleScheme();
		}

		@Override
		public Scheme getScheme() {
			return createScheme();
		}
	}
	
	static class SessionHandleTupleScheme extends TupleSchemeBase<SessionHandle> {
		private SessionHandleTupleScheme() {
		}

		@Override
		public void write(TProtocol prot, SessionHandle struct)
				throws TException {
			TTupleProtocol oprot = (TTupleProtocol) prot;
			// Only the nested struct is written, with no field header or presence bits; there is
			// no validate call here, so sessionId must be set beforehand.
			struct.sessionId.write(oprot);
		}

		@Override
		public void read(TProtocol prot, SessionHandle struct)
				throws TException {
			TTupleProtocol iprot = (TTupleProtocol) prot;
			// Reading always creates and marks the identifier, matching a write that always sends
			// it.
			struct.sessionId = new HandleIdentifier();
			struct.sessionId.read(iprot);
			struct.setSessionIdIsSet(true);
		}
	}
	
	static {
		// The EnumMap is keyed by Fields, then wrapped unmodifiable and registered under this
		// class.
		Map<Fields,RegistryEntry> tmpMap = new EnumMap(Fields.class);
		tmpMap.put(Fields.SESSION_ID, new RegistryEntry("sessionId", (byte)1, new ClassBoundMetaData((byte)12, HandleIdentifier.class)));
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		RegistryEntry.registerMap(SessionHandle.class, metaDataMap);
	}
	
	public enum Fields
    implements TFieldIdEnum {
		SESSION_ID((short)1, "sessionId");

		private static final Map<String,Fields> byName = new HashMap();
		private final short thriftId;
		private final String fieldName;

		static {
			// Fills the name lookup from every constant, so "sessionId" maps to SESSION_ID.
			for (Fields field : EnumSet.allOf(Fields.class)) {
				byName.put(field.getFieldName(), field);
			}
		}

		private Fields(short fieldId, String fieldName) {
			this.thriftId = fieldId;
			this.fieldName = fieldName;
		}

		@Override
		public short getThriftFieldId() {
			return this.thriftId;
		}

		public String getFieldName() {
			return this.fieldName;
		}

	}
	
	@Override
	public int compareTo(Object o) {
		// Any argument that is not a SessionHandle fails the cast with ClassCastException.
		return compareToTyped((SessionHandle)o);
	}
}
