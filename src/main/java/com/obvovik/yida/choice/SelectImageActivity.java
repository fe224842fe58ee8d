/*
 * Lets the user pick images from the device gallery or a camera photo, up to 6 minus the incoming
 * "count" extra. loadImages asks the media scanner to rescan the camera folder, queries MediaStore
 * for external images, and fills imageUris and imagePaths from the last cursor row to the first.
 * refreshGrid then hands the URIs to SelectImageAdapter. A camera result replaces the grid with a
 * single preview and makes that photo the only selection, and the title button shows the selected
 * count over maxCount.
 */
package com.obvovik.yida.choice;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class SelectImageActivity extends BaseActivity {
	private GridView gridView;
	private SelectImageAdapter adapter;
	private ImageView takePhotoView;
	TextView rightNavText;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	/**
	 * Camera output file. onActivityResult reads its path, so it must be set before a camera
	 * result arrives.
	 */
	File photoFile;
	private Cursor cursor;
	private int dataColumnIndex, idColumnIndex, titleColumnIndex, sizeColumnIndex, displayNameColumnIndex;
	/**
	 * Remaining picks: 6 minus the "count" extra. For example, 2 already attached leaves 4, and no
	 * extra leaves 6.
	 */
	int maxCount;
	private String pendingPath = null;
	View transparentView;

	private ArrayList<String> imageUris = new ArrayList<String>();
	ArrayList<String> imagePaths = new ArrayList<String>();
	ArrayList<String> selectedPaths = new ArrayList<String>();

	private int imageCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_image);
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.common_loading)
				.showImageForEmptyUri(R.drawable.common_loading).showImageOnFail(R.drawable.common_loading).imageScaleType((ImageScaleType) null).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		AppUtils.registerActivity(this);
		gridView = (GridView) findViewById(R.id.select_image);
		takePhotoView = (ImageView) findViewById(R.id.select_take_photo);
		rightNavText = (TextView) findViewById(R.id.navbar_text_right);
		findViewById(R.id.navbar_image_left).setOnClickListener(
				new SelectImageFinishClickListener(this));
		
		transparentView = findViewById(R.id.select_image_trans);
		rightNavText.setOnClickListener(new ConfirmImageClickListener(this));
		
		maxCount = 6 - getIntent().getIntExtra("count", 0);
		rightNavText.setText("完成" + selectedPaths.size() + "/" + maxCount);
		loadImages();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.unregisterActivity(this);
	}

	private void loadImages() {
		// Asks the media scanner to rescan the camera folder, so camera files not yet indexed can
		// enter MediaStore.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
		Uri uri = Uri.fromFile(cameraDir);
		intent.setData(uri);
		sendBroadcast(intent);
		final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns._ID,
				MediaStore.Images.ImageColumns.TITLE, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
		cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);

		assert cursor != null;
		dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		String[] result = {MediaStore.Images.Media.DATA};
		displayNameColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
		idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
		titleColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.TITLE);
		sizeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE);
		// With zero rows, moveToPosition(-1) returns false and the grid is built empty.
		imageCount = cursor.getCount();
		// 从最新的图片开始倒序读取
		if (cursor.moveToPosition(imageCount - 1)) {
			for (int index = imageCount - 1; index >= 0; index--) {
				cursor.moveToPosition(index);
				dataColumnIndex = cursor.getColumnIndex(result[0]);
				String path = AppUtils.getRealPath(Uri.parse(cursor.getString(dataColumnIndex)), this);
				imageUris.add("file://" + path);
				imagePaths.add(path);
			}
		}
		refreshGrid();
	}

	private void refreshGrid() {
		// The first call creates the adapter. Later calls swap its image list and notify it of the
		// change.
		if (adapter == null) {
			adapter = new SelectImageAdapter(this, imageUris, this);
			gridView.setAdapter(adapter);
		} else {
			adapter.images = imageUris;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Any RESULT_OK is handled as a camera capture. The single photo replaces both the URI
			// list and the selection, the grid is hidden behind a preview, and the title shows 1
			// over maxCount.
			String path = photoFile.getPath();
			imageUris.clear();
			imageUris.add("file://" + path);
			selectedPaths.clear();
			selectedPaths.add(path);
			gridView.setVisibility(View.GONE);
			takePhotoView.setVisibility(View.VISIBLE);
			imageLoader.displayImage(imageUris.get(0), takePhotoView, displayOptions);
			rightNavText.setText("完成" + 1 + "/" + maxCount);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses and resumes the analytics session together with the activity.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
