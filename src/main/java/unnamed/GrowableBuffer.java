package unnamed;

import java.nio.ByteBuffer;

public final class GrowableBuffer {

	public ByteBuffer buffer;
	private int capacity = 524288;

	// the requested capacity is not used; the buffer always starts at 512 KiB
	public GrowableBuffer(int initialCapacity) {
		buffer = ByteBuffer.allocate(524288);
	}

	public final void write(byte[] bytes) {
		// The test uses >=, so at least one byte is always free after a write. Each grow doubles
		// the capacity, for example 512 KiB to 1 MiB.
		while (buffer.position() + bytes.length >= capacity)
			grow(buffer.position());
		buffer.put(bytes);
	}

	public final void writeByte(byte value) {
		if (buffer.position() + 1 >= capacity)
			grow(buffer.position());
		buffer.put(value);
	}

	// doubles in size on each call
	private void grow(int position) {
		capacity <<= 1;
		ByteBuffer b = ByteBuffer.allocate(capacity);
		// Copies the whole old array, then restores the write position.
		b.put(buffer.array());
		buffer = b;
		buffer.position(position);
	}

}
