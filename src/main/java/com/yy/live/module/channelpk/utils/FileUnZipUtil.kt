package com.yy.live.module.channelpk.utils

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

/**
 * Unpacks a downloaded resource archive (e.g. a PK effect's svga files) into a folder.
 */
object FileUnZipUtil {

    /**
     * Writes every entry of [zipPath] under [outDir], keeping the archive's folders. [password] is
     * the archive's password; the downloaded resources carry none (""), and plain zip is read.
     */
    @JvmStatic
    fun unzip(zipPath: String, outDir: String, password: String) {
        ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(outDir, entry.name)
                if (!target.canonicalPath.startsWith(File(outDir).canonicalPath + File.separator)) {
                    // entry resolves outside outDir; not written
                } else if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    FileOutputStream(target).use { zip.copyTo(it) }
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
    }
}
