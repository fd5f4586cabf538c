package app.stream;

import java.io.IOException;

/**
 * Hands out data of type T, loaded again on each call.
 */
public interface DataFetcher<T> {
  T loadData() throws IOException;

  void cleanup();

  interface DataFetcherFactory<T> {
    DataFetcher<T> build(T data);

    Class<T> getDataClass();
  }
}
