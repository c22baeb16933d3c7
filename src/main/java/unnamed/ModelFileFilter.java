/*
 * File filter that selects the phone's own call recordings by the end of the file name only.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

import priledex.demo.com.autocallrecorder.Common;

/**
 * Accepts the phone's own call recordings: names ending in Common's .m4a or .amr extension.
 */
public final class ModelFileFilter implements FileFilter {

   @Override
   public final boolean accept(File file) {
      String name = file.getName();
      // Only the name is checked, so a folder named with either suffix is accepted too.
      return name.endsWith(Common.patternM4AStr) || name.endsWith(Common.patternAmrStr);
   }
}
