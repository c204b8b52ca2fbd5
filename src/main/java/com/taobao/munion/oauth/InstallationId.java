/*
 * Gives each app install a stable random identifier. On first use a UUID is written to a file in
 * the app's private files directory, read back and cached in a static field; the method is
 * synchronized, so concurrent first calls in one process cannot both create the file.
 */
package com.taobao.munion.oauth;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
    private static String cachedId = null;
    private static final String INSTALLATION_FILE_NAME = "INSTALLATION";

    public synchronized static String getInstallationId(Context context) {
        if (cachedId == null) {
            File idFile = new File(context.getFilesDir(), INSTALLATION_FILE_NAME);

            try {
                // A new UUID is generated only when the file is missing, so the same id survives
                // restarts until the file is deleted.
                if (!idFile.exists())
                    writeNewId(idFile);
                cachedId = readFile(idFile);
            } catch (Exception e) {
                // I/O errors are rethrown unchecked, so there is no fallback id, and cachedId
                // stays null so a later call retries.
                throw new RuntimeException(e);
            }
        }

        return cachedId;
    }

    private static String readFile(File idFile) throws IOException {

        RandomAccessFile file = new RandomAccessFile(idFile, "r");
        // Reads the whole file, which holds the UUID text written by writeNewId.
        byte[] bytes = new byte[(int) file.length()];
        try {
            file.readFully(bytes);
        } finally {
            file.close();
        }
        return new String(bytes, "UTF-8");
    }

    private static void writeNewId(File file) throws IOException {

        FileOutputStream out = new FileOutputStream(file);
        boolean written = false;
        try {
            String id = UUID.randomUUID().toString();
            out.write(id.getBytes("UTF-8"));
            written = true;
        } finally {
            try {
                out.close();
            } finally {
                // Deletes a partly written file when the write failed, so the next call creates a
                // fresh id instead of reading a truncated one.
                if (!written)
                    file.delete();
            }
        }
    }

}
