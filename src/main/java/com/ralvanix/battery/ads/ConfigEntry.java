package com.ralvanix.battery.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One remote setting, stored by key in remote_setting_preferences.
 */
public final class ConfigEntry extends MessageNano {

    /**
     * An entry with both strings empty is still written by ConfigResponse, as a zero-length
     * message.
     */
    public String key = "";
    public String value = "";

    /**
     * A null String is left unset, like an empty one.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.key != null && !this.key.equals("")) {
            output.writeString(1, this.key);
        }
        if (this.value != null && !this.value.equals("")) {
            output.writeString(2, this.value);
        }
        super.writeTo(output);
    }

    /**
     * This has to match writeTo, because ConfigResponse uses it as each entry's length prefix.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.key != null && !this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        if (this.value != null && !this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }
        return size;
    }

    /**
     * Reads fields until the end of the input; unknown fields are skipped.
     */
    @Override
    public ConfigEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // 10 and 18 are fields 1 and 2 as length-delimited: 1*8+2 and 2*8+2.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // If a key appears twice, the last value wins.
                    this.key = input.readString();
                    break;
                case 18:
                    this.value = input.readString();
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
