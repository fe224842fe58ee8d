package com.obvovik.yida.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.bm;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;

class ImagePagerAdapter extends bm {

	final ImageDetailActivity activity;

	ImagePagerAdapter(ImageDetailActivity paramImageDetailActivity) {
		this.activity = paramImageDetailActivity;

	}

	@Override
	public Object a(ViewGroup paramViewGroup, int paramInt) {
		return createPhotoView(paramViewGroup, paramInt);
	}

	@Override
	public void a(ViewGroup paramViewGroup, int paramInt, Object object) {
		paramViewGroup.removeView((View) object);
		if (object instanceof PhotoView) {
			PhotoView localPhotoView = (PhotoView) object;
			BitmapDrawable localBitmapDrawable = (BitmapDrawable) localPhotoView
					.getDrawable();
			if (localBitmapDrawable != null) {
				Bitmap localBitmap = localBitmapDrawable.getBitmap();
				if (localBitmap != null && !localBitmap.isRecycled()) {
					((PhotoView) object).setImageResource(0);
					localBitmap.recycle();
				}
			}
		}
	}

	@Override
	public boolean a(View paramView, Object object) {
		return paramView == (View) object;
	}

	@Override
	public int b() {
		return this.activity.imageUrls.size();
	}

	public View createPhotoView(ViewGroup paramViewGroup, int paramInt) {
		PhotoView mImageView = new PhotoView(paramViewGroup.getContext());

		activity.imageLoader.a((String) activity.imageUrls.get(paramInt), mImageView,
				activity.imageLoaderOptions);

		paramViewGroup.addView(mImageView, -1, -2);

		return mImageView;
	}

}
