// Stand-in for PictureSelector's gallery screen: a list of the video files (or, for another mime
// type, the image files) on the device; videos longer than the maximum are left out when their
// length is known. A tap finishes with RESULT_OK and the file as the one LocalMedia of the result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * Unlike PictureSelector's thumbnail grid with folder switching, this shows a plain text list of
 * file names, with each video followed by its length in whole seconds. The selection mode is
 * ignored, and one tap always ends the screen.
 */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MIME_TYPE = "mimeType";
    static final String EXTRA_VIDEO_MAX_SECOND = "videoMaxSecond";
    private static final String[] VIDEO = {".mp4", ".3gp", ".mkv", ".webm", ".mov"};
    private static final String[] IMAGE = {".jpg", ".jpeg", ".png", ".webp"};

    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean video = getIntent().getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofVideo()) == PictureMimeType.ofVideo();
        int maxSecond = getIntent().getIntExtra(EXTRA_VIDEO_MAX_SECOND, 0);
        ArrayList<String> names = new ArrayList<>();
        for (String path : find(video)) {
            long seconds = video ? seconds(path) : -1;
            if (maxSecond > 0 && seconds > maxSecond) continue;
            paths.add(path);
            names.add(new File(path).getName() + (seconds >= 0 ? "  " + seconds + "\"" : ""));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<LocalMedia> result = new ArrayList<>();
                // Only the path is set, whereas PictureSelector's LocalMedia also carries
                // duration, mime type and size.
                result.add(new LocalMedia(paths.get(position)));
                setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, result));
                finish();
            }
        });
        setContentView(list);
    }

    /** The length in seconds, or -1 when the file doesn't tell. */
    private static long seconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? -1 : Long.parseLong(ms) / 1000;
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try { retriever.release(); } catch (Exception ignored) { }
        }
    }

    /** Files known to the media store, then those in the usual media folders. */
    private ArrayList<String> find(boolean video) {
        LinkedHashSet<String> found = new LinkedHashSet<>();
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) found.add(path);
            }
        } catch (RuntimeException e) {
            // no media store to ask: the folders below still are
        }
        String[] dirs = {Environment.DIRECTORY_DCIM, video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES,
                Environment.DIRECTORY_DOWNLOADS};
        for (String dir : dirs) scan(Environment.getExternalStoragePublicDirectory(dir), video ? VIDEO : IMAGE, found, 3);
        return new ArrayList<>(found);
    }

    private static void scan(File dir, String[] endings, LinkedHashSet<String> found, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                if (depth > 0) scan(f, endings, found, depth - 1);
                continue;
            }
            String name = f.getName().toLowerCase(Locale.ROOT);
            for (String ending : endings) if (name.endsWith(ending)) found.add(f.getPath());
        }
    }
}
