/*
 * Classifies a single character as punctuation for CJK text. ASCII letters, digits, parentheses
 * and space also count as punctuation, and every other character is judged by its Unicode block.
 */
package com.melderen.caigentan.utils;

public class CharUtil {
    /**
     * 判断输入的字符是否是中文标点符号（括号、数字、英文字母和空格也视为是）
     *
     * @param c 字符
     * @return 是否是中文标点符号
     */
    public static boolean isChinesePunctuation(char c) {
        // Covers ASCII parentheses, digits 0-9, a-z, A-Z and space. Other ASCII signs such as ','
        // or '.' fall through, and being in Basic Latin they end up false.
        if('(' == c || ')' == c || '0' == c
                || '1' == c || '2' == c || '3' == c || '4' == c
                || '5' == c || '6' == c || '7' == c || '8' == c
                || '9' == c || 'a' == c || 'b' == c || 'c' == c
                || 'd' == c || 'e' == c || 'f' == c || 'g' == c
                || 'h' == c || 'i' == c || 'j' == c || 'k' == c
                || 'm' == c || 'n' == c || 'l' == c || 'o' == c
                || 'p' == c || 'q' == c || 'r' == c || 's' == c
                || 't' == c || 'u' == c || 'v' == c || 'w' == c
                || 'x' == c || 'y' == c || 'z' == c || 'A' == c
                || 'B' == c || 'C' == c || 'D' == c || 'E' == c
                || 'F' == c || 'G' == c || 'H' == c || 'I' == c
                || 'J' == c || 'K' == c || 'L' == c || 'M' == c
                || 'N' == c || 'O' == c || 'P' == c || 'Q' == c
                || 'R' == c || 'S' == c || 'T' == c || 'U' == c
                || 'V' == c || 'W' == c || 'X' == c || 'Y' == c
                || 'Z' == c || ' ' == c) {
            return true;
        }
        // The full-width comma '，' lies in Halfwidth and Fullwidth Forms and '。' in CJK Symbols
        // and Punctuation, so both give true. A Han character such as '詩' lies in CJK Unified
        // Ideographs and gives false.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
                ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS) {
            return true;
        }
        return false;
    }
}
