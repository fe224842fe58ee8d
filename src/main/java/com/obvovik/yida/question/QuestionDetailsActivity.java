/*
 * Shows one question's details. onCreate reads questionCode from the intent and posts it with the
 * user id to the showDetail endpoint; bindQuestion and refreshImages fill the title, description,
 * coin amount, difficulty and image grid. Tapping the voice icon toggles playback: a locally
 * cached voice file plays at once while the speaker icon animates. Otherwise the file is
 * downloaded on a new thread and the handler is told the outcome. Static helpers expose the
 * private bind and download methods to other classes in the package, and leaving the screen stops
 * any playback.
 */
package com.obvovik.yida.question;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.chat.widget.AudioPlayer;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.question.models.Question;
import com.obvovik.yida.question.models.QuestionImg;
import com.obvovik.yida.question.widget.MyGridView;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 问题详情Activity
 */
public class QuestionDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private TextView moneyView;
    private TextView levelView;
    private MyGridView imageGrid;

    private ImageView grabIcon;
    ImageView voiceIcon;
    TextView voiceLongView;
    /**
     * Frame animation taken from voiceIcon's drawable in onCreate; it runs while audio plays and
     * is reset to frame 0 whenever it is stopped here.
     */
    AnimationDrawable voiceAnimation;
    ScrollView scrollView;

    Question question;
    private String questionCode;
    /**
     * Images for the grid; starts empty in onCreate and is handed to the adapter by refreshImages.
     */
    ArrayList<QuestionImg> imageList;
    private QuestionImageAdapter imageAdapter;

    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    /**
     * Receives the download outcome from downloadVoice: message 1 after the local path is stored
     * on the question, message 2 on failure.
     */
    private Handler handler = new VoiceMessageHandler(this);

    private void initViews() {
        titleView = (TextView) findViewById(R.id.ques_detail_title);
        contentView = (TextView) findViewById(R.id.ques_detail_content);
        voiceIcon = (ImageView) findViewById(R.id.ques_detail_voice);
        voiceLongView = (TextView) findViewById(R.id.ques_detail_voice_long);
        scrollView = (ScrollView) findViewById(R.id.ques_detail_scroll);
        imageGrid = (MyGridView) findViewById(R.id.ques_detail_grid);
        moneyView = (TextView) findViewById(R.id.ques_detail_money);
        levelView = (TextView) findViewById(R.id.ques_detail_level);
        grabIcon = (ImageView) findViewById(R.id.ques_detail_grab);
    }

    /**
     * Static access to the private downloadVoice; like that method, it does network and file I/O
     * and so must run off the main thread.
     */
    static void loadVoice(QuestionDetailsActivity activity, String voiceUrl) {
        activity.downloadVoice(voiceUrl);
    }

    private void bindQuestion(Question question) {
        titleView.setText(question.getQuestionTag());
        contentView.setText(question.getQuestionDesc());
        moneyView.setText(String.valueOf(question.getYzCoin()));
        // Levels 0, 1 and 2 map to their own labels; any other value shows the same label as level
        // 1.
        switch (question.getLevel()) {
            case 0:
                levelView.setText("简单");
                break;
            case 1:
                levelView.setText("一般");
                break;
            case 2:
                levelView.setText("专业");
                break;
            default:
                levelView.setText("一般");
                break;
        }
        // Rebinding stops a running voice animation and resets it to its first frame, leaving the
        // icon idle.
        if (voiceAnimation.isRunning()) {
            voiceAnimation.stop();
            voiceAnimation.selectDrawable(0);
        }
    }

    private void downloadVoice(final String voiceUrl) {
        // The file name is the last path segment of the URL: for ".../voice/a1.amr" the copy is
        // stored at <external storage>/file/a1.amr.
        String[] temp = voiceUrl.split("/");
        int fileNameLength = temp.length;
        InputStream is = null;
        OutputStream os = null;
        File file = null;
        try {
            URL url = new URL(voiceUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            String mSdRootPath = Environment.getExternalStorageDirectory() + "";
            String fileName = temp[fileNameLength - 1];
            String path = mSdRootPath + "/" + "file" + "/" + fileName;
            file = new File(path);
            is = conn.getInputStream();
            // A file that is already present is taken as complete, because an interrupted download
            // deletes its partial file in the catch below.
            if (!file.exists()) {
                String filePath = mSdRootPath + "/" + "file";
                File pathDir = new File(filePath);
                pathDir.mkdirs();
                file.createNewFile();
                os = new FileOutputStream(file);
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                byte[] b = new byte[1024];
                int len;
                while ((len = is.read(b)) != -1) {
                    os.write(b, 0, len);
                }
                os.flush();
            } else {
                // An already downloaded file is reused as it is
                System.out.println("exits");
            }
            // Set before message 1 is sent, so the next tap in onClick finds a local path and
            // plays it directly.
            question.setVoicePathName(path);
            handler.sendEmptyMessage(1);
        } catch (IOException e) {
            // os is non-null only after the file was created and opened, so only a partly written
            // file is deleted; a failure before that leaves any existing file alone.
            if (os != null) {
                file.delete();// 下载中断，删除不完整的文件，下次重新下载
            }
            handler.sendEmptyMessage(2);
        } finally {
            // A failure while closing the stream is also reported as message 2.
            try {
                if (os != null) {
                    os.close();
                }
                System.out.println("success");
            } catch (IOException e) {
                System.out.println("fail");
                handler.sendEmptyMessage(2);
            }
        }
    }

    private void bindListeners() {
        voiceIcon.setOnClickListener(this);
        grabIcon.setOnClickListener(this);
    }

    static void showQuestion(QuestionDetailsActivity activity, Question question) {
        activity.bindQuestion(question);
    }

    /**
     * The first call creates the adapter and attaches it to the grid; later calls swap in the
     * current imageList and notify. The scroll to the top is posted so it runs after the grid has
     * been laid out.
     */
    final void refreshImages() {
        if (imageAdapter == null) {
            imageAdapter = new QuestionImageAdapter(this, imageList, this);
            imageGrid.setAdapter(imageAdapter);
        } else {
            imageAdapter.images = imageList;
            imageAdapter.notifyDataSetChanged();
        }
        scrollView.post(new ScrollToTopRunnable(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ques_detail_voice:
                // A tap while audio plays stops it and the animation. Otherwise a local file is
                // preferred over the URL, and if neither is set nothing happens.
                if (AudioPlayer.isPlaying()) {
                    AudioPlayer.stop();
                    if (voiceAnimation.isRunning()) {
                        voiceAnimation.stop();
                        voiceAnimation.selectDrawable(0);
                    }
                } else {
                    if (question.getVoicePathName() != null && !question.getVoicePathName().equals("")) {
                        voiceAnimation.start();
                        AudioPlayer.play(question.getVoicePathName(), new VoiceCompletionListener(this));
                    } else if (question.getVoiceUrl() != null && !question.getVoiceUrl().equals("")) {
                        // The download runs on its own thread because downloadVoice blocks on
                        // network and disk.
                        new Thread(new VoiceLoadRunnable(this)).start();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_details);

        // Uses one placeholder for loading, empty URIs and failures; images are cached in memory
        // and on disk, and EXIF orientation is honoured.
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.reg_activity)
                .showImageForEmptyUri(R.drawable.reg_activity)
                .showImageOnFail(R.drawable.reg_activity)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        AppUtils.setupNavBarTitle(this, "问题详情");

        AppUtils.registerActivity(this);
        imageList = new ArrayList<>();
        questionCode = getIntent().getStringExtra("questionCode");
        // The request is asynchronous; its callback is delivered only after onCreate, including
        // the view lookups and the voiceAnimation assignment below, has finished.
        loadDetail();
        initViews();
        bindListeners();
        // The layout must give voiceIcon an AnimationDrawable, otherwise this cast throws
        // ClassCastException.
        voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
    }

    private void loadDetail() {
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("eUserId", User.getInstance().uid);
        params.put("questionCode", questionCode);

        OkHttpUtils.post().url("http://api.qa.example/webapp/v1/ques/showDetail.do").params(params).build().
                execute(new QuestionDetailCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any playback so audio does not continue after the screen is gone.
        AudioPlayer.stop();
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
