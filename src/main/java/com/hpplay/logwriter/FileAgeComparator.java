package com.hpplay.logwriter;

import java.io.File;
import java.util.Comparator;

/**
 * Orders log files oldest first, so the files to delete come first.
 */
public class FileAgeComparator implements Comparator<File> {

    @Override
    public int compare(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }
}
