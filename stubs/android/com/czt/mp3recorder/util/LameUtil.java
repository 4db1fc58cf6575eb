// Stand-in for the MP3 recorder library's LameUtil (com.czt.mp3recorder.util), whose native LAME
// encoder can't be had here: it hands on to jump3r (de.sciss:jump3r, LAME in Java) through its
// low-level de.sciss.jump3r.mp3 classes, wired as jump3r's own encoder wires them (its front end
// needs javax.sound, which Android lacks).
package com.czt.mp3recorder.util;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

public final class LameUtil {

    private static Lame lame;
    private static LameGlobalFlags flags;

    private LameUtil() {
    }

    public static void init(int inSampleRate, int inChannel, int outSampleRate, int outBitrate, int quality) {
        lame = new Lame();
        GainAnalysis gainAnalysis = new GainAnalysis();
        BitStream bitStream = new BitStream();
        Presets presets = new Presets();
        QuantizePVT quantizePVT = new QuantizePVT();
        Quantize quantize = new Quantize();
        VBRTag vbrTag = new VBRTag();
        Version version = new Version();
        ID3Tag id3Tag = new ID3Tag();
        Reservoir reservoir = new Reservoir();
        Takehiro takehiro = new Takehiro();
        MPGLib mpgLib = new MPGLib();
        Interface mpgInterface = new Interface();
        Common common = new Common();
        lame.setModules(gainAnalysis, bitStream, presets, quantizePVT, quantize, vbrTag, version, id3Tag, mpgLib);
        bitStream.setModules(gainAnalysis, mpgLib, version, vbrTag);
        id3Tag.setModules(bitStream, version);
        presets.setModules(lame);
        quantize.setModules(bitStream, reservoir, quantizePVT, takehiro);
        quantizePVT.setModules(takehiro, reservoir, lame.enc.psy);
        reservoir.setModules(bitStream);
        takehiro.setModules(quantizePVT);
        vbrTag.setModules(lame, bitStream, version);
        mpgLib.setModules(mpgInterface, common);
        mpgInterface.setModules(vbrTag, common);
        flags = lame.lame_init();
        flags.in_samplerate = inSampleRate;
        flags.num_channels = inChannel;
        flags.out_samplerate = outSampleRate;
        flags.brate = outBitrate;
        flags.quality = quality;
        id3Tag.id3tag_init(flags);
        lame.lame_init_params(flags);
    }

    /** Encodes PCM samples into mp3buf; returns the number of MP3 bytes written (0 while LAME buffers a frame). */
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        // LAME's int input takes a 16-bit sample in the high half of the int
        int[] left = new int[samples];
        int[] right = new int[samples];
        for (int i = 0; i < samples; i++) {
            left[i] = bufferLeft[i] << 16;
            right[i] = bufferRight[i] << 16;
        }
        return lame.lame_encode_buffer_int(flags, left, right, samples, mp3buf, 0, mp3buf.length);
    }

    /** Writes the encoder's remaining MP3 bytes into mp3buf; returns their number. */
    public static int flush(byte[] mp3buf) {
        return lame.lame_encode_flush(flags, mp3buf, 0, mp3buf.length);
    }

    public static void close() {
        lame.lame_close(flags);
    }
}
