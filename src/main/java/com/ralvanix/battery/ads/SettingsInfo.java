package com.ralvanix.battery.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The two user settings sent with a ConfigRequest.
 */
public final class SettingsInfo extends MessageNano {

    /**
     * False is not written. With both flags off, the message serializes to zero bytes.
     */
    public boolean smartMode = false;
    public boolean boostCharging = false;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.smartMode) {
            output.writeBool(1, this.smartMode);
        }
        if (this.boostCharging) {
            output.writeBool(2, this.boostCharging);
        }
        super.writeTo(output);
    }

    /**
     * This must mirror writeTo, because ConfigRequest uses it as the field-11 length.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.smartMode) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.smartMode);
        }
        if (this.boostCharging) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.boostCharging);
        }
        return size;
    }

    /**
     * Reads fields until the end of the input; unknown fields are skipped.
     */
    @Override
    public SettingsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // 8 and 16 are fields 1 and 2 as varints. A repeated field overwrites the earlier
            // value.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.smartMode = input.readBool();
                    break;
                case 16:
                    this.boostCharging = input.readBool();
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
