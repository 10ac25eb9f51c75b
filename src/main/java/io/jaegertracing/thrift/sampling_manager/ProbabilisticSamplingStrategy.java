/*
 * Holds one required double, the sampling rate, as a Thrift struct and handles its serialization.
 * read and write go through scheme(), which picks one of two formats. The standard scheme writes
 * tagged fields and a stop marker, and its reader rejects input that lacks field 1. The tuple
 * scheme writes only the bare double. A one-bit bitfield records whether the rate has been
 * assigned; constructors, setters, clear and both readers keep it in step with the value, and Java
 * serialization reuses the compact protocol.
 */
package io.jaegertracing.thrift.sampling_manager;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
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
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class ProbabilisticSamplingStrategy implements TBase<ProbabilisticSamplingStrategy, ProbabilisticSamplingStrategy._Fields>, Serializable, Cloneable, Comparable<ProbabilisticSamplingStrategy> {
    private static final TStruct STRUCT_DESC = new TStruct("ProbabilisticSamplingStrategy");
    /**
     * Type code 4 is Thrift's double type and 1 is the field id, which the readers and _Fields
     * match on.
     */
    private static final TField SAMPLING_RATE_FIELD_DESC = new TField("samplingRate", (byte) 4, (short) 1);
    private static final SchemeFactory STANDARD_SCHEME_FACTORY = new ProbabilisticSamplingStrategyStandardSchemeFactory();
    private static final SchemeFactory TUPLE_SCHEME_FACTORY = new ProbabilisticSamplingStrategyTupleSchemeFactory();

    // isset id assignments
    private static final int __SAMPLINGRATE_ISSET_ID = 0;
    /**
     * Bit 0 marks samplingRate as assigned. A primitive double cannot be null, so a value of 0.0
     * alone cannot tell "unset" from "set to zero".
     */
    private byte __isset_bitfield = 0;
    public double samplingRate;
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    private static class ProbabilisticSamplingStrategyStandardScheme extends StandardScheme<ProbabilisticSamplingStrategy> {

        /**
         * Reads field headers until the stop marker (type 0). Only id 1 with type 4 fills the rate
         * and sets the bit; if field 1 appears twice, the last value wins. Reaching the stop
         * marker without having seen the rate throws TProtocolException.
         */
        public void read(org.apache.thrift.protocol.TProtocol iprot, ProbabilisticSamplingStrategy struct) throws org.apache.thrift.TException {
            org.apache.thrift.protocol.TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                byte b = schemeField.type;
                if (b == 0) {
                    iprot.readStructEnd();
                    if (struct.isSetSamplingRate()) {
                        struct.validate();
                        return;
                    }
                    throw new TProtocolException("Required field 'samplingRate' was not found in serialized data! Struct: " + toString());
                }
                // Fields with unknown ids, and an id 1 with an unexpected type, are skipped rather
                // than rejected, so data that carries extra fields still parses.
                if (schemeField.id != 1) {
                    TProtocolUtil.skip(iprot, b);
                } else if (b == (byte) 4) {
                    struct.samplingRate = iprot.readDouble();
                    struct.setSamplingRateIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, b);
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * The field is required, so its current value is written without checking the set bit.
         */
        public void write(org.apache.thrift.protocol.TProtocol oprot, ProbabilisticSamplingStrategy struct) throws org.apache.thrift.TException {
            struct.validate();
            oprot.writeStructBegin(ProbabilisticSamplingStrategy.STRUCT_DESC);
            oprot.writeFieldBegin(ProbabilisticSamplingStrategy.SAMPLING_RATE_FIELD_DESC);
            oprot.writeDouble(struct.samplingRate);
            oprot.writeFieldEnd();
            // This stop marker ends the loop in the standard reader.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    private static class ProbabilisticSamplingStrategyStandardSchemeFactory implements SchemeFactory {
        private ProbabilisticSamplingStrategyStandardSchemeFactory() {
        }

        public ProbabilisticSamplingStrategyStandardScheme getScheme() {
            return new ProbabilisticSamplingStrategyStandardScheme();
        }
    }

    private static class ProbabilisticSamplingStrategyTupleScheme extends TupleScheme<ProbabilisticSamplingStrategy> {

        /**
         * The tuple format has no field headers or stop marker, so both sides must share the same
         * schema: exactly one double is written and later read back.
         */
        public void write(org.apache.thrift.protocol.TProtocol prot, ProbabilisticSamplingStrategy struct) throws org.apache.thrift.TException {
            ((TTupleProtocol) prot).writeDouble(struct.samplingRate);
        }

        public void read(org.apache.thrift.protocol.TProtocol prot, ProbabilisticSamplingStrategy struct) throws org.apache.thrift.TException {
            struct.samplingRate = ((TTupleProtocol) prot).readDouble();
            // A tuple read always marks the rate as set, because the format has no way to omit it.
            struct.setSamplingRateIsSet(true);
        }

    }

    private static class ProbabilisticSamplingStrategyTupleSchemeFactory implements SchemeFactory {
        private ProbabilisticSamplingStrategyTupleSchemeFactory() {
        }

        public ProbabilisticSamplingStrategyTupleScheme getScheme() {
            return new ProbabilisticSamplingStrategyTupleScheme();
        }
    }

    public enum _Fields implements TFieldIdEnum {
        SAMPLING_RATE((short) 1, "samplingRate");
        /**
         * Filled once in the static block from every constant; findByName returns null for a name
         * not in the map.
         */
        private static final Map<String, _Fields> byName = new HashMap();
        private final String _fieldName;
        private final short _thriftId;

        static {
            Iterator it = EnumSet.allOf(_Fields.class).iterator();
            while (it.hasNext()) {
                _Fields fields = (_Fields) it.next();
                byName.put(fields.getFieldName(), fields);
            }
        }

        /**
         * Only id 1 resolves; any other id gives null. For example, findByThriftIdOrThrow(2)
         * throws "Field 2 doesn't exist!".
         */
        public static _Fields findByThriftId(int fieldId) {
            return fieldId != 1 ? null : SAMPLING_RATE;
        }

        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }

    /**
     * Asks the protocol which scheme class it uses. StandardScheme gets the tagged-field format
     * and any other scheme gets the tuple format. Each call builds a new scheme instance.
     */
    private static <S extends IScheme> S scheme(org.apache.thrift.protocol.TProtocol proto) {
        return (StandardScheme.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
    }

    static {
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        // Requirement type 1 marks the field as required and value type 4 as a double. Registering
        // the map lets generic Thrift code look up this struct's fields by class.
        tmpMap.put(_Fields.SAMPLING_RATE, new FieldMetaData("samplingRate", (byte) 1, new FieldValueMetaData((byte) 4)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(ProbabilisticSamplingStrategy.class, metaDataMap);
    }

    public ProbabilisticSamplingStrategy() {
    }

    public ProbabilisticSamplingStrategy(double samplingRate) {
        this();
        this.samplingRate = samplingRate;
        setSamplingRateIsSet(true);
    }

    /**
     * Both members are primitives, so copying the bitfield and the value gives a full independent
     * copy, which is what deepCopy relies on.
     */
    public ProbabilisticSamplingStrategy(ProbabilisticSamplingStrategy other) {
        this.__isset_bitfield = other.__isset_bitfield;
        this.samplingRate = other.samplingRate;
    }

    public ProbabilisticSamplingStrategy deepCopy() {
        return new ProbabilisticSamplingStrategy(this);
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Clears the set bit and zeroes the value, returning the struct to its no-argument-constructor
     * state.
     */
    public void clear() {
        setSamplingRateIsSet(false);
        this.samplingRate = 0.0d;
    }

    public double getSamplingRate() {
        return this.samplingRate;
    }

    public ProbabilisticSamplingStrategy setSamplingRate(double samplingRate) {
        this.samplingRate = samplingRate;
        setSamplingRateIsSet(true);
        return this;
    }

    public void unsetSamplingRate() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public boolean isSetSamplingRate() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    public void setSamplingRateIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    /**
     * A null value clears only the set bit and leaves the old number in place. A non-null value
     * must be a Double, or the cast throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case SAMPLING_RATE:
                if (value == null) {
                    unsetSamplingRate();
                    return;
                } else {
                    setSamplingRate(((Double) value).doubleValue());
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Returns the boxed current value whether or not the bit is set, so an unset struct reports
     * 0.0 or its last value.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case SAMPLING_RATE:
                return Double.valueOf(getSamplingRate());
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null field throws IllegalArgumentException, not a false result.
     */
    public boolean isSet(_Fields field) {
        if (field != null) {
            switch (field) {
                case SAMPLING_RATE:
                    return isSetSamplingRate();
                default:
                    throw new IllegalStateException();
            }
        }
        throw new IllegalArgumentException();
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ProbabilisticSamplingStrategy) {
            return equals((ProbabilisticSamplingStrategy) that);
        }
        return false;
    }

    /**
     * Compares only the double with ==, ignoring the set bit. Two instances holding NaN are
     * therefore unequal unless they are the same object, and 0.0 equals -0.0.
     */
    public boolean equals(ProbabilisticSamplingStrategy that) {
        if (that == null) {
            return false;
        }
        if (this == that) {
            return true;
        }
        if (this.samplingRate == that.samplingRate) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Derived from the value alone, like equals, so equal structs get equal hashes.
        return (8191 * 1) + TBaseHelper.hashCode(this.samplingRate);
    }

    /**
     * Orders first by class name for different classes. Next, an unset rate sorts before a set
     * one, because false compares below true. Two unset structs compare as 0 whatever their stored
     * values are. Otherwise the rates are compared numerically, so 0.5 against 0.25 gives a
     * positive result.
     */
    public int compareTo(ProbabilisticSamplingStrategy other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = Boolean.valueOf(isSetSamplingRate()).compareTo(Boolean.valueOf(other.isSetSamplingRate()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (!isSetSamplingRate()) {
            return 0;
        }
        lastComparison = TBaseHelper.compareTo(this.samplingRate, other.samplingRate);
        if (lastComparison != 0) {
            return lastComparison;
        }
        return 0;
    }

    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
        scheme(iprot).read(iprot, this);
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
        scheme(oprot).write(oprot, this);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ProbabilisticSamplingStrategy(");
        sb.append("samplingRate:");
        sb.append(this.samplingRate);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Does no checks, so the required-field rule is enforced only by the standard reader's
     * end-of-struct test.
     */
    public void validate() throws org.apache.thrift.TException {
    }

    /**
     * Java serialization writes the struct as compact-protocol bytes into the object stream; a
     * TException is wrapped in IOException.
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
            // The bit is cleared before reading so that the set state comes only from what the
            // stream contains.
            this.__isset_bitfield = (byte) 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }
}
