/*
 * Validates Chinese resident ID numbers of 15 or 18 characters. isValid scans the characters once,
 * rejecting non-digits and building a weighted digit sum. It then checks the two-digit region
 * prefix against provinceNames and range-checks the birth year, month and day fields. For
 * 18-character numbers it also compares the final check character with one derived from the sum.
 * Both tables are static and filled once at class load.
 */
package com.vallenix.jiayuan.utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class IdCardUtils {
    /**
     * 省、直辖市代码表：
     * 11,12 ,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51, 52,53,54,61,62,63,64,65,71,81,82
     * ,91 分别代表： 北京、天津、河北、山西、内蒙古, 辽宁、吉林、黑龙江,　上海、江苏、浙江、安徽、福建、江西、山东,　河南、湖北 、湖南、广东、 广西、海南,　重庆、四川、贵州、云南、西藏,　陕西、甘肃、青海、宁夏、新疆,　台湾, 香港、澳门,　国外 。
     */
    final static Map<Integer, String> provinceNames = new HashMap<>();

    static {
        provinceNames.put(11, "北京");
        provinceNames.put(12, "天津");
        provinceNames.put(13, "河北");
        provinceNames.put(14, "山西");
        provinceNames.put(15, "内蒙古");
        provinceNames.put(21, "辽宁");
        provinceNames.put(22, "吉林");
        provinceNames.put(23, "黑龙江");
        provinceNames.put(31, "上海");
        provinceNames.put(32, "江苏");
        provinceNames.put(33, "浙江");
        provinceNames.put(34, "安徽");
        provinceNames.put(35, "福建");
        provinceNames.put(36, "江西");
        provinceNames.put(37, "山东");
        provinceNames.put(41, "河南");
        provinceNames.put(42, "湖北");
        provinceNames.put(43, "湖南");
        provinceNames.put(44, "广东");
        provinceNames.put(45, "广西");
        provinceNames.put(46, "海南");
        provinceNames.put(50, "重庆");
        provinceNames.put(51, "四川");
        provinceNames.put(52, "贵州");
        provinceNames.put(53, "云南");
        provinceNames.put(54, "西藏");
        provinceNames.put(61, "陕西");
        provinceNames.put(62, "甘肃");
        provinceNames.put(63, "青海");
        provinceNames.put(64, "宁夏");
        provinceNames.put(65, "新疆");
        provinceNames.put(71, "台湾");
        provinceNames.put(81, "香港");
        provinceNames.put(82, "澳门");
        provinceNames.put(91, "国外");
    }

    /**
     * Indexed by weightedSum % 11: a remainder of 0 expects '1', 2 expects 'X' and 10 expects '2'.
     * For example, a sum of 100 gives 100 % 11 = 1, so the last character must be '0'.
     */
    final static int[] checkChars = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /**
     * One weight per leading digit of an 18-character number; a 15-character number uses only the
     * first 14.
     */
    final static int[] weights = {
            7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2
    };

    public static boolean isValid(String idCard) {
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
            return false;
        }

        // Upper-casing lets a trailing lower-case 'x' be treated as the check character.
        idCard = idCard.toUpperCase();
        int weightedSum = 0;
        char[] idChars = idCard.toCharArray();
        // Every character except a final 'X' must be a digit. The last character is kept out of
        // the sum because it is the check character itself. Since digits are checked here, the
        // later parseInt calls on substrings cannot fail.
        for (int i = 0; i < idChars.length; i++) {
            if (i == idChars.length - 1 && idChars[i] == 'X') {   //X is only allowed at the end
                break;
            }

            if (idChars[i] < '0' || idChars[i] > '9') {
                return false;
            }

            if (i < idChars.length - 1) {
                weightedSum += (idChars[i] - '0') * weights[i];
            }
        }

        //验证区域码
        if (!provinceNames.containsKey(Integer.valueOf(idCard.substring(0, 2)))) {
            return false;
        }

        //验证范围为1900至今的出生日期
        int year = Integer.parseInt(idCard.length() == 15 ? ("19" + idCard.substring(6, 8)) : idCard.substring(6, 10));
        // A 15-character number holds a two-digit year read as 19xx, so its year always falls in
        // 1900 to 1999. An 18-character number carries four year digits at offsets 6 to 10, and
        // that year may not be later than the current one.
        if (year < 1900 || year > Calendar.getInstance().get(Calendar.YEAR)) {
            return false;
        }

        //验证月份
        int month = Integer.parseInt(idCard.length() == 15 ? idCard.substring(8, 10) : idCard.substring(10, 12));
        // The month follows the year, at offset 8 for 15 characters and offset 10 for 18.
        if (month < 1 || month > 12) {
            return false;
        }

        //验证日
        int day = Integer.parseInt(idCard.length() == 15 ? idCard.substring(10, 12) : idCard.substring(12, 14));
        if (day < 1 || day > 31) {
            return false;
        }

        if (!isValidDate(year, month, day)) {
            return false;
        }

        // 15-character numbers carry no check character, so they pass once the region and date
        // fields pass.
        if (idCard.length() == 15) {
            return true;
        }

        //最后计算校验码
        int checkCode = idChars[idChars.length - 1];
        // The comparison works on char codes, so the 'X' entry matches just like the digits.
        return checkCode == checkChars[weightedSum % 11];
    }

    // Accepts every date; only the range checks in isValid apply.
    static boolean isValidDate(int year, int month, int day) {
        return true;
    }
}
