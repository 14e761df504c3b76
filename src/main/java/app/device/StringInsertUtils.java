/*
 * Inserts a string just before the last '.' or the last '@' of a target string, and logs the found
 * index and the result under the marker_json tag; both methods treat empty input the same way.
 */
package app.device;

import android.text.TextUtils;

import app.util.Logger;

/**
 * 字符插入工具
 */
public class StringInsertUtils {

    /**
     * 在最后一个 '.' 前插入字符串
     *
     * @param targetString          原始字符串
     * @param stringToBeInserted    拼接字符串
     */
    public static String insertBeforeLastDot(String targetString, String stringToBeInserted) {
        // 如果原始字符串为空则输出空字符
        if (TextUtils.isEmpty(targetString)) {
            // A null target also lands here, so callers get an empty string rather than null.
            return "";
        }
        // 如果拼接的字符串为空则输出原始字符串
        if (TextUtils.isEmpty(stringToBeInserted)) {
            return targetString;
        }
        // 创建一个 StringBuffer 对象并初始化为原始字符串
        StringBuffer stringBuffer = new StringBuffer(targetString);
        // 查找原始字符串中最后一个 '.' 的位置
        int index = stringBuffer.lastIndexOf(".");
        // lastIndexOf gives -1 when there is no '.', and the next check turns that into the
        // unchanged target.
        Logger.getInstance().log("marker_json", "拼接位置：" + index);
        // 没有 '.' 时输出原始字符串
        if (index < 0) {
            return targetString;
        }
        // 在最后一个'.'前插入指定的字符串
        stringBuffer.insert(index, stringToBeInserted);
        // 将结果字符串转换回字符串并返回
        String resultString = stringBuffer.toString();
        // For example, "photo.png" with "_2x" has its last dot at index 5, which gives
        // "photo_2x.png".
        Logger.getInstance().log("marker_json", "拼接结果：" + resultString);
        return resultString;
    }

    /**
     * 在最后一个 '@' 前插入字符串
     *
     * @param targetString          原始字符串
     * @param stringToBeInserted    拼接字符串
     */
    public static String insertBeforeLastAt(String targetString, String stringToBeInserted) {
        // 如果原始字符串为空则输出空字符
        if (TextUtils.isEmpty(targetString)) {
            return "";
        }
        // 如果拼接的字符串为空则输出原始字符串
        if (TextUtils.isEmpty(stringToBeInserted)) {
            return targetString;
        }
        // 创建一个 StringBuffer 对象并初始化为原始字符串
        StringBuffer stringBuffer = new StringBuffer(targetString);
        // 查找原始字符串中最后一个 '@' 的位置
        int index = stringBuffer.lastIndexOf("@");
        Logger.getInstance().log("marker_json", "拼接位置：" + index);
        if (index >= 0) {
            // 在最后一个'@'前插入指定的字符串
            stringBuffer.insert(index, stringToBeInserted);
            // 将结果字符串转换回字符串并返回
            String resultString = stringBuffer.toString();
            Logger.getInstance().log("marker_json", "拼接结果：" + resultString);
            return resultString;
        } else {
            return targetString;
        }
    }

}
