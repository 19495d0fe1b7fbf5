/*
 * Records microphone audio as 16 kHz mono 16-bit PCM on a background thread, encodes each chunk
 * with UniCodec, and writes the encoded bytes to a per-user file under the voice path.
 * startRecording picks the buffer size, builds the file path and starts RecordDataThread, which
 * runs writePcmFile until isRecording turns false. About every 100 ms the read loop posts a volume
 * level to the caller's handler. stopRecoding and discardRecording lock the same monitor as the
 * read step and null the recorder, which ends the loop; a failed read shows a toast and discards
 * the file.
 */
package com.altemex.zjrobot.ui.easeui.model;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.widget.Toast;

import cn.yunzhisheng.utils.codec.UniCodec;

import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;
import com.altemex.zjrobot.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

public class EaseVoiceRecorder{
	private static final int MSG_WHAT_RECORD_ERR = 10001;
	static final String ENCODE_EXTENSION = ".opus";
	AudioRecord recorder;
	private String voiceFileName = null;
	private String voiceFilePath = null;
	private File opusFile = null;
	/**
	 * Volatile because the recording thread polls it while stopRecoding and discardRecording clear
	 * it from other calls.
	 */
	private volatile boolean isRecording = false;
	private static int bufferSizeInBytes = 0;//声明录音文件缓冲的大小
	protected static final int BITRATE = 2400;
	protected static int frequency = 16000;
	protected static int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
	protected static int ENCODING = AudioFormat.ENCODING_PCM_16BIT ;
	/**
	 * Reused for every read: 1200 bytes are 600 samples, about 37.5 ms at 16000 Hz.
	 */
	private byte [] buffer=new byte[1200];
	private Handler handler;
	private long startTime;
	private Context mContext;
	private long lastClickTime;
	private static final long DEFINE_TIME = 1000;
	
