/*
 * Computes a file's SHA-1 digest and returns it as hex text.
 */
package com.netlibrary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class SHA1Util {

    /**
     * Lower-case hex SHA-1 of the file's bytes.
     */
    public static String sha1ForFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[8192];
            // Reads in 8 KB blocks until read returns -1 at end of file.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Two digits per byte, so the result is always 40 characters; a negative byte such
                // as -1 prints as ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // A missing file or a read error becomes an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
