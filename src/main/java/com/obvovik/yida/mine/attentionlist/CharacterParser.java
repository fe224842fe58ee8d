/*
 * Converts text to pinyin initials by looking up each character's GB2312 code in a table of range
 * starts. getGbCode encodes one character to GB2312 and combines its first two bytes into a
 * number. toPinyin replaces each code inside the table's overall range with the letter of the
 * range it falls in, and copies every other character unchanged. A single eagerly created instance
 * holds no mutable state.
 */
package com.obvovik.yida.mine.attentionlist;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音（取每个汉字的拼音首字母）。<br>
 * 用于关注列表按字母分组排序和按拼音搜索。<br>
 * GB2312一级汉字按拼音排列，根据汉字的GB2312编码所在区间得到首字母。<br>
 */
public class CharacterParser {

	/** 各首字母在GB2312一级汉字中的起始编码 */
	private static final int[] LETTER_CODES = { 45217, 45253, 45761, 46318,
			46826, 47010, 47297, 47614, 48119, 49062, 49324, 49896, 50371,
			50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689,
			54481 };
	/** 与起始编码对应的首字母（没有i、u、v开头的拼音） */
	private static final char[] LETTERS = { 'a', 'b', 'c', 'd', 'e', 'f',
			'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
			'w', 'x', 'y', 'z' };
	/** GB2312一级汉字的最后一个编码 */
	private static final int LAST_CODE = 55289;

	/**
	 * Created when the class loads, and reachable only through getInstance because the constructor
	 * is private.
	 */
	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	private CharacterParser() {
	}

	/**
	 * 取得汉字的GB2312编码，非汉字返回-1
	 */
	private int getGbCode(char ch) {
		// ASCII characters are never looked up and always come back unchanged.
		if (ch < 128) {
			return -1;
		}
		try {
			byte[] bytes = String.valueOf(ch).getBytes("GB2312");
			if (bytes.length < 2) {
				return -1;
			}
			// The high byte is multiplied by 256 and added to the low byte; & 0xff makes negative
			// Java bytes count as 128–255.
			return (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
		} catch (UnsupportedEncodingException e) {
			return -1;
		}
	}

	/**
	 * 汉字转拼音，每个汉字取拼音首字母（小写），其他字符原样保留
	 * 
	 * @param chs
	 *            要转换的字符串
	 * @return 转换后的字符串
	 */
	public String toPinyin(String chs) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			char ch = chs.charAt(i);
			int code = getGbCode(ch);
			// Codes below the first start, above LAST_CODE, or -1 are appended as they are, so
			// letters keep their case and digits stay digits.
			if (code < LETTER_CODES[0] || code > LAST_CODE) {
				buffer.append(ch);
				continue;
			}
			// The scan moves down from the last start and stops at the first start that is not
			// greater than the code. For a code of 50000, it passes the starts down to 50371 and
			// stops at 49896, index 11, which gives 'm'. The range check above guarantees the loop
			// stops by index 0.
			int index = LETTER_CODES.length - 1;
			while (code < LETTER_CODES[index]) {
				index--;
			}
			buffer.append(LETTERS[index]);
		}
		return buffer.toString();
	}
}
