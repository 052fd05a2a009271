/*
 * Maps a Locale to one of three languages: first by an exact Locale match, then by language code
 * alone, and otherwise to EN.
 */
package com.alnevio.online.type;

import java.util.Locale;

public enum Language {

	ZH(Locale.SIMPLIFIED_CHINESE),
	/**
	 * 英文区域
	 */
	EN(Locale.ENGLISH),
	
	/***
	 * 繁体中文
	 */
	TW(Locale.TRADITIONAL_CHINESE);
	
	private Locale locale;
	
	private Language(Locale locale) {
		this.locale = locale;
	}
	
	/**
	 * A null locale gives EN. Locale.CHINA equals SIMPLIFIED_CHINESE, so it matches ZH exactly,
	 * and the loop returns before any fallback runs.
	 */
	public static Language getLanguageByLocal(Locale locale) {
		Language language = EN;
		if(locale!=null){
			Language[] languages = values();
			for (Language language2 : languages) {
				if(language2.locale.equals(locale)) {
					 return language2;
				}
			}
			language = getLanguageByValue(locale);
		}
		 return language;
	}
	
	/**
	 * 通过语言值获取该枚举类
	 * @param locale
	 * @return
	 */
	private static Language getLanguageByValue(Locale locale) {
		
		Language[] languages = values();
		for (Language language2 : languages) {
			// Only the language code is compared here, so zh_HK lands on ZH (the first zh entry)
			// and never on TW, while en_US lands on EN.
			if(language2.getLocale().getLanguage().equals(locale.getLanguage())) {
				return language2;
			}
		}
		return EN;
	}
	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}
}
