package com.ralvanix.battery.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request sent to the config API: app identity, show counters, settings and device.
 */
public final class ConfigRequest extends MessageNano {

    public String packageName = "";
    public String versionCode = "";
    public String versionName = "";
    public String channel = "";
    /**
     * Zero is not written, so a request source of 0 reads back the same as unset.
     */
    public int requestSource = 0;
    public long initServerTime = 0L;
    /**
     * Booleans are written only when true.
     */
    public boolean firstRequest = false;
    public int facebookShowCount = 0;
    public int admobShowCount = 0;
    public boolean floatingBallEnabled = false;
    /**
     * Nested messages are left out only when null. A non-null SettingsInfo with both flags off is
     * still sent, as a zero-length field 11.
     */
    public SettingsInfo settings = null;
    public ClientDevice deviceInfo = null;

    /**
     * A null String is left unset, like an empty one.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.packageName != null && !this.packageName.equals("")) {
            output.writeString(1, this.packageName);
        }
        if (this.versionCode != null && !this.versionCode.equals("")) {
            output.writeString(2, this.versionCode);
        }
        if (this.versionName != null && !this.versionName.equals("")) {
            output.writeString(3, this.versionName);
        }
        if (this.channel != null && !this.channel.equals("")) {
            output.writeString(4, this.channel);
        }
        if (this.requestSource != 0) {
            output.writeInt32(5, this.requestSource);
        }
        // int64 goes out as a varint, so a negative time takes ten bytes.
        if (this.initServerTime != 0L) {
            output.writeInt64(6, this.initServerTime);
        }
        if (this.firstRequest) {
            output.writeBool(7, this.firstRequest);
        }
        if (this.facebookShowCount != 0) {
            output.writeInt32(8, this.facebookShowCount);
        }
        if (this.admobShowCount != 0) {
            output.writeInt32(9, this.admobShowCount);
        }
        if (this.floatingBallEnabled) {
            output.writeBool(10, this.floatingBallEnabled);
        }
        if (this.settings != null) {
            // writeMessage prefixes the nested message with its computed size. That size must
            // agree with what its writeTo emits.
            output.writeMessage(11, this.settings);
        }
        if (this.deviceInfo != null) {
            output.writeMessage(12, this.deviceInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // This must add exactly the fields that writeTo writes, with the same numbers and the same
        // conditions.
        int size = super.computeSerializedSize();
        if (this.packageName != null && !this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        if (this.versionCode != null && !this.versionCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.versionCode);
        }
        if (this.versionName != null && !this.versionName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.versionName);
        }
        if (this.channel != null && !this.channel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.channel);
        }
        if (this.requestSource != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.requestSource);
        }
        if (this.initServerTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.initServerTime);
        }
        if (this.firstRequest) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, this.firstRequest);
        }
        if (this.facebookShowCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.facebookShowCount);
        }
        if (this.admobShowCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.admobShowCount);
        }
        if (this.floatingBallEnabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(10, this.floatingBallEnabled);
        }
        if (this.settings != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.settings);
        }
        if (this.deviceInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.deviceInfo);
        }
        return size;
    }

    /**
     * Reads fields until the end of the input; unknown fields are skipped.
     */
    @Override
    public ConfigRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags are the field number times 8 plus the wire type. 40 is field 5 as a varint
            // (5*8+0), and 90 is field 11 as length-delimited (11*8+2).
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.packageName = input.readString();
                    break;
                case 18:
                    this.versionCode = input.readString();
                    break;
                case 26:
                    this.versionName = input.readString();
                    break;
                case 34:
                    this.channel = input.readString();
                    break;
                case 40:
                    this.requestSource = input.readInt32();
                    break;
                case 48:
                    this.initServerTime = input.readInt64();
                    break;
                case 56:
                    this.firstRequest = input.readBool();
                    break;
                case 64:
                    this.facebookShowCount = input.readInt32();
                    break;
                case 72:
                    this.admobShowCount = input.readInt32();
                    break;
                case 80:
                    this.floatingBallEnabled = input.readBool();
                    break;
                case 90:
                    // A second field 11 merges into the existing SettingsInfo instead of replacing
                    // it. The same applies to field 12.
                    if (this.settings == null) {
                        this.settings = new SettingsInfo();
                    }
                    input.readMessage(this.settings);
                    break;
                case 98:
                    if (this.deviceInfo == null) {
                        this.deviceInfo = new ClientDevice();
                    }
                    input.readMessage(this.deviceInfo);
                    break;
                default:
                    // An end-group tag makes parseUnknownField return false, and parsing stops
                    // there.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
