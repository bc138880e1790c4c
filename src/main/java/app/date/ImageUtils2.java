/*
 * Saves bitmaps to storage, captures views and lists as bitmaps, resolves app directories, builds
 * intents that open files and loads images through xUtils or Glide. The directory chain runs
 * getThumbDir, getImageDir, getRootDir, getAppDir and findWritableVolume, each level appending one
 * name to its parent and creating it through ensureDirectory when missing; these are instance
 * methods, the rest are static. The capture methods measure, lay out and draw each item off
 * screen, then stack the results vertically in one bitmap. String constants are rebuilt at run
 * time by decode; VolumeInfo has its own table and decode.
 */
package app.date;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorrivio.vod.App;
import cn.dorrivio.vod.R;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageUtils2 {


    // 保存bitmap到本地
    public static File saveBitmap(Context context, Bitmap mBitmap) {
        // Without mounted shared storage there is no external cache folder; the app's own one is used
        File cacheDir = context.getExternalCacheDir();
        String path = (cacheDir != null ? cacheDir : context.getCacheDir()).toString();
        // The file is named after the current time, so two saves within the same time string
        // collide.
        String fileName = TimeUtils.getNowString();
        String fileStr = path + decode(81, 82, 7709) + fileName + decode(82, 86, 1756);
        File file = new File(fileStr);
        // When a file of that name already exists nothing is written and null is returned.
        if (!file.exists()) {
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value 50 has no effect on the output.
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 50, out);
                    out.flush();
                } finally {
                    // The stream is closed before the MediaStore insert so the full image is on
                    // disk when it is copied, and also when writing it fails.
                    out.close();
                }
                // Adds a copy to the shared image collection, then broadcasts the file's URI with
                // a decoded action.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
                Intent intent = new Intent(decode(86, 131, 5171));
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);
                return file;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Also reached after an I/O error, which is only printed.
        return null;
    }

    /**
     * One decoded folder name below getAppDir, created if missing.
     */
    private File getRootDir() {
        // 用于保存根目录
        return ensureDirectory(new File(getAppDir().getAbsolutePath() + File.separator + decode(161, 165, 4367)));
    }

    /**
     * Walks the storage volumes through reflection and returns the first one that is an existing,
     * writable directory, has an available status and has a false flag. Any reflective failure
     * outside the inner try ends the whole search with null, including a failed lookup of the flag
     * method on one volume.
     */
    private File findWritableVolume() {
        StorageManager mStorageManager = (StorageManager) App.getInstance().getSystemService(decode(165, 172, 9638));
        try {
            // 通过反射获取StorageManager中的方法
            Method mListMethod = StorageManager.class.getMethod(decode(172, 185, 355));
            // 设置可以访问
            mListMethod.setAccessible(true);
            // 获取存储列表
            Object[] mVolumes = (Object[]) mListMethod.invoke(mStorageManager);
            // The reflected list call must return an Object array; a different type makes the cast
            // throw, which is caught below.
            if (mVolumes != null) {
                // 遍历存储列表
                for (Object mVolume : mVolumes) {
                    // 获取该项的路径
                    Method mPathMethod = mVolume.getClass().getMethod(decode(185, 192, 1034));
                    String mPath = (String) mPathMethod.invoke(mVolume);
                    VolumeInfo mVolumeInfo = new VolumeInfo(mPath);
                    File mFile = new File(mPath);
                    if (mFile.exists() && mFile.isDirectory() && mFile.canWrite()) {
                        Method mFlagMethod = mVolume.getClass().getMethod(decode(192, 203, 2410));
                        // A failed status lookup leaves status null, so isAvailable is false and
                        // the volume is skipped.
                        try {
                            Method mStatusMethod = StorageManager.class.getMethod(decode(203, 217, 2678), String.class);
                            mVolumeInfo.status = (String) mStatusMethod.invoke(mStorageManager, mPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (mVolumeInfo.isAvailable()) {
                            // A null result from the flag method fails when unboxed and ends the
                            // search through the outer catch.
                            mVolumeInfo.excluded = (Boolean) mFlagMethod.invoke(mVolume);
                            // 只返回未被排除的存储
                            if (!mVolumeInfo.excluded) {
                                return new File(mPath);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Plain holder for one volume's path, status and flag while findWritableVolume checks it.
     */
    public class VolumeInfo {
        public String path;
        public String status;
        public boolean excluded;

        public VolumeInfo(String path) {
            this.path = path;
        }

        public boolean isAvailable() {
            // equals is called on the constant, so a null status simply gives false.
            return decode(0, 7, 6886).equals(this.status);
        }

        private static short[] encodedStrings = {6795, 6793, 6803, 6792, 6802, 6787, 6786};

        private static String decode(int start, int end, int key) {
            char[] result = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                result[i] = (char) (encodedStrings[start + i] ^ key);
            }
            return new String(result);
        }
    }

    // 获取根目录下的子目录
    public File getImageDir() {
        // Each call also resolves every parent directory again, including the reflective volume
        // scan.
        return ensureDirectory(new File(getRootDir().getAbsolutePath() + File.separator + decode(224, 237, 496)));
    }

    // 获取上述目录下的子目录
    public File getThumbDir() {
        // One level below getImageDir, created if missing.
        return ensureDirectory(new File(getImageDir().getAbsolutePath() + File.separator + decode(237, 245, 7512)));
    }

    // 测量和布局视图
    public static void measureAndLayout(View v, int screenWidth, int screenHeight) {
        // 布局
        v.layout(0, 0, screenWidth, screenHeight);
        // The first layout uses the given size; after EXACTLY measuring, the second layout applies
        // the measured size, which equals the given size when the view honours EXACTLY, for
        // example 1080 by 1920.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY);
        // 测量
        v.measure(widthSpec, heightSpec);
        // 再次布局
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }


    public static int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest: at density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so 28; -10 dp gives
        // -27.0, so -27.
        return (int) (dipValue * scale + 0.5f);
    }

    // 截取View
    public static Bitmap captureView(View view) {
        Bitmap output = null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap drawingCache = view.getDrawingCache();
        if (drawingCache != null) {
            // The cache is copied so the returned bitmap stays valid after caching is turned off.
            output = Bitmap.createBitmap(drawingCache);
            // Caching is turned off only when a cache existed; otherwise it stays enabled and null
            // is returned.
            view.setDrawingCacheEnabled(false);
        }
        return output;
    }

    // 截取scrollView
    public static Bitmap captureScrollView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Each child keeps this new background after the capture.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor(decode(74, 81, 678)));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    // 截取listView
    public static Bitmap captureListView(ListView listView) {
        Bitmap bitmap;
        int h = 0;
        // The list must have an adapter; each item view is built fresh with a null convert view
        // and measured at the list's width with unlimited height.
        int itemCount = listView.getAdapter().getCount();
        List<Bitmap> bitmapList = new ArrayList<>();
        // 获取listView实际高度
        for (int i = 0; i < itemCount; i++) {
            View childView = listView.getAdapter().getView(i, null, listView);
            // 测量listView中的item view
            childView.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // 布局
            childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
            childView.setDrawingCacheEnabled(true);
            childView.buildDrawingCache();
            Bitmap drawingCache = childView.getDrawingCache();
            // 添加到bitmap list; an item with no drawing cache (zero size or too large) is not drawn
            if (drawingCache != null) {
                bitmapList.add(drawingCache);
            }
            // The height counts items without a cache too, so their space is left blank at the
            // bottom of the result.
            h += childView.getMeasuredHeight();
        }
        // 创建listView实际大小的bitmap
        bitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int iHeight = 0;
        // 拼接
        for (int i = 0; i < bitmapList.size(); i++) {
            Bitmap childBitmap = bitmapList.get(i);
            canvas.drawBitmap(childBitmap, 0, iHeight, paint);
            iHeight += childBitmap.getHeight();
            // Each item cache is recycled right after drawing and must not be used again.
            childBitmap.recycle();
        }
        return bitmap;
    }

    // 截取recyclerView
    public static Bitmap captureRecyclerView(RecyclerView recyclerView) {
        Bitmap bitmap = null;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Without an adapter null is returned.
        if (adapter != null) {
            int h = 0;
            int itemCount = adapter.getItemCount();
            Paint paint = new Paint();
            // 加缓存
            int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024);
            int cacheSize = maxSize / 8;
            // LruCache counts entries by default, so cacheSize is a maximum number of bitmaps: a
            // 268435456-byte heap gives 262144 / 8 = 32768 entries; items evicted beyond that are
            // skipped when drawing.
            LruCache<String, Bitmap> lruCache = new LruCache<>(cacheSize);
            // 获取recyclerView实际高度
            for (int i = 0; i < itemCount; i++) {
                // A new holder is created and bound for every position, separate from the holders
                // on screen.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                // 测量
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // 布局
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                // Items without a drawing cache are not stored, and not drawn, but their measured
                // height is still added to h.
                if (drawingCache != null) {
                    lruCache.put(String.valueOf(i), drawingCache);
                }
                h += holder.itemView.getMeasuredHeight();
            }
            // 创建recyclerView实际大小的bitmap
            bitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = recyclerView.getBackground();
            // 加背景
            if (bgDrawable instanceof ColorDrawable) {
                ColorDrawable colorDrawable = (ColorDrawable) bgDrawable;
                int color = colorDrawable.getColor();
                canvas.drawColor(color);
            }
            int iHeight = 0;
            // 拼接
            for (int i = 0; i < itemCount; i++) {
                Bitmap bmp = lruCache.get(String.valueOf(i));
                if (bmp == null) {
                    continue;
                }
                canvas.drawBitmap(bmp, 0, iHeight, paint);
                iHeight += bmp.getHeight();
                // Recycled after drawing, so each item cache serves this capture only.
                bmp.recycle();
            }
        }
        return bitmap;
    }

    private File ensureDirectory(File dir) {
        if (!dir.exists()) {
            // The result of mkdirs is not checked; the directory is returned whether or not it
            // could be created.
            dir.mkdirs();
        }
        return dir;
    }

    public File getAppDir() {
        File tempVolume = findWritableVolume();
        // Falls back to the primary external storage path when no volume qualifies.
        String temp = tempVolume != null ? tempVolume.getAbsolutePath() : Environment.getExternalStorageDirectory().getPath();
        String extra = decode(217, 224, 5020);
        File fileTemp = new File(temp + File.separator + extra);
        return ensureDirectory(fileTemp);
    }

    // 为文件构建Intent并授予读取权限
    public static Intent createFileIntent(File file, boolean startNewTask) {
        // The intent action and, below, the MIME type and FileProvider authority suffix are
        // decoded strings.
        Intent intent = new Intent(decode(0, 26, 7722));
        Uri uri = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            // The authority must match a FileProvider declared by the app, otherwise getUriForFile
            // throws IllegalArgumentException.
            String authority = App.getInstance().getPackageName() + decode(26, 35, 6006);
            uri = FileProvider.getUriForFile(App.getInstance(), authority, file);
            // 给目标应用一个临时授权
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Grants read access on the URI to this app's own package.
        App.getInstance().grantUriPermission(App.getInstance().getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, decode(35, 74, 5260));
        if (startNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    // 使用xUtils显示图片
    public static void loadImage(ImageView imageView, String uri) {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        {
            // The launcher icon is shown while loading and on failure.
            builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            builder.setUseMemCache(true);
            builder.setIgnoreGif(false);
            builder.setCircular(false);
            builder.setSquare(false);
            builder.setFailureDrawableId(R.mipmap.ic_launcher);
            builder.setLoadingDrawableId(R.mipmap.ic_launcher);
        }
        ImageOptions options = builder.build();
        x.image().bind(imageView, uri, options);
    }

    // 加载图片到ImageView中同时显示占位图片
    public static void loadImageWithPlaceholder(Context context, ImageView image, String url, int placeholderId) {
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide caches both the original and the transformed image on disk.
        Glide.with(context)
                .load(url) // 图片地址
                .placeholder(placeholderId) // 占位图资源ID
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image); // ImageView 的引用
    }

    // 判断是否设置了代理
    public static boolean isProxySet(Context context) {
        String host;
        int port;
        boolean isEmpty;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) { // Android 4.0
            // From API 14 the JVM proxy properties are read; a missing port property falls back to
            // a decoded default, and a non-numeric value makes parseInt throw
            // NumberFormatException.
            host = System.getProperty(decode(131, 145, 865));
            String portStr = System.getProperty(decode(145, 159, 6858));
            port = Integer.parseInt(portStr != null ? portStr : decode(159, 161, 984));
        } else {
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
        }
        // A proxy counts as set only with a non-empty host and a port other than -1.
        isEmpty = TextUtils.isEmpty(host) || port == -1;
        return !isEmpty;
    }

    private static short[] encodedStrings = {7755, 7748, 7758, 7768, 7749, 7747, 7758, 7684, 7747, 7748, 7774, 7759, 7748, 7774, 7684, 7755, 7753, 7774, 7747, 7749, 7748, 7684, 7804, 7779, 7791, 7805, 5976, 5894, 5892, 5913, 5888, 5919, 5906, 5907, 5892, 5357, 5372, 5372, 5344, 5349, 5359, 5357, 5368, 5349, 5347, 5346, 5283, 5370, 5346, 5352, 5282, 5357, 5346, 5352, 5374, 5347, 5349, 5352, 5282, 5372, 5357, 5359, 5351, 5357, 5355, 5353, 5281, 5357, 5374, 5359, 5348, 5349, 5370, 5353, 645, 704, 704, 704, 704, 704, 704, 7730, 1778, 1708, 1714, 1723, 5202, 5213, 5207, 5185, 5212, 5210, 5207, 5149, 5210, 5213, 5191, 5206, 5213, 5191, 5149, 5202, 5200, 5191, 5210, 5212, 5213, 5149, 5246, 5238, 5239, 5242, 5234, 5228, 5216, 5232, 5234, 5245, 5245, 5238, 5217, 5228, 5216, 5232, 5234, 5245, 5228, 5237, 5242, 5247, 5238, 777, 789, 789, 785, 847, 785, 787, 782, 793, 792, 809, 782, 786, 789, 6818, 6846, 6846, 6842, 6884, 6842, 6840, 6821, 6834, 6835, 6810, 6821, 6840, 6846, 1013, 1001, 4459, 4462, 4475, 4462, 9685, 9682, 9673, 9684, 9671, 9665, 9667, 260, 262, 279, 309, 268, 271, 278, 270, 262, 303, 266, 272, 279, 1133, 1135, 1150, 1114, 1131, 1150, 1122, 2307, 2329, 2360, 2319, 2311, 2309, 2332, 2315, 2312, 2310, 2319, 2577, 2579, 2562, 2592, 2585, 2586, 2563, 2587, 2579, 2597, 2562, 2583, 2562, 2579, 5085, 5106, 5112, 5102, 5107, 5109, 5112, 403, 415, 413, 478, 409, 415, 403, 478, 387, 391, 401, 384, 403, 7484, 7479, 7471, 7478, 7476, 7479, 7481, 7484};

    /**
     * Same slicing and XOR as VolumeInfo.decode, over this class's own table.
     */
    private static String decode(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(result);
    }
}
