package app.detect;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sequential byte reader used for detection.
 */
public interface ByteSource
{
	public boolean hasMore() throws IOException;

	public byte readByte() throws IOException;

	/**
	 * Bytes read from the stream stay in buffer, so reset can replay them. Detection never sees
	 * more than buffer.length bytes.
	 */
	static class StreamByteSource implements ByteSource {
		public final InputStream stream;

		/**
		 * Configured maximum number of bytes that we are willing to use for detection
		 */
		public final byte[] buffer;

		/**
		 * Currently marked position in buffer; where matching started.
		 */
		public final int mark;

		/**
		 * Point in buffer we are just about to read
		 */
		public int pos;

		/**
		 * Highest position in buffer where we have read bytes.
		 */
		public int limit;

		public StreamByteSource(InputStream in, byte[] buffer)
		{
			this.stream = in;
			this.buffer = buffer;
			pos = mark = 0;
			limit = 0;
		}

		/**
		 * Array mode has no stream, so reading stops at offset + length.
		 */
		public StreamByteSource(byte[] buffer, int offset, int length)
		{
			this.stream = null;
			this.buffer = buffer;
			pos = mark = offset;
			limit = offset + length;
		}

		public boolean hasMore() throws IOException
		{
			if (pos < limit) {
				return true;
			}
			// Is there a stream we can check for more?
			if (stream == null) {
				return false;
			}
			// and if so, is there room for one more byte?
			int space = buffer.length - pos;
			if (space < 1) {
				return false;
			}
			// Here pos equals limit, so new bytes land right after the last bytes read.
			int count = stream.read(buffer, pos, space);
			if (count <= 0) {
				return false;
			}
			limit += count;
			return true;
		}

		public void reset()
		{
			pos = mark;
		}

		public byte readByte() throws IOException
		{
			if (pos >= limit) {
				if (!hasMore()) {
					throw new EOFException("Failed auto-detect: could not read more than " + pos
							+ " bytes (max buffer size: " + buffer.length + ")");
				}
			}
			return buffer[pos++];
		}
	}
}
