/*
 * Converts between bytes and standard Base64 text. encode turns each 3-byte group into 4
 * characters from alphabet and pads the last group with '='. decode reverses this through the
 * codes lookup table that the static block fills. decode is package-private; RSAUtils uses it to
 * turn the embedded public key text into bytes.
 */
package com.lenovo.login.utils;

public class Base64Utils {

    /**
     * Maps every 8-bit character to its 6-bit value; anything outside the 64 alphabet letters, '='
     * included, stays -1 so decode skips it.
     */
    private static byte[] codes = new byte[256];
    private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray(); //64个编码字符，末尾 = 为填充符

    static {
        for (int i = 0; i < 256; i++) codes[i] = -1;
        for (int i = '0'; i <= '9'; i++) codes[i] = (byte) (52 + i - '0');
        for (int i = 'a'; i <= 'z'; i++) codes[i] = (byte) (26 + i - 'a');
        for (int i = 'A'; i <= 'Z'; i++) codes[i] = (byte) (i - 'A');
        codes['+'] = 62;
        codes['/'] = 63;
    }

    /**
     * 将base64 字节码数据解码成byte字节
     */
    static byte[] decode(char[] data) {
        // The output length assumes no skipped characters. For example, 8 characters ending in
        // "==" give ((8+3)/4)*3 = 6, minus 2 for padding, so 4 bytes.
        int len = ((data.length + 3) / 4) * 3;
        if (data.length > 0 && data[data.length - 1] == '=') --len;   //去掉填充符，得到解码后的实际长度
        if (data.length > 1 && data[data.length - 2] == '=') --len;
        byte[] out = new byte[len];
        int shift = 0;
        int accum = 0;
        int index = 0;
        for (int ix = 0; ix < data.length; ix++) { //每一个字节都要参与运算
            // Masking with 0xFF keeps the index inside the 256-entry table; a char above 255 is
            // looked up by its low byte.
            int value = codes[data[ix] & 0xFF];   //查表得到字符对应的6位值，非base64字符为 -1
            if (value >= 0) {  // 跳过非base64字符
                accum <<= 6;  // 将数据的每个字节都需要左移6位，以为base64 有效数据部分为 6位
                shift += 6;   //叠加 本次累计移动了 6位 --> 便于计算下面得到对应字符移位动作
                accum |= value;//相当于拼接数字 外面的数字 向左移动
                // A full byte is ready once 8 or more bits are pending; the top 8 of them are
                // taken and the rest stay in accum for the next character.
                if (shift >= 8) {    // 4个base64 刚好得到3组原数据 3 * 8  【 4 * 6 】
                    shift -= 8; //一次原数据的 移动 1 byte  8位
                    out[index++] =
                            (byte) ((accum >> shift) & 0xff);
                }
            }
        }
        // Skipped characters such as line breaks still count in data.length, so input containing
        // them leaves index short of len and ends here.
        if (index != out.length) //丢失数据
            throw new Error("miscalculated data length!");
        return out;
    }


    /**
     * Encodes a byte array into Base64 format.
     * No blanks or line breaks are inserted.
     *
     * @param data byte[]
     * @return char[]
     */
    public static  char[] encode(byte[] data) {

        // Each started 3-byte group needs 4 characters, so 4 bytes give ((4+2)/3)*4 = 8.
        char[] out = new char[((data.length + 2) / 3) * 4];
        // first 3 bytes to 4 bytes

        for (int i = 0, index = 0; i < data.length; i += 3, index += 4) {   //每3个字节编码为4个字符
            boolean quad = false;
            boolean trip = false;
            int val = (0xFF & (int) data[i]);
            val <<= 8;
            if ((i + 1) < data.length) {
                val |= (0xFF & (int) data[i + 1]);
                trip = true;  //有第2个字节
            }
            val <<= 8;
            if ((i + 2) < data.length) {
                val |= (0xFF & (int) data[i + 2]);
                quad = true;   //有第3个字节
            }
            //转为对应base64 的位数据

            out[index + 3] = alphabet[(quad ? (val & 0x3F) : 64)];
            val >>= 6;
            out[index + 2] = alphabet[(trip ? (val & 0x3F) : 64)];
            val >>= 6;
            out[index + 1] = alphabet[val & 0x3F];
            val >>= 6;
            out[index + 0] = alphabet[val & 0x3F];
        }
        return out;

    }
}
