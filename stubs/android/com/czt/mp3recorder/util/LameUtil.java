// Stand-in for the MP3 recorder library's LameUtil (com.czt.mp3recorder.util); plain stand-in for a
// native MP3 encoder that can't be had here: it encodes nothing, so every call yields no MP3 bytes.
package com.czt.mp3recorder.util;

public final class LameUtil {

    private LameUtil() {
    }

    public static void init(int inSampleRate, int inChannel, int outSampleRate, int outBitrate, int quality) {
    }

    /** Would encode PCM samples into mp3buf; returns the number of MP3 bytes written (none here). */
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        return 0;
    }

    /** Would write the encoder's remaining MP3 bytes into mp3buf; returns their number (none here). */
    public static int flush(byte[] mp3buf) {
        return 0;
    }

    public static void close() {
    }
}
