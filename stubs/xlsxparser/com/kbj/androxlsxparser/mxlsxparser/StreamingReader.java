/*
 * Stand-in for the Android xlsx streaming parser, which no package registry here serves. It
 * writes the workbook stream to the context's cache dir and hands the file on to
 * com.monitorjbl:xlsx-streamer, which does the reading.
 */
package com.kbj.androxlsxparser.mxlsxparser;

import android.content.Context;

import org.apache.poi.ss.usermodel.Workbook;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StreamingReader {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final com.monitorjbl.xlsx.StreamingReader.Builder reader = com.monitorjbl.xlsx.StreamingReader.builder();

        public Builder rowCacheSize(int rowCacheSize) {
            reader.rowCacheSize(rowCacheSize);
            return this;
        }

        public Builder bufferSize(int bufferSize) {
            reader.bufferSize(bufferSize);
            return this;
        }

        public Workbook open(Context context, InputStream is) throws IOException {
            File file = File.createTempFile("workbook", ".xlsx", context.getCacheDir());
            try (InputStream in = is) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Workbook workbook = reader.open(file);
            // The reader holds the file open, so its name can go now and leaves no temp file.
            file.delete();
            return workbook;
        }
    }
}
