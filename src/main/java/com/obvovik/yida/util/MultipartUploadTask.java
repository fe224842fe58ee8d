/*
 * Uploads form fields and files in one multipart POST off the main thread and reports the outcome
 * to an UploadCallback. onPreExecute shows the optional progress dialog, doInBackground builds and
 * sends the request and records success, and onPostExecute, back on the main thread, dismisses the
 * dialog and calls the callback. fileType, message and position are not read here; they only ride
 * along to the callback.
 */
package com.obvovik.yida.util;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.obvovik.yida.chat.models.MessageChat;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 以multipart/form-data上传文件，结束后回调UploadCallback
 */
public class MultipartUploadTask extends AsyncTask<String, Integer, String> {
    /**
     * Every file part goes out with this generic binary type, whatever the file holds.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    private final String url;
    private final HashMap<String, String> params;
    private final HashMap<String, File> files;
    private final UploadCallback callback;
    private final ProgressDialog progressDialog;
    private final int fileType;
    private final MessageChat message;
    private final int position;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
     * visible on the main thread.
     */
    private boolean success = false;

    public MultipartUploadTask(String url, HashMap<String, String> params, HashMap<String, File> files,
                               UploadCallback callback, ProgressDialog progressDialog, int fileType) {
        // Without a chat message the callback gets null and position 0.
        this(url, params, files, callback, progressDialog, fileType, null, 0);
    }

    public MultipartUploadTask(String url, HashMap<String, String> params, HashMap<String, File> files,
                               UploadCallback callback, ProgressDialog progressDialog, int fileType,
                               MessageChat message, int position) {
        this.url = url;
        this.params = params;
        this.files = files;
        this.callback = callback;
        this.progressDialog = progressDialog;
        this.fileType = fileType;
        this.message = message;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected String doInBackground(String... args) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field rather than left out.
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                // The part's form name is the map key and its filename is the file's own name.
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(FILE_TYPE, file));
            }
        }
        // A new client per upload: 10 s to connect, 60 s each to read and to write.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            String body = response.body() == null ? null : response.body().string();
            // Success needs both a 2xx status and a body; the body of a non-2xx answer is still
            // returned, with success false.
            success = response.isSuccessful() && body != null;
            return body;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
            return null;
        } finally {
            // The body is already read into a string, so closing here releases the connection on
            // every path.
            if (response != null) {
                response.close();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (callback != null) {
            callback.onUploadResult(success, result, fileType, message, position);
        }
    }
}
