/*
 * Twofish encryption over 16-byte blocks in ECB and CBC modes, plus Base64 wrappers around the ECB
 * pair. Every encrypt path first calls pad, which always appends between 1 and 16 bytes, and every
 * decrypt path ends with unpad, which reads the count from the last byte. The two sides must use
 * the same key bytes, and in CBC the same 16-byte iv. The Base64 methods decode the key, run
 * ecbEncrypt or ecbDecrypt, and convert between Strings and bytes.
 */
package by.melvono.nativeandroid.util.twofish;

import Twofish.Twofish_Algorithm;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;

import java.security.InvalidKeyException;

/**
 * Twofish encryption helpers (ECB and CBC).
 */
public class TwoFishUtil {

    /**
     * ECB encryption with a Base64 key, returning Base64 ciphertext.
     */
    public static String base64EcbEncrypt(String plaintext, String secretKeyStr) throws InvalidKeyException {
        byte[] key = EncodeUtils.base64Decode(secretKeyStr);
        // getBytes and the new String in base64ecbDecrypt both use the platform default charset,
        // so both ends must share it for text to round-trip.
        byte[] plainbyte = plaintext.getBytes();

        byte[] temp = ecbEncrypt(plainbyte, key);

        // Builds a hex dump of the ciphertext with two upper-case digits and a space per byte, for
        // the log line only. The returned value is Base64.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < temp.length; i++) {
            sb.append(String.format("%02X ", temp[i]));
        }
        LogUtils.e("加密后16进制：" + sb);
        return EncodeUtils.base64Encode2String(temp);
    }

    /**
     * ECB decryption of Base64 ciphertext with a Base64 key.
     */
    public static String base64ecbDecrypt(String cipherText, String secretKeyStr) throws InvalidKeyException {

        byte[] key = EncodeUtils.base64Decode(secretKeyStr);
        byte[] ciphertext = EncodeUtils.base64Decode(cipherText);
        byte[] result = ecbDecrypt(ciphertext, key);
        return new String(result);
    }

    /**
     * 加密算法
     */
    public static byte[] ecbEncrypt(byte[] plaintext, byte[] secretkey) throws InvalidKeyException {

        // Because pad always adds at least one byte, a 16-byte input becomes 32 bytes of
        // ciphertext.
        byte[] padText = pad(plaintext, 16);

        int count = padText.length;
        byte[] encryptedtemp = new byte[count];

        for (int i = 0; i < padText.length; i += 16) {
            // blockEncrypt encrypts the 16 bytes starting at offset i. The key object is rebuilt
            // from secretkey for each block. Since i is a multiple of 16, j % 16 maps output
            // position j to its index in the block result.
            byte[] result = Twofish_Algorithm.blockEncrypt(padText, i, Twofish_Algorithm.makeKey(secretkey));
            for (int j = i; j < i + 16; j++) {
                encryptedtemp[j] = result[j % 16];
            }
        }
        return encryptedtemp;
    }

    /**
     * 解密算法
     */
    public static byte[] ecbDecrypt(byte[] cipherText, byte[] secretkey) throws InvalidKeyException {

        int count = cipherText.length;
        byte[] plaintemp = new byte[count];

        // The loop assumes the input length is a multiple of 16, as ecbEncrypt produces. Every
        // block is decrypted on its own before unpad strips the tail.
        for (int i = 0; i < cipherText.length; i += 16) {
            byte[] result = Twofish_Algorithm.blockDecrypt(cipherText, i, Twofish_Algorithm.makeKey(secretkey));
            for (int j = i; j < i + 16; j++) {
                plaintemp[j] = result[j % 16];
            }
        }
        return unpad(plaintemp);

    }

    /**
     * CBC加密算法，随机字符串iv应该使用安全的（强）伪随机数生成器生成
     */
    static byte[] cbcEncrypt(byte[] plaintext, byte[] secretkey, byte[] iv) throws InvalidKeyException {

        byte[] padText = pad(plaintext, 16);

        int count = padText.length;
        byte[] temp = new byte[count];
        // The iv is XORed into the first block in place. padText is the fresh array from pad, so
        // the caller's plaintext is unchanged. iv needs at least 16 bytes.
        for (int i = 0; i < 16; i++) {
            padText[i] ^= iv[i];
        }
        byte[] result = Twofish_Algorithm.blockEncrypt(padText, 0, Twofish_Algorithm.makeKey(secretkey));
        for (int j = 0; j < 16; j++) {
            temp[j] = result[j];
        }
        // Each later block is XORed with the previous ciphertext block, temp[i-16..i-1], before it
        // is encrypted. This chains every block to all blocks before it.
        for (int i = 16; i < padText.length; i += 16) {
            for (int j = 0; j < 16; j++)
                padText[i + j] ^= temp[i - 16 + j];

            result = Twofish_Algorithm.blockEncrypt(padText, i, Twofish_Algorithm.makeKey(secretkey));
            for (int j = 0; j < 16; j++)
                temp[i + j] = result[j];
        }
        return temp;
    }

    /**
     * CBC解密算法
     */
    static byte[] cbcDecrypt(byte[] cipherText, byte[] secretkey, byte[] iv) throws InvalidKeyException {
        int count = cipherText.length;
        byte[] temp = new byte[count];

        // Reverses the chain: the first block is XORed with the iv, and each later block is XORed
        // with the previous block of the input ciphertext, not of the output.
        byte[] result = Twofish_Algorithm.blockDecrypt(cipherText, 0, Twofish_Algorithm.makeKey(secretkey));
        for (int i = 0; i < 16; i++)
            temp[i] = (byte) (result[i] ^ iv[i]);

        for (int i = 16; i < cipherText.length; i += 16) {
            result = Twofish_Algorithm.blockDecrypt(cipherText, i, Twofish_Algorithm.makeKey(secretkey));
            for (int j = 0; j < 16; j++)
                temp[i + j] = (byte) (result[j] ^ cipherText[i - 16 + j]);
        }
        return unpad(temp);
    }

    /**
     * Pads to a multiple of padLen with zeros; the last byte holds the number of zero bytes.
     */
    static byte[] pad(byte[] plaintext, int padLen) {
        // Example: a 20-byte input gives tail 4 and needLen 12, so the result is 32 bytes. Indices
        // 20 to 30 are zero, which makes 11 zeros, and index 31 holds 11. An exact multiple gets a
        // full block: 16 bytes become 32, with 15 zeros and a final 15.
        int tail = plaintext.length % padLen;
        int needLen = padLen - tail;

        byte[] result = new byte[needLen + plaintext.length];

        for (int i = 0; i < plaintext.length; i++)
            result[i] = plaintext[i];

        byte paddingChar = 0;
        for (int i = plaintext.length; i < result.length - 1; i++) {
            result[i] = 0;
            paddingChar++;
        }
        result[result.length - 1] = paddingChar;
        return result;
    }

    /**
     * Removes the padding added by {@link #pad(byte[], int)}.
     */
    static byte[] unpad(byte[] plaintext) {
        // With the 20-byte example, the last byte is 11, so the result length is 32 - 11 - 1 = 20.
        // The count is 0 to 15 for data from pad. An empty array fails with an index error.
        int paddingCount = plaintext[plaintext.length - 1];//the last byte is the padding count
        byte[] result = new byte[plaintext.length - paddingCount - 1];
        for (int i = 0; i < result.length; i++)
            result[i] = plaintext[i];
        return result;
    }
}
