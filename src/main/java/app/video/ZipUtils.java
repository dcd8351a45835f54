/*
 * Extracts zip archives into a directory in two ways. unzip propagates every failure, streams
 * entries through an 8 KB buffer and records the parent folder name of each entry in
 * StorageUtils.lastUnzippedName. unzipFile builds paths by string concatenation, so its path
 * argument needs a trailing separator, and it catches and logs every error instead of throwing.
 * Both pass each entry through ensureInside before creating anything, rejecting any entry whose
 * canonical path lies outside the target directory.
 */
package app.video;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static void unzip(File zipfile, File directory) throws IOException {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipfile)));
        try {
            byte[] buffer = new byte[8 * 1024];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(directory, entry.getName());
                // Runs before any folder or file is made, so a rejected entry writes nothing and
                // aborts the rest of the extraction.
                ensureInside(directory, file);

                // Overwritten on every entry, so it ends as the parent of the last entry:
                // "pack/a.png" gives "pack", while a top-level "a.png" gives the target
                // directory's own name.
                StorageUtils.lastUnzippedName = file.getParentFile().getName();

                // A directory entry creates itself; a file entry creates its parent, because zips
                // need not list folders first.
                File dir = entry.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                if (entry.isDirectory())
                    continue;

                FileOutputStream out = new FileOutputStream(file);
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not of the archive, so this
                    // loop copies exactly one entry.
                    while ((len = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zis.close();
        }
    }




    /**
     * Errors are only logged; a partial extraction can remain on disk. Both streams are closed
     * either way.
     */
    public  static void unzipFile(String zipfile, String path) {
        try {

            File dir = new File(path);
            if(!dir.isDirectory())
                dir.mkdirs();

            try (ZipInputStream zis = new ZipInputStream(
                    new FileInputStream(zipfile))) {
                ZipEntry ze;
                while ((ze = zis.getNextEntry()) != null) {
                    // Paths are path + filename: "/x/out/" + "img/a.png" gives "/x/out/img/a.png",
                    // but "/x/out" gives "/x/outimg/a.png", which ensureInside rejects, and the
                    // error is only logged.
                    String filename = ze.getName();

                    // Need to create directories if not exists, or it will
                    // generate an Exception...
                    ensureInside(dir, new File(path + filename));
                    if (ze.isDirectory()) {
                        File fmd = new File(path + filename);
                        if(!fmd.isDirectory())
                            fmd.mkdirs();
                        continue;
                    }


                    // Zips need not list directories first, so the file's own folder is made here.
                    new File(path + filename).getParentFile().mkdirs();
                    // false truncates any existing file, so re-extracting overwrites earlier
                    // output.
                    try (FileOutputStream fout = new FileOutputStream(path + filename,
                            false)) {

                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = zis.read(buffer)) != -1) {
                            fout.write(buffer, 0, len);
                        }

                        // getNextEntry also closes the current entry, so this call only ends it
                        // early.
                        zis.closeEntry();
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("UnZipException", Log.getStackTraceString(e));
        }
    }

    private static void ensureInside(File directory, File target) throws IOException {
        String base = directory.getCanonicalPath();
        String dest = target.getCanonicalPath();
        // Adding the separator stops "/a/b" from accepting "/a/bc/f"; canonical paths have already
        // resolved ".." and symlinks.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        // A target equal to the base is allowed, so an entry that names the root directory itself
        // passes.
        if (!dest.equals(base) && !dest.startsWith(prefix))
            throw new IOException("Zip entry is outside of the target directory: " + target.getPath());
    }
}
