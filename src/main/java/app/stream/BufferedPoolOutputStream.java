/*
 * Buffers bytes bound for a wrapped stream in an array borrowed from a Glide ArrayPool, writing
 * them out when the array fills, on flush, or on close. Large writes skip the array when nothing
 * is pending, so byte order is kept. close flushes, closes the wrapped stream and returns the
 * array to the pool.
 */
package app.stream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.OutputStream;

public final class BufferedPoolOutputStream extends OutputStream {
  private int count;
  private final OutputStream out;
  private ArrayPool pool;
  private byte[] buffer;

  public BufferedPoolOutputStream(OutputStream out, ArrayPool pool) {
    this(out, pool, 64 * 1024 /* 64kb */);
  }

  BufferedPoolOutputStream(OutputStream out, ArrayPool pool, int size) {
    this.out = out;
    this.pool = pool;
    // Every check uses buffer.length rather than size, so an array from the pool longer than
    // requested is used in full.
    buffer = pool.get(size, byte[].class);
  }

  private void flushBuffer() throws IOException {
    if (count > 0) {
      out.write(buffer, 0, count);
      count = 0;
    }
  }

  private void flushIfFull() throws IOException {
    if (count == buffer.length) {
      flushBuffer();
    }
  }

  private void releaseBuffer() {
    if (buffer != null) {
      pool.put(buffer);
      buffer = null;
    }
  }

  // OutputStream

  @Override
  public void close() throws IOException {
    try {
      flush();
    } finally {
      out.close();
    }

    releaseBuffer();
  }

  @Override
  public void flush() throws IOException {
    flushBuffer();
    out.flush();
  }

  @Override
  public void write(int oneByte) throws IOException {
    // Flushing as soon as the array fills keeps count below buffer.length before each write, so
    // this index stays in range.
    buffer[count++] = (byte) oneByte;
    flushIfFull();
  }

  @Override
  public void write(byte[] buffer) throws IOException {
    write(buffer, 0, buffer.length);
  }

  @Override
  public void write(byte[] buffer, int offset, int length) throws IOException {
    int copied = 0;
    do {
      int toWrite = length - copied;
      int start = offset + copied;
      // Example with a 64 KB array: a 100 KB write with nothing pending goes straight out; with 10
      // KB pending, 54 KB is copied and flushed, then the last 46 KB is copied on the next pass.
      if (count == 0 && toWrite >= this.buffer.length) {
        out.write(buffer, start, toWrite);
        // Bypass our internal buffer if the write is larger than the buffer size and our current
        // internal buffer is empty.
        return;
      } else {
        int toCopy = Math.min(toWrite, this.buffer.length - count);
        System.arraycopy(buffer, start, this.buffer, count, toCopy);
        count += toCopy;
        copied += toCopy;
        // Flush the internal buffer if it's full.
        flushIfFull();
      }
      // If we copied everything, we're done. Otherwise, continue to write.
    } while (copied < length);
  }
}
