/*
 * RSA-encrypts strings with a public key held as Base64 text. encrypt decodes that key with
 * Base64Utils, and encryptByPublicKey builds an X.509 public key and a PKCS#1 v1.5 cipher and
 * encrypts the bytes in chunks. The joined ciphertext is then Base64-encoded back into a String;
 * AuthKeyGenerate uses it for the auth key.
 */
package com.lenovo.login.utils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class RSAUtils {

    /**
     * PKCS#1 v1.5 padding takes 11 bytes of each block, so 117 is the largest plaintext chunk for
     * a 128-byte key modulus.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;
    private static final int MAX_DECRYPT_BLOCK = 128;

    private static String publicKeyString = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC6pl9XXF6ffX1OHYJP/OuYFaav7fhN+dj76saVlOakqsbNKrBMIWQYCEexb5YbnFw1dndF0FHZmAmxwk0tOLXP1JkegXWTRtns1toQCv8SahRWMAsj4APoWvkxfBR7f+77pqxlgaYzuntc2NA/STxTupezP5vMtBe/A9EXHyKSXwIDAQAB";

    public static final String TRANSFORMATION = "RSA/None/PKCS1Padding";

    public static String encrypt(String originString) {
        try {
            // getBytes uses the platform default charset, so non-ASCII text is encoded as that
            // charset does.
            return String.valueOf(Base64Utils.encode(encryptByPublicKey(originString.getBytes(), Base64Utils.decode(publicKeyString.toCharArray()))));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a bad key or a missing cipher, returns null instead of
            // throwing.
            return null;
        }
    }

    /**
     * <P>公钥加密</P>
     *
     * @param data      源数据
     * @param publicKey 公钥(X509编码的字节)
     * @return 加密后的数据
     * @throws Exception 加密失败
     */
    public static byte[] encryptByPublicKey(byte[] data, byte[] publicKey) throws Exception {

        // 得到公钥对象
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey keyPublic = keyFactory.generatePublic(keySpec);
        // 加密数据
        Cipher cp;
        try {
            cp = Cipher.getInstance(TRANSFORMATION);
        } catch (NoSuchAlgorithmException e) {
            // Platforms without a provider for this transformation (e.g. a plain JVM) use BouncyCastle.
            cp = Cipher.getInstance(TRANSFORMATION, new BouncyCastleProvider());
        }
        cp.init(Cipher.ENCRYPT_MODE, keyPublic);

        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cp.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cp.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // Offsets step by 117. For example, a 200-byte input is encrypted as bytes 0–116 then
            // 117–199, and the two output blocks are written back to back.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return encryptedData;
    }

}
