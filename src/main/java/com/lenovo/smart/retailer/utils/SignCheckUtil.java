/*
 * Computes a digest fingerprint of the running app's first signing certificate and compares it
 * with a fixed fingerprint string. The constructor stores the context and the digest algorithm
 * name. check() calls getCertificateSHA1Fingerprint, which reads the signers from the package
 * manager and rebuilds an X.509 certificate from the first one. It then digests the certificate's
 * encoding with the chosen algorithm and formats the bytes through byte2HexFormatted.
 */
package com.lenovo.smart.retailer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

public class SignCheckUtil {
    private Context context;
    private String cer = null;
    /**
     * The single constructor always overwrites this default, and check() also requires the value
     * to be exactly "SHA256".
     */
    private String type = "SHA256";
    /**
     * Expected fingerprint, in the same colon-separated uppercase form that byte2HexFormatted
     * produces, so check() can compare the two strings with equals.
     */
    private final String sha1RealCer = "40:9A:2F:39:99:96:AA:B2:0B:E3:D6:21:D8:C2:B9:B8:F5:A7:49:01:CE:C6:53:53:15:1D:C7:ED:AB:A9:AF:82";
    public SignCheckUtil(Context context, String type) {
        this.context = context;
        this.type = type;
    }


    /**
     * 获取当前应用签名证书的指纹
     *
     * 按构造时传入的摘要算法计算，返回以冒号分隔的大写十六进制字符串，失败时返回空字符串
     */
    public String getCertificateSHA1Fingerprint() {
        // 获取包管理器
        PackageManager pm = context.getPackageManager();
        // 获取当前要获取签名指纹的包名，也可以用其他的包名，但需要注意，
        // 在用其他包名的前提是，此方法传递的参数 Context 应该是对应包的上下文。
        String packageName = context.getPackageName();
        String certSha1 = "";
        try {
            // 返回包括在包中的签名信息
            PackageInfo packageInfo;
            Signature[] signatures;
            // Above API 28 the signing-certificates flag and SigningInfo are used; older releases
            // fall back to the signatures array of PackageInfo.
            if (Build.VERSION.SDK_INT > 28) {
                packageInfo = pm.getPackageInfo(packageName,
                        PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = packageInfo.signingInfo;
                signatures = signingInfo.getApkContentsSigners();
            } else {
                packageInfo = pm.getPackageInfo(packageName,
                        PackageManager.GET_SIGNATURES);
                signatures = packageInfo.signatures;
            }
            // 取第一个签名
            byte[] cert = signatures[0].toByteArray();
            InputStream input = new ByteArrayInputStream(cert);
            // Parses the raw signature bytes into a certificate, so the digest is taken over the
            // certificate's encoded form.
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            Certificate c = cf.generateCertificate(input);
            // 获得一个消息摘要，使用构造时传入的算法
            MessageDigest md = MessageDigest.getInstance(type);
            // 生成证书的摘要
            byte[] publicKey = md.digest(c.getEncoded());
            certSha1 = byte2HexFormatted(publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return certSha1.trim();
    }

    /**
     * Turns each byte into two uppercase hex digits joined by colons, with no trailing colon; for
     * example, bytes {10, -1} give "0A:FF", and an empty array gives an empty string.
     */
    private String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            // Integer.toHexString sign-extends negative bytes, so -1 gives "ffffffff"; the
            // substring below keeps the last two digits, and a single digit such as "a" gets a
            // leading zero.
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) {
                h = "0" + h;
            }
            if (l > 2) {
                h = h.substring(l - 2, l);
            }
            str.append(h.toUpperCase());
            if (i < (arr.length - 1)) {
                str.append(':');
            }
        }
        return str.toString();
    }

    /**
     * Recomputes the fingerprint on every call and stores it in cer. The result is true only when
     * the algorithm was "SHA256" and the fingerprint equals the stored string exactly.
     */
    public boolean check() {
        cer = getCertificateSHA1Fingerprint();
        Log.d("TAG", "check: "+cer);
        return TextUtils.equals(type, "SHA256")&&cer.equals(sha1RealCer);
    }
}
