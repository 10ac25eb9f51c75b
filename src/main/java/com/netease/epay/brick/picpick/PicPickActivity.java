package com.netease.epay.brick.picpick;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.netease.epay.brick.picpick.action.FolderAdapter;
import com.netease.epay.brick.picpick.action.ImageAdapter;
import com.netease.epay.brick.picpick.loader.ThreadPoolManager;
import com.netease.epay.brick.picpick.util.SdkUtils2;
import com.netease.epay.brick.picpick.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The picture picker: a grid of the device's pictures by folder, its first cell the camera. A
 * picked or taken picture's path goes back through PPHelper; leaving answers null.
 */
public class PicPickActivity extends Activity {
    public static final String EXTRA_FACE = "epaypp_face";
    private static final int REQ_CAMERA = 201;
    private static final int REQ_READ_IMAGES = 202;
    private static final String STATE_PHOTO = "epaypp_photo";

    private ImageAdapter imageAdapter;
    private FolderAdapter folderAdapter;
    private final List<ImageFolder> folders = new ArrayList<>();
    private ListView folderList;
    private TextView title;
    private File photo;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaypp_activity_pic_pick);
        if (savedInstanceState != null && savedInstanceState.getString(STATE_PHOTO) != null) {
            photo = new File(savedInstanceState.getString(STATE_PHOTO));
        }
        title = findViewById(R.id.epaypp_title);
        folderList = findViewById(R.id.epaypp_folders);
        GridView grid = findViewById(R.id.epaypp_grid);

        imageAdapter = new ImageAdapter(this);
        imageAdapter.setImages(new ArrayList<ImageItem>());
        grid.setAdapter(imageAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Object item = imageAdapter.getItem(position);
            if (item instanceof ImageItem) {
                answer(((ImageItem) item).getPath());
            } else {
                openCamera();
            }
        });

        folderAdapter = new FolderAdapter(this, folders);
        folderList.setAdapter(folderAdapter);
        folderList.setOnItemClickListener((parent, view, position, id) -> showFolder(folders.get(position)));
        title.setOnClickListener(v -> folderList.setVisibility(
                folderList.getVisibility() == View.VISIBLE || folders.isEmpty() ? View.GONE : View.VISIBLE));
        findViewById(R.id.epaypp_back).setOnClickListener(v -> answer(null));

        String read = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, read) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{read}, REQ_READ_IMAGES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // without the pictures the grid keeps the camera cell alone
        if (requestCode == REQ_READ_IMAGES && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    /** The pictures newest first, in an "all" folder and one folder per directory. */
    private void loadImages() {
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadPoolManager.getInstance().execute(() -> {
            final List<ImageFolder> found = new ArrayList<>();
            ImageFolder all = new ImageFolder(getString(R.string.epaypp_all_pictures));
            Map<String, ImageFolder> byDir = new LinkedHashMap<>();
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path == null) {
                        continue;
                    }
                    all.addImage(new ImageItem(path, null));
                    File dir = new File(path).getParentFile();
                    String dirName = dir == null ? "" : dir.getName();
                    ImageFolder folder = byDir.get(dirName);
                    if (folder == null) {
                        folder = new ImageFolder(dirName);
                        byDir.put(dirName, folder);
                    }
                    folder.addImage(new ImageItem(path, null));
                }
                cursor.close();
            }
            found.add(all);
            found.addAll(byDir.values());
            main.post(() -> {
                folders.clear();
                folders.addAll(found);
                folderAdapter.notifyDataSetChanged();
                showFolder(all);
            });
        });
    }

    private void showFolder(ImageFolder folder) {
        for (ImageFolder f : folders) {
            f.setSelected(f == folder);
        }
        title.setText(folder.getName());
        imageAdapter.setImages(folder.getImages());
        imageAdapter.notifyDataSetChanged();
        folderAdapter.notifyDataSetChanged();
        folderList.setVisibility(View.GONE);
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!SdkUtils2.hasCamera(this)) {
            ToastUtils.showToast(this, R.string.epaypp_no_camera);
            return;
        }
        File dir = new File(getCacheDir(), "epaypp");
        dir.mkdirs();
        photo = new File(dir, "pp_" + System.currentTimeMillis() + ".jpg");
        Uri uri = PPFileProvider.getUriForFile(this, PPFileProvider.AUTHORITY, photo);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (getIntent().getBooleanExtra(EXTRA_FACE, false)) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        startActivityForResult(intent, REQ_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CAMERA && resultCode == RESULT_OK && photo != null && photo.exists()) {
            answer(photo.getAbsolutePath());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photo != null) {
            outState.putString(STATE_PHOTO, photo.getAbsolutePath());
        }
    }

    @Override
    public void onBackPressed() {
        if (folderList.getVisibility() == View.VISIBLE) {
            folderList.setVisibility(View.GONE);
        } else {
            answer(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && !answered) {
            answered = true;
            PPHelper.deliver(null);
        }
    }

    private void answer(String path) {
        answered = true;
        finish();
        PPHelper.deliver(path);
    }
}
