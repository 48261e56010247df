// Stand-in for com.donkingliang.imageselector (ImageSelector): lists the device's images, or takes one with the camera.
package com.donkingliang.imageselector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {
    private static final int CAMERA_REQUEST = 1;
    private ListView list;
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        setContentView(list);
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, 0);
        } else {
            load();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        load();
    }

    private void load() {
        // null stands for the camera row.
        ArrayList<String> items = new ArrayList<>();
        if (getIntent().getBooleanExtra(ImageSelector.USE_CAMERA, false)) items.add(null);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) items.add(cursor.getString(0));
            cursor.close();
        }
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        list.setAdapter(new ArrayAdapter<String>(this, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = new LinearLayout(getContext());
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.addView(new ImageView(getContext()), size, size);
                    row.addView(new TextView(getContext()));
                }
                ImageView image = (ImageView) row.getChildAt(0);
                TextView text = (TextView) row.getChildAt(1);
                String path = getItem(position);
                if (path == null) {
                    Glide.with(image).clear(image);
                    text.setText("拍照");
                } else {
                    Glide.with(image).load(path).centerCrop().into(image);
                    text.setText(new File(path).getName());
                }
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            String path = items.get(position);
            if (path == null) takePhoto();
            else answer(path, false);
        });
    }

    private void takePhoto() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), CAMERA_REQUEST);
        } catch (Exception e) {
            Toast.makeText(this, "无法拍照", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAMERA_REQUEST || cameraUri == null) return;
        // The photo is copied to a file of this app's cache; the gallery row it was written to goes.
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        boolean copied = false;
        if (resultCode == RESULT_OK) {
            try (InputStream in = getContentResolver().openInputStream(cameraUri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                copied = true;
            } catch (Exception e) {
                Toast.makeText(this, "无法读取照片", Toast.LENGTH_SHORT).show();
            }
        }
        getContentResolver().delete(cameraUri, null, null);
        cameraUri = null;
        if (copied) answer(file.getPath(), true);
    }

    private void answer(String path, boolean camera) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths)
                .putExtra(ImageSelector.IS_CAMERA_IMAGE, camera));
        finish();
    }
}
