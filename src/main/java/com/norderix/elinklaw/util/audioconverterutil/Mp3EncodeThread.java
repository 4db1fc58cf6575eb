/*
 * Encodes queued 16-bit PCM chunks to MP3 with LameUtil on its own looper thread and writes the
 * bytes to one output file. A recording thread hands samples over through queueSamples, which
 * stores copies in a synchronized first-in-first-out list. AudioRecord position notifications and
 * the MSG_STOP message both arrive through the EncodeHandler built in run(), so all encoding,
 * flushing and closing happen on this thread. Callers must start() the thread and then call
 * awaitHandler(), which blocks until run() has created the handler.
 */
package com.norderix.elinklaw.util.audioconverterutil;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.czt.mp3recorder.util.LameUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class Mp3EncodeThread extends Thread implements AudioRecord.OnRecordPositionUpdateListener {
    /**
     * Message code that makes EncodeHandler drain every queued chunk, flush the encoder, close the
     * file and quit the looper.
     */
    public static final int MSG_STOP = 1;
    private Handler handler;

	private FileOutputStream outputStream;
	/**
	 * Reused for every encode and flush, and only touched from this thread's looper.
	 */
	private byte[] mp3Buffer;

	private CountDownLatch readyLatch= new CountDownLatch(1);

	/**
	 * Synchronized because queueSamples adds from the recording thread while the looper thread
	 * removes.
	 */
	private List<PcmChunk> pendingChunks = Collections.synchronizedList(new ArrayList<PcmChunk>());

	private class PcmChunk {
		private short[] samples;
		private int readSize;

		public PcmChunk(short[] buffer, int size) {
			// The copy is needed because the caller refills the same array on each read, which
			// would overwrite chunks still waiting to be encoded.
			samples = buffer.clone();
			readSize = size;
		}

		public short[] getSamples() {
			return samples;
		}

		public int getReadSize() {
			return readSize;
		}
	}

	public Mp3EncodeThread(File outputFile, int bufferSize) throws FileNotFoundException {
		outputStream = new FileOutputStream(outputFile);
		// Leaves room for the encoder output plus a fixed margin; for example, a bufferSize of
		// 3840 gives 7200 + 3840 × 2 × 1.25 = 16800 bytes.
		mp3Buffer = new byte[(int) (7200 + (bufferSize * 2 * 1.25))];
	}

	private void flushAndClose(){
		final int flushResult = LameUtil.flush(mp3Buffer);
		if (flushResult > 0) {
			try {
				outputStream.write(mp3Buffer, 0, flushResult);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
                if(outputStream != null){
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                LameUtil.close();
			}
		}
	}
	/**
	 * 
	 * @return 0;没有数据获取， >0 已编码的PCM数据大小
	 */
	private int encodeNextChunk(){
        // Encodes only the oldest chunk, so the output keeps recording order. The return value is
        // the chunk's sample count, not the MP3 byte count, and a failed write is only printed.
        if(pendingChunks.size() > 0){
            final PcmChunk chunk = pendingChunks.remove(0);
            short[] buffer = chunk.getSamples();
            int readSize = chunk.getReadSize();

            // The mono samples are passed as both the left and the right input.
            final int encodedSize = LameUtil.encode(buffer, buffer, readSize, mp3Buffer);
            if (encodedSize > 0) {
                try {
                    outputStream.write(mp3Buffer, 0, encodedSize);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return readSize;

        }
        return 0;

	}

	public void queueSamples(short[] buffer, int readSize) {
		pendingChunks.add(new PcmChunk(buffer, readSize));
	}

	/**
	 * Blocks until run() counts the latch down. If the wait is interrupted first, the returned
	 * handler can still be null.
	 */
	public Handler awaitHandler() {
		try {
			readyLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return handler;
	}
	@Override
	public void onMarkerReached(AudioRecord recorder) {
		
	}
	@Override
	public void onPeriodicNotification(AudioRecord recorder) {
		// Each notification encodes at most one queued chunk; anything left over is drained when
		// MSG_STOP arrives.
		encodeNextChunk();
	}
	static class EncodeHandler extends Handler {

        WeakReference<Mp3EncodeThread> encodeThreadRef;

        public EncodeHandler(Mp3EncodeThread encodeThread) {
            encodeThreadRef = new WeakReference<>(encodeThread);
        }

        @Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_STOP) {
                final Mp3EncodeThread encodeThread = encodeThreadRef.get();
                // Loops until encodeNextChunk returns 0, which means the queue is empty, so every
                // queued chunk is written before the final flush.
                while (encodeThread.encodeNextChunk() > 0) {
                }
                removeCallbacksAndMessages(null);
                encodeThread.flushAndClose();
                // Quitting the looper lets Looper.loop() in run() return, which ends the thread.
                getLooper().quit();
			}
			super.handleMessage(msg);
		}
		
	};
	
	@Override
	public void run() {
		Looper.prepare();
		// Built after Looper.prepare(), so the handler binds to this thread's looper and every
		// message or listener callback sent to it runs here.
		handler = new EncodeHandler(this);
		//Handler使用时需要此
		readyLatch.countDown();//解除此时awaitHandler解锁，
		Looper.loop();
		
	}

}
