package cn.com.dordanor.gj.module.activity.video.videocompress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the ffmpeg video compressor: no ffmpeg binary exists here and nothing runs it
 * under the JVM. loadBinary reports success at once; execCommand reads the input ("-i path") and
 * the output (the last word) of the ffmpeg command and COPIES the input there unchanged, on a
 * background thread, then reports success with the output path (or the failure) on the main
 * thread. No compression and no progress reports happen.
 */
public class Compressor {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Compressor(Context context) {
    }

    public void loadBinary(InitListener listener) {
        listener.onLoadSuccess();
    }

    public void execCommand(String cmd, final CompressListener listener) {
        String[] words = cmd.trim().split("\\s+");
        String input = null;
        for (int i = 0; i < words.length - 1; i++) {
            if ("-i".equals(words[i])) input = words[i + 1];
        }
        final String in = input;
        final String out = words[words.length - 1];
        if (in == null || in.equals(out)) {
            listener.onExecFail("bad command: " + cmd);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(new File(in), new File(out));
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onExecSuccess(out);
                        }
                    });
                } catch (final IOException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onExecFail(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }, "Compressor").start();
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private static void copy(File from, File to) throws IOException {
        File dir = to.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        try (InputStream is = new FileInputStream(from); OutputStream os = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        }
    }
}
