package com.nostra13.universalimageloader.core.c;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.b.e;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Wrapper for Android {@link View View}
 */
public abstract class c implements a_2 {

	protected Reference<View> a;
	protected boolean b;

	/**
	 * Constructor
	 * 
	 * @param view
	 *            Image's awareness view
	 */
	public c(View view) {
		this(view, true);
	}

	public c(View view, boolean checkActualViewSize) {
		if (view == null) throw new IllegalArgumentException("view must not be null");

		this.a = new WeakReference<View>(view);
		this.b = checkActualViewSize;
	}
	
	@Override
	public int a() {
		View view = a.get();
		if (view != null) {
		    final ViewGroup.LayoutParams params = view.getLayoutParams();
		    int width = 0;
		    if (b && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
		        width = view.getWidth(); // Get actual image width
		    }
		    if (width <= 0 && params != null) width = params.width; // Get layout width parameter
	        return width;
		} else {
		    return 0;
		}
	}

	/**
	 * @return Height of view. Returns 0 if height value still unknown or can't be determined.
	 */
	@Override
	public int b() {
	    final View view = this.a.get();
	    if (view != null) {
	        final ViewGroup.LayoutParams params = view.getLayoutParams();
	        int height = 0;
	        if (this.b && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
	            height = view.getHeight();
	        }
	        if (height <= 0 && params != null) {
				height = params.height;
			}

	        return height;
	    } else {
			return 0;
		}
	}

	@Override
	public ViewScaleType c() {
		return ViewScaleType.CROP;
	}
	
	@Override
	public View d() {
		return a.get();
	}

	@Override
	public boolean e() {
		return a.get() == null;
	}

	@Override
	public int f() {
	    View view = a.get();
	    return view == null ? super.hashCode() : view.hashCode();
	}

	@Override
	public boolean a(Drawable drawable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			View view = a.get();
			if (view != null) {
				a(drawable, view);
				return true;
			}
		} else {
			e.c("Can't set a drawable into view. You should call ImageLoader on UI thread for it.");
		}
		return false;
	}
	
	@Override
	public boolean a(Bitmap bitmap) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			View view = a.get();
			if (view != null) {
				a(bitmap, view);
				return true;
			}
		} else {
			e.c("Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
		}
		return false;
	}
	
	/**
	 * Should set drawable into incoming view. Incoming view is guaranted not null.
	 */
	protected abstract void a(Drawable drawable, View view);
	
	/**
	 * Should set Bitmap into incoming view. Incoming view is guaranted not null.
	 */
	protected abstract void a(Bitmap bitmap, View view);
}
