package com.ralvanix.battery.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Device fields sent with a ConfigRequest.
 */
public final class ClientDevice extends MessageNano {

    /**
     * Both are left out when empty, so the receiver cannot tell an empty value from an unset one.
     */
    public String country = "";
    public String androidId = "";

    /**
     * A null String is left unset, like an empty one.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.country != null && !this.country.equals("")) {
            output.writeString(1, this.country);
        }
        if (this.androidId != null && !this.androidId.equals("")) {
            output.writeString(2, this.androidId);
        }
        super.writeTo(output);
    }

    /**
     * This has to match writeTo field for field, or a ConfigRequest holding this message gets a
     * wrong length prefix.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.country != null && !this.country.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.country);
        }
        if (this.androidId != null && !this.androidId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.androidId);
        }
        return size;
    }

    /**
     * Reads fields until the end of the input; unknown fields are skipped.
     */
    @Override
    public ClientDevice mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // 10 and 18 are fields 1 and 2, both length-delimited: 1*8+2 and 2*8+2.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated field overwrites the earlier value.
                    this.country = input.readString();
                    break;
                case 18:
                    this.androidId = input.readString();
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
