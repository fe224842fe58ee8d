/*
 * Downloads the file at the given url into the given path and reports to a Handler: percentages 0
 * to 99 while reading, 100 when complete and 101 on failure. It needs mounted external storage.
 * cancel sets a flag that is checked before each read. getFile returns the file only after a
 * completed download.
 */
package com.obvovik.yida.updateversion;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 文件下载线程，负责下载文件
 *
 */
public class DownloadThread extends Thread {
	
	/**
	 * 更新回调Handler和下载链接url
	 */
	Handler handler;
	
	String url;
	/**
	 * 要保存的文件
	 */
	File file;
	/**
	 * 判断是否完成下载与是否取消下载的标志
	 */
	private boolean finished, cancelled;
	
	public DownloadThread(Handler handler, String url, String filePath) {
		this.handler = handler;
		this.url = url;
		file = new File(filePath);
	}
	
	/**
	 * 获取下载的文件
	 * @return 下载完成后返回指向APK文件的句柄，没有完成下载则返回null。
	 */
	public File getFile() {
		if (finished) {
			return file;
		}
		else {
			return null;
		}
	}
	
	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		super.run();
		InputStream inputStream=null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			HttpURLConnection conn = null;
			try {
				URL httpUrl = new URL(url);
				conn = (HttpURLConnection) httpUrl.openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(20000);
				inputStream = conn.getInputStream();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(101);
				return;
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(101);
				return;
			}
			FileOutputStream out=null;
			try {
				out=new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(101);
				return;
			}
			BufferedInputStream bis=new BufferedInputStream(inputStream);
			byte [] buffer=new byte[1024];
			int len;
			int sum=0;
			int lastProcess = 0;
			int contentLength=conn.getContentLength();
			// This is the percent per byte. For a 2,048,000-byte body it is about 0.0000488, so
			// 1,024,000 bytes read gives 50. With no length (-1) it is -100, every percent is
			// negative, and no progress is sent.
			double prog=(100.0/contentLength);
			try {
				while (!cancelled && (len=bis.read(buffer))!=-1) {
					out.write(buffer, 0, len);
					sum+=len;
					// The percent is recomputed after every read. A message goes out only after
					// 512 reads have passed since the last one, and only while the value lies in 0
					// to 99, so 100 and 101 stay reserved for the status messages.
					int process=(int) (sum*prog);
					Log.d("progressS", process + "");
					// 每隔512次读取或下载完成时才通知进度
					if (lastProcess >= 512 && process >= 0 && process < 100) {
						  Log.d("progress1",process+"");
						lastProcess = 0;
						Log.d("progress2",process+"");
						Message msg = Message.obtain();
						Log.d("progress3",process+"");
						msg.what = process;
						Log.d("progress4",process+"");
						handler.sendMessage(msg);
						Log.d("progress5",process+"");
					}
					lastProcess++;
					Log.d("progressE",process+"");
				}
				out.close();
				bis.close();
				inputStream.close();
				// 服务器未给出长度(-1)时，读到结尾即下载完成
				if (sum==contentLength || contentLength < 0 && !cancelled) {
					// This is reached when sum equals contentLength, or when no length was given
					// and cancel was not called, since && binds tighter than ||. Otherwise neither
					// 100 nor 101 is sent.
					finished=true;
					handler.sendEmptyMessage(100);
				}
			} catch (IOException e) {
				handler.sendEmptyMessage(101);
				e.printStackTrace();
			}

		}
		else {
			handler.sendEmptyMessage(101);
		}
	}

}
