/*
 * Wraps a source stream in Glide's pooled RecyclableBufferedInputStream, marked at its start, so
 * each loadData call rewinds and returns the same stream. cleanup hands the stream's buffer back
 * to the pool. The nested factory builds one fetcher per stream, all sharing the factory's array
 * pool.
 */
package app.stream;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * Wraps an InputStream in a pooled buffered stream that is rewound to its start on every load.
 */
public final class InputStreamFetcher implements DataFetcher<InputStream> {
  private final RecyclableBufferedInputStream stream;

  InputStreamFetcher(InputStream inputStream, ArrayPool byteArrayPool) {
    stream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
    // 5 MB
    stream.mark(5 * 1024 * 1024);
  }

  @Override
  public InputStream loadData() throws IOException {
    // Rewinding to the start works only while no more than the mark limit set in the constructor
    // has been read since marking.
    stream.reset();
    return stream;
  }

  @Override
  public void cleanup() {
    stream.release();
  }

  /**
   * Creates <code>InputStreamFetcher</code>s that share one array pool.
   */
  public static final class InputStreamFetcherFactory implements DataFetcher.DataFetcherFactory<InputStream> {
    private final ArrayPool arrayPool;

    public InputStreamFetcherFactory(ArrayPool arrayPool) {
      this.arrayPool = arrayPool;
    }

    @Override
    public DataFetcher<InputStream> build(InputStream data) {
      return new InputStreamFetcher(data, arrayPool);
    }

    @Override
    public Class<InputStream> getDataClass() {
      return InputStream.class;
    }
  }
}
