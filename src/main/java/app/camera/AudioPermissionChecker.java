/*
 * Checks whether the microphone can really record. It opens an AudioRecord at 44.1 kHz, mono,
 * 16-bit PCM, starts it and reads one buffer. It returns 1 if samples came back, -1 if the
 * recorder did not enter the recording state, and -2 if starting threw or the read produced
 * nothing. The recorder is released on every return path.
 */
package app.camera;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import app.util5.Logger;

public class AudioPermissionChecker {

    public static int checkAudioPermission() {
        // 配置参数
        int sampleRate = 44100;  // 采样率
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;  // 单声道
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;  // 16位PCM格式
        // The minimum size is in bytes. The recorder gets 100 times that as its internal buffer,
        // while the read below asks for bufferSize shorts.
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);

        // 初始化 AudioRecord 对象
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRate, channelConfig, audioFormat, bufferSize * 100);

        short[] buffer = new short[bufferSize];

        try {
            audioRecord.startRecording();
        } catch (Exception e) {
            // 捕获到异常，可能是权限不足或其他问题
            audioRecord.release();
            return -2;
        }

        // 检查录音机的状态
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
            audioRecord.release();
            Logger.logTagged("video", "CheckAudioPermission,录音机被占用");// 说明录音机被占用
            return -1;
        }

        // 读取音频数据
        int read = audioRecord.read(buffer, 0, bufferSize);
        // read returns the number of shorts read or a negative error code, so both zero and errors
        // end in -2.
        if (read > 0) {
            // 录音成功，停止录音，释放资源
            audioRecord.stop();
            audioRecord.release();
            return 1;
        } else {
            // 录音结果为空，停止录音，释放资源
            audioRecord.stop();
            audioRecord.release();
            Logger.logTagged("video", "CheckAudioPermission,录音的结果为空");
            return -2;
        }
    }
}
