// Stand-in for multi-image-selector's MultiImageSelectorActivity: a grid of the image files on
// the device (and a "take photo" cell when EXTRA_SHOW_CAMERA is true, the default); the user
// ticks up to EXTRA_SELECT_COUNT (default 9) and confirms. It finishes with RESULT_OK and the
// chosen file paths as a string list under EXTRA_RESULT.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_RESULT = "select_result";
    private static final int REQUEST_CAMERA = 100;

    private final ArrayList<String> paths = new ArrayList<>(); // null = the camera cell
    private final ArrayList<String> chosen = new ArrayList<>();
    private int max;
    private BaseAdapter adapter;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the camera flag and the count are read here; multi-image-selector also takes a
        // single-choice mode and a list of paths to show as already ticked, and this stub ignores
        // both, so every pick is multiple choice and starts with nothing ticked.
        max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true)) paths.add(null);
        paths.addAll(findImages(this));
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            public int getCount() { return paths.size(); }
            public Object getItem(int i) { return paths.get(i); }
            public long getItemId(int i) { return i; }
            public View getView(int i, View old, ViewGroup parent) {
                String path = paths.get(i);
                if (path == null) {
                    TextView camera = new TextView(MultiImageSelectorActivity.this);
                    camera.setText("拍照");
                    camera.setGravity(Gravity.CENTER);
                    camera.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    return camera;
                }
                ImageView image = new ImageView(MultiImageSelectorActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                image.setPadding(4, 4, 4, 4);
                image.setBackgroundColor(chosen.contains(path) ? 0xFF1E88E5 : 0);
                Glide.with(MultiImageSelectorActivity.this).load(new File(path)).into(image);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (path == null) {
                    takePhoto();
                } else if (!chosen.remove(path)) {
                    if (chosen.size() >= max) {
                        Toast.makeText(MultiImageSelectorActivity.this, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    chosen.add(path);
                }
                showCount();
                adapter.notifyDataSetChanged();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        done = new Button(this);
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { if (!chosen.isEmpty()) finishWithChosen(); }
        });
        root.addView(done);
        showCount();
        setContentView(root);
    }

    private void showCount() {
        done.setText("完成(" + chosen.size() + "/" + max + ")");
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) return;
        // The capture intent carries no output file, so the camera hands back only the small
        // preview bitmap in the "data" extra, and that is what gets saved; multi-image-selector
        // instead has the camera write the full photo to a file.
        Object photo = data.getExtras().get("data");
        if (!(photo instanceof Bitmap) || chosen.size() >= max) return;
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        chosen.add(file.getPath());
        finishWithChosen();
    }

    private void finishWithChosen() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(chosen)));
        finish();
    }

    /** Image files known to the media store, then those in the usual picture folders. */
    private static ArrayList<String> findImages(Context context) {
        LinkedHashSet<String> found = new LinkedHashSet<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) found.add(path);
            }
        } catch (RuntimeException e) {
            // no media store to ask: the folders below still are
        }
        for (String dir : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DOWNLOADS}) {
            scan(Environment.getExternalStoragePublicDirectory(dir), found, 3);
        }
        return new ArrayList<>(found);
    }

    private static void scan(File dir, LinkedHashSet<String> found, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isDirectory() && depth > 0) scan(f, found, depth - 1);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) found.add(f.getPath());
        }
    }
}
