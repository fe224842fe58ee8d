/*
 * Builds the form for posting a question: tag, description, reward in coins, level, photos and a
 * voice clip, then sends it to the server as a new question or as a resubmission of an existing
 * one. onCreate binds the views, requests the coin balance and online count, and pre-fills the
 * form when the intent carries source 1 with a serialized question. Picked or captured photos are
 * compressed, shown in the grid through imagePaths and uploaded one by one. parseImageResult turns
 * upload replies into entries in questionImages, which commitQuestion sends as JSON. Parsing and
 * voice download results reach the UI only as numbered messages on messageHandler (3, 4 and 5).
 */
package com.obvovik.yida.question;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.chat.models.Permission;
import com.obvovik.yida.chat.widget.AudioPlayer;
import com.obvovik.yida.chat.widget.AudioRecorder;
import com.obvovik.yida.chat.widget.RecordDialog;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.common.StoragePaths;
import com.obvovik.yida.common.widget.MyGridView;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.question.models.Question;
import com.obvovik.yida.question.models.QuestionImg;
import com.obvovik.yida.question.models.QuestionTag;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.ImageCompressor;
import com.obvovik.yida.util.MultipartUploadTask;
import com.obvovik.yida.util.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Path of the most recent picked or captured image after compression; each image result
     * overwrites it.
     */
    private String                  photoPath;
    /**
     * yzCoin is set only from the passed question in onCreate and is the reward
     * commitQuestionAgain sends. questionTag and questionDesc are re-read from the inputs on every
     * grab click.
     */
    String                          yzCoin, questionTag, questionDesc;
    /**
     * Reward text read from coinInput on the grab click; commitQuestion sends this value.
     */
    private String                  yzCoinInput;
    /**
     * Holds "0", "1" or "2" from the level buttons. It defaults to "0" for a new question and
     * takes the question's level in edit mode.
     */
    private String                  level;
    /**
     * Set to "1" on the grab click. The int local of the same name in onCreate shadows this field
     * and does not touch it.
     */
    private String                  source;
    /**
     * Relative voice URL from parseVoiceResult; commitQuestion sends an empty string while it is
     * null.
     */
    private String                  voiceUrl;

    String                          questionCode;
    /**
     * The grab click refuses to submit while this is false. In this class it is only ever
     * initialised to true.
     */
    boolean                         uploadFinished = true;
    /**
     * Image records built from upload replies. Entries are only appended, and an empty list is
     * sent as an empty string.
     */
    ArrayList<QuestionImg>          questionImages = new ArrayList<QuestionImg>();

    ProgressDialog                  uploadDialog;

    /**
     * A non-null question means edit mode: the grab click then calls commitQuestionAgain instead
     * of commitQuestion.
     */
    Question                        loadedQuestion, question;
    boolean                         recording;
    int                             recordSeconds   = 0;
    Handler                         uiHandler      = new RecordTimerHandler(this);
    public Handler                  messageHandler = new VoiceStatusHandler(this);

    AudioRecorder                   audioRecorder;
    Timer                           timer;
    String                          voiceFullUrl;
    /**
     * An empty string means no local copy of the clip yet. A voice click then starts
     * VoicePathThread instead of playing.
     */
    String                          voicePath      = "";

    AnimationDrawable               voiceAnimation;
    ImageLoader                     imageLoader;
    DisplayImageOptions             displayOptions;

    ArrayList<String>               imagePaths;

    /**
     * For camera shots this must still hold the file created in onClick, because the camera writes
     * to it and the camera result case reads it back.
     */
    private File                    imageFile;

    TextView                        voiceLongText;
    EditText                        coinInput;
    private EditText                titleInput, contentInput;
    private TextView                yzCoinText;
    TextView                        onlineCountText;
    ImageView                       voiceButton;
    Button                          grabButton, coin5Button, coin10Button, coin20Button, coin50Button;
    private Button                  coin5GreyButton, coin10GreyButton, coin20GreyButton, coin50GreyButton;
    private ImageView               photoButton, cameraButton;
    Button                          recordButton;
    private MyGridView              imageGrid;
    private ImageAdapter            imageAdapter;
    RecordDialog                    recordDialog;

    private ScrollView              scrollParent;
    private LinearLayout            multiLayout;
    private Button                  levelOneButton, levelTwoButton, levelThreeButton;

    /**
     * Posts the user id to the balance endpoint. The asynchronous reply goes to BalanceCallback,
     * so the result is not available when this returns.
     */
    private void queryYzCoin() {
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("userId", User.getInstance().uid);
        OkHttpUtils.post().params(params).url("https://api.example/webapp/app/v1/yzcoin/queryYZCoin.do").build()
                .execute(new BalanceCallback(this));
    }

    /**
     * Maps option 1–4 to 5, 10, 20 or 50 coins. It selects only the matching button, writes the
     * amount into coinInput and puts the cursor at the end: index 1 for "5", index 2 for the
     * two-digit amounts. Any other value deselects all four and writes "0" without moving the
     * cursor.
     */
    private void selectCoinOption(int which) {
        switch (which) {
        case 1: // 5
            coin5Button.setSelected(true);
            coin10Button.setSelected(false);
            coin20Button.setSelected(false);
            coin50Button.setSelected(false);
            coinInput.setText("5");
            coinInput.setSelection(1);
            break;
        case 2: // 10
            coin5Button.setSelected(false);
            coin10Button.setSelected(true);
            coin20Button.setSelected(false);
            coin50Button.setSelected(false);
            coinInput.setText("10");
            coinInput.setSelection(2);
            break;
        case 3: // 20
            coin5Button.setSelected(false);
            coin10Button.setSelected(false);
            coin20Button.setSelected(true);
            coin50Button.setSelected(false);
            coinInput.setText("20");
            coinInput.setSelection(2);
            break;
        case 4: // 50
            coin5Button.setSelected(false);
            coin10Button.setSelected(false);
            coin20Button.setSelected(false);
            coin50Button.setSelected(true);
            coinInput.setText("50");
            coinInput.setSelection(2);
            break;
        default:
            coin5Button.setSelected(false);
            coin10Button.setSelected(false);
            coin20Button.setSelected(false);
            coin50Button.setSelected(false);
            coinInput.setText("0");
            break;
        }
    }

    /**
     * Requests the full detail of the question being edited by its code.
     * EditQuestionDetailCallback receives the reply.
     */
    private void loadQuestionDetail(Question question) {
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("eUserId", User.getInstance().uid);
        params.put("questionCode", question.getQuestionCode());

        OkHttpUtils
                .post()
                .url("https://api.example/webapp/app/v1/ques/showDetail.do")
                .params(params)
                .build()
                .execute(
                        new EditQuestionDetailCallback(this));
    }

    /**
     * Blocking network and file I/O, so it must run off the main thread. The clip is stored under
     * external storage in /file, named after the last path segment of the URL; for example,
     * ".../voice/abc.amr" becomes "<storage>/file/abc.amr". Message 4 reports success and 5
     * reports failure.
     */
    final void downloadVoice(String urlStr) {
        String[] array = urlStr.split("/");
        InputStream in = null;
        FileOutputStream out = null;
        File file = null;

        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            // Concatenating with an empty string turns the File returned for external storage into
            // a path string.
            String storageDir = Environment.getExternalStorageDirectory() + "";
            String fileName = storageDir + "/file/" + array[array.length - 1];
            file = new File(fileName);

            in = conn.getInputStream();

            // An existing file with the same name is treated as a complete copy and reused without
            // reading the stream. The connection has still been opened at this point.
            if (file.exists()) {
                System.out.println("exits");
            } else {
                String newDir = storageDir + "/file";
                new File(newDir).mkdirs();
                file.createNewFile();
                out = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int c;
                while ((c = in.read(buffer)) != -1) {
                    out.write(buffer, 0, c);
                }
                out.flush();
            }
            // voicePath is set before message 4 is sent, so the handler can already see the local
            // path.
            voicePath = fileName;
            messageHandler.sendEmptyMessage(4);
        } catch (IOException e) {
            // A non-null out means the file was created and writing had begun. Only then is the
            // partial file removed; a failure before that leaves the file system untouched.
            if (out != null) {
                file.delete();// 下载中断，删除不完整的文件，下次重新下载
            }
            messageHandler.sendEmptyMessage(5);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                System.out.println("success");
            } catch (IOException e) {
                System.out.println("fail");
            }
        }
    }

    /**
     * Looks up every view used later; it must run before any method that touches them. The texts
     * read at the end are the layout's initial values, and the grab click reads them again.
     */
    private void bindViews() {
        titleInput = (EditText) findViewById(R.id.ques_detail_title);
        contentInput = (EditText) findViewById(R.id.ques_detail_content);
        voiceButton = (ImageView) findViewById(R.id.ques_detail_voice);
        voiceLongText = (TextView) findViewById(R.id.ques_detail_voice_long);

        scrollParent = (ScrollView) findViewById(R.id.ques_detail_scroll_parent);
        imageGrid = (MyGridView) findViewById(R.id.ques_detail_grid);

        yzCoinText = (TextView) findViewById(R.id.ques_detail_yzcoin);
        onlineCountText = (TextView) findViewById(R.id.ques_detail_online);

        multiLayout = (LinearLayout) findViewById(R.id.multi_layout);
        coinInput = (EditText) findViewById(R.id.ques_detail_postmoney);

        photoButton = (ImageView) findViewById(R.id.ques_detail_photo);
        cameraButton = (ImageView) findViewById(R.id.ques_detail_camera);
        grabButton = (Button) findViewById(R.id.ques_detail_grab);

        coin5Button = (Button) findViewById(R.id.ques_detail_5);
        coin10Button = (Button) findViewById(R.id.ques_detail_10);
        coin20Button = (Button) findViewById(R.id.ques_detail_20);
        coin50Button = (Button) findViewById(R.id.ques_detail_50);
        coin5GreyButton = (Button) findViewById(R.id.ques_detail_5_grey);
        coin10GreyButton = (Button) findViewById(R.id.ques_detail_10_grey);
        coin20GreyButton = (Button) findViewById(R.id.ques_detail_20_grey);
        coin50GreyButton = (Button) findViewById(R.id.ques_detail_50_grey);

        recordButton = (Button) findViewById(R.id.ques_detail_recordButton);

        levelOneButton = (Button) findViewById(R.id.ques_detail_level_1);
        levelTwoButton = (Button) findViewById(R.id.ques_detail_level_2);
        levelThreeButton = (Button) findViewById(R.id.ques_detail_level_3);

        questionTag = titleInput.getText().toString().trim();
        questionDesc = contentInput.getText().toString().trim();
        yzCoinInput = coinInput.getText().toString().trim();

        // The cast requires the voice button's drawable to be an AnimationDrawable.
        voiceAnimation = (AnimationDrawable) voiceButton.getDrawable(); // 录音动画
    }

    /**
     * The option is the number of coin amounts the balance covers. For n, the first n real buttons
     * are shown and the rest are replaced by their grey versions; for example, 2 shows 5 and 10
     * and greys out 20 and 50. Values outside 0–4 show all four, like 4.
     */
    private void updateCoinButtons(int option) {
        switch (option) {
        case 4:
            coin5Button.setVisibility(View.VISIBLE);
            coin10Button.setVisibility(View.VISIBLE);
            coin20Button.setVisibility(View.VISIBLE);
            coin50Button.setVisibility(View.VISIBLE);
            coin5GreyButton.setVisibility(View.GONE);
            coin10GreyButton.setVisibility(View.GONE);
            coin20GreyButton.setVisibility(View.GONE);
            coin50GreyButton.setVisibility(View.GONE);
            break;
        case 3:
            coin5Button.setVisibility(View.VISIBLE);
            coin10Button.setVisibility(View.VISIBLE);
            coin20Button.setVisibility(View.VISIBLE);
            coin50Button.setVisibility(View.GONE);
            coin5GreyButton.setVisibility(View.GONE);
            coin10GreyButton.setVisibility(View.GONE);
            coin20GreyButton.setVisibility(View.GONE);
            coin50GreyButton.setVisibility(View.VISIBLE);
            break;
        case 2:
            coin5Button.setVisibility(View.VISIBLE);
            coin10Button.setVisibility(View.VISIBLE);
            coin20Button.setVisibility(View.GONE);
            coin50Button.setVisibility(View.GONE);
            coin5GreyButton.setVisibility(View.GONE);
            coin10GreyButton.setVisibility(View.GONE);
            coin20GreyButton.setVisibility(View.VISIBLE);
            coin50GreyButton.setVisibility(View.VISIBLE);
            break;
        case 1:
            coin5Button.setVisibility(View.VISIBLE);
            coin10Button.setVisibility(View.GONE);
            coin20Button.setVisibility(View.GONE);
            coin50Button.setVisibility(View.GONE);
            coin5GreyButton.setVisibility(View.GONE);
            coin10GreyButton.setVisibility(View.VISIBLE);
            coin20GreyButton.setVisibility(View.VISIBLE);
            coin50GreyButton.setVisibility(View.VISIBLE);
            break;
        case 0:
            coin5Button.setVisibility(View.GONE);
            coin10Button.setVisibility(View.GONE);
            coin20Button.setVisibility(View.GONE);
            coin50Button.setVisibility(View.GONE);
            coin5GreyButton.setVisibility(View.VISIBLE);
            coin10GreyButton.setVisibility(View.VISIBLE);
            coin20GreyButton.setVisibility(View.VISIBLE);
            coin50GreyButton.setVisibility(View.VISIBLE);
            break;
        default:
            coin5Button.setVisibility(View.VISIBLE);
            coin10Button.setVisibility(View.VISIBLE);
            coin20Button.setVisibility(View.VISIBLE);
            coin50Button.setVisibility(View.VISIBLE);
            coin5GreyButton.setVisibility(View.GONE);
            coin10GreyButton.setVisibility(View.GONE);
            coin20GreyButton.setVisibility(View.GONE);
            coin50GreyButton.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * Reads every entry under "results" and stores its fRelativeUrl and fUrl, sending message 4
     * once per entry. With several entries, the last one's URLs remain. A missing "results" does
     * nothing; malformed JSON or a missing key sends message 3.
     */
    final void parseVoiceResult(String result) {
        try {
            JSONObject jObject = new JSONObject(result);
            if (!jObject.isNull("results")) {
                JSONArray array = jObject.getJSONArray("results");
                for (int i = 0; i < array.length(); i++) {
                    jObject = array.getJSONObject(i);
                    voiceUrl = jObject.getString("fRelativeUrl");
                    voiceFullUrl = jObject.getString("fUrl");
                    messageHandler.sendEmptyMessage(4);
                }
            }
        } catch (JSONException e) {
            Message msg = new Message();
            msg.what = 3;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Uses the balance cached on User, not the reply of queryYzCoin. Thresholds 5, 10, 20 and 50
     * pick how many options are enabled; for example, a balance of 12.5 fails the checks for 5 and
     * 10 but passes the one for 20, giving option 2.
     */
    final void updateBalance() {
        float balance = User.getInstance().userBalance;
        if (balance < 5.f) {
            updateCoinButtons(0);
        } else if (balance < 10.f) {
            updateCoinButtons(1);
        } else if (balance < 20.f) {
            updateCoinButtons(2);
        } else if (balance < 50.f) {
            updateCoinButtons(3);
        } else {
            updateCoinButtons(4);
        }
        yzCoinText.setText(String.valueOf(balance));
    }

    /**
     * Appends one QuestionImg per entry under "results", replacing any null or absent field with
     * an empty string. Unlike parseVoiceResult, a missing "results" sends message 3, as does
     * malformed JSON.
     */
    final void parseImageResult(String result) {
        QuestionImg questionImg;
        try {
            JSONObject jObject = new JSONObject(result);
            if (!jObject.isNull("results")) {
                JSONArray array = jObject.getJSONArray("results");
                for (int i = 0; i < array.length(); i++) {
                    questionImg = new QuestionImg();
                    jObject = array.getJSONObject(i);
                    if (!jObject.isNull("fUrl")) {
                        questionImg.setfUrl(jObject.getString("fUrl"));
                    } else {
                        questionImg.setfUrl("");
                    }
                    if (!jObject.isNull("iUrl")) {
                        questionImg.setiUrl(jObject.getString("iUrl"));
                    } else {
                        questionImg.setiUrl("");
                    }
                    if (!jObject.isNull("iRelativeUrl")) {
                        questionImg.setiRelativeUrl(jObject.getString("iRelativeUrl"));
                    } else {
                        questionImg.setiRelativeUrl("");
                    }
                    if (!jObject.isNull("fRelativeUrl")) {
                        questionImg.setfRelativeUrl(jObject.getString("fRelativeUrl"));
                    } else {
                        questionImg.setfRelativeUrl("");
                    }
                    questionImages.add(questionImg);
                }
            } else {
                Message msg = new Message();
                msg.what = 3;
                messageHandler.sendMessage(msg);
            }
        } catch (JSONException e) {
            Message msg = new Message();
            msg.what = 3;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * The grey coin buttons and the record button get no click listener here; the record button is
     * wired with long-click and touch listeners in onCreate.
     */
    private void setClickListeners() {
        voiceButton.setOnClickListener(this);
        grabButton.setOnClickListener(this);
        coin5Button.setOnClickListener(this);
        coin10Button.setOnClickListener(this);
        coin20Button.setOnClickListener(this);
        coin50Button.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        levelOneButton.setOnClickListener(this);
        levelTwoButton.setOnClickListener(this);
        levelThreeButton.setOnClickListener(this);
    }

    /**
     * The first call creates the adapter over imagePaths. Later calls hand the adapter the same
     * list again and notify it, so the grid reflects entries added since the last call.
     */
    final void refreshImageGrid() {
        if (imageAdapter == null) {
            imageAdapter = new ImageAdapter(this, imagePaths, this);
            imageGrid.setAdapter(imageAdapter);
        } else {
            imageAdapter.items = imagePaths;
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Submits a new question. The tag is wrapped as a one-element list of QuestionTag and
     * serialized with Gson, and "single" comes from the setting_grab preference, defaulting to 1.
     * Voice and images fall back to empty strings when absent.
     */
    private void commitQuestion() {
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("eUserId", User.getInstance().uid);
        ArrayList<QuestionTag> tags = new ArrayList<QuestionTag>();
        QuestionTag tag = new QuestionTag();
        tag.setTag(questionTag);
        tags.add(tag);
        params.put("questionTag", new Gson().toJson(tags));
        params.put("questionDesc", questionDesc);
        params.put("yzCoin", yzCoinInput);
        params.put("level", level);
        params.put("source", source);
        params.put("single", String.valueOf(((Integer) PreferenceUtils.getPreference(this,
                "setting_grab", Integer.valueOf(1))).intValue()));
        if (voiceUrl == null) {
            params.put("voice", "");
        } else {
            params.put("voice", voiceUrl);
        }
        if (questionImages.size() == 0) {
            params.put("images", "");
        } else {
            params.put("images", new Gson().toJson(questionImages));
        }

        OkHttpUtils
                .post()
                .url("https://api.example/webapp/app/v1/ques/commitQue.do")
                .params(params)
                .build()
                .execute(new CreateQuestionCallback(
                        this));
    }

    /**
     * Resubmits the edited question by its code. The reward sent is yzCoin, copied from the passed
     * question, and no level, source, voice or images are included. The reply goes to
     * UpdateQuestionCallback.
     */
    private void commitQuestionAgain() {
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("eUserId", User.getInstance().uid);
        ArrayList<QuestionTag> tags = new ArrayList<QuestionTag>();
        QuestionTag tag = new QuestionTag();
        tag.setTag(questionTag);
        tags.add(tag);
        params.put("questionTag", new Gson().toJson(tags));
        params.put("questionDesc", questionDesc);
        params.put("questionCode", question.getQuestionCode());
        params.put("yzCoin", yzCoin);
        params.put("single", String.valueOf(((Integer) PreferenceUtils.getPreference(this,
                "setting_grab", Integer.valueOf(1))).intValue()));

        OkHttpUtils
                .post()
                .url("https://api.example/webapp/app/v1/ques/commitQueAgain.do")
                .params(params)
                .build()
                .execute(new UpdateQuestionCallback(
                        this));
    }

    /**
     * Requests the online count, which AnswerCountCallback receives. onlineCountText shows "0"
     * until then.
     */
    private void queryOnlines() {
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("eUserId", User.getInstance().uid);

        OkHttpUtils
                .post()
                .url("https://api.example/webapp/app/v1/user/queryOnlines.do")
                .params(params)
                .build()
                .execute(new AnswerCountCallback(
                        this));
    }

    /**
     * Only successful results are handled. Request 1 is a gallery pick and 2 a camera shot; both
     * compress the image to a 400×400 bound, show it in the grid before the upload finishes, and
     * upload it as fileType 2 in module "ques".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
        case 1:
            // The gallery returns a content URI, so it is resolved to a file path before
            // compressing.
            photoPath = AppUtils.getRealPath(data.getData(), this);
            photoPath = ImageCompressor.compress(new File(photoPath), 400f, 400f);
            imagePaths.add("file://" + photoPath);
            imageGrid.setVisibility(View.VISIBLE);
            refreshImageGrid();
            imageFile = new File(photoPath);
            HashMap<String, String> params = AppUtils.buildCommonParams();
            params.put("userId", User.getInstance().uid);
            params.put("fileType", String.valueOf(2));
            params.put("module", "ques");
            // buildSignature receives the map before the sign key is added to it.
            params.put("sign", AppUtils.buildSignature(params));
            HashMap<String, File> files = new HashMap<String, File>();
            files.put("file", imageFile);

            MultipartUploadTask task = new MultipartUploadTask("https://api.example/fileUpload/user/v1/file/uploadFile.do",
                    params, files, new QuestionUploadCallback(
                            this), uploadDialog, 2);
            task.execute("");

            break;
        case 2:
            // The camera has already written to imageFile. The field is then pointed at the
            // compressed copy, which is the file uploaded.
            photoPath = ImageCompressor.compress(imageFile, 400f, 400f);
            imageFile = new File(photoPath);
            imagePaths.add("file://" + photoPath);
            imageGrid.setVisibility(View.VISIBLE);
            refreshImageGrid();

            params = AppUtils.buildCommonParams();
            params.put("userId", User.getInstance().uid);
            params.put("fileType", String.valueOf(2));
            params.put("module", "ques");
            params.put("sign", AppUtils.buildSignature(params));
            files = new HashMap<String, File>();
            files.put("file", imageFile);

            task = new MultipartUploadTask("https://api.example/fileUpload/user/v1/file/uploadFile.do",
                    params,
                    files, new QuestionUploadCallback(this), uploadDialog, 2);
            task.execute("");

            break;
        }
    }

    /**
     * The voice button toggles playback. A click while playing stops it and resets the animation
     * to its first frame. Otherwise it plays the local copy, or starts VoicePathThread when none
     * is known yet.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ques_detail_voice:
            if (AudioPlayer.isPlaying()) {
                AudioPlayer.stop();
                if (voiceAnimation.isRunning()) {
                    voiceAnimation.stop();
                    voiceAnimation.selectDrawable(0);
                }
            } else {
                if (voicePath.equals("")) {
                    Thread thread = new VoicePathThread(this);
                    thread.start();
                } else {
                    voiceAnimation.start();
                    AudioPlayer.play(voicePath, new PlaybackCompletionListener(this));
                }
            }
            break;
        case R.id.ques_detail_photo:
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
            break;
        case R.id.ques_detail_camera:
            // The file name is the current time in milliseconds followed by "desc".
            String timeStamp = String.valueOf(System.currentTimeMillis()) + "desc";
            imageFile = new File(StoragePaths.imagesDir + File.separator + timeStamp);
            if (!imageFile.getParentFile().exists()) {
                imageFile.getParentFile().mkdirs();
            }

            // The camera is launched even if creating the file failed; the toast only informs the
            // user.
            if (!imageFile.exists()) {
                try {
                    imageFile.createNewFile();
                } catch (IOException e) {
                    Toast.makeText(this, "SD卡不可用，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image into imageFile, which the
            // request-2 result reads back.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            startActivityForResult(intent, 2);
            break;
        case R.id.ques_detail_5:
            selectCoinOption(1);
            break;
        case R.id.ques_detail_10:
            selectCoinOption(2);
            break;
        case R.id.ques_detail_20:
            selectCoinOption(3);
            break;
        case R.id.ques_detail_50:
            selectCoinOption(4);
            break;
        // The three level buttons map to level values 0, 1 and 2, with exactly one selected.
        case R.id.ques_detail_level_1:
            levelOneButton.setSelected(true);
            levelTwoButton.setSelected(false);
            levelThreeButton.setSelected(false);

            level = String.valueOf(0);
            break;
        case R.id.ques_detail_level_2:
            levelOneButton.setSelected(false);
            levelTwoButton.setSelected(true);
            levelThreeButton.setSelected(false);

            level = String.valueOf(1);
            break;
        case R.id.ques_detail_level_3:
            levelOneButton.setSelected(false);
            levelTwoButton.setSelected(false);
            levelThreeButton.setSelected(true);

            level = String.valueOf(2);
            break;
        // Reads the inputs at click time, then checks, in order, that uploads are finished and
        // that the tag, description and reward are non-empty; the first failing check shows its
        // toast. Whether question is null decides between a new submission and a resubmission.
        case R.id.ques_detail_grab:
            questionTag = titleInput.getText().toString().trim();
            questionDesc = contentInput.getText().toString().trim();
            yzCoinInput = coinInput.getText().toString().trim();
            source = String.valueOf(1);
            if (uploadFinished) {
                if (questionTag.equals("")) {
                    Toast.makeText(this, "请输入问题标签", Toast.LENGTH_SHORT).show();
                } else if (questionDesc.equals("")) {
                    Toast.makeText(this, "请输入问题描述", Toast.LENGTH_SHORT).show();
                } else if (yzCoinInput.equals("")) {
                    Toast.makeText(this, "请输入悬赏金额", Toast.LENGTH_SHORT).show();
                } else {
                    if (question == null) {
                        commitQuestion();
                    } else {
                        commitQuestionAgain();
                    }
                }
            } else {
                Toast.makeText(this, "请耐心等待上传完成", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    /**
     * Step order matters: views are bound before use, and updateBalance runs right after the
     * asynchronous balance request, so it shows the cached value. Source extra 1 switches to edit
     * mode, which pre-fills the fields, hides multiLayout, fetches the detail, selects the stored
     * level and locks the level buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.un_header)
                .showImageForEmptyUri(R.drawable.un_header).showImageOnFail(R.drawable.un_header).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
        uploadDialog = new ProgressDialog(this);
        uploadDialog.setMessage("文件上传中");
        AppUtils.setupNavBarTitle(this, "问题描述");
        AppUtils.registerActivity(this);

        bindViews();
        queryYzCoin();
        updateBalance();
        voiceButton.setVisibility(View.GONE);
        onlineCountText.setText("0");

        if (voiceAnimation.isRunning()) {
            voiceAnimation.stop();
            voiceAnimation.selectDrawable(0);
        }
        setClickListeners();

        // This int local shadows the source field; the intent extra only chooses the mode.
        int source = getIntent().getIntExtra("source", 0);
        if (source == 1) {
            question = (Question) getIntent().getSerializableExtra("question");
            titleInput.setText(question.getQuestionTag());
            contentInput.setText(question.getQuestionDesc());
            level = String.valueOf(question.getLevel());
            yzCoin = String.valueOf(question.getYzCoin());
            coinInput.setText(yzCoin);
            multiLayout.setVisibility(View.GONE);

            loadQuestionDetail(question);

            // A level other than 0–2 leaves no level button selected, but they are still disabled
            // below.
            switch (question.getLevel()) {
            case 0:
                levelOneButton.setSelected(true);
                levelTwoButton.setSelected(false);
                levelThreeButton.setSelected(false);
                break;
            case 1:
                levelOneButton.setSelected(false);
                levelTwoButton.setSelected(true);
                levelThreeButton.setSelected(false);
                break;
            case 2:
                levelOneButton.setSelected(false);
                levelTwoButton.setSelected(false);
                levelThreeButton.setSelected(true);
                break;
            }
            levelOneButton.setEnabled(false);
            levelTwoButton.setEnabled(false);
            levelThreeButton.setEnabled(false);
        } else {
            levelOneButton.setSelected(true);
            levelTwoButton.setSelected(false);
            levelThreeButton.setSelected(false);

            level = String.valueOf(0);
        }

        // Created after bindViews and before the grid listeners, which may reach this list.
        imagePaths = new ArrayList<String>();

        imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
        imageGrid.setOnItemLongClickListener(new ImageItemLongClickListener(this));
        recordButton.setOnLongClickListener(new RecordLongClickListener(this));
        recordButton.setOnTouchListener(new RecordTouchListener(this));

        // BalanceTextWatcher watches every edit to the reward input.
        coinInput.addTextChangedListener(new BalanceTextWatcher(this));

        queryOnlines();
    }

    /**
     * Stops any clip still playing so playback does not outlive the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayer.stop();
        AppUtils.unregisterActivity(this);
    }

    /**
     * Handler for Permission events: it only shows a toast asking the user to enable the voice
     * permission.
     */
    public void onEventMainThread(Permission permission) {
        Toast.makeText(this, "请您打开语音权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reports the pause to the Umeng analytics agent, paired with onResume.
     */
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
