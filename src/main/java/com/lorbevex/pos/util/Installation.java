/*
 * Supplies a per-installation identifier. A random UUID is written once to a private file in the
 * app's files directory, read back, and cached in memory for later calls. The synchronized
 * accessor keeps concurrent first calls from racing on file creation.
 */
package com.lorbevex.pos.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public final class Installation {

	private static final String TAG = "Installation";
	private static final String FILE_NAME = "RegiUuid";

	private static String sID = null;

	private Installation() {
	}

	public synchronized static String id(Context context) {
		if (sID == null) {
			File installation = new File(context.getFilesDir(), FILE_NAME);
			try {
				if (!installation.exists()) {
					writeInstallationFile(installation);
				}
				// Reads back even a just-written file, so the cached value always comes from disk.
				sID = readInstallationFile(installation);
			} catch (IOException e) {
				// On failure sID stays null, so this call returns null and the next call tries
				// again.
				Debug.log(TAG, e.getMessage());
			}
		}
		return sID;
	}

	private static String readInstallationFile(File installation) throws IOException {
		RandomAccessFile f = null;
		try {
			f = new RandomAccessFile(installation, "r");
			// Reads the whole file; its contents are the 36-character UUID string written below.
			byte[] bytes = new byte[(int) f.length()];
			f.readFully(bytes);
			return new String(bytes, "UTF-8");
		} finally {
			if (f != null) {
				f.close();
			}
		}
	}

	private static void writeInstallationFile(File installation) throws IOException {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(installation);
			String id = UUID.randomUUID().toString();
			out.write(id.getBytes("UTF-8"));
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}
}
