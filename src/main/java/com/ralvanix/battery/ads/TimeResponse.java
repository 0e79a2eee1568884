package com.ralvanix.battery.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Reply of the time API: the server clock in epoch milliseconds.
 */
public final class TimeResponse extends MessageNano {

    /**
     * Zero is not written, so a zero server time reads back the same as a missing one.
     */
    public long serverTime = 0L;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written as a varint: a value below 2^42 takes six bytes.
        if (this.serverTime != 0L) {
            output.writeInt64(1, this.serverTime);
        }
        super.writeTo(output);
    }

    /**
     * This must add exactly what writeTo writes.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.serverTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.serverTime);
        }
        return size;
    }

    /**
     * Reads fields until the end of the input; unknown fields are skipped.
     */
    @Override
    public TimeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // 8 is field 1 as a varint (1*8+0). A repeated field keeps the last value.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.serverTime = input.readInt64();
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
