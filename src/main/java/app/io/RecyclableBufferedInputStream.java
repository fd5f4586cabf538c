package app.io;

import java.io.InputStream;

import app.pool.ArrayPool;

/**
 * Glide's buffered stream over a buffer borrowed from the pool; release gives it back.
 */
public class RecyclableBufferedInputStream extends com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream {
  public RecyclableBufferedInputStream(InputStream in, ArrayPool pool) {
    super(in, pool);
  }
}
