/*
 * Holds one result-link record, a string link plus four 64-bit counters, and moves it through a
 * Thrift-style protocol in one of two encodings. read and write pick a scheme through getScheme,
 * based on the protocol's scheme class. The standard scheme writes tagged fields that end in a
 * stop marker and reads them in any order; the tuple scheme writes all five values in a fixed
 * order with no tags. Presence of fileLink is tracked by null, and presence of the four longs by
 * bits in issetBitfield, which the readers set and which the required-field checks and compareWith
 * consult. equals, hashCode and compareWith give value semantics, and metaDataMap is built and
 * registered once when the class loads.
 */
package ZenraTor;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class ArrowResultLink implements TBase, Serializable, Cloneable, Comparable {
   /**
    * Descriptors used by the standard scheme; each gives its field id 1 to 5 and the type code
    * readStruct expects, 11 for the string read with readString and 10 for the longs read with
    * readI64.
    */
   private static final TStruct STRUCT_DESC = new TStruct("TSparkArrowResultLink");
   private static final TField FILE_LINK_FIELD_DESC = new TField("fileLink", (byte)11, (short)1);
   private static final TField EXPIRY_TIME_FIELD_DESC = new TField("expiryTime", (byte)10, (short)2);
   private static final TField START_ROW_OFFSET_FIELD_DESC = new TField("startRowOffset", (byte)10, (short)3);
   private static final TField ROW_COUNT_FIELD_DESC = new TField("rowCount", (byte)10, (short)4);
   private static final TField BYTES_NUM_FIELD_DESC = new TField("bytesNum", (byte)10, (short)5);
   /**
    * Null means absent; validate rejects a null value, and writeStruct calls validate before
    * writing anything.
    */
   public String fileLink;
   /**
    * The four longs cannot be null, so whether each was received is kept in issetBitfield, bits 0
    * to 3 in declaration order.
    */
   public long expiryTime;
   public long startRowOffset;
   public long rowCount;
   public long bytesNum;
   /**
    * Shared factories; each getScheme call on them builds a fresh scheme object.
    */
   private static final SchemeFactory STANDARD_SCHEME_FACTORY = new StandardSchemeFactory();
   private static final SchemeFactory TUPLE_SCHEME_FACTORY = new TupleSchemeFactory();
   /**
    * Bit 0 is expiryTime, 1 startRowOffset, 2 rowCount and 3 bytesNum; only the low four bits are
    * used.
    */
   private byte issetBitfield;
   /**
    * Unmodifiable map from each Fields constant to its name and type entry, filled in the static
    * block below.
    */
   public static final Map<Fields, RegistryEntry> metaDataMap;

   /**
    * fileLink has no bit; presence is simply a non-null value.
    */
   public boolean hasFileLink() {
      return this.fileLink != null;
   }

   /**
    * Passing false clears fileLink, while passing true changes nothing, so readers assign the
    * string before calling it.
    */
   public void setFileLinkIsSet(boolean value) {
      if (!value) {
         this.fileLink = null;
      }

   }

   /**
    * The bit is raised by the readers or by setExpiryTimeIsSet; assigning the public field
    * directly leaves the bit as it was, and the same holds for the other three longs.
    */
   public boolean isSetExpiryTime() {
      return EncodingUtils.testBit(this.issetBitfield, 0);
   }

   public void setExpiryTimeIsSet(boolean value) {
      this.issetBitfield = EncodingUtils.setBit(this.issetBitfield, 0, value);
   }

   public boolean isSetStartRowOffset() {
      return EncodingUtils.testBit(this.issetBitfield, 1);
   }

   public void setStartRowOffsetIsSet(boolean value) {
      this.issetBitfield = EncodingUtils.setBit(this.issetBitfield, 1, value);
   }

   public long getRowCount() {
      return this.rowCount;
   }

   public boolean isSetRowCount() {
      return EncodingUtils.testBit(this.issetBitfield, 2);
   }

   public void setRowCountIsSet(boolean value) {
      this.issetBitfield = EncodingUtils.setBit(this.issetBitfield, 2, value);
   }

   public boolean isSetBytesNum() {
      return EncodingUtils.testBit(this.issetBitfield, 3);
   }

   public void setBytesNumIsSet(boolean value) {
      this.issetBitfield = EncodingUtils.setBit(this.issetBitfield, 3, value);
   }

   @Override
   public boolean equals(Object that) {
      if (that == null) {
         return false;
      } else {
         return that instanceof ArrowResultLink ? this.deepEquals((ArrowResultLink)that) : false;
      }
   }

   /**
    * Compares fileLink by presence and then by String.equals, and compares the four longs by value
    * alone, ignoring their set bits. The present flags for the longs are constant true, so those
    * blocks reduce to plain value checks. Example: two links with fileLink "a" and equal longs are
    * equal even if one never had its bits set.
    */
   public boolean deepEquals(ArrowResultLink that) {
      if (that == null) {
         return false;
      } else if (this == that) {
         return true;
      } else {
         boolean this_present_fileLink = this.hasFileLink();
         boolean that_present_fileLink = that.hasFileLink();
         if (this_present_fileLink || that_present_fileLink) {
            if (!this_present_fileLink || !that_present_fileLink) {
               return false;
            }

            // Both links are non-null here, because the check above returned when only one was
            // present.
            if (!this.fileLink.equals(that.fileLink)) {
               return false;
            }
         }

         boolean this_present_expiryTime = true;
         boolean that_present_expiryTime = true;
         if (this_present_expiryTime || that_present_expiryTime) {
            if (!this_present_expiryTime || !that_present_expiryTime) {
               return false;
            }

            if (this.expiryTime != that.expiryTime) {
               return false;
            }
         }

         boolean this_present_startRowOffset = true;
         boolean that_present_startRowOffset = true;
         if (this_present_startRowOffset || that_present_startRowOffset) {
            if (!this_present_startRowOffset || !that_present_startRowOffset) {
               return false;
            }

            if (this.startRowOffset != that.startRowOffset) {
               return false;
            }
         }

         boolean this_present_rowCount = true;
         boolean that_present_rowCount = true;
         if (this_present_rowCount || that_present_rowCount) {
            if (!this_present_rowCount || !that_present_rowCount) {
               return false;
            }

            if (this.rowCount != that.rowCount) {
               return false;
            }
         }

         boolean this_present_bytesNum = true;
         boolean that_present_bytesNum = true;
         if (this_present_bytesNum || that_present_bytesNum) {
            if (!this_present_bytesNum || !that_present_bytesNum) {
               return false;
            }

            if (this.bytesNum != that.bytesNum) {
               return false;
            }
         }

         return true;
      }
   }

   @Override
   public int hashCode() {
      int hashCode = 1;
      // Starts at 1 and folds in each part with multiplier 8191 in int arithmetic, with overflow
      // wrapping. A present fileLink adds 131071 and an absent one 524287, so presence alone
      // changes the hash. Example: with fileLink set the first step gives 1*8191+131071 = 139262;
      // without it, 8191+524287 = 532478.
      hashCode = hashCode * 8191 + (this.hasFileLink() ? 131071 : 524287);
      if (this.hasFileLink()) {
         hashCode = hashCode * 8191 + this.fileLink.hashCode();
      }

      // The longs are mixed in regardless of their set bits, matching deepEquals.
      hashCode = hashCode * 8191 + TBaseHelper.hashCode(this.expiryTime);
      hashCode = hashCode * 8191 + TBaseHelper.hashCode(this.startRowOffset);
      hashCode = hashCode * 8191 + TBaseHelper.hashCode(this.rowCount);
      hashCode = hashCode * 8191 + TBaseHelper.hashCode(this.bytesNum);
      return hashCode;
   }

   /**
    * Orders by class name when the classes differ, then field by field in id order. For each field
    * an unset value sorts before a set one, since Boolean false compares below true, and the
    * values are compared only when both are set. The first nonzero result is returned; 0 means
    * every field matched.
    */
   public int compareWith(ArrowResultLink other) {
      if (!this.getClass().equals(other.getClass())) {
         return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         int lastComparison = 0;
         lastComparison = Boolean.valueOf(this.hasFileLink()).compareTo(other.hasFileLink());
         if (lastComparison != 0) {
            return lastComparison;
         } else {
            if (this.hasFileLink()) {
               lastComparison = TBaseHelper.compareTo(this.fileLink, other.fileLink);
               if (lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = Boolean.valueOf(this.isSetExpiryTime()).compareTo(other.isSetExpiryTime());
            if (lastComparison != 0) {
               return lastComparison;
            } else {
               if (this.isSetExpiryTime()) {
                  lastComparison = TBaseHelper.compareTo(this.expiryTime, other.expiryTime);
                  if (lastComparison != 0) {
                     return lastComparison;
                  }
               }

               lastComparison = Boolean.valueOf(this.isSetStartRowOffset()).compareTo(other.isSetStartRowOffset());
               if (lastComparison != 0) {
                  return lastComparison;
               } else {
                  if (this.isSetStartRowOffset()) {
                     lastComparison = TBaseHelper.compareTo(this.startRowOffset, other.startRowOffset);
                     if (lastComparison != 0) {
                        return lastComparison;
                     }
                  }

                  lastComparison = Boolean.valueOf(this.isSetRowCount()).compareTo(other.isSetRowCount());
                  if (lastComparison != 0) {
                     return lastComparison;
                  } else {
                     if (this.isSetRowCount()) {
                        lastComparison = TBaseHelper.compareTo(this.rowCount, other.rowCount);
                        if (lastComparison != 0) {
                           return lastComparison;
                        }
                     }

                     lastComparison = Boolean.valueOf(this.isSetBytesNum()).compareTo(other.isSetBytesNum());
                     if (lastComparison != 0) {
                        return lastComparison;
                     } else {
                        if (this.isSetBytesNum()) {
                           lastComparison = TBaseHelper.compareTo(this.bytesNum, other.bytesNum);
                           if (lastComparison != 0) {
                              return lastComparison;
                           }
                        }

                        return 0;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Delegates to whichever scheme getScheme picks for this protocol, so the encoding is decided
    * by the protocol, not by this object.
    */
   @Override
   public void read(TProtocol iprot) throws TException {
      getScheme(iprot).read(iprot, this);
   }

   @Override
   public void write(TProtocol oprot) throws TException {
      getScheme(oprot).write(oprot, this);
   }

   /**
    * Prints every field in id order as name:value joined by ", ", with "null" for an absent
    * fileLink; the longs print even when unset. Example: TSparkArrowResultLink(fileLink:x,
    * expiryTime:0, startRowOffset:0, rowCount:0, bytesNum:0).
    */
   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder("TSparkArrowResultLink(");
      boolean first = true;
      sb.append("fileLink:");
      if (this.fileLink == null) {
         sb.append("null");
      } else {
         sb.append(this.fileLink);
      }

      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("expiryTime:");
      sb.append(this.expiryTime);
      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("startRowOffset:");
      sb.append(this.startRowOffset);
      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("rowCount:");
      sb.append(this.rowCount);
      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("bytesNum:");
      sb.append(this.bytesNum);
      first = false;
      sb.append(")");
      return sb.toString();
   }

   /**
    * Checks only fileLink; the four longs are checked through their set bits in readStruct,
    * because a long has no null state.
    */
   public void validate() throws TException {
      if (this.fileLink == null) {
         throw new TProtocolException("Required field 'fileLink' was not present! Struct: " + this.toString());
      }
   }

   /**
    * Returns the standard scheme when the protocol reports StandardSchemeBase as its scheme class,
    * and the tuple scheme for any other class; the cast to S is unchecked.
    */
   private static <S extends Scheme> S getScheme(TProtocol proto) {
      return (S)(StandardSchemeBase.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
   }

   /**
    * Casts the argument, so anything other than an ArrowResultLink throws ClassCastException
    * before any field is compared.
    */
   @Override
   public int compareTo(Object other) {
      return this.compareWith((ArrowResultLink)other);
   }

   static {
      // Built in an EnumMap in Fields order, wrapped read-only, then registered with RegistryEntry
      // under this class.
      Map<Fields, RegistryEntry> tmpMap = new EnumMap(Fields.class);
      tmpMap.put(ArrowResultLink.Fields.FILE_LINK, new RegistryEntry("fileLink", (byte)1, new TypeMetaData((byte)11)));
      tmpMap.put(ArrowResultLink.Fields.EXPIRY_TIME, new RegistryEntry("expiryTime", (byte)1, new TypeMetaData((byte)10)));
      tmpMap.put(ArrowResultLink.Fields.START_ROW_OFFSET, new RegistryEntry("startRowOffset", (byte)1, new TypeMetaData((byte)10)));
      tmpMap.put(ArrowResultLink.Fields.ROW_COUNT, new RegistryEntry("rowCount", (byte)1, new TypeMetaData((byte)10)));
      tmpMap.put(ArrowResultLink.Fields.BYTES_NUM, new RegistryEntry("bytesNum", (byte)1, new TypeMetaData((byte)10)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      RegistryEntry.registerMap(ArrowResultLink.class, metaDataMap);
   }

   /**
    * Pairs each field with its protocol id and name; the ids match the descriptors above.
    */
   public static enum Fields implements TFieldIdEnum {
      FILE_LINK((short)1, "fileLink"),
      EXPIRY_TIME((short)2, "expiryTime"),
      START_ROW_OFFSET((short)3, "startRowOffset"),
      ROW_COUNT((short)4, "rowCount"),
      BYTES_NUM((short)5, "bytesNum");

      /**
       * Name-to-constant index, filled by the static block once all constants exist.
       */
      private static final Map<String, Fields> byName = new HashMap<>();
      private final short thriftId;
      private final String fieldName;

      Fields(short thriftId, String fieldName) {
         this.thriftId = thriftId;
         this.fieldName = fieldName;
      }

      @Override
      public short getThriftFieldId() {
         return this.thriftId;
      }

      public String getFieldName() {
         return this.fieldName;
      }

      static {
         // EnumSet.allOf visits the constants in declaration order; a duplicate name would
         // overwrite the earlier entry.
         for (Fields field : EnumSet.allOf(Fields.class)) {
            byName.put(field.getFieldName(), field);
         }

      }
   }

   /**
    * Produces tuple schemes; like the standard factory, each call yields a new instance.
    */
   static class TupleSchemeFactory implements SchemeFactory {
      private TupleSchemeFactory() {
      }

      public TupleScheme newScheme() {
         return new TupleScheme();
      }

      @Override
      public Scheme getScheme() {
         return this.newScheme();
      }
   }

   /**
    * Compact encoding: all five values in a fixed order with no ids, types or stop marker, so
    * writer and reader must keep exactly this order and every field is always present.
    */
   static class TupleScheme extends TupleSchemeBase<ArrowResultLink> {
      private TupleScheme() {
      }

      @Override
      public void write(TProtocol prot, ArrowResultLink struct) throws TException {
         TTupleProtocol oprot = (TTupleProtocol)prot;
         oprot.writeString(struct.fileLink);
         oprot.writeI64(struct.expiryTime);
         oprot.writeI64(struct.startRowOffset);
         oprot.writeI64(struct.rowCount);
         oprot.writeI64(struct.bytesNum);
      }

      @Override
      public void read(TProtocol prot, ArrowResultLink struct) throws TException {
         TTupleProtocol iprot = (TTupleProtocol)prot;
         // Each value is followed by raising its set flag, so after a tuple read all four bits are
         // set and hasFileLink depends only on the string that was read.
         struct.fileLink = iprot.readString();
         struct.setFileLinkIsSet(true);
         struct.expiryTime = iprot.readI64();
         struct.setExpiryTimeIsSet(true);
         struct.startRowOffset = iprot.readI64();
         struct.setStartRowOffsetIsSet(true);
         struct.rowCount = iprot.readI64();
         struct.setRowCountIsSet(true);
         struct.bytesNum = iprot.readI64();
         struct.setBytesNumIsSet(true);
      }
   }

   static class StandardSchemeFactory implements SchemeFactory {
      private StandardSchemeFactory() {
      }

      public StandardScheme newScheme() {
         return new StandardScheme();
      }

      @Override
      public Scheme getScheme() {
         return this.newScheme();
      }
   }

   /**
    * Tagged encoding: each field carries its id and type, so the reader accepts fields in any
    * order and can skip ones it does not know.
    */
   static class StandardScheme extends StandardSchemeBase {
      private StandardScheme() {
      }

      /**
       * Loops over fields until the stop marker, then requires that the four longs were seen and
       * that fileLink is non-null. A known id arriving with an unexpected type is skipped, not
       * read, and so counts as missing. Example: expiryTime sent with any type other than 10 is
       * skipped, and the read ends with the expiryTime error.
       */
      public void readStruct(TProtocol iprot, ArrowResultLink struct) throws TException {
         iprot.readStructBegin();

         while(true) {
            TField schemeField = iprot.readFieldBegin();
            // Type 0 is the stop marker that writeStruct emits with writeFieldStop.
            if (schemeField.type == 0) {
               iprot.readStructEnd();
               if (!struct.isSetExpiryTime()) {
                  throw new TProtocolException("Required field 'expiryTime' was not found in serialized data! Struct: " + this.toString());
               }

               if (!struct.isSetStartRowOffset()) {
                  throw new TProtocolException("Required field 'startRowOffset' was not found in serialized data! Struct: " + this.toString());
               }

               if (!struct.isSetRowCount()) {
                  throw new TProtocolException("Required field 'rowCount' was not found in serialized data! Struct: " + this.toString());
               }

               if (!struct.isSetBytesNum()) {
                  throw new TProtocolException("Required field 'bytesNum' was not found in serialized data! Struct: " + this.toString());
               }

               struct.validate();
               return;
            }

            // Dispatch on field id; a repeated id overwrites the earlier value.
            switch (schemeField.id) {
               case 1:
                  if (schemeField.type == 11) {
                     struct.fileLink = iprot.readString();
                     struct.setFileLinkIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 2:
                  if (schemeField.type == 10) {
                     struct.expiryTime = iprot.readI64();
                     struct.setExpiryTimeIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 3:
                  if (schemeField.type == 10) {
                     struct.startRowOffset = iprot.readI64();
                     struct.setStartRowOffsetIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 4:
                  if (schemeField.type == 10) {
                     struct.rowCount = iprot.readI64();
                     struct.setRowCountIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               case 5:
                  if (schemeField.type == 10) {
                     struct.bytesNum = iprot.readI64();
                     struct.setBytesNumIsSet(true);
                  } else {
                     TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
               // Unknown ids are skipped with TProtocolUtil.skip, so data with extra fields still
               // decodes.
               default:
                  TProtocolUtil.skip(iprot, schemeField.type);
            }

            // Every field, whether read or skipped, is closed before the next readFieldBegin.
            iprot.readFieldEnd();
         }
      }

      /**
       * Runs validate first, so a null fileLink throws before anything reaches the protocol; the
       * longs are written whatever their set bits.
       */
      public void writeStruct(TProtocol oprot, ArrowResultLink struct) throws TException {
         struct.validate();
         oprot.writeStructBegin(ArrowResultLink.STRUCT_DESC);
         if (struct.fileLink != null) {
            oprot.writeFieldBegin(ArrowResultLink.FILE_LINK_FIELD_DESC);
            oprot.writeString(struct.fileLink);
            oprot.writeFieldEnd();
         }

         oprot.writeFieldBegin(ArrowResultLink.EXPIRY_TIME_FIELD_DESC);
         oprot.writeI64(struct.expiryTime);
         oprot.writeFieldEnd();
         oprot.writeFieldBegin(ArrowResultLink.START_ROW_OFFSET_FIELD_DESC);
         oprot.writeI64(struct.startRowOffset);
         oprot.writeFieldEnd();
         oprot.writeFieldBegin(ArrowResultLink.ROW_COUNT_FIELD_DESC);
         oprot.writeI64(struct.rowCount);
         oprot.writeFieldEnd();
         oprot.writeFieldBegin(ArrowResultLink.BYTES_NUM_FIELD_DESC);
         oprot.writeI64(struct.bytesNum);
         oprot.writeFieldEnd();
         // The stop marker is what lets readStruct detect the end of the fields.
         oprot.writeFieldStop();
         oprot.writeStructEnd();
      }

      /**
       * Both overrides only cast the generic struct and delegate; a struct of another type fails
       * the cast.
       */
      @Override
      public void write(TProtocol oprot, TBase struct) throws TException {
         this.writeStruct(oprot, (ArrowResultLink)struct);
      }

      @Override
      public void read(TProtocol iprot, TBase struct) throws TException {
         this.readStruct(iprot, (ArrowResultLink)struct);
      }
   }
}
