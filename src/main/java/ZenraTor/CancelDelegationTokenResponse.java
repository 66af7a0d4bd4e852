/*
 * Holds a single required status value and serializes it through one of two schemes that getScheme
 * picks per protocol. The standard scheme reads tagged fields until a stop marker, skips any it
 * does not recognise and validates at the end. It also validates before writing, so a response
 * without a status is rejected in both directions. The tuple scheme writes the status alone, with
 * no field header. Equality, hashing and ordering all treat an unset status (null) as a distinct
 * state, and a static block builds the field metadata map and registers it for the class.
 */
package ZenraTor;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class CancelDelegationTokenResponse implements TBase, Serializable, Cloneable, Comparable {
   private static final TStruct STRUCT_DESC = new TStruct("TCancelDelegationTokenResp");
   private static final TField STATUS_FIELD_DESC = new TField("status", (byte)12, (short)1);
   private static final SchemeFactory standardSchemeFactory
         = new CancelDelegationTokenResponse.CancelDelegationTokenResponseStandardSchemeFactory();
   private static final SchemeFactory tupleSchemeFactory
         = new CancelDelegationTokenResponse.CancelDelegationTokenResponseTupleSchemeFactory();
   /**
    * Null means unset; isSetStatus and setStatusIsSet both work off this reference, with no
    * separate presence flag.
    */
   public TStatus status;
   /**
    * Immutable map from each field constant to its metadata, filled once in the static block
    * below.
    */
   public static final Map<CancelDelegationTokenResponse.StatusFieldEnum, RegistryEntry> metaDataMap;

   public boolean isSetStatus() {
      return this.status != null;
   }

   /**
    * Passing true does nothing, because presence comes only from a non-null status; only false
    * changes state, by clearing the field.
    */
   public void setStatusIsSet(boolean value) {
      if (!value) {
         this.status = null;
      }

   }

   @Override
   public boolean equals(Object that) {
      if (that == null) {
         return false;
      } else {
         // Any other type, including a subclass-unaware object, compares unequal rather than
         // throwing.
         return that instanceof CancelDelegationTokenResponse ? this
               .isEqualTo((CancelDelegationTokenResponse)that) : false;
      }
   }

   public boolean isEqualTo(CancelDelegationTokenResponse that) {
      if (that == null) {
         return false;
      } else if (this == that) {
         return true;
      } else {
         boolean this_present_status = this.isSetStatus();
         boolean that_present_status = that.isSetStatus();
         // Two responses that both lack a status are equal.
         if (!this_present_status && !that_present_status) {
            return true;
         } else {
            // If exactly one side has a status they differ; otherwise the comparison is delegated
            // to the status objects.
            return !this_present_status || !that_present_status ? false
                  : this.status.isEqualTo(that.status);
         }
      }
   }

   @Override
   public int hashCode() {
      int hashCode = 1;
      // A presence marker is mixed in first, so set and unset hash apart: unset yields
      // 1*8191+524287 = 532478, while set starts from 139262 and then becomes 139262*8191 plus the
      // status hash.
      hashCode = hashCode * 8191 + (this.isSetStatus() ? 131071 : 524287);
      if (this.isSetStatus()) {
         hashCode = hashCode * 8191 + this.status.hashCode();
      }

      return hashCode;
   }

   public int compareToOther(CancelDelegationTokenResponse other) {
      // Objects of different runtime classes are ordered by class name, so the status check is
      // never reached for them.
      if (!this.getClass().equals(other.getClass())) {
         return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         int lastComparison = 0;
         // Boolean ordering puts false before true, so a response without a status sorts before
         // one that has it.
         lastComparison = Boolean.valueOf(this.isSetStatus())
               .compareTo(Boolean.valueOf(other.isSetStatus()));
         if (lastComparison != 0) {
            return lastComparison;
         } else {
            if (this.isSetStatus()) {
               lastComparison = TBaseHelper.compareTo(this.status, other.status);
               if (lastComparison != 0) {
                  return lastComparison;
               }
            }

            return 0;
         }
      }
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
      StringBuilder sb = new StringBuilder("TCancelDelegationTokenResp(");
      boolean first = true;
      sb.append("status:");
      if (this.status == null) {
         sb.append("null");
      } else {
         sb.append(this.status);
      }

      first = false;
      sb.append(")");
      return sb.toString();
   }

   public void validate() throws TException {
      if (this.status == null) {
         // The message embeds toString, so it shows "status:null" for the missing field.
         throw new TProtocolException(
               "Required field 'status' was not present! Struct: " + this.toString());
      } else {
         if (this.status != null) {
            this.status.validate();
         }

      }
   }

   /**
    * Chooses the tuple scheme for any protocol whose scheme is not StandardSchemeBase.
    */
   private static <S extends Scheme> S getScheme(TProtocol proto) {
      // A fresh scheme object is created on every read and write, because each factory's getScheme
      // constructs a new instance.
      return (S)(StandardSchemeBase.class.equals(proto.getScheme())
            ? standardSchemeFactory
            : tupleSchemeFactory).getScheme();
   }

   static {
      Map<CancelDelegationTokenResponse.StatusFieldEnum, RegistryEntry> tmpMap
            = new EnumMap<>(CancelDelegationTokenResponse.StatusFieldEnum.class);
      // The key is an EnumMap, so iteration follows the enum's declaration order.
      tmpMap.put(CancelDelegationTokenResponse.StatusFieldEnum.STATUS,
            new RegistryEntry("status", (byte)1, new ClassBoundMetaData((byte)12, TStatus.class)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      // Registers the same unmodifiable map that callers see through metaDataMap.
      RegistryEntry.registerMap(CancelDelegationTokenResponse.class, metaDataMap);
   }

   @Override
   public int compareTo(Object x0) {
      // Any argument that is not a CancelDelegationTokenResponse throws ClassCastException here.
      return this
            .compareToOther((CancelDelegationTokenResponse)x0);
   }

   static class CancelDelegationTokenResponseTupleScheme
         extends TupleSchemeBase<CancelDelegationTokenResponse> {
      private CancelDelegationTokenResponseTupleScheme() {
      }

      @Override
      public void read(TProtocol prot,
            CancelDelegationTokenResponse struct) throws TException {
         TTupleProtocol iprot = (TTupleProtocol)prot;
         // The tuple form carries no field id or presence marker for status, so it is always read,
         // and the struct is not validated afterwards.
         struct.status = new TStatus();
         struct.status.read(iprot);
         struct.setStatusIsSet(true);
      }

      @Override
      public void write(TProtocol prot,
            CancelDelegationTokenResponse struct) throws TException {
         TTupleProtocol oprot = (TTupleProtocol)prot;
         // Requires status to be set; unlike the standard scheme, no validate call comes before
         // this write.
         struct.status.write(oprot);
      }
   }

   static class CancelDelegationTokenResponseStandardScheme
         extends StandardSchemeBase<CancelDelegationTokenResponse> {
      private CancelDelegationTokenResponseStandardScheme() {
      }

      @Override
      public void read(TProtocol iprot, CancelDelegationTokenResponse struct)
            throws TException {
         iprot.readStructBegin();

         while(true) {
            TField schemeField = iprot.readFieldBegin();
            // Type 0 is the stop marker that closes the struct; only then is validate run, so a
            // missing status fails after all fields are consumed.
            if (schemeField.type == 0) {
               iprot.readStructEnd();
               struct.validate();
               return;
            }

            switch (schemeField.id) {
               case 1:
                  // Field 1 is taken only when its type is 12, the struct type declared in
                  // STATUS_FIELD_DESC; a field 1 of any other type is skipped instead of causing
                  // an error.
                  if (schemeField.type == 12) {
                     struct.status = new TStatus();
                     struct.status.read(iprot);
                     struct.setStatusIsSet(true);
                     break;
                  }

                  TProtocolUtil.skip(iprot, schemeField.type);
                  break;
               default:
                  TProtocolUtil.skip(iprot, schemeField.type);
            }

            // Runs after every field, whether it was read or skipped, to keep the protocol in
            // step.
            iprot.readFieldEnd();
         }
      }

      @Override
      public void write(TProtocol oprot, CancelDelegationTokenResponse struct)
            throws TException {
         // Validation comes before any bytes are written, so a response with a null status throws
         // before writeStructBegin.
         struct.validate();
         oprot.writeStructBegin(CancelDelegationTokenResponse.STRUCT_DESC);
         if (struct.status != null) {
            oprot.writeFieldBegin(CancelDelegationTokenResponse.STATUS_FIELD_DESC);
            struct.status.write(oprot);
            oprot.writeFieldEnd();
         }

         oprot.writeFieldStop();
         oprot.writeStructEnd();
      }
   }

   static class CancelDelegationTokenResponseStandardSchemeFactory
         implements SchemeFactory {
      private CancelDelegationTokenResponseStandardSchemeFactory() {
      }

      @Override
      public CancelDelegationTokenResponse.CancelDelegationTokenResponseStandardScheme getScheme() {
         return new CancelDelegationTokenResponse.CancelDelegationTokenResponseStandardScheme();
      }
   }

   static class CancelDelegationTokenResponseTupleSchemeFactory
         implements SchemeFactory {
      private CancelDelegationTokenResponseTupleSchemeFactory() {
      }

      @Override
      public CancelDelegationTokenResponse.CancelDelegationTokenResponseTupleScheme getScheme() {
         return new CancelDelegationTokenResponse.CancelDelegationTokenResponseTupleScheme();
      }
   }

   public static enum StatusFieldEnum implements TFieldIdEnum {
      STATUS((short)1, "status");
      /**
       * Holds every constant keyed by its field name, filled once by the static block below.
       */
      private static final Map<String, CancelDelegationTokenResponse.StatusFieldEnum> byName
            = new HashMap<>();
      private final short thriftId;
      private final String fieldName;

      static {
         for (CancelDelegationTokenResponse.StatusFieldEnum field : EnumSet
               .allOf(CancelDelegationTokenResponse.StatusFieldEnum.class)) {
            byName.put(field.getFieldName(), field);
         }

      }

      private StatusFieldEnum(short thriftId, String fieldName) {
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
   }
}
