/*
 * Holds a single required boolean result, ok, and converts it to and from Thrift protocols. read
 * and write pick one of two codecs through scheme(). The standard scheme walks tagged fields and
 * insists that ok appears, while the tuple scheme sends only the bare boolean. A one-bit isset
 * bitfield records whether ok was assigned, separately from its value, and the setters, clear, the
 * copy constructor and both codecs keep it in step. Java serialization goes through the compact
 * protocol, and a static block registers field metadata that marks ok as required.
 */
package com.twitter.zipkin.thriftjava;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class Response implements TBase<Response, Response._Fields>, Serializable, Cloneable, Comparable<Response> {
    /**
     * Bit index within __isset_bitfield that records whether ok has been assigned; isSetOk,
     * unsetOk and setOkIsSet all use position 0.
     */
    private static final int __OK_ISSET_ID = 0;
    private static final TStruct STRUCT_DESC = new TStruct("Response");
    /**
     * Field descriptor for ok: type 2 is Thrift's boolean type and 1 is the field id, matching
     * _Fields.OK.
     */
    private static final TField OK_FIELD_DESC = new TField("ok", (byte) 2, (short) 1);
    private static final SchemeFactory STANDARD_SCHEME_FACTORY = new ResponseStandardSchemeFactory();
    private static final SchemeFactory TUPLE_SCHEME_FACTORY = new ResponseTupleSchemeFactory();
    public static final Map<Response._Fields, FieldMetaData> metaDataMap;
    /**
     * A primitive boolean can't be null, so false alone can't tell "assigned false" from "never
     * assigned"; this bit carries that difference.
     */
    private byte __isset_bitfield = 0;
    public boolean ok;

    private static class ResponseStandardScheme extends StandardScheme<Response> {
        private ResponseStandardScheme() {
        }

        /**
         * Reads fields until the stop marker, skipping unknown ids and an id 1 with a non-boolean
         * type, so a peer that sends extra fields still decodes. Example: fields {id 3 string, id
         * 1 bool true, stop} leave ok true and marked set.
         */
        public void read(TProtocol iprot, Response response) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // Type 0 is Thrift's stop marker ending the struct. Presence is checked only here,
                // so a stream without field 1 fails even though ok already holds false.
                if (schemeField.type == (byte) 0) {
                    iprot.readStructEnd();
                    if (response.isSetOk()) {
                        response.validate();
                        return;
                    }
                    throw new TProtocolException("Required field 'ok' was not found in serialized data! Struct: " + toString());
                } else if (schemeField.id != (short) 1) {
                    TProtocolUtil.skip(iprot, schemeField.type);
                } else if (schemeField.type == (byte) 2) {
                    response.ok = iprot.readBool();
                    response.setOkIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, schemeField.type);
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot, Response response) throws TException {
            // Writes field 1 whatever the isset bit says, so an unset instance goes out as ok
            // false.
            response.validate();
            oprot.writeStructBegin(Response.STRUCT_DESC);
            oprot.writeFieldBegin(Response.OK_FIELD_DESC);
            oprot.writeBool(response.ok);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class ResponseStandardSchemeFactory implements SchemeFactory {
        private ResponseStandardSchemeFactory() {
        }

        public ResponseStandardScheme getScheme() {
            return new ResponseStandardScheme();
        }
    }

    private static class ResponseTupleScheme extends TupleScheme<Response> {
        private ResponseTupleScheme() {
        }

        /**
         * Tuple encoding has no field headers or stop marker, so both sides must agree on the
         * layout; the reader assumes the boolean is present.
         */
        public void write(TProtocol prot, Response response) throws TException {
            ((TTupleProtocol) prot).writeBool(response.ok);
        }

        public void read(TProtocol prot, Response response) throws TException {
            response.ok = ((TTupleProtocol) prot).readBool();
            // Marks ok as set in every case because the tuple form always carries it.
            response.setOkIsSet(true);
        }
    }

    private static class ResponseTupleSchemeFactory implements SchemeFactory {
        private ResponseTupleSchemeFactory() {
        }

        public ResponseTupleScheme getScheme() {
            return new ResponseTupleScheme();
        }
    }

    public enum _Fields implements TFieldIdEnum {
        OK((short) 1, "ok");

        /**
         * Filled once by the static block below from every constant, so findByName is a map lookup
         * that returns null for unknown names.
         */
        private static final Map<String, Response._Fields> byName = new HashMap();
        private final String _fieldName;
        private final short _thriftId;

        static {
            for (Response._Fields instance : EnumSet.allOf(Response._Fields.class)) {
                byName.put(instance.getFieldName(), instance);
            }
        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        /**
         * Only id 1 exists; any other id, including 0 or negatives, yields null rather than an
         * exception.
         */
        public static Response._Fields findByThriftId(int fieldId) {
            if (fieldId != 1) {
                return null;
            }
            return OK;
        }

        /**
         * Turns the null from findByThriftId into IllegalArgumentException; for example, id 2
         * gives "Field 2 doesn't exist!".
         */
        public static Response._Fields findByThriftIdOrThrow(int fieldId) {
            Response._Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        public static Response._Fields findByName(String name) {
            return byName.get(name);
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }

    public Response() {
    }

    /**
     * Also sets the isset bit, so an instance built this way passes the presence check when it is
     * written and read back through the standard scheme.
     */
    public Response(boolean ok) {
        this();
        this.ok = ok;
        setOkIsSet(true);
    }

    /**
     * Chooses the codec from the protocol's declared scheme class: StandardScheme selects the
     * field-tagged codec and anything else selects the tuple codec. Each call creates a new scheme
     * instance.
     */
    private static <S extends IScheme> S scheme(TProtocol proto) {
        return (StandardScheme.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
    }

    /**
     * Copies the bitfield along with the value so the copy reports the same set state.
     */
    public Response(Response other) {
        this.__isset_bitfield = other.__isset_bitfield;
        this.ok = other.ok;
    }

    public Response deepCopy() {
        return new Response(this);
    }

    /**
     * Clears both the flag and the value, giving the same state as the no-argument constructor.
     */
    public void clear() {
        setOkIsSet(false);
        this.ok = false;
    }

    public boolean isOk() {
        return this.ok;
    }

    public Response setOk(boolean ok) {
        this.ok = ok;
        setOkIsSet(true);
        return this;
    }

    public void unsetOk() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public boolean isSetOk() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    public void setOkIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    /**
     * A null value unsets ok but leaves its last value in place; a non-Boolean value throws
     * ClassCastException at the cast.
     */
    public void setFieldValue(Response._Fields field, Object value) {
        switch (field) {
            case OK:
                if (value == null) {
                    unsetOk();
                    return;
                } else {
                    setOk(((Boolean) value).booleanValue());
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Boxes the current value even when ok is unset, so an unset field reads as false.
     */
    public Object getFieldValue(Response._Fields field) {
        switch (field) {
            case OK:
                return Boolean.valueOf(isOk());
            default:
                throw new IllegalStateException();
        }
    }

    public boolean isSet(Response._Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case OK:
                return isSetOk();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean equals(Object that) {
        if (that != null && (that instanceof Response)) {
            return equals((Response) that);
        }
        return false;
    }

    /**
     * Compares only the ok values and ignores the isset bits, so an unset instance equals one
     * explicitly set to false.
     */
    public boolean equals(Response that) {
        if (that == null) {
            return false;
        }
        if (this == that) {
            return true;
        }
        return this.ok == that.ok;
    }

    /**
     * Depends only on ok, which keeps it consistent with equals: true gives 8191 + 131071 =
     * 139262, and false gives 8191 + 524287 = 532478.
     */
    public int hashCode() {
        return 8191 + (this.ok ? 131071 : 524287);
    }

    @Override
    public int compareTo(Response other) {
        // Within the same class, orders first by presence and then by value only when both are
        // set. Unset sorts before set because false sorts below true. Example: unset against
        // set-false gives a negative result, and two unset instances give 0 whatever their values.
        // Different classes fall back to comparing class names.
        if (getClass().equals(other.getClass())) {
            int lastComparison = Boolean.valueOf(isSetOk()).compareTo(Boolean.valueOf(other.isSetOk()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            // When both are unset the values are ignored and 0 is returned.
            if (!isSetOk() || (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.ok, other.ok)) == 0) {
                return 0;
            }
            return lastComparison;
        }
        return getClass().getName().compareTo(other.getClass().getName());
    }

    public Response._Fields fieldForId(int fieldId) {
        return Response._Fields.findByThriftId(fieldId);
    }

    /**
     * Delegates to whichever scheme matches the protocol; on the standard path a missing ok throws
     * TProtocolException.
     */
    public void read(TProtocol iprot) throws TException {
        scheme(iprot).read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        scheme(oprot).write(oprot, this);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Response(");
        sb.append("ok:").append(this.ok);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Performs no checks. Both standard read and write call it, so any rule added here applies in
     * both directions.
     */
    public void validate() throws TException {
    }

    /**
     * Java serialization stores the struct as compact-protocol bytes inside the object stream; a
     * TException is wrapped in IOException to fit the serialization signature.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Starts from a cleared bitfield so that only the decoded stream decides whether ok is
            // marked set.
            this.__isset_bitfield = (byte) 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    static {
        // An EnumMap keyed by _Fields, wrapped read-only before it is published. Requirement 1
        // marks ok as required and value type 2 is boolean. The map is also registered under
        // Response.class with FieldMetaData.
        Map<Response._Fields, FieldMetaData> tmpMap = new EnumMap(Response._Fields.class);
        tmpMap.put(Response._Fields.OK, new FieldMetaData("ok", (byte) 1, new FieldValueMetaData((byte) 2)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(Response.class, metaDataMap);
    }
}
