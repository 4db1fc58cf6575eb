/*
 * XORs WebSocket payload bytes in place with the current frame's 4-byte mask. onFrame or setMask
 * must run first; process can then be called repeatedly and continues the mask cycle across
 * buffers.
 */
package app.websocket.mask;

import java.nio.ByteBuffer;

import org.eclipse.jetty.websocket.api.extensions.Frame;

public class MaskingProcessor implements FrameProcessor {

    private byte[] mask;

    private int maskKey;

    private int maskPosition;

    @Override
    public void process(ByteBuffer buffer) {
        if (mask == null)
            return;

        // Mask
        int maskInt = maskKey;
        int maskOffset = maskPosition;
        int end = buffer.limit();
        int start = buffer.position();
        int remaining;
        while ((remaining = end - start) > 0) {
            // The whole-int XOR runs only when four bytes remain and the cycle is at mask byte 0,
            // because maskKey packs the mask big-endian.
            if (remaining >= 4 && ((maskOffset & 3) == 0)) {
                buffer.putInt(start, buffer.getInt(start) ^ maskInt);
                start += 4;
                maskOffset += 4;
            } else {
                buffer.put(start, (byte) (buffer.get(start) ^ mask[(maskOffset & 3)]));
                ++start;
                ++maskOffset;
            }
        }
        // Saved so the next buffer resumes mid-mask: after 6 bytes, for example, it starts at mask
        // byte 2.
        maskPosition = maskOffset;
    }

    @Override
    public void onFrame(Frame frame) {
        setMask(frame.getMask());
    }

    public void setMask(byte[] mask) {
        this.mask = mask;
        int maskInt = 0;
        if (mask != null) {
            for (byte maskByte : mask)
                maskInt = (maskInt << 8) + (maskByte & 0xFF);
        }
        maskKey = maskInt;
        maskPosition = 0;
    }
}
