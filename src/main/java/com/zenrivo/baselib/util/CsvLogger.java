/*
 * Implements the orhanobut LogStrategy by handing each message to an Android Handler, so file
 * writes happen on that handler's looper thread rather than the caller's. The nested
 * CsvWriterHandler is built to be that handler: for each message it picks a log file in its
 * directory, opens it in append mode and writes the message text. The log level travels as
 * Message.what and is not read by the writer, and the tag is dropped.
 */
package com.zenrivo.baselib.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class CsvLogger implements LogStrategy {
    private final Handler handler;

    public CsvLogger(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void log(int logLevel, String tag, String message) {
        // obtainMessage takes a pooled Message; what carries the level and obj the message string,
        // which handleMessage casts back to String.
        this.handler.sendMessage(this.handler.obtainMessage(logLevel, message));
    }

    public static class CsvWriterHandler extends Handler {
        private final String dir;
        private final int maxSize;

        public CsvWriterHandler(Looper looper, String dir, int maxSize) {
            super(looper);
            this.dir = dir;
            this.maxSize = maxSize;
        }

        @Override
        public void handleMessage(Message msg) {
            String message = (String)msg.obj;
            File file = this.getLogFile(this.dir, "logs");
            FileWriter writer = null;

            try {
                writer = new FileWriter(file, true);
                this.writeLine(writer, message);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                if (writer != null) {
                    try {
                        writer.flush();
                        writer.close();
                    } catch (IOException e1) {
                    }
                }
            }

        }

        private void writeLine(FileWriter writer, String line) throws IOException {
            writer.append(line);
        }

        // Appends to the newest log file until it reaches maxSize, then starts the next numbered file.
        private File getLogFile(String dir, String logName) {
            int version = 0;
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            File curFile = new File(dirFile, String.format("%s_%s.csv", logName, version));

            File lastFile = null;
            // Walks logs_0.csv, logs_1.csv and so on until a number is missing; lastFile ends as
            // the highest existing file and curFile as the next free name.
            for(; curFile.exists(); curFile = new File(dirFile, String.format("%s_%s.csv", logName, version))) {
                lastFile = curFile;
                ++version;
            }

            if (lastFile != null) {
                // E.g. with logs_0 and logs_1 present, logs_1 is reused while shorter than maxSize
                // bytes, otherwise logs_2 is created by the append.
                return lastFile.length() < this.maxSize ? lastFile : curFile;
            } else {
                return curFile;
            }
        }
    }
}
