/*
 * Wraps an HTTP entity so its content is read through gzip decompression. The length is reported
 * as -1, meaning unknown, because the decompressed size differs from the wrapped length.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipEntity extends HttpEntityWrapper
{
  @Override
  public final InputStream getContent()
    throws IOException
  {
    return new GZIPInputStream(this.wrappedEntity.getContent());
  }

  @Override
  public final long getContentLength()
  {
    return -1L;
  }

  public GzipEntity(HttpEntity paramHttpEntity)
  {
    super(paramHttpEntity);
  }
}
