/*
 * Reads both files whole, follows the control triples to build the new file in memory, and then
 * writes it to outDir/outName.
 */
package com.bykv.vk.openvk.preload.geckox.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Applies a binary diff in the bsdiff 4 layout (32-byte header: magic, control length, diff length, new size; then
 * the control, diff and extra blocks, here read as stored).
 */
public final class BsPatch {

    private BsPatch() {
    }

    public static void apply(File base, File diff, File outDir, String outName) throws IOException {
        byte[] old = Files.readAllBytes(base.toPath());
        byte[] patch = Files.readAllBytes(diff.toPath());
        if (patch.length < 32) {
            throw new IOException("patch too short");
        }
        long ctrlLen = offtin(patch, 8);
        long diffLen = offtin(patch, 16);
        long newSize = offtin(patch, 24);
        // Negative lengths, or blocks that run past the end of the patch, are rejected before any
        // array is sized.
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || 32 + ctrlLen + diffLen > patch.length) {
            throw new IOException("corrupt patch header");
        }
        int ctrl = 32;
        int diffPos = (int) (32 + ctrlLen);
        int extraPos = (int) (diffPos + diffLen);
        byte[] out = new byte[(int) newSize];
        int newPos = 0;
        int oldPos = 0;
        // Each triple (add, copy, seek) adds add diff bytes to the old bytes, appends copy extra
        // bytes, and then moves the old position by seek, which may be negative.
        while (newPos < newSize) {
            // The triple must lie inside the control block, which ends where the diff block
            // begins.
            if (ctrl + 24 > diffPos) {
                throw new IOException("corrupt patch control");
            }
            long add = offtin(patch, ctrl);
            long copy = offtin(patch, ctrl + 8);
            long seek = offtin(patch, ctrl + 16);
            ctrl += 24;
            if (add < 0 || copy < 0 || newPos + add + copy > newSize
                    || diffPos + add > extraPos || extraPos + copy > patch.length) {
                throw new IOException("corrupt patch control");
            }
            for (int i = 0; i < add; i++) {
                int o = oldPos + i;
                // Old bytes outside the base count as 0. Example: starting at the beginning,
                // add=3, copy=2, seek=-1 fills out[0..2] with diff plus old[0..2] and out[3..4]
                // from extra, which leaves newPos at 5 and oldPos at 2.
                out[newPos + i] = (byte) (patch[diffPos + i] + (o >= 0 && o < old.length ? old[o] : 0));
            }
            diffPos += add;
            newPos += add;
            oldPos += add;
            System.arraycopy(patch, extraPos, out, newPos, (int) copy);
            extraPos += copy;
            newPos += copy;
            oldPos += seek;
        }
        outDir.mkdirs();
        try (OutputStream os = new FileOutputStream(new File(outDir, outName))) {
            os.write(out);
        }
    }

    // bsdiff's signed 64-bit little-endian number: the top bit of the last byte is the sign.
    private static long offtin(byte[] buf, int pos) {
        // Example: the bytes 05 00 00 00 00 00 00 80 give -5, and 2C 01 00 00 00 00 00 00 give
        // 300.
        long y = buf[pos + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = (y << 8) | (buf[pos + i] & 0xFF);
        }
        return (buf[pos + 7] & 0x80) != 0 ? -y : y;
    }
}
