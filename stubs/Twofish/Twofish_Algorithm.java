/*
 * Stand-in for the Twofish block cipher class that TwoFishUtil calls (a library no registry here serves).
 * Only the called members; the cipher itself is Bouncy Castle's TwofishEngine.
 */
package Twofish;

import java.security.InvalidKeyException;

import org.bouncycastle.crypto.engines.TwofishEngine;
import org.bouncycastle.crypto.params.KeyParameter;

public final class Twofish_Algorithm {

    private static final int BLOCK_SIZE = 16;

    private Twofish_Algorithm() {
    }

    /** The session key for blockEncrypt/blockDecrypt: the raw key, 8, 16, 24 or 32 bytes. */
    public static Object makeKey(byte[] k) throws InvalidKeyException {
        if (k == null || k.length == 0 || k.length > 32 || k.length % 8 != 0) {
            throw new InvalidKeyException("Incorrect key length");
        }
        return new KeyParameter(k.clone());
    }

    /** Encrypts the 16-byte block of {@code in} at {@code inOffset}. */
    public static byte[] blockEncrypt(byte[] in, int inOffset, Object sessionKey) {
        return process(true, in, inOffset, sessionKey);
    }

    /** Decrypts the 16-byte block of {@code in} at {@code inOffset}. */
    public static byte[] blockDecrypt(byte[] in, int inOffset, Object sessionKey) {
        return process(false, in, inOffset, sessionKey);
    }

    private static byte[] process(boolean encrypt, byte[] in, int inOffset, Object sessionKey) {
        TwofishEngine engine = new TwofishEngine();
        engine.init(encrypt, (KeyParameter) sessionKey);
        byte[] out = new byte[BLOCK_SIZE];
        engine.processBlock(in, inOffset, out, 0);
        return out;
    }
}
