/*
 * Loads a Uri asynchronously, returning a Bolts Task that yields an AppLink.
 */
package app.core;

import android.net.Uri;

import bolts.AppLink;
import bolts.Task;

public interface UriFetcher
{
  public Task<AppLink> load(Uri uri);
}
