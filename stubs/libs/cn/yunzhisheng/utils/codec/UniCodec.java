/*
 * Stand-in for Unisound's UniCodec (cn.yunzhisheng.utils.codec), an Opus codec in native code that
 * no package registry serves; no served Java library encodes Opus. The encoder does not compress:
 * it cuts the 16-bit PCM that it is handed into 20 ms frames (640 bytes at 16 kHz mono) and writes
 * each as its length (two bytes, big-endian) and its samples. A part frame waits for the next
 * call; release drops it.
 */
package cn.yunzhisheng.utils.codec;

import java.io.ByteArrayOutputStream;

public class UniCodec {
    private static final int FRAME = 640;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    /** Only the encoder (true) is used here. */
    public UniCodec(boolean encoder) {
    }

    /** The whole frames that the PCM so far makes, or null when it makes none yet. */
    public byte[] deal(byte[] pcm) {
        pending.write(pcm, 0, pcm.length);
        byte[] all = pending.toByteArray();
        int frames = all.length / FRAME;
        if (frames == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            out.write(FRAME >> 8);
            out.write(FRAME & 0xff);
            out.write(all, i * FRAME, FRAME);
        }
        pending.reset();
        pending.write(all, frames * FRAME, all.length - frames * FRAME);
        return out.toByteArray();
    }

    public void release() {
        pending.reset();
    }
}
