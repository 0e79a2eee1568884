package com.ralvanix.battery.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request sent to the time API: the client clock in epoch milliseconds.
 */
public final class TimeRequest extends MessageNano {

    /**
     * Zero is not written, so a zero clock reads back the same as unset.
     */
    public long clientTime = 0L;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written as a varint: a value below 2^42 takes six bytes.
        if (this.clientTime != 0L) {
            output.writeInt64(1, this.clientTime);
        }
        super.writeTo(output);
    }

    /**
     * This must add exactly what writeTo writes.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.clientTime);
        }
        return size;
    }

    /**
     * Reads fields until the end of the input; unknown fields are skipped.
     */
    @Override
    public TimeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // 8 is field 1 as a varint (1*8+0). A repeated field keeps the last value.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.clientTime = input.readInt64();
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
