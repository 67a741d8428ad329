/*
 * Hashes text and key joined into one UTF-8 string, so text "ab" with key "c" signs the same bytes
 * as text "a" with key "bc"; a null part joins as "null".
 */
package com.app.quba.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.ads.ByteEncoder;

/**
 * Signatures of request values: the lowercase hex MD5 of the text followed by the key.
 */
public class Encrypto {

    public static String md5(String text, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return ByteEncoder.encode(md.digest((text + key).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required digest on Java platforms, so this only wraps the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
