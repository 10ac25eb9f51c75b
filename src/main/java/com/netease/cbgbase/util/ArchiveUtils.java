/*
 * Unpacks an archive of the named type, "tar" or "zip" through the two shortcuts, into a
 * destination directory one entry at a time using Commons Compress. Directory entries are skipped
 * and parent folders are created as each file is written, so empty directories in the archive are
 * not recreated. Entries whose canonical path falls outside destDir are passed over rather than
 * failing the extraction.
 */
package com.netease.cbgbase.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.utils.IOUtils;

/**
 * <p/>
 * Utilities for common archive formats
 * <p/>
 */

public class ArchiveUtils {

    public static void extractTar(File tarFile, File destDir) throws IOException, ArchiveException {
        extract(tarFile, destDir, "tar");
    }

    public static void extractZip(File zipFile, File destDir) throws IOException, ArchiveException {
        extract(zipFile, destDir, "zip");
    }

    public static void extract(File file, File destDir, String type) throws IOException, ArchiveException {
        // Create stream from input file
        InputStream fi = new FileInputStream(file);
        try {
            // Get an archive stream from stream
            ArchiveInputStream in = new ArchiveStreamFactory()
                    .createArchiveInputStream(type, fi);
            try {
                // Entry in archive
                ArchiveEntry entry;
                while ((entry = in.getNextEntry()) != null) {

                    // The check below resolves ".." and links through getCanonicalPath; with
                    // destDir /data/out an entry named ../x resolves to /data/x and is skipped.
                    // The separator suffix keeps a sibling such as /data/out2 from passing the
                    // prefix test.
                    File dest = new File(destDir, entry.getName());
                    if (entry.isDirectory()) {
                        continue;
                    }

                    // Skip entries that would be written outside the target directory
                    if (!dest.getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator)) {
                        continue;
                    }

                    // Create the folder in filesystem
                    if (!dest.getParentFile().exists() && !dest.getParentFile().mkdirs()) {
                        // A folder that cannot be created aborts the whole extraction with an
                        // unchecked exception; files already written stay on disk.
                        throw new IllegalStateException(String.format("Couldn't create directory %s.", dest.getAbsolutePath()));
                    }
                    OutputStream out = new FileOutputStream(dest);
                    try {
                        // The archive stream yields only the current entry's bytes, so the copy
                        // stops at that entry's end; an existing file at dest is overwritten.
                        IOUtils.copy(in, out);
                    } finally {
                        out.close();
                    }
                }
            } finally {
                // The nested finally blocks close the entry file, archive stream and file stream
                // in reverse order of opening, even when an entry fails.
                in.close();
            }
        } finally {
            fi.close();
        }
    }

}
