/*
 * Records mono 44.1 kHz microphone audio and encodes it to an MP3 file through Mp3EncodeThread.
 * startRecording sizes and creates an AudioRecord, initialises LameUtil, starts the encoder thread
 * and registers it for position notifications, then starts a reading thread. That thread reads PCM
 * into one shared array and queues a copy on the encoder. It also updates the volume and calls the
 * listener at most once every 200 ms. stopRecording only clears the flag; the reading thread then
 * stops and releases the recorder and sends MSG_STOP, so the encoder drains, flushes and closes
 * the file.
 */
package com.norderix.elinklaw.util.audioconverterutil;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Message;

import com.czt.mp3recorder.util.LameUtil;

import java.io.File;
import java.io.IOException;

/**
 * 录音
 * 
 */

public class Mp3Recorder {
	/**
	 * Passed to LameUtil.init as the input channel count, which matches the mono CHANNEL_CONFIG.
	 */
	private static final int CHANNEL_COUNT = 1;
	/**
	 * 录音器
	 */
	private AudioRecord audioRecord = null;
	/**
	 * MP3 录制BufferSize
	 */
	private int bufferSize;
	/**
	 * 录音器数据缓冲区
	 */
	private short[] bufferPCM;

	/**
	 * MP3 编码线程
	 */
	private Mp3EncodeThread encodeThread;
	
	private ShortBufferListener shortListener;

    /**
     * Root-mean-square amplitude of the latest read. The reading thread writes it and getVolume
     * reads it.
     */
    private int volume;

    // 上次回调监听器的时间
    private long lastCallbackTime = 0;
// MP3录制器配置----------------------------------------------------------------------------------------------------
	/**
	 * 设置采样率
	 */
	//8KHz      电话线
	//16KHz     调幅广播
	//44.1KHz   CD
	//48KHz     数字电视
	private static final int SAMPLE_RATE = 44100;
	/**
	 * 设置采样通道 单声道
	 */
	private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
	/**MP3PCM质量<br/>
	 * 目标质量<br/>
	 * 其中0是最好，非常慢，非常好<br/>
	 * 5是好，中等速度，中等质量<br/>
	 * 7是不错，快，预置中使用也不错<br/>
	 * 3-5有一个高质量预置，但其中的大部分模式新的研究<br/>
	 * 9有一个非常低的质量<br/>
	 * 默认为 5<br/>
	 */
	private static final int MP3_QUALITY = 7;
	/**
	 * 设置输出通道数<br/>
	 * 可以是单声道(1)或立体声(2)<br/>
	 * 默认是输入通道的数量<br/>
	 */
	private static final int OUT_CHANNELS = 1;
	/**
	 * 设置输出比特率<br/>
	 * 单位<b>kbits/sec</b><br/>
	 * 默认128<br/>
	 */
	private static final int BITRATE = 32;

    /**
     * 音频帧大小
     */
    private static final int FRAME_SIZE = 160;
    /**
     * 录音时长
     */
    private static final int MAX_DURATION_MS = 2000;
// Android记录器配置---------------------------------------------------------------------------------------------	
	private static final PCMFormat PCM_FORMAT = PCMFormat.PCM_16BIT;

    // mp3文件
    private File outputFile;

	/**
	 * 录音状态
	 */
	private volatile boolean isRecording = false;
	
	public Mp3Recorder(File outputFile) {
		this.outputFile = outputFile;
	}
	/**
	 * 录音准备
	 */
	private void prepareRecorder() throws IOException {

		// 获得缓冲区字节大小
		bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
				CHANNEL_CONFIG, PCM_FORMAT.getAudioFormat());

        int segment = PCM_FORMAT.getBytesPerFrame();
        // 帧数向上取整为 FRAME_SIZE 的整数倍
        int frameCount = bufferSize / segment;
        // For example, if getMinBufferSize returns 3584 and getBytesPerFrame() gives 2, frameCount
        // is 1792 and the remainder is 32, so bufferSize becomes (1792 + 128) × 2 = 3840.
        int remainder = frameCount % FRAME_SIZE;
        if(remainder != 0){
            bufferSize = (frameCount + (FRAME_SIZE - remainder)) * segment;
        }

