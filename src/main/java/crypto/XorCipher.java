/*
 * XORs data with a key repeated every eight bytes; applying it twice with the same key restores
 * the input.
 */
package crypto;

public class XorCipher {

    public static byte[] xorWithKey(byte[] data, byte[] key) {
        return XorCipher.xorBytes(data, key);
    }

    public static byte[] xorBytes(byte[] a, byte[] b) {
        byte[] result = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            // Index i % 8 cycles through key bytes 0 to 7, so key bytes after the eighth are never
            // used.
            result[i] = (byte) (a[i] ^ b[i % 8]);
        }
        return result;
    }
}
