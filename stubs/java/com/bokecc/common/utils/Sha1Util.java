// Replacement for the maker's SHA-1 helper: hex SHA-1 of the UTF-8 text through MessageDigest.
package com.bokecc.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Sha1Util {

    public static String encryptToSHA(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
