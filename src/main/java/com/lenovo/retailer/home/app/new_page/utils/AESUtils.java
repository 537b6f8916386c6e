/*
 * Encrypts and decrypts with AES in CBC mode, using the default-charset bytes of the given key and
 * IV strings, and carries the ciphertext as Base64 text. The key must come to 16, 24 or 32 bytes
 * and the IV to 16 bytes, otherwise init throws. encryptAES zero-fills the plaintext up to a whole
 * block before the cipher adds its PKCS5 padding. Both methods print any exception and return
 * null.
 */
package com.lenovo.retailer.home.app.new_page.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    public static String encryptAES(String newContent, String secret, String iv) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            int blockSize = cipher.getBlockSize();
            byte[] plaintext = newContent.getBytes();
            int plaintextLength = plaintext.length;
            if (plaintextLength % blockSize != 0) {
                // Example with a block size of 16: 20 bytes give 20 % 16 = 4, so the length
                // becomes 20 + 12 = 32, and a length of 16 stays unchanged. The added bytes are
                // zero because new byte arrays start zero-filled.
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintexts = new byte[plaintextLength];
            System.arraycopy(plaintext, 0, plaintexts, 0, plaintext.length);
            SecretKeySpec keyspec = new SecretKeySpec(secret.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            byte[] encrypted = cipher.doFinal(plaintexts);
            // trim removes the line break that Base64 DEFAULT encoding adds.
            return Base64Helper.encode(encrypted).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decryptAES(String content, String secret, String iv) {
        try {
            byte[] encrypted = Base64Helper.decode(content);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec keyspec = new SecretKeySpec(secret.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

            byte[] original = cipher.doFinal(encrypted);

            String originalContent = new String(original);
            // trim drops the zero bytes added by encryptAES, and also any leading or trailing
            // whitespace in the original text.
            return originalContent.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
