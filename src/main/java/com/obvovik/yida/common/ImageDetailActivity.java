/*
 * Full-screen pager showing a list of image URLs passed by intent, starting at a given page, with
 * a dot indicator. When opened with source "skill", a right-hand nav text is shown whose listener
 * can save images. saveImage downloads a URL to external storage, asks the media scanner to index
 * it and reports the outcome through ImageSaveHandler as message 1 for success or 2 for failure.
 * Registration with AppUtils in onCreate is undone in onDestroy.
 */
package com.obvovik.yida.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;
import com.obvovik.yida.R;
import com.obvovik.yida.common.widget.HackyViewPager;
import com.obvovik.yida.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ImageDetailActivity extends BaseActivity {
    private HackyViewPager pager;
    List<String> imageUrls = new ArrayList<String>();
    DisplayImageOptions imageLoaderOptions;
    ImageLoader imageLoader;

    private CirclePageIndicator indicator;
    private TextView navRightText;

    /**
     * Created during activity construction on the main thread, so its toasts run there even if
     * saveImage is called from another thread.
     */
    Handler handler = new ImageSaveHandler(this);
    /**
     * Starting page from the intent; defaults to 0.
     */
    int position;
    /**
     * Set by saveImage before the download and reused in its error path to delete a partial file.
     */
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        AppUtils.registerActivity(this);
        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk and rotated by their EXIF orientation.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        imageLoaderOptions = builder.build();

        Intent intent = getIntent();
        // Replaces the empty initial list with the caller's list; getStringArrayListExtra returns
        // null if the "data" extra is absent.
        imageUrls = intent.getStringArrayListExtra("data");
        position = intent.getIntExtra("position", 0);
        String fromSource = intent.getStringExtra("source");
        pager = (HackyViewPager) findViewById(R.id.scene_image_detail);
        indicator = (CirclePageIndicator) findViewById(R.id.integral_indicator);
        navRightText = (TextView) findViewById(R.id.navbar_text_right);

        // Only the "skill" source shows the save button; fromSource is null-checked first because
        // the extra may be absent.
        if (fromSource != null && fromSource.equals("skill")) {
            navRightText.setVisibility(View.VISIBLE);
            navRightText.setOnClickListener(new ImageDownloadClickListener(this));
        } else {
            navRightText.setVisibility(View.GONE);
        }
        pager.setAdapter(new ImagePagerAdapter(this));
        // Set after the adapter so the requested page exists.
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(new PageChangeListener(this));
        // Bound last because the indicator needs the pager to have an adapter already.
        indicator.setViewPager(pager);
    }

    /**
     * Names the file after the last path segment of the URL, so ".../a/c.jpg" is stored as
     * <external storage>/file/c.jpg. It opens a network connection itself, so Android requires it
     * to run off the main thread.
     */
    final void saveImage(String imageUrl) {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        String[] segments = imageUrl.split("/");
        try  {
            HttpURLConnection conn = (HttpURLConnection)new URL(imageUrl).openConnection();
            String filepath = Environment.getExternalStorageDirectory() + ""; // 得到sd卡路径
            String nameImg=segments[segments.length-1];
            imagePath = filepath+"/file/"+nameImg; // 保存的图片的底部保存路径
            File file = new File(imagePath);
            inputStream = conn.getInputStream();
            // An existing file with that name is not rewritten; the scan broadcast and success
            // message still follow.
            if(file.exists()){
                System.out.println("exits");
            }else{
                String pathBottom=filepath+"/file";
                // mkdirs creates the folder if needed; createNewFile then makes the empty target.
                new File(pathBottom).mkdirs();//在该路径下，创建名为file的文件夹
                file.createNewFile();//在file文件夹下创建nameImg文件
                outputStream = new FileOutputStream(file);
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                int len=0;
                while ((len=inputStream.read(buffer))!=-1) {
                    outputStream.write(buffer,0,len);//文件的保存
                }
                outputStream.flush();
            }
            // Asks the media scanner to index the file so it appears in the gallery.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+imagePath)));
            handler.sendEmptyMessage(1);

        }catch (IOException e){
            // outputStream is non-null only once the new file was opened for writing. An existing
            // file, or a failure before that point, is therefore never deleted.
            if (outputStream != null) {
                new File(imagePath).delete();// 下载中断，删除不完整的文件
            }
            handler.sendEmptyMessage(2);
        }finally{
            // Closing can fail on its own, which also reports failure.
            try {
                if (outputStream != null)
                    outputStream.close();
                System.out.println("success");
            } catch (IOException e) {
                System.out.println("fail");
                handler.sendEmptyMessage(2);
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics SDK can time this screen's session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//友盟统计
    }
}
