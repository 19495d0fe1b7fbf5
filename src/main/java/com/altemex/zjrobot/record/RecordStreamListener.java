package com.altemex.zjrobot.record;

/**
 * Called repeatedly while recording, once for each newly captured chunk of audio.
 */
public interface RecordStreamListener {
    /*
	 * 循环返回采集到的音频流数据
	 * @param pcmTemp 录音数据
	 * @param start 录音数据数组起始点位置
	 * @param length 录音数据数组结束点位置
	 */
    public void recordOfByte(byte[] pcmTemp, int start, int length);
}
