// Small working replacement for ImageSelector's picker screen (com.yuyh.library.imgsel): lists
// the device's pictures (MediaStore images plus the files of the public Pictures folder) in a
// grid, lets the user tick up to maxNum of them (one tap picks when multiSelect is off) and
// returns their local paths as the ArrayList<String> extra "result" with RESULT_OK. With needCrop
// the single picked image is centre-cropped to the crop ratio and size into the cache folder.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImgSelActivity extends Activity {

    private static final String INTENT_RESULT = "result";

    // The config holds the app's ImageLoader, which cannot travel in an Intent.
    private static ImgSelConfig sConfig;

    private ImgSelConfig mConfig;
    private final ArrayList<String> mImages = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private TextView mConfirm;
    private BaseAdapter mAdapter;

    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        sConfig = config;
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mConfig = sConfig;
        if (mConfig == null) {
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(mConfig.statusBarColor);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(mConfig.titleBgColor);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        ImageView back = new ImageView(this);
        back.setScaleType(ImageView.ScaleType.CENTER);
        if (mConfig.backResId != 0) {
            back.setImageResource(mConfig.backResId);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addView(back, new LinearLayout.LayoutParams(dp(48), dp(48)));

        TextView title = new TextView(this);
        title.setText(mConfig.title);
        title.setTextColor(mConfig.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        if (mConfig.multiSelect) {
            mConfirm = new TextView(this);
            mConfirm.setGravity(Gravity.CENTER);
            mConfirm.setPadding(dp(12), 0, dp(12), 0);
            mConfirm.setBackgroundColor(mConfig.btnBgColor);
            mConfirm.setTextColor(mConfig.btnTextColor);
            mConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mSelected.isEmpty()) {
                        finishWithResult(new ArrayList<>(mSelected));
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(32));
            lp.rightMargin = dp(10);
            titleBar.addView(mConfirm, lp);
            updateConfirm();
        }

        // All images go into one grid with no camera cell and no folder choice, unlike
        // ImageSelector, which adds a camera entry when needCamera is set and lets the user switch
        // albums.
        loadImages();
        final int cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public Object getItem(int position) {
                return mImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(ImgSelActivity.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                    ImageView image = new ImageView(ImgSelActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    TextView check = new TextView(ImgSelActivity.this);
                    check.setText("✓");
                    check.setTextColor(0xFFFFFFFF);
                    check.setGravity(Gravity.CENTER);
                    check.setBackgroundColor(0xFF2FB52F);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP | Gravity.RIGHT);
                    lp.setMargins(0, dp(4), dp(4), 0);
                    cell.addView(check, lp);
                }
                String path = mImages.get(position);
                ImageView image = (ImageView) cell.getChildAt(0);
                mConfig.loader.displayImage(ImgSelActivity.this, path, image);
                boolean selected = mSelected.contains(path);
                image.setAlpha(selected ? 0.6f : 1f);
                cell.getChildAt(1).setVisibility(selected ? View.VISIBLE : View.GONE);
                return cell;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mImages.get(position);
                if (!mConfig.multiSelect) {
                    ArrayList<String> result = new ArrayList<>();
                    result.add(path);
                    finishWithResult(result);
                    return;
                }
                if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else if (mSelected.size() >= mConfig.maxNum) {
                    Toast.makeText(ImgSelActivity.this, "最多选择" + mConfig.maxNum + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    mSelected.add(path);
                }
                updateConfirm();
                mAdapter.notifyDataSetChanged();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void updateConfirm() {
        mConfirm.setText("确定(" + mSelected.size() + "/" + mConfig.maxNum + ")");
    }

    /**
     * MediaStore images, newest first, then the image files of the public Pictures folder that
     * MediaStore does not list yet.
     */
    private void loadImages() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    mImages.add(path);
                }
            }
        } catch (SecurityException e) {
            // No permission to read the media store: only the Pictures folder is listed.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && !mImages.contains(file.getAbsolutePath())
                        && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".gif") || name.endsWith(".webp"))) {
                    mImages.add(file.getAbsolutePath());
                }
            }
        }
    }

    private void finishWithResult(ArrayList<String> paths) {
        if (mConfig.needCrop && paths.size() == 1) {
            paths.set(0, crop(paths.get(0)));
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_RESULT, paths));
        finish();
    }

    /**
     * Centre-crops the image to aspectX:aspectY and scales it to outputX x outputY. Keeps the
     * original path when the image cannot be read or written.
     */
    private String crop(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return path;
        }
        int width = source.getWidth();
        int height = width * mConfig.aspectY / mConfig.aspectX;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * mConfig.aspectX / mConfig.aspectY;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, mConfig.outputX, mConfig.outputY, true);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
