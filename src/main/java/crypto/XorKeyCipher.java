/*
 * XORs data against the shared static xorKey, cycling through its first eight bytes; both methods
 * compute the same result, and running either one twice returns the original bytes.
 */
package crypto;

public class XorKeyCipher {

    public static byte[] xorWithStoredKey(byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ xorKey[i % 8]);
        }

        return result;
    }

    public static byte[] xorWithStoredKeyCopy(byte[] text) {
        byte[] encrypt = new byte[text.length];
        for (int l = 0; l < text.length; l++) {
            encrypt[l] = (byte) ((text[l] ^ xorKey[l % 8]));
        }
        return encrypt;
    }

    /**
     * Public and mutable, so any assignment or write to it changes the output of both methods.
     */
    public static byte[] xorKey = new byte[]{  };
}
