/*
 * Orders Attention items by their sort letters. Equal letters compare as 0, "@" sorts before
 * everything, "#" sorts after everything, and all other letters use String.compareTo.
 */
package com.obvovik.yida.mine.attentionlist;

import com.obvovik.yida.mine.model.Attention;

import java.util.Comparator;

/**
 * 按分组字母排序，"@"排在最前，"#"排在最后
 * 
 */
public class AttentionComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		Attention a1 = (Attention) o1;
		Attention a2 = (Attention) o2;
		return compareBySortLetters(a1, a2);
	}
	
	public int compareBySortLetters(Attention a1, Attention a2) {
		// 判断两个分组的字母顺序。
		if (a1.getSortLetters().equals(a2.getSortLetters())) {
			return 0;
		}
		// Example: "@" against "#" returns -1 here, while "#" against "@" falls to the next branch
		// and returns 1.
		if (a1.getSortLetters().equals("@") || a2.getSortLetters().equals("#")) {
			return -1;
		} else if (a1.getSortLetters().equals("#")
				|| a2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return a1.getSortLetters().compareTo(a2.getSortLetters());
		}
	}

}
