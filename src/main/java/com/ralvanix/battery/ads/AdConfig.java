package com.ralvanix.battery.ads;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One ad placement: position, style, partner code, priority and the placement / unit id.
 */
public final class AdConfig extends MessageNano {

    /**
     * Fields equal to their defaults (0, or "") are never written, so on reading they come back as
     * those defaults.
     */
    public int position = 0;
    public int style = 0;
    public int partner = 0;
    public int priority = 0;
    public String tag = "";

    /**
     * A null String is left unset, like an empty one.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.position != 0) {
            output.writeInt32(1, this.position);
        }
        if (this.style != 0) {
            output.writeInt32(2, this.style);
        }
        if (this.partner != 0) {
            output.writeInt32(3, this.partner);
        }
        if (this.priority != 0) {
            output.writeInt32(4, this.priority);
        }
        if (this.tag != null && !this.tag.equals("")) {
            output.writeString(5, this.tag);
        }
        super.writeTo(output);
    }

    /**
     * This must skip exactly the fields that writeTo skips. Otherwise the length prefix of an
     * enclosing message does not match the bytes written.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.position != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.position);
        }
        if (this.style != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.style);
        }
        if (this.partner != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.partner);
        }
        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.priority);
        }
        if (this.tag != null && !this.tag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.tag);
        }
        return size;
    }

    /**
     * Reads fields until the end of the input; unknown fields are skipped.
     */
    @Override
    public AdConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is the field number times 8 plus the wire type. 8 is field 1 as a varint
            // (1*8+0), and 42 is field 5 as length-delimited (5*8+2). readTag returns 0 at the end
            // of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // When a field appears twice, the last value wins.
                    this.position = input.readInt32();
                    break;
                case 16:
                    this.style = input.readInt32();
                    break;
                case 24:
                    this.partner = input.readInt32();
                    break;
                case 32:
                    this.priority = input.readInt32();
                    break;
                case 42:
                    this.tag = input.readString();
                    break;
                default:
                    // parseUnknownField returns false on an end-group tag, which ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
