/*
 * Plays one video named by the url extra. onCreate chooses a route from the extra's form: a null
 * or empty value each starts its own timeout thread, and an http URL starts a load thread. Any
 * other value is taken as a local path and sends handler message 1 at once. downloadVideo copies
 * an http video into a file on external storage, reusing a file of the same name if one exists,
 * and then sends message 1. A connect or read error starts a timeout thread instead, and a failed
 * close sends message 2.
 */
package com.obvovik.yida.chat;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoDetailActivity extends BaseActivity {
    VideoView videoView;
    ImageView playButton;
    ProgressBar progressBar;
    /**
     * This default is always overwritten in onCreate by the url extra, even when that extra is
     * null.
     */
    String videoUrl = "http://vod.example/sample.f20.mp4";
    Handler handler = new VideoDetailHandler(this);
    String videoPath;

    final void downloadVideo(final String url) {
        String fileName[] = url.split("/");
        OutputStream output = null;
        try {
            URL href = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) href.openConnection();
            String localPath = Environment.getExternalStorageDirectory() + "";
            videoPath = localPath + "/file/" + fileName[fileName.length - 1];
            File videoFile = new File(videoPath);
            InputStream in = connection.getInputStream();
            // An existing file is treated as complete and used without reading the response body.
            if (videoFile.exists()) {
                System.out.println("exits");
            } else {
                String folderPath = localPath + "/file";
                new File(folderPath).mkdirs();
                videoFile.createNewFile();
                output = new FileOutputStream(videoFile);
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    output.write(buffer, 0, n);
                }
                output.flush();
            }
            handler.sendEmptyMessage(1);
        } catch (IOException e) {
            // output is non-null only after the file was created and opened for writing, so only a
            // partial file from this attempt is deleted.
            if (output != null) {
                new File(videoPath).delete();// 下载中断，删除不完整的文件，下次重新下载
            }
            new VideoTimeoutThread(this).start();
        } finally {
            // Closing runs on every path. Message 2 is sent only if close itself fails, which can
            // happen after message 1 was already sent.
            try {
                if (output != null)
                    output.close();
                System.out.println("success");
            } catch (IOException e) {
                System.out.println("fail");
                handler.sendEmptyMessage(2);
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        AppUtils.registerActivity(this);
        videoView = (VideoView) findViewById(R.id.video_detail_player);
        playButton = (ImageView) findViewById(R.id.video_detail_play);
        progressBar = (ProgressBar) findViewById(R.id.video_detail_progress);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            progressBar.setIndeterminateDrawable(getResources().getDrawable(R.anim.progress1));
        }
        playButton.setOnClickListener(new VideoPlayClickListener(this));
        videoView.setOnClickListener(new VideoCloseClickListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        String video = getIntent().getStringExtra("url");
        videoUrl = video;
        // The null check must come before startsWith to avoid a NullPointerException. An empty
        // string fails the http test, so it reaches the equals check.
        if (video == null) {
            new VideoLoadTimeoutThread(this).start();
        } else if (video.startsWith("http")) {
            new VideoLoadThread(this).start();
        } else if(video.equals("")){
            new VideoEmptyTimeoutThread(this).start();
        } else {
            videoPath = video;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放视频
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        AppUtils.unregisterActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
