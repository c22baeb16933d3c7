/*
 * Keeps files changed recently enough.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts files changed within the last secondBefore seconds.
 */
public final class ModelTimeFileFilter implements FileFilter {

   public final int secondBefore;

   public ModelTimeFileFilter(int secondBefore) {
      this.secondBefore = secondBefore;
   }

   @Override
   public final boolean accept(File file) {
      // The 1000L makes the product long, so it cannot overflow int. Example: with 30, files
      // modified at or after now minus 30000 ms pass. A missing file has lastModified 0 and is
      // rejected.
      return file.lastModified() >= System.currentTimeMillis() - secondBefore * 1000L;
   }
}
