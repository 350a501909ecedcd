/*
 * Computes MD5 digests of a file's contents or of a string's UTF-8 bytes and returns them as hex
 * text through StringUtils.toHexString. Both methods swallow every exception and return null
 * instead of throwing.
 */
package com.tool.util;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class DigestUtils {

    /**
     * 计算文件的MD5
     */
    public static String md5Hex(File file) {
        // Try-with-resources closes the stream on every path; a missing or unreadable file lands
        // in the catch and ends at the null return.
        try (FileInputStream fis = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            if (digest == null) {
                return null;
            }

            // 文件缓冲区大小
            byte buffer[] = new byte[1024 * 8];
            int len;
            // The file is streamed in 8 KB chunks, so memory use does not grow with file size.
            while ((len = fis.read(buffer, 0, buffer.length)) > 0) {
                digest.update(buffer, 0, len);
            }
            fis.close();

            byte[] hash = digest.digest();
            return StringUtils.toHexString(hash, 0, hash.length);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 计算字符串的MD5
     */
    public static String md5Hex(String content) {
        try {
            // Null or empty input returns null rather than the digest of zero bytes.
            if (content == null || content.length() == 0)
                return null;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            if (digest == null) {
                return null;
            }
            // Encoding explicitly as UTF-8 keeps the hash the same whatever the platform's default
            // charset is.
            digest.update(content.getBytes("UTF-8"));
            byte[] hash = digest.digest();
            if (hash == null || hash.length < 1) {
                return null;
            }
            return StringUtils.toHexString(hash, 0, hash.length);
        } catch (Exception e) {
        }
        return null;
    }
}
