package com.hpplay.plugin;

import dalvik.system.DexFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for dalvik.system.DexFile, whose native dex reader the JVM host lacks. On the host
 * the app's code is not in its package file (Robolectric's sourceDir is target/resources.ap_) but
 * in the classes directory beside it; entries lists the classes found there, named as a dex file
 * names them.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    private final List<String> names = new ArrayList<>();

    @Implementation
    protected void __constructor__(String fileName) {
        File classes = new File(new File(fileName).getAbsoluteFile().getParentFile(), "classes");
        collect(classes, "");
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(names);
    }

    private void collect(File dir, String prefix) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                collect(file, prefix + file.getName() + ".");
            } else if (file.getName().endsWith(".class")) {
                names.add(prefix + file.getName().substring(0, file.getName().length() - 6));
            }
        }
    }
}
