/*
 * Builds File handles inside a directory and reports stored sizes. Each path method first makes
 * sure the directory exists as a folder. getFileSize checks the named file and, if it is absent, a
 * sibling named with a fixed suffix from getTempFile. writeBytes writes a buffer at an absolute
 * position in an open RandomAccessFile.
 */
package com.bykv.vk.openvk.file;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {
	
	public static File ensureFile(String dir, String name) {
		File folder = new File(dir);
		// A plain file at the directory path would stop mkdirs, so it is deleted first.
		if (folder.isFile()) {
			folder.delete();
		}
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// Only a handle is returned; the file itself is not created here.
		return new File(folder, name);
	}

	public static long getFileSize(String dir, String name) {
		File file = ensureFile(dir, name);
		if (file.exists()) {
			return file.length();
		} else {
			File tempFile = getTempFile(dir, name);
			// Neither file existing gives 0, so a caller can treat 0 as nothing stored yet.
			return tempFile.exists() ? tempFile.length() : 0;
		}
	}

	public static void writeBytes(RandomAccessFile file, byte[] buffer, int offset, int len,
                                  String name) throws IOException {
		// Positions are absolute: offset 4096 with len 100 writes buffer[0..99] to bytes 4096
		// through 4195, whatever was written before.
		file.seek(offset);
		file.write(buffer, 0, len);
	}
	
	// Same folder handling as ensureFile, but the file name gets a suffix
	public static File getTempFile(String dir, String name) {
		File folder = new File(dir);
		if (folder.isFile()) {
			folder.delete();
		}
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// Builds the name by appending a fixed suffix to name in the same folder, so it sits
		// beside the file ensureFile returns.
		return new File(folder, name + UnityPlayerActivity.adjustValue(""));
	}
}
