/*
 * Holds an optional catalog name and an optional schema name as a Thrift-style struct and moves
 * them to and from a TProtocol. A field counts as set exactly when it is non-null, so equality,
 * hashing, ordering, printing and both wire encodings all treat null as absent. read and write
 * pick a scheme per protocol through schemeOf: the standard scheme writes tagged field headers
 * ending in a stop marker, while the tuple scheme writes a two-bit presence set followed by the
 * present strings. The static metaDataMap describes both fields and is registered with
 * RegistryEntry when the class initializes.
 */
package ZenraTor;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class TNamespace implements TBase, Serializable, Cloneable, Comparable  {
    /**
     * Descriptors written as field headers by the standard scheme; type byte 11 is the Thrift
     * string type, and the short is the field id that the standard read switches on.
     */
    private static final TStruct STRUCT_DESC = new TStruct("TNamespace");
    private static final TField CATALOG_NAME_FIELD_DESC = new TField("catalogName", (byte) 11, (short) 1);
    private static final TField SCHEMA_NAME_FIELD_DESC = new TField("schemaName", (byte) 11, (short) 2);

    /**
     * Both factories are shared for the life of the class, but each getScheme call builds a new
     * scheme object.
     */
    private static final SchemeFactory STANDARD_SCHEME_FACTORY = new StandardSchemeFactory();
    private static final SchemeFactory TUPLE_SCHEME_FACTORY = new TupleSchemeFactory();

    /**
     * Public and directly assignable; assigning null is how a field becomes unset.
     */
    public String catalogName; // optional
    public String schemaName; // optional

    /** The set of fields this struct contains. */
    public enum Fields implements TFieldIdEnum {
        CATALOG_NAME((short) 1, "catalogName"),
        SCHEMA_NAME((short) 2, "schemaName");

        /**
         * Maps each field's name to its constant; the static block below fills it once from every
         * enum value.
         */
        private static final Map<String, Fields> byName = new HashMap<String, Fields>();

        static {
            for (Fields field : EnumSet.allOf(Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        private final short thriftId;
        private final String fieldName;

        Fields(short thriftId, String fieldName) {
            this.thriftId = thriftId;
            this.fieldName = fieldName;
        }

        @Override
        public short getThriftFieldId() {
            return thriftId;
        }

        public String getFieldName() {
            return fieldName;
        }
    }

    private static final Fields[] OPTIONALS = {Fields.CATALOG_NAME, Fields.SCHEMA_NAME};


    public static final Map<Fields, RegistryEntry> metaDataMap;

    static {
        // EnumMap keeps entries in declaration order, catalogName then schemaName, and the
        // read-only wrapper stops callers from changing the shared metadata.
        Map<Fields, RegistryEntry> tmpMap = new EnumMap<Fields, RegistryEntry>(Fields.class);

        // requirement 2 = optional, value type 11 = string
        tmpMap.put(Fields.CATALOG_NAME, new RegistryEntry("catalogName", (byte) 2, new TypeMetaData((byte) 11)));
        tmpMap.put(Fields.SCHEMA_NAME, new RegistryEntry("schemaName", (byte) 2, new TypeMetaData((byte) 11)));

        metaDataMap = Collections.unmodifiableMap(tmpMap);
        RegistryEntry.registerMap(TNamespace.class, metaDataMap);
    }

    // Returns true if field catalogName is set (has been assigned a value) and false otherwise
    public boolean isSetCatalogName() {
        return this.catalogName != null;
    }

    /**
     * There is no separate presence flag: passing true changes nothing, since a field is set only
     * by holding a non-null string, while false clears the value to null.
     */
    public void setCatalogNameIsSet(boolean value) {
        if (!(value))
            this.catalogName = null;
    }

    public boolean isSetSchemaName() {
        return this.schemaName != null;
    }

    /**
     * Same rule as setCatalogNameIsSet, applied to schemaName.
     */
    public void setSchemaNameIsSet(boolean value) {
        if (!(value))
            this.schemaName = null;
    }

    @Override
    public boolean equals(final Object that) {
        if (that  == null)
            return false;
        // Subclasses also pass this instanceof test and are then compared field by field.
        if (that   instanceof TNamespace)
            return this.deepEquals((TNamespace) that);
        return false;
    }

    public boolean deepEquals(final TNamespace that) {
        if (that  == null)
            return false;
        if (this  == that )
            return true;

        final boolean this_present_catalogName = this.isSetCatalogName();
        final boolean that_present_catalogName = that.isSetCatalogName();
        // Unset on both sides counts as equal, set on only one side makes them unequal, and set on
        // both compares with String.equals; the presence check guarantees this.catalogName is
        // non-null there.
        if (this_present_catalogName  || that_present_catalogName )  {
            if (!(this_present_catalogName  && that_present_catalogName ))
                return false;
            if (!this.catalogName.equals(that.catalogName))
                return false;
        }

        final boolean this_present_schemaName = this.isSetSchemaName();
        final boolean that_present_schemaName = that.isSetSchemaName();
        if (this_present_schemaName  || that_present_schemaName )  {
            if (!(this_present_schemaName  && that_present_schemaName ))
                return false;
            if (!this.schemaName.equals(that.schemaName))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Each field adds a presence marker, 131071 when set and 524287 when not, then the string
        // hash only if set, so an unset field and a set empty string contribute different markers.
        // Int arithmetic wraps on overflow: with both unset, 1*8191+524287 = 532478, and the next
        // step passes the int range and wraps.
        int result = 1;

        result = result * 8191 + ((isSetCatalogName()) ? 131071 : 524287);
        if (isSetCatalogName())
            result = result * 8191 + catalogName.hashCode();

        result = result * 8191 + ((isSetSchemaName()) ? 131071 : 524287);
        if (isSetSchemaName())
            result = result * 8191 + schemaName.hashCode();

        return result;
    }

    public int compareToValue(final TNamespace that) {
        // Objects of different runtime classes order by class name. A null argument throws
        // NullPointerException here at that.getClass().
        if (!getClass().equals(that.getClass())) {
            return getClass().getName().compareTo(that.getClass().getName());
        }

        int lastComparison;

        // Boolean ordering puts false before true, so an instance missing catalogName sorts before
        // one that has it; values are compared only when both have it, and schemaName is consulted
        // only if catalogName ties.
        lastComparison = Boolean.valueOf(isSetCatalogName()).compareTo(that.isSetCatalogName());
        if ((lastComparison )  != 0 )  {
            return lastComparison;
        }
        if (isSetCatalogName())  {lastComparison = TBaseHelper.compareTo(this.catalogName, that.catalogName);
            if ((lastComparison ) != 0)  {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetSchemaName()).compareTo(that.isSetSchemaName());
        if ((lastComparison )  != 0 )  {
            return lastComparison;
        }
        if (isSetSchemaName())  {lastComparison = TBaseHelper.compareTo(this.schemaName, that.schemaName);
            if ((lastComparison ) != 0)  {
                return lastComparison;
            }
        }

        return 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // schemeOf chooses the standard or tuple encoding from the protocol, so this same call
        // serves either.
        TNamespace.schemeOf(iprot).read(iprot, this);
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        TNamespace.schemeOf(oprot).write(oprot, this);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TNamespace(");
        boolean first = true;

        // Only set fields are printed, joined by a comma through the first flag; with only
        // schemaName s the result is TNamespace(schemaName:s), and with neither set it is
        // TNamespace().
        if (isSetCatalogName())  {sb.append("catalogName:");if (this.catalogName == null) {sb.append("null");} else {sb.append(this.catalogName);}
            first = false;
        }
        if (isSetSchemaName())  {
            if (!first)  {sb.append(", ");}
            sb.append("schemaName:");
            if (this.schemaName == null) {
                sb.append("null");
            } else {
                sb.append(this.schemaName);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks nothing, since both fields are optional; it still runs before each standard-scheme
     * write and after each standard-scheme read.
     */
    public void validate() throws TException {
    }
    static class StandardSchemeFactory implements SchemeFactory {
        private StandardSchemeFactory() {
        }

        /**
         * Each call returns a fresh StandardScheme.
         */
        public StandardScheme newStandardScheme() {
            return new StandardScheme();
        }

        @Override
        public Scheme getScheme() {
            return newStandardScheme();
        }

    }

    static class StandardScheme extends StandardSchemeBase {
        private StandardScheme() {
        }

        public void read(TProtocol iprot, TNamespace struct) throws TException {
            iprot.readStructBegin();;
            // Reads field headers until the stop header, so fields may arrive in any order, and a
            // repeated id overwrites the earlier value.
            while (true)
            {
                TField schemeField = iprot.readFieldBegin();
                // type 0 marks the end of the struct
                if (schemeField.type == 0)  {
                    break;
                }
                switch (schemeField.id)
                {
                case 1:
                    if (schemeField.type == 11)  {
                        struct.catalogName = iprot.readString();
                        struct.setCatalogNameIsSet(true);
                    } else  {
                        // A known id carrying a non-string type is skipped instead of failing,
                        // leaving that field as it was.
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2:
                    if (schemeField.type == 11)  {
                        struct.schemaName = iprot.readString();
                        struct.setSchemaNameIsSet(true);
                    } else  {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                default:
                    // Unknown ids are skipped whole, so data carrying extra fields still reads.
                    TProtocolUtil.skip(iprot, schemeField.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            struct.validate();
        }

        public void write(TProtocol oprot, TNamespace struct) throws TException {
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            // A null field writes nothing, not even a header.
            if (struct.catalogName != null) {
                if (struct.isSetCatalogName())  {
                    oprot.writeFieldBegin(CATALOG_NAME_FIELD_DESC);
                    oprot.writeString(struct.catalogName);
                    oprot.writeFieldEnd();
                }
            }
            if (struct.schemaName != null) {
                if (struct.isSetSchemaName())  {
                    oprot.writeFieldBegin(SCHEMA_NAME_FIELD_DESC);
                    oprot.writeString(struct.schemaName);
                    oprot.writeFieldEnd();
                }
            }
            // The stop marker is what ends the reader's loop; without it the standard read would
            // keep consuming headers past this struct.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Entry point used through the Scheme type; it casts and delegates to the typed write, so
         * another struct type throws ClassCastException.
         */
        @Override
        public void write(TProtocol oprot, TBase struct) throws TException {
            write(oprot, (TNamespace) struct);
        }

        @Override
        public void read(TProtocol iprot, TBase struct) throws TException {
            read(iprot, (TNamespace) struct);
        }

    }

    static class TupleSchemeFactory implements SchemeFactory {
        private TupleSchemeFactory() {
        }

        public TupleScheme newTupleScheme() {
            return new TupleScheme();
        }

        @Override
        public Scheme getScheme() {
            return newTupleScheme();
        }

    }

    static class TupleScheme extends TupleSchemeBase<TNamespace> {
        private TupleScheme() {
        }

        @Override
        public void write(TProtocol prot, TNamespace struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // Bit 0 flags catalogName and bit 1 schemaName, and the strings then follow in that
            // order with no ids or types. Example: with only schemaName set, bits {1} are written,
            // then one string. Reader and writer must agree on this layout exactly.
            BitSet optionals = new BitSet();
            if (struct.isSetCatalogName()) {
                optionals.set(0);
            }
            if (struct.isSetSchemaName()) {
                optionals.set(1);
            }
            oprot.writeBitSet(optionals, 2);
            if (struct.isSetCatalogName())  {
                oprot.writeString(struct.catalogName);
            }
            if (struct.isSetSchemaName())  {
                oprot.writeString(struct.schemaName);
            }
        }

        @Override
        public void read(TProtocol prot, TNamespace struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Reads the same two presence bits the writer emitted, then the strings in the same
            // order; absent fields are left untouched, so an object read into again keeps its old
            // values there.
            BitSet incoming = iprot.readBitSet(2);
            if (incoming .get(0)) {
                struct.catalogName = iprot.readString();
                struct.setCatalogNameIsSet(true);
            }
            if (incoming .get(1)) {
                struct.schemaName = iprot.readString();
                struct.setSchemaNameIsSet(true);
            }
        }
    }
    @SuppressWarnings("unchecked")
    private static <S extends Scheme> S schemeOf(TProtocol proto) {
        // A protocol whose getScheme() returns StandardSchemeBase.class gets the standard scheme;
        // any other protocol gets the tuple scheme, whose read and write cast it to
        // TTupleProtocol.
        return (S) (StandardSchemeBase.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
    }

    @Override
    public int compareTo(Object other) {
        // A non-TNamespace argument throws ClassCastException from this cast.
        return compareToValue((TNamespace)other);
    }
}
