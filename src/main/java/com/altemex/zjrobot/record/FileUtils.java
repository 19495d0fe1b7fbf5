/*
 * Builds absolute paths for recorded audio files on external storage, encodes raw bytes to Opus
 * and lists stored recordings. Each path getter checks the name and that external storage is
 * mounted, appends the extension if absent, creates the directory and returns the directory plus
 * the name. createOpus uses the Opus getter to locate its target before encoding. PCM and Opus
 * paths sit under the external storage root, while WAV paths sit under FileConstant.filePath().
 */
package com.altemex.zjrobot.record;

import android.os.Environment;
import android.text.TextUtils;

import cn.yunzhisheng.utils.codec.UniCodec;

import com.altemex.zjrobot.constants.FileConstant;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {
    /**
     * The base directory names below are built from this value when the class is initialized.
     */
    private static String rootPath = "uniskar";
    private static final String AUDIO_PCM_BASEPATH = "/" + rootPath + "/pcm/";
    private static final String AUDIO_WAV_BASEPATH = "/" + rootPath + "/wav/";
    /**
     * Opus output uses the same wav subdirectory name.
     */
    private static final String AUDIO_OPUS_BASEPATH = "/" + rootPath + "/wav/";

    private static void setRootPath(String rootPath) {
        FileUtils.rootPath = rootPath;
    }

    /**
     * 将byte【】字节流写为Opus文件
     *
     * @param ret
     *            byte【】字节流
     * @param fileLength
     *            byte【】字节流有效数据长度
     * @param outputFilePath
     *            生成Opus文件的文件名
     */
    public static void createOpus(byte[] ret, int fileLength,
                                  String outputFilePath) {
        final File opusFile = new File(getOpusFileAbsolutePath(outputFilePath));
        if (opusFile.exists()) {
            opusFile.delete();
        }

        // The codec is released in the finally block whatever happens to the write, and errors
        // from release are ignored.
        UniCodec uniCodec = new UniCodec(true);

        FileOutputStream fos = null;
        DataOutputStream dos = null;
        try {
            fos = new FileOutputStream(opusFile);
            dos = new DataOutputStream(fos);
            // Only the first fileLength bytes of ret are encoded. Arrays.copyOf pads with zeros if
            // fileLength exceeds ret.length and throws if it is negative. A null result from the
            // codec leaves an empty file.
            byte[] encodeData = uniCodec
                    .deal(Arrays.copyOf(ret, fileLength));
            if (encodeData != null) {
                dos.write(encodeData);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                uniCodec.release();
            } catch (Exception e) {
            }

            // The data stream is closed first, and closing dos already closes fos, which is then
            // closed again.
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

    public static String getPcmFileAbsolutePath(String fileName) {
        // Empty or null names are rejected with NullPointerException, unlike the WAV and Opus
        // getters, which reject only null.
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("fileName isEmpty");
        }

        if (!isSdcardExit()) {
            throw new IllegalStateException("sd card no found");
        }

        String mAudioAbsolutePath = "";
        if (isSdcardExit()) {
            // Example: "rec01" becomes "rec01.pcm" and "rec01.pcm" is left as is, but "rec01.PCM"
            // gets a second extension because the check is case-sensitive.
            if (!fileName.endsWith(".pcm")) {
                fileName = fileName + ".pcm";
            }
            String fileBasePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + AUDIO_PCM_BASEPATH;
            File file = new File(fileBasePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            mAudioAbsolutePath = fileBasePath + fileName;
        }
        return mAudioAbsolutePath;
    }

    public static String getWavFileAbsolutePath(String fileName) {
        if (fileName == null) {
            throw new NullPointerException("fileName can't be null");
        }

        if (!isSdcardExit()) {
            throw new IllegalStateException("sd card no found");
        }

        String mAudioAbsolutePath = "";
        if (isSdcardExit()) {
            if (!fileName.endsWith(".wav")) {
                fileName = fileName + ".wav";
            }

            // An empty name passes the null check and yields a path ending in "/wav/.wav".
            String fileBasePath = FileConstant.filePath() + AUDIO_WAV_BASEPATH;
            File file = new File(fileBasePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            mAudioAbsolutePath = fileBasePath + fileName;
        }
        return mAudioAbsolutePath;
    }

    public static String getOpusFileAbsolutePath(String fileName) {
        if (fileName == null) {
            throw new NullPointerException("fileName can't be null");
        }

        if (!isSdcardExit()) {
            throw new IllegalStateException("sd card no found");
        }

        String mAudioAbsolutePath = "";
        if (isSdcardExit()) {
            if (!fileName.endsWith(".opus")) {
                fileName = fileName + ".opus";
            }
            String fileBasePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + AUDIO_OPUS_BASEPATH;
            File file = new File(fileBasePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            mAudioAbsolutePath = fileBasePath + fileName;
        }
        return mAudioAbsolutePath;
    }

    /**
     * 判断是否有外部存储设备sdcard
     *
     * @return true | false
     */
    public static boolean isSdcardExit() {
        // Only the MEDIA_MOUNTED state counts, so read-only or unmounted storage returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public static List<File> getPcmFiles() {
        List<File> list = new ArrayList<File>();
        String fileBasePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + AUDIO_PCM_BASEPATH;
        File file = new File(fileBasePath);
        // A missing directory yields an empty list. Otherwise the list holds every entry of the
        // directory, subdirectories included, in listFiles order.
        if (file.exists()) {
            File[] files = file.listFiles();
            for (File f : files) {
                list.add(f);
            }
        }
        return list;
    }

    public static List<File> getWavFiles() {
        List<File> list = new ArrayList<File>();
        // Same approach as getPcmFiles, applied to the wav directory under the external storage
        // root.
        String fileBasePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + AUDIO_WAV_BASEPATH;
        File file = new File(fileBasePath);
        if (file.exists()) {
            File[] files = file.listFiles();
            for (File f : files) {
                list.add(f);
            }
        }
        return list;
    }
}
