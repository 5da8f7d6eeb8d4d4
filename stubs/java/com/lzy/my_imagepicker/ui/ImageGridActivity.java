// Stand-in for ImagePicker's ImageGridActivity: a grid of the image files on the device (and a
// "take photo" cell when ImagePicker.isShowCamera()). In single mode a tap picks; with crop on,
// the picture is cut to the crop frame's shape (centred) and saved at outPutX x outPutY. It
// finishes with result code 1004 and the chosen ImageItems under EXTRA_RESULT_ITEMS.
package com.lzy.my_imagepicker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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

import com.lzy.my_imagepicker.ImagePicker;
import com.lzy.my_imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * There is no folder switch, preview or crop screen as in ImagePicker. Multi mode has no limit,
 * and the camera gives only its small thumbnail bitmap.
 */
public class ImageGridActivity extends Activity {
    private static final int RESULT_CODE_ITEMS = 1004;
    private static final int REQUEST_CAMERA = 1001;

    private final ArrayList<String> paths = new ArrayList<>(); // null = the camera cell
    private final ArrayList<String> chosen = new ArrayList<>();
    private ImagePicker picker;
    private BaseAdapter adapter;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        if (picker.isShowCamera()) paths.add(null);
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
                    TextView camera = new TextView(ImageGridActivity.this);
                    camera.setText("拍照");
                    camera.setGravity(android.view.Gravity.CENTER);
                    camera.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    return camera;
                }
                ImageView image = new ImageView(ImageGridActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                image.setPadding(4, 4, 4, 4);
                image.setBackgroundColor(chosen.contains(path) ? 0xFF1E88E5 : 0);
                if (picker.getImageLoader() != null) {
                    picker.getImageLoader().displayImage(ImageGridActivity.this, path, image, cell, cell);
                }
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (path == null) {
                    takePhoto();
                } else if (!picker.isMultiMode()) {
                    chosen.add(path);
                    finishWithChosen();
                } else {
                    // There is no cap on how many are chosen, whereas ImagePicker stops at its
                    // selection limit.
                    if (!chosen.remove(path)) chosen.add(path);
                    done.setText("完成(" + chosen.size() + ")");
                    adapter.notifyDataSetChanged();
                }
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        done = new Button(this);
        done.setText("完成(0)");
        done.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { if (!chosen.isEmpty()) finishWithChosen(); }
        });
        root.addView(done);
        setContentView(root);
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
        // Without EXTRA_OUTPUT the camera app returns only a small thumbnail under "data", so that
        // thumbnail is saved, not the full-size photo.
        Object photo = data.getExtras().get("data");
        if (photo instanceof Bitmap) {
            String path = save((Bitmap) photo, "camera_");
            if (path != null) {
                chosen.add(path);
                finishWithChosen();
            }
        }
    }

    private void finishWithChosen() {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : chosen) {
            ImageItem item = new ImageItem();
            item.path = picker.isCrop() && !picker.isMultiMode() ? crop(path) : path;
            items.add(item);
        }
        setResult(RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }

    /** The largest centred part with the crop frame's shape, scaled to outPutX x outPutY. */
    private String crop(String path) {
        int outX = picker.getOutPutX(), outY = picker.getOutPutY();
        if (outX <= 0 || outY <= 0) return path;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= outX && bounds.outHeight / (options.inSampleSize * 2) >= outY) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null || source.getWidth() <= 0 || source.getHeight() <= 0) return path;
        float ratio = picker.getFocusWidth() > 0 && picker.getFocusHeight() > 0
                ? (float) picker.getFocusWidth() / picker.getFocusHeight() : (float) outX / outY;
        // For example, a 4000x3000 file with 800x800 output and no focus size decodes at
        // inSampleSize 2 (2000x1500). Ratio 1 asks for 2000x2000, which is too tall, so a
        // 1500x1500 part is taken from x 250 and scaled to 800x800. ImagePicker lets the user
        // place the frame instead.
        int w = source.getWidth(), h = Math.max(1, Math.round(w / ratio));
        if (h > source.getHeight()) {
            h = source.getHeight();
            w = Math.max(1, Math.round(h * ratio));
        }
        Bitmap part = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        String saved = save(Bitmap.createScaledBitmap(part, outX, outY, true), "crop_");
        return saved != null ? saved : path;
    }

    private String save(Bitmap bitmap, String prefix) {
        File file = new File(getCacheDir(), prefix + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return null;
        }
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
