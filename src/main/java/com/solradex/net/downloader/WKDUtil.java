/*
 * Runs one HTTP download on a thread of its own: a plain GET learns the size, then its body is
 * copied to the file, or, when several parts were asked for and the size is known, part threads
 * fetch byte ranges into their own offsets of the same file. All threads add to one shared byte
 * counter, and every event reaches the callback through a Handler on the main looper. Build an
 * instance with Builder, then call start once.
 */
package com.solradex.net.downloader;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.solradex.net.downloader.callback.SimpleDownloadCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one file (the app update) to path/name, in childTaskCount parts fetched side by side
 * when the size is known, and reports progress on the main thread.
 *
 * WKDUtil.init(app).url(u).path(dir).name(file).childTaskCount(1).build().start(callback)
 */
public class WKDUtil {

    /**
     * Shared by all instances, so each download gets its own id, counting from 1, for callbacks
     * and thread names.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final int id = NEXT_ID.getAndIncrement();

    private final String url;

    private final File file;

    private final int childTaskCount;

    private final AtomicLong received = new AtomicLong();

    /**
     * -1 until the first response is read, then that body's content length, which OkHttp gives as
     * -1 when unknown.
     */
    private volatile long total = -1;

    /**
     * Starting at -1 makes the first chunk always report, since no computed percent is -1.
     */
    private volatile int lastPercent = -1;

    private WKDUtil(Builder builder) {
        url = builder.url;
        file = new File(builder.path, builder.name);
        // Zero or negative part counts mean one stream.
        childTaskCount = Math.max(1, builder.childTaskCount);
    }

    public static Builder init(Application application) {
        return new Builder();
    }

    public void start(final SimpleDownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // FINISH follows only a normal return; an IOException or RuntimeException
                    // becomes one ERROR carrying the message, or toString when the message is
                    // null.
                    download(callback);
                    post(callback, Event.FINISH, null);
                } catch (IOException | RuntimeException e) {
                    post(callback, Event.ERROR, e.getMessage() == null ? e.toString() : e.getMessage());
                }
            }
        }, "WKDUtil-" + id).start();
    }

    private void download(SimpleDownloadCallback callback) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // No Range header here; this answer gives the size and, for a single stream, the bytes
        // themselves.
        try (Response first = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!first.isSuccessful() || first.body() == null) {
                throw new IOException("HTTP " + first.code());
            }
            total = first.body().contentLength();
            post(callback, Event.START, null);
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                if (total > 0) {
                    // Sizing the file first lets the parts write at any offset in any order.
                    out.setLength(total);
                }
                // One part, or no known length, means no ranges can be planned, so the first body
                // is copied from offset 0 and nothing more is fetched.
                if (childTaskCount == 1 || total <= 0) {
                    copy(first.body().byteStream(), out, 0, callback);
                    return;
                }
            }
        }
        // Reached only with a known length and several parts, after the first response was closed
        // unread; each part opens its own file handle.
        downloadParts(callback);
    }

    /** Fetches the byte ranges of the parts in parallel, each into its place of the file. */
    private void downloadParts(final SimpleDownloadCallback callback) throws IOException {
        // Rounds up so the parts cover every byte: total 10 and 3 parts give partSize 4 and the
        // inclusive ranges 0-3, 4-7 and 8-9.
        final long partSize = (total + childTaskCount - 1) / childTaskCount;
        // Part threads record their errors here; only the last one stored is rethrown.
        final IOException[] failure = new IOException[1];
        Thread[] parts = new Thread[childTaskCount];
        for (int i = 0; i < childTaskCount; i++) {
            final long start = i * partSize;
            final long end = Math.min(total, start + partSize) - 1;
            parts[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    Request request = new Request.Builder().url(url).header("Range", "bytes=" + start + "-" + end).build();
                    try (Response response = CLIENT.newCall(request).execute();
                         RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                        // Only 206 counts: a 200 would be the whole file sent without regard to
                        // the Range, and would land at this part's offset.
                        if (response.code() != HttpURLConnection.HTTP_PARTIAL || response.body() == null) {
                            throw new IOException("HTTP " + response.code() + " for part " + start + "-" + end);
                        }
                        copy(response.body().byteStream(), out, start, callback);
                    } catch (IOException e) {
                        synchronized (failure) {
                            failure[0] = e;
                        }
                    }
                }
            });
            parts[i].start();
        }
        // Every part is joined before failure is read, so a failure is reported only after all
        // parts have ended.
        for (Thread part : parts) {
            try {
                part.join();
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set while turning the interruption into an IOException.
                Thread.currentThread().interrupt();
                throw new IOException("download interrupted");
            }
        }
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    private void copy(InputStream in, RandomAccessFile out, long offset, SimpleDownloadCallback callback) throws IOException {
        byte[] buffer = new byte[8192];
        long position = offset;
        int read;
        while ((read = in.read(buffer)) != -1) {
            // Holding this instance's lock keeps each seek-and-write pair together and lets only
            // one part write at a time.
            synchronized (this) {
                out.seek(position);
                out.write(buffer, 0, read);
            }
            position += read;
            // Counts the bytes of all parts together, so percent covers the whole file.
            received.addAndGet(read);
            // One progress report per whole percent.
            int percent = (int) percent();
            // With total 200000, reaching 2000 bytes moves percent from 0 to 1 and posts one
            // report.
            if (percent != lastPercent) {
                lastPercent = percent;
                post(callback, Event.PROGRESS, null);
            }
        }
    }

    private float percent() {
        // Float math keeps the product from overflowing; a total of 0 or -1 gives 0 instead of a
        // division.
        return total > 0 ? received.get() * 100f / total : 0;
    }

    private enum Event { START, PROGRESS, FINISH, ERROR }

    private void post(final SimpleDownloadCallback callback, final Event event, final String error) {
        // Values are read on the posting thread, so the callback sees them as they were when
        // queued; FINISH reports 100 even with an unknown length.
        final long receivedNow = received.get();
        final float percent = event == Event.FINISH ? 100 : percent();
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (event) {
                    case START:
                        callback.onStart(id, receivedNow, total, percent);
                        break;
                    case PROGRESS:
                        callback.onProgress(id, receivedNow, total, percent);
                        break;
                    case FINISH:
                        callback.onFinish(id, file);
                        break;
                    default:
                        callback.onError(id, error);
                        break;
                }
            }
        });
    }

    public static class Builder {

        private String url;

        private String path;

        private String name;

        private int childTaskCount = 1;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder childTaskCount(int childTaskCount) {
            this.childTaskCount = childTaskCount;
            return this;
        }

        public WKDUtil build() {
            return new WKDUtil(this);
        }
    }
}
