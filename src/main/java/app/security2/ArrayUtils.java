/*
 * Helper that treats a null or zero-length String array as empty.
 */
package app.security2;

/**
 * 数组相关逻辑工具类
 */
public class ArrayUtils {
    public static boolean isEmpty(String[] array){
        return array == null || array.length == 0;
    }

}
