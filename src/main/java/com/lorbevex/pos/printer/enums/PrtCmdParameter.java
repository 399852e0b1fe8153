package com.lorbevex.pos.printer.enums;

/*
 *   印字系ライブラリ	プリント系共通 プリントコマンド(和文含む)に使用するパラメータ
 */
public final class PrtCmdParameter {

	/**
	 * Holds only nested parameter enums. Every code is a string, never an int, so callers use
	 * getCode() rather than ordinal().
	 */
	private PrtCmdParameter() {
	}

	/**
	 * Codes run "0" to "2" in declaration order.
	 */
	public enum Font implements CodeEnum {
		// フォント (単位 : -)
		/** フォントＡ */
		FONT_A("0"),// MONSPACE
		/** フォントＢ */
		FONT_B("1"),// CONDENSED_BOLD
		/** フォントＣ */
		OCR_B("2");		// OCR-B

		private final String code;

		private Font(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	/**
	 * Codes are decimal strings "0" to "14" with no gaps, then "64" for LEG. Nothing between 15
	 * and 63 is defined.
	 */
	public enum Lang implements CodeEnum {
		// 言語コード (単位：-)
		/** USA コード"0" */
		USA("0"),
		/** フランス コード"1" */
		FRA("1"),
		/** ドイツ コード"2" */
		DEU("2"),
		/** 英国 コード"3" */
		GBR("3"),
		/** デンマークS コード"4" */
		DNK("4"),
		/** スウェーデン コード"5" */
		SWE("5"),
		/** イタリア コード"6" */
		ITA("6"),
		/** スペイン コード"7" */
		ESP("7"),
		/** 日本 コード"8" */
		JPN("8"),
		/** ノルウェー コード"9" */
		NOR("9"),
		/** デンマークⅡ コード"10" */
		DNK2("10"),
		/** スペインⅡ コード"11" */
		ESP2("11"),
		/** ラテンアメリカ コード"12" */
		LATAM("12"),
		/** 韓国 コード"13" */
		KOR("13"),
		/** アイルランド コード"14" */
		IRL("14"),
		/** Legacy コード"64" */
		LEG("64");		// ANK文字の文字コードが941のコードページになります。

		private final String code;

		private Lang(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	/**
	 * Codes are two-digit uppercase hex strings. The doc comments give the decimal value first,
	 * e.g. CYRILLIC_RUSSIAN "0A" is 10 and BLANK_CODE_PAGE "FF" is 255. The ranges jump from 15 to
	 * 20, 22 to 40, 4F to 60 and 66 to FF.
	 */
	public enum PrinterLang implements CodeEnum {
		// プリンターモデルカテゴリー(表)
		/** シンタックス3 コード"00" */
		NORMAL("00"),
		/** USA、フランス コード"01" */
		USA1("01"),
		/** カタカナ コード"02" */
		KATAKANA("02"),
		/** USA、欧州 コード"03" */
		USA2("03"),
		/** マルチリンガル コード"04" */
		MULTILINGUAL("04"),
		/** Latin-2 コード"05" */
		LATIN_2("05"),
		/** ポルトガル コード"06" */
		PORTUGUESE("06"),
		/** アイスランド コード"07" */
		ICELANDIC("07"),
		/** カナダ・フランス コード"08" */
		CANADIAN_FRENCH("08"),
		/** 北欧 コード"09" */
		NORDIC("09"),
		/** ロシア Cyrillic コード"10(0A)" */
		CYRILLIC_RUSSIAN("0A"),
		/** ブルガリア Cyrillic コード"11(0B)" */
		CYRILLIC_BULGARIAN("0B"),
		/** トルコ System 437ベース コード"12(0C)" */
		TURKEY("0C"),
		/** ヘブライ選択可能 System 862ベース コード"13(0D)" */
		ISRAEL("0D"),
		/** アラブ選択可能1 System 864ベース コード"14(0E)" */
		ARABIC1("0E"),
		/** ギリシャ選択可能1 System 437ベース コード"15(0F)" */
		GREEK1("0F"),
		/** ギリシャ選択可能2 System 869ベース コード"16(10)" */
		GREEK2("10"),
		/** ギリシャ選択可能3 コード"17(11)" */
		GREEK3("11"),
		/** ギリシャ選択可能4 コード"18(12)" */
		GREEK4("12"),
		/**  コード"19(13)" */
		LITHUANIAN1("13"),
		/**  コード"20(14)" */
		LITHUANIAN2("14"),
		/** タイ コード"21(15)" */
		THAI("15"),
		/** Windows Latin-1 コード"30(20)" */
		WINDOWS_LATIN_1("20"),
		/** Windows Latin-2 コード"31(21)" */
		WINDOWS_LATIN_2("21"),
		/** Windows Cyrillic コード"32(22)" */
		WINDOWS_CYRILLIC("22"),
		/** ロシア IBM Cyrillic Cp866ベース コード"64(40)" */
		IBM_RUSSIAN("40"),
		/** ロシア GOST Cp866ベース コード"65(41)" */
		GOST("41"),
		/** ポーランド Cp852ベース コード"66(42)" */
		POLISH("42"),
		/** CS2 Cp852ベース コード"67(43)" */
		CS2("43"),
		/** ハンガリー CWI-2 コード"68(44)" */
		HUNGARIAN("44"),
		/** トルコ CWI-3 コード"69(45)" */
		TURKISH("45"),
		/** ブラジル ABNT Cp860ベース コード"70(46)" */
		BRAZIL_ABNT("46"),
		/** ブラジル ABICOMP Cp860ベース コード"71(47)" */
		BRAZIL_ABICOMP("47"),
		/** アラブ選択可能2 コード"72(48)" */
		ARABIC2("48"),
		/** リトアニア KBL コード"73(49)" */
		LITHUANIAN_KBL("49"),
		/** エストニア国際コードセットⅠ コード"74(4A)" */
		ESTONIAN1("4A"),
		/** エストニア国際コードセットⅡ コード"75(4B)" */
		ESTONIAN2("4B"),
		/** ラトビア国際コードセットⅠ コード"76(4C)" */
		LATVIAN1("4C"),
		/** ラトビア国際コードセットⅡ コード"77(4D)" */
		LATVIAN2("4D"),
		/** ブルガリア CP1251 コード"78(4E)" */
		BULGARIAN("4E"),
		/** マルタ ISO 8859-3 コード"79(4F)" */
		MALTESE("4F"),
		/** Full overlay PC874 コード"96(60)" */
		THAI1("60"),
		/** Thai Y TISCII.Y 1st Draft コード"97(61)" */
		THAI2("61"),
		/** Thai YY TISCII.YY 2nd Draft コード"98(62)" */
		THAI3("62"),
		/** Full overlay TISCII (WTT) コード"99(63)" */
		THAI4("63"),
		/** Thai Defaults JTEC_PC745 コード"100(64)" */
		THAI5("64"),
		/** Thai TISCII Union コード"101(65)" */
		THAI6("65"),
		/** Thai TISCII Intersection コード"102(66)" */
		THAI7("66"),
		/** 空白のコードページ コード"255(FF)" */
		BLANK_CODE_PAGE("FF");

		private final String code;

		private PrinterLang(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	/**
	 * "0" means off and "1" means on, the same pattern as FontBold and FontSmooth.
	 */
	public enum KanjiPrint implements CodeEnum {
		// 漢字印字
		/** 漢字印字OFF */
		OFF("0"),
		/** 漢字印字ON */
		ON("1");

		private final String code;

		private KanjiPrint(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	/**
	 * Codes run "0" to "2": left, centre, right.
	 */
	public enum TextAlign implements CodeEnum {
		// 位置選択
		/** 左寄せ */
		LEFT("0"),
		/** 中央 */
		CENTER("1"),
		/** 右寄せ */
		RIGHT("2");

		private final String code;

		private TextAlign(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	/**
	 * Each code is the scale minus one, e.g. X3 is "2" and X8 is "7". Passing the multiplier
	 * itself would print one size too large.
	 */
	public enum FontScale implements CodeEnum {
		// 拡大率
		/** ×1 */
		X1("0"),
		/** ×2 */
		X2("1"),
		/** ×3 */
		X3("2"),
		/** ×4 */
		X4("3"),
		/** ×5 */
		X5("4"),
		/** ×6 */
		X6("5"),
		/** ×7 */
		X7("6"),
		/** ×8 */
		X8("7");

		private final String code;

		private FontScale(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	public enum FontBold implements CodeEnum {
		// ボールド
		/** OFF */
		OFF("0"),
		/** ON */
		ON("1");

		private final String code;

		private FontBold(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	/**
	 * The code equals the underline thickness in dots, and "0" turns it off.
	 */
	public enum FontUnderLine implements CodeEnum {
		// アンダーライン
		/** OFF */
		OFF("0"),
		/** 太さ1dot */
		ON("1"),
		/** 太さ2dot */
		ON2("2");

		private final String code;

		private FontUnderLine(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	/**
	 * Even codes are full cuts and odd codes are partial cuts. Codes 0 and 1 cut at the current
	 * printed position, and 2 and 3 cut at the adjusted cut position.
	 */
	public enum Cut implements CodeEnum {
		// カット種別

		/** カットタイプ 全断 & 印字済みの位置でカット */
		FULL_CUT_CUR("0"),
		/** カットタイプ 半断 & 印字済みの位置でカット */
		PARTIAL_CUT_CUR("1"),
		/** カットタイプ 全断 & カット位置調整済みの位置でカット */
		FULL_CUT_CTPOS("2"),
		/** カットタイプ 半断 & カット位置調整済みの位置でカット */
		PARTIAL_CUT_CTPOS("3");

		private final String code;

		private Cut(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	/**
	 * The paper width in the name is wider than the printable area given in the doc comments: 48mm
	 * on 58mm paper and 72mm on 80mm paper.
	 */
	public enum PrintArea implements CodeEnum {
		// 印字エリア

		/** 印字エリア幅  58mm(48mm) */
		PRT_AREA_58MM("0"),
		/** 印字エリア幅  80mm(72mm) */
		PRT_AREA_80MM("1");

		private final String code;

		private PrintArea(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	public enum FontSmooth implements CodeEnum {
		// フォントスムージング
		/** OFF */
		OFF("0"),
		/** ON */
		ON("1");

		private final String code;

		private FontSmooth(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}
}
