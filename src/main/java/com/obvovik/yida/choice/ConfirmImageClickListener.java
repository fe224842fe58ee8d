/*
 * Handles the confirm tap on the image picker. Each selected path is replaced in place by the path
 * that ImageCompressor.compress returns for it, with limits of 400 by 400. The whole list is then
 * returned as the image extra with RESULT_OK, and the picker finishes. If nothing is selected, it
 * only shows a toast.
 */
package com.obvovik.yida.choice;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.ImageCompressor;

import java.io.File;

class ConfirmImageClickListener implements View.OnClickListener { 
	final SelectImageActivity activity;
	
	ConfirmImageClickListener(SelectImageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.selectedPaths.size() > 0){
    		Intent intent = new Intent();
    		for(int i = 0; i < activity.selectedPaths.size(); i++){
    			String resultPath = activity.selectedPaths.get(i);
        		// When Build.BRAND is exactly samsung, the path first goes through
        		// AppUtils.fixSamsungImagePath. Both branches then compress the path the same way.
        		if("samsung".equals(Build.BRAND)){
        			resultPath = AppUtils.fixSamsungImagePath(resultPath);
        			resultPath = ImageCompressor.compress(new File(resultPath), 400.0F, 400.0F);
        		}else{
        			resultPath = ImageCompressor.compress(new File(resultPath), 400.0F, 400.0F);
        		}
        		// Writing back into selectedPaths means the activity's own list now holds the
        		// compressed paths, and that same list is what goes into the intent.
        		activity.selectedPaths.set(i, resultPath);
    		}
    		intent.putExtra("image", activity.selectedPaths);
    		activity.setResult(Activity.RESULT_OK, intent);
    		activity.finish();
    	}else{
    		Toast.makeText(activity, "请选择图片", Toast.LENGTH_SHORT).show();
    	}
	}

}