		// 创建AudioRecorder对象

		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				SAMPLE_RATE, CHANNEL_CONFIG,
				PCM_FORMAT.getAudioFormat(), bufferSize);
		// 创建缓冲buffer
		bufferPCM = new short[bufferSize];

		LameUtil.init(SAMPLE_RATE, CHANNEL_COUNT, SAMPLE_RATE, BITRATE, MP3_QUALITY);
		encodeThread = new Mp3EncodeThread(outputFile, bufferSize);
		encodeThread.start();
		// awaitHandler blocks until the encoder's looper exists, so notifications are delivered on
		// the encoder thread rather than on this one.
		audioRecord.setRecordPositionUpdateListener(encodeThread, encodeThread.awaitHandler());
		// One notification per 160 frames, which is about every 3.6 ms at 44100 Hz.
		audioRecord.setPositionNotificationPeriod(FRAME_SIZE);
	}

    public int getMaxDuration() {
        return MAX_DURATION_MS;
    }

    public AudioRecord getAudioRecord(){
        return audioRecord;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isRecording(){
        return isRecording;
    }

    public void setShortListener(ShortBufferListener shortListener) {
		this.shortListener = shortListener;
	}

	/**
	 * 开始录音
	 * 
	 */
	public void startRecording() throws IOException {
		// 判断是否在录音
		if (isRecording) {
			// A second call while recording does nothing.
			return;
		}
		prepareRecorder();
		audioRecord.startRecording();
		isRecording = true;
		
		new Thread() {
			// The thread keeps this session's recorder, encoder, buffer and size, so a later
			// startRecording that replaces the fields cannot redirect it. The loop also ends once
			// audioRecord no longer points at this thread's own recorder.
			private final AudioRecord record = audioRecord;
			private final Mp3EncodeThread encoder = encodeThread;
			private final short[] pcm = bufferPCM;
			private final int size = bufferSize;

            private void computeVolume(short[] buffer, int readSize) {
                long v = 0;
                for (int i = 0; i < readSize; i ++) {
                    // The square of a short fits in an int, since the largest is 32768² =
                    // 1073741824, and the squares are summed in a long.
                    v += buffer[i] * buffer[i];
                }

                if (readSize > 0){
                    // The division is done on integers before the conversion to double. For
                    // example, samples 300 and −400 give v = 250000, a mean of 125000 and a volume
                    // of 353.
                    double mean = v / readSize;
                    double volume = Math.sqrt(mean);
                    Mp3Recorder.this.volume = (int) volume;
                }
            }

			@Override
			public void run() {
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
				// 开始录制
				while (isRecording && audioRecord == record) {
					int readSize = record.read(pcm, 0, size);
					if(readSize > 0) {
						encoder.queueSamples(pcm, readSize);
                        computeVolume(pcm, readSize);
						if(shortListener != null ) {
                            // Throttles the listener to one call per 200 ms. It receives the whole
                            // array with its length size, not readSize.
                            if(System.currentTimeMillis() - lastCallbackTime > 200){
                                shortListener.onBufferReady(pcm, size);
                                lastCallbackTime = System.currentTimeMillis();
                            }

                        }
					}
				}

				
				// 录制结束
				// 释放资源
				record.stop();
				record.release();
				// The field is cleared only if no newer session has replaced it.
				if (audioRecord == record) {
					audioRecord = null;
				}
				// Sent after the recorder is released, so the encoder drains, flushes and closes
				// only once no more chunks can be queued.
				Message.obtain(encoder.awaitHandler(), Mp3EncodeThread.MSG_STOP)
						.sendToTarget();
			}
		}.start();
	}


	/**
	 * 停止录音
	 */
	public void stopRecording() {
        // This only signals the reading thread; releasing the recorder and closing the file happen
        // later on the reading and encoder threads.
        isRecording = false;
	}

    public static interface ShortBufferListener {
		public void onBufferReady(short[] buffer, int bufferSize);
    }

}
