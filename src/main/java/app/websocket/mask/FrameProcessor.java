/*
 * Pairs a per-frame setup callback with in-place processing of that frame's payload bytes.
 */
package app.websocket.mask;

import java.nio.ByteBuffer;

import org.eclipse.jetty.websocket.api.extensions.Frame;

public interface FrameProcessor {

    void process(ByteBuffer payload);

    void onFrame(Frame frame);
}
