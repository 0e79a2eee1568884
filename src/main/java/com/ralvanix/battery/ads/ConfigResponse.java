package com.ralvanix.battery.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Reply of the config API: remote settings, boost charging window (hours), show-like window, server time
 * (epoch ms) and ad placements.
 */
public final class ConfigResponse extends MessageNano {

    /**
     * A parsed array never holds null elements. writeTo still skips a null array and null
     * elements.
     */
    public ConfigEntry[] entries = new ConfigEntry[0];
    public boolean boostCharging = false;
    public long boostChargingStart = 0L;
    public long boostChargingEnd = 0L;
    public boolean showLike = false;
    public long showLikeStart = 0L;
    public long showLikeEnd = 0L;
    public long serverTime = 0L;
    public AdConfig[] adConfigs = new AdConfig[0];
    public int showLikeEndOverride = 0;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each element goes out as its own field-1 record, in array order.
        if (this.entries != null) {
            for (int i = 0; i < this.entries.length; i++) {
                if (this.entries[i] != null) {
                    output.writeMessage(1, this.entries[i]);
                }
            }
        }
        if (this.boostCharging) {
            output.writeBool(2, this.boostCharging);
        }
        if (this.boostChargingStart != 0L) {
            output.writeInt64(3, this.boostChargingStart);
        }
        if (this.boostChargingEnd != 0L) {
            output.writeInt64(4, this.boostChargingEnd);
        }
        if (this.showLike) {
            output.writeBool(5, this.showLike);
        }
        if (this.showLikeStart != 0L) {
            output.writeInt64(6, this.showLikeStart);
        }
        if (this.showLikeEnd != 0L) {
            output.writeInt64(7, this.showLikeEnd);
        }
        if (this.serverTime != 0L) {
            output.writeInt64(8, this.serverTime);
        }
        if (this.adConfigs != null) {
            for (int i = 0; i < this.adConfigs.length; i++) {
                if (this.adConfigs[i] != null) {
                    output.writeMessage(9, this.adConfigs[i]);
                }
            }
        }
        if (this.showLikeEndOverride != 0) {
            output.writeInt32(10, this.showLikeEndOverride);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // This must mirror writeTo, including the per-element loops that skip nulls.
        int size = super.computeSerializedSize();
        if (this.entries != null) {
            for (int i = 0; i < this.entries.length; i++) {
                if (this.entries[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.entries[i]);
                }
            }
        }
        if (this.boostCharging) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.boostCharging);
        }
        if (this.boostChargingStart != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.boostChargingStart);
        }
        if (this.boostChargingEnd != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.boostChargingEnd);
        }
        if (this.showLike) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.showLike);
        }
        if (this.showLikeStart != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.showLikeStart);
        }
        if (this.showLikeEnd != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.showLikeEnd);
        }
        if (this.serverTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.serverTime);
        }
        if (this.adConfigs != null) {
            for (int i = 0; i < this.adConfigs.length; i++) {
                if (this.adConfigs[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(9, this.adConfigs[i]);
                }
            }
        }
        if (this.showLikeEndOverride != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.showLikeEndOverride);
        }
        return size;
    }

    /**
     * Reads fields until the end of the input; unknown fields are skipped.
     */
    @Override
    public ConfigResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    {
                        // Counts this tag plus the identical tags right after it, then rewinds the
                        // input. For example, three entries in a row give 3.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // New entries are added after the ones already there, so merging twice
                        // concatenates the two lists.
                        int i = this.entries == null ? 0 : this.entries.length;
                        ConfigEntry[] newArray = new ConfigEntry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.entries, 0, newArray, 0, i);
                        }
                        // With 2 existing and 3 new entries, the array holds 5. Indices 2 and 3
                        // are read here, each followed by the next field-1 tag. Index 4 is read
                        // after the loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ConfigEntry();
                            input.readMessage(newArray[i]);
                            // The tag skipped here is known to be 10, because the count covered
                            // it.
                            input.readTag();
                        }
                        // The last element is read without consuming a tag, since the outer loop
                        // reads the next one.
                        newArray[i] = new ConfigEntry();
                        input.readMessage(newArray[i]);
                        this.entries = newArray;
                        break;
                    }
                case 16:
                    this.boostCharging = input.readBool();
                    break;
                case 24:
                    this.boostChargingStart = input.readInt64();
                    break;
                case 32:
                    this.boostChargingEnd = input.readInt64();
                    break;
                case 40:
                    this.showLike = input.readBool();
                    break;
                case 48:
                    this.showLikeStart = input.readInt64();
                    break;
                case 56:
                    this.showLikeEnd = input.readInt64();
                    break;
                case 64:
                    this.serverTime = input.readInt64();
                    break;
                case 74:
                    {
                        // 74 is field 9 as length-delimited (9*8+2). It is appended the same way
                        // as field 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        int i = this.adConfigs == null ? 0 : this.adConfigs.length;
                        AdConfig[] newArray = new AdConfig[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.adConfigs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AdConfig();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AdConfig();
                        input.readMessage(newArray[i]);
                        this.adConfigs = newArray;
                        break;
                    }
                // 80 is field 10 as a varint (10*8+0).
                case 80:
                    this.showLikeEndOverride = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
