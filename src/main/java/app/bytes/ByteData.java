/*
 * Wraps a private copy of a byte array as a value object whose equality, hash code and text form
 * all follow the bytes' contents rather than the array's identity.
 */
package app.bytes;

import java.util.Arrays;

public final class ByteData {

    public final byte[] data;

    /**
     * Copies only the first length bytes, so later writes to the caller's array don't show
     * through; a negative length fails at allocation and one above bytes.length fails in
     * arraycopy.
     */
    public ByteData(byte[] bytes, int length) {
        byte[] data = new byte[length];
        this.data = data;
        System.arraycopy(bytes, 0, data, 0, length);
    }

    public static ByteData of(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("data must be non-null");
        }
        return new ByteData(bytes, bytes.length);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ByteData)) {
            return false;
        }
        return Arrays.equals(((ByteData) obj).data, this.data);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.data);
    }

    @Override
    public final String toString() {
        return "Bytes(" + com.google.crypto.tink.subtle.Hex.encode(this.data) + ")";
    }
}
