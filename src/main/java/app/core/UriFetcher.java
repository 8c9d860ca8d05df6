package app.core;

import android.net.Uri;

/**
 * Loads content for a URI, giving the result as a task.
 */
public interface UriFetcher
{
  public Task<Result> load(Uri uri);
}
