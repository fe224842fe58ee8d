package com.obvovik.yida.mine.attentionlist;

/**
 * 实现列表右侧的选择字母功能的接口
 * 
 */
public interface OnTouchingLetterChangedListener {

	/**
	 * 当触摸在列表右侧时所触摸到的列表字母改变时的处理。
	 * 
	 * @param s
	 *            选择的字母
	 */
	public void onTouchingLetterChanged(String s);

}