	/**
	 * Built with the default Handler constructor, so the toast runs on the thread that created
	 * this object, not on the recording thread.
	 */
	private Handler readErrorHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(mContext, mContext.getString(R.string.recoding_err), 0).show();
		}
		
	};

	public EaseVoiceRecorder(Handler handler) {
		this.handler=handler;
	}

	/**
	 * start recording to the file
	 */
	public String startRecording(Context context) {
		mContext = context;
		isRecording = true;
		String fileName = null;
		opusFile = null;
			// Starts at 19200 bytes and is raised to the platform minimum when that is larger.
			bufferSizeInBytes = 19200; //设计缓冲区大小  
			int minBufferSize =AudioRecord.getMinBufferSize(
				frequency, CHANNEL, ENCODING);
			if (bufferSizeInBytes < minBufferSize){
				bufferSizeInBytes = minBufferSize;
			}
			voiceFileName = getVoiceFileName(EMClient.getInstance().getCurrentUser(),
					ENCODE_EXTENSION);
			voiceFilePath = PathUtil.getInstance().getVoicePath() + "/" + voiceFileName;
			opusFile = new File(voiceFilePath);
			// Creates missing parent directories; an existing file of the same name is deleted so
			// the new recording starts empty.
			if (!opusFile.exists()) {
				File directory = new File(opusFile.getParent());
				directory.mkdirs();
			} else {
				opusFile.delete();
			}
			// The recording itself happens on the new thread, so the path is returned before any
			// audio is written.
			new Thread(new RecordDataThread()).start();
			EMLog.e("voice",
					"start voice recording to file:" + opusFile.getAbsolutePath());
			return opusFile == null ? fileName : opusFile.getAbsolutePath();
	}

	/**
	 * record voice and save it encoded as opus
	 */
	public void writePcmFile() {
		FileOutputStream fos = null;
		DataOutputStream dos = null;
		// Releases any recorder left from an earlier run before building a new one.
		if (null != recorder) {
			if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
				try {
					recorder.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
			recorder.release();
			recorder = null;
		}
		// init opus encoder
		int inLen = 0;
		UniCodec codec = new UniCodec(true);
		long lastTime = 0;
		
		try {
			//这里写入音频文件
			fos = new FileOutputStream(opusFile);
			dos = new DataOutputStream(fos);
			
			startTime = new Date().getTime();
			recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, frequency,
					CHANNEL, ENCODING, bufferSizeInBytes);
			int tempState = recorder.getState();
			// If the recorder fails to initialize, startRecording is skipped, reads fail and the
			// loop takes the error branch.
			if(tempState == AudioRecord.STATE_INITIALIZED){
				try {
					recorder.startRecording();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			lastTime = System.currentTimeMillis();
			while (isRecording) {
				// Shares the monitor with stopRecoding and discardRecording, so read is never
				// called on a recorder they have just released.
				synchronized (this) {
					// stopped and released meanwhile on the UI thread
					if (recorder == null) {
						break;
					}
					inLen = recorder.read(buffer, 0, buffer.length);
				}
				// A negative result posts the error toast and calls discardRecording, which clears
				// isRecording while the recorder still exists, so the loop ends.
				if(AudioRecord.ERROR_INVALID_OPERATION != inLen && inLen >= 0){
					byte[] needBytes =  Arrays.copyOf(buffer, inLen);
					byte[] outBytes = codec.deal(needBytes);
					if (outBytes != null) {
						dos.write(outBytes);
					}
				} else{
					readErrorHandler.sendEmptyMessage(MSG_WHAT_RECORD_ERR);
					discardRecording();
					
				}
				// With db clamped to 0..100, what = db / 14 gives a level from 0 to 7; for example
				// db 50 gives level 3.
				if (System.currentTimeMillis() - lastTime > 100) {
					lastTime = System.currentTimeMillis();
					int db = getVolume(buffer, inLen);
					Message msg = new Message();
					msg.what = db / 14;
					handler.sendMessage(msg);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				codec.release();
			} catch (Exception e1) {
				
			}
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/** 
     * 获取录音的音量大小
     * @param buffer 录音的 Buffer
     * @param readSize number of bytes to evaluate
     * @return volume between 0 and 100
     */
	private static int getVolume(byte[] buffer, int readSize) {
		/*** 系统获取声音大小 */
		float shortValue = 0;//一次录音收集的声音值
		float total = 0;
		float squareSum = 0;
		float average = 0;
		for (int i = 0; i < readSize; i += 2) {
			if (i + 1 >= readSize) {
				break;
			}
			// Rebuilds a signed little-endian sample; bytes 0x34 then 0x12 give 0x1234, which is
			// 4660.
			shortValue = (short) ((buffer[i] & 0xff) + ((buffer[i + 1] & 0xff) << 8));
			total += shortValue;
			squareSum += shortValue * shortValue;
		}
		// The mean and mean square are divided by readSize, the byte count; with readSize 0 the
		// result is NaN, which casts to 0.
		average = total / readSize;
		// The variance is raised to the power 0.2 and doubled; a variance of 1,000,000 gives about
		// 15.85 × 2 = 31.7, so db is 31.
		double volume = Math.pow(squareSum / readSize - average * average, 0.2f) * 2.0;
		int db = (int) volume;
		if (db < 0) {
			db = 0;
		}
		if (db > 100) {
			db = 100;
		}
		return db;
	}
	class RecordDataThread implements Runnable {
		public void run() {
			writePcmFile();
		}
	};
	

	/**
	 * discard the recording and delete the recorded file
	 */
	public synchronized void discardRecording() {
		// Does nothing without a recorder; otherwise stops it, releases it, ends the loop and
		// deletes the partial file.
		if (recorder != null) {
			try {
				if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
					try {
						recorder.stop();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
				releaseRecoding();
				isRecording = false;

				if (opusFile != null && opusFile.exists() && !opusFile.isDirectory()) {
					opusFile.delete();
				}
			} catch (RuntimeException e) {
			}
		}
	}

	/**
	 * stop the recoding
	 * 
	 * @return seconds of the voice recorded
	 */
	public synchronized int stopRecoding() {
		// Cleared first so the recording thread leaves its loop at the next check.
		isRecording = false;
		if (recorder != null) {
			if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
				try {
					recorder.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
			releaseRecoding();
			// Returns 0 and deletes the file when it is empty, and returns 401 when the file is
			// missing.
			if(opusFile != null && opusFile.exists() && opusFile.isFile()){
				if(opusFile.length() == 0){
					opusFile.delete();
					return 0;
				}
			} else{
				return 401;
			}
			// Elapsed time since writePcmFile opened the file, truncated; 3500 ms gives 3 seconds.
			int seconds = (int) (new Date().getTime() - startTime) / 1000;
			EMLog.e("voice", "voice recording finished. seconds:" + seconds
					+ " file length:" + opusFile.length());

			return seconds;
		} else {
			return 0;
		}
	}

	/**
	 * release the recorder
	 */
	public void releaseRecoding() {
		// Not synchronized itself; the shown callers, stopRecoding and discardRecording, call it
		// while holding the lock.
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (recorder != null) {
			recorder.release();
		}
	}

	/**
	 * gernerate the file name with time
	 * 
	 * @return the file name
	 */
	private String getVoiceFileName(String uid, String extension) {
		Time now = new Time();
		now.setToNow();
		String timeString = now.toString();
		// The name is the user id, then the first 15 characters of the current time string, then
		// the extension.
		return uid + timeString.substring(0, 15) + extension;
	}

	public boolean isRecording() {
		return isRecording;
	}

	public String getVoiceFilePath() {
		return voiceFilePath;
	}

	public String getVoiceFileName() {
		return voiceFileName;
	}
	
	/**
	 * Returns true when within 1000 ms of the last accepted click, and only accepted clicks reset
	 * the timer; clicks at 0, 800 and 1500 ms give false, true, false.
	 */
	public boolean judgeClikFast(){
		long time = System.currentTimeMillis();
		if((time - lastClickTime) <= DEFINE_TIME){
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
