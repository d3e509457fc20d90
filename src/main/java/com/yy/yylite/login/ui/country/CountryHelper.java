/*
 * Builds a country list with dialing codes from a bundled asset. loadCountries reads the lines,
 * sorts the parsed countries by pinyin and returns them with a header entry before each new
 * initial letter. Header entries are plain CountryInfo objects whose name is the letter followed
 * by HEADER_MARKER and whose other fields are empty, so callers tell them from real countries by
 * the name alone. isSameLetter compares two letters without regard to case.
 */
package com.yy.yylite.login.ui.country;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 国家/地区及其电话区号，读自 assets 的 country_code.txt（每行：名称,区号,拼音,拼音首字母）。
 * 列表按拼音排序，每个首字母前插入一个分组标题行（名称为“字母 + HEADER_MARKER”，CountryAdapter 据此画标题）。
 */
public class CountryHelper {

    private static final String COUNTRY_FILE = "country_code.txt";

    /** 与 CountryAdapter 的标题标记相同 */
    private static final String HEADER_MARKER = "-----123---321-----";

    public static class CountryInfo {
        public String name;
        /** 区号，如 "+86" */
        public String number;
        public String pinyin;
        public String pinyinShouzimu;

        public CountryInfo(String name, String number, String pinyin, String pinyinShouzimu) {
            this.name = name;
            this.number = number;
            this.pinyin = pinyin;
            this.pinyinShouzimu = pinyinShouzimu;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        @Override
        public String toString() {
            return "CountryInfo{name=" + name + ", number=" + number + "}";
        }
    }

    public static List<CountryInfo> loadCountries(Context context) throws IOException {
        List<CountryInfo> countries = new ArrayList<>();
        // An IOException from opening or reading the asset reaches the caller; the reader is
        // closed either way.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(COUNTRY_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split(",");
                // Lines that do not split into exactly four fields, blank lines included, are
                // skipped.
                if (parts.length == 4) {
                    countries.add(new CountryInfo(parts[0], parts[1], parts[2], parts[3]));
                }
            }
        }
        Collections.sort(countries, (a, b) -> a.pinyin.compareToIgnoreCase(b.pinyin));
        List<CountryInfo> withHeaders = new ArrayList<>();
        // 0 matches no letter, so the first country always opens a header. For example, pinyin
        // Aodaliya, Aomen and Baxi give an A header, two countries, a B header and one country.
        char current = 0;
        for (CountryInfo info : countries) {
            // An empty pinyin groups under '#'. Because sorting puts empty strings first, that
            // group comes before the lettered ones.
            char letter = TextUtils.isEmpty(info.pinyin) ? '#' : Character.toUpperCase(info.pinyin.charAt(0));
            if (letter != current) {
                current = letter;
                withHeaders.add(new CountryInfo(letter + HEADER_MARKER, "", "", ""));
            }
            withHeaders.add(info);
        }
        return withHeaders;
    }

    /** 两个字符是否是同一个字母，不分大小写 */
    public static boolean isSameLetter(char letter, char c) {
        // Locale.ROOT keeps the comparison the same whatever the device's language.
        return String.valueOf(letter).toUpperCase(Locale.ROOT).equals(String.valueOf(c).toUpperCase(Locale.ROOT));
    }
}
