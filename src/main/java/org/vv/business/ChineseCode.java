/*
 * Static helpers that report whether the default locale's country is TW and convert Chinese text
 * between simplified and traditional forms through opencc4j's converter.
 */
package org.vv.business;

import java.util.Locale;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

/**
 * 简繁转换：设备地区为台湾时显示繁体
 */
public class ChineseCode {

	public static boolean isTW() {
		return "TW".equals(Locale.getDefault().getCountry());
	}

	/**
	 * 简体转繁体
	 */
	public static String toLong(String simple) {
		return ZhConverterUtil.toTraditional(simple);
	}

	/**
	 * 繁体转简体
	 */
	public static String toSimple(String traditional) {
		return ZhConverterUtil.toSimple(traditional);
	}
}
