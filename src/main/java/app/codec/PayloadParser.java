/*
 * Decodes a frame of boxed bytes into a BikeState by slicing fixed ranges and writing each field
 * through setters. parseFrame checks the length before each slice, so a short frame fills only its
 * leading sections: bytes 0-9 are text, 10-12 three signed values, 13-14 a scaled number, 15-22
 * intervals, and 23-35 clock and result data. Multi-byte numbers go through hexToInt, and flag
 * bytes are split into eight 0/1 entries with testBit; parseFrame calls neither parseCounter nor
 * parseFlags.
 */
package app.codec;

import app.bike.BikeState;
import app.bike.ResultData;
import app.hex.ByteArrayUtils;
import java.util.Arrays;

public class PayloadParser {
    public PayloadParser() {
    }


    /**
     * 判断当前字节中 {@code bit} 掩码是否已启用。
     * <p>
     * 例如 {@code testBit(data, 0x01)} 用于检测第 0 位。
     * </p>
     *
     * @param data 原始字节
     * @param bit  掩码
     * @return 1 表示掩码生效，0 表示未生效
     */
    public static int testBit(Byte data, int bit) {
        // Every bit of the mask must be set: for data 0x05, mask 0x05 gives 1 and mask 0x06 gives
        // 0. A null Byte throws when it is unboxed.
        return (data & bit) == bit ? 1 : 0;
    }

    /**
     * 将字节数组按 HEX 字符串解析为十进制数值。
     *
     * @param hexary 字节数组
     * @return 十进制值
     */
    public static int hexToInt(byte[] hexary) {
        // The value is read as one big-endian base-16 number. If toHex yields "01 2C", the spaces
        // are removed and "012C" parses to 300. Text above 7FFFFFFF makes parseInt throw
        // NumberFormatException.
        String hexString = ByteArrayUtils.toHex(hexary);
        hexString = hexString.replace(" ", "");
        return Integer.parseInt(hexString, 16);
    }

    /**
     * 根据掩码批量解析指定字节的 8 个位。
     *
     * @param data     原始字节
     * @param ratArray 8 项位状态
     */
    public static void expandBits(Byte data, int[] ratArray) {
        // Bit i of data goes to ratArray[i], least significant first, so the array needs at least
        // 8 entries.
        ratArray[0] = testBit(data, 0x01);
        ratArray[1] = testBit(data, 0x02);
        ratArray[2] = testBit(data, 0x04);
        ratArray[3] = testBit(data, 0x08);
        ratArray[4] = testBit(data, 0x10);
        ratArray[5] = testBit(data, 0x20);
        ratArray[6] = testBit(data, 0x40);
        ratArray[7] = testBit(data, 0x80);
    }

    /**
     * 将返回的完整数据按顺序切割并交给各解析分支。
     * <p>
     * 以 {@link BikeState} 的 setter 将结果写入数据模型。
     * </p>
     *
     * @param bikeState 车机状态模型
     * @param bike      Bike 类型
     * @param rawData   原始 HEX 数据
     */
    public static void parseFrame(BikeState bikeState, byte bike, Byte[] rawData) {
        // Null or empty input leaves bikeState untouched; any other frame is stored as raw data
        // first, even one too short to parse.
        if (rawData == null || rawData.length == 0) {
            return;
        }

        bikeState.setRawData(rawData);

        // Each section needs the whole frame up to its end, so a 30-byte frame sets text, triple,
        // scaled and intervals but skips the clock.
        if (rawData.length >= 10) {
            //文本信息
            Byte[] text = Arrays.copyOfRange(rawData, 0, 10);
            parseText(bikeState, text);
        }

        if (rawData.length >= 13) {
            //数值信息
            Byte[] triple = Arrays.copyOfRange(rawData, 10, 13);
            parseTriple(bikeState, triple);
        }

        if (rawData.length >= 15) {
            Byte[] scal = Arrays.copyOfRange(rawData, 13, 15);
            parseScaled(bikeState, bike, scal);
        }

        if (rawData.length >= 23) {
            //区间信息
            Byte[] intervals = Arrays.copyOfRange(rawData, 15, 23);
            parseIntervals(bikeState, intervals);
        }

        if (rawData.length >= 36) {
            Byte[] clock = Arrays.copyOfRange(rawData, 23, 36);
            parseClock(bikeState, clock);
        }
    }

    public static void parseIntervals(BikeState bikeState, Byte[] subs) {
        if (subs == null || subs.length != 8) {
            return;
        }

        try {
            int[] info = new int[4];
            byte[] bytes = ByteArrayUtils.toPrimitiveBytes(subs);
            byte[] btDistance = ByteArrayUtils.copyRange(bytes, 0, 2);
            byte[] btAvgttl = ByteArrayUtils.copyRange(bytes, 2, 1);
            byte[] btHour = ByteArrayUtils.copyRange(bytes, 3, 2);
            byte[] btMilils = ByteArrayUtils.copyRange(bytes, 5, 3);

            info[0] = hexToInt(btDistance);
            info[1] = hexToInt(btAvgttl);
            info[2] = hexToInt(btHour);
            info[3] = hexToInt(btMilils);
            bikeState.setIntervals(info);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void parseClock(BikeState bikeState, Byte[] subs) {
        if (subs == null || subs.length != 13) {
            return;
        }

        // The existing ResultData and its services array are written in place, so getResultData
        // must not return null.
        ResultData resultData = bikeState.getResultData();
        resultData.setRawData(subs);

        byte[] bytes = ByteArrayUtils.toPrimitiveBytes(subs);
        // Arrays.copyOfRange takes (from, to), so each value spans two bytes: 0-1 hour, 2-3
        // minute, 4-5 second; byte 6 is a flag byte.
        int hour = hexToInt(Arrays.copyOfRange(bytes, 0, 2));
        resultData.setHour(hour);
        int minute = hexToInt(Arrays.copyOfRange(bytes, 2, 4));
        resultData.setMinute(minute);
        int second = hexToInt(Arrays.copyOfRange(bytes, 4, 6));
        resultData.setSecond(second);

        Byte workMode = subs[6];

        int[] services = resultData.getServices();
        services[0] = testBit(workMode, 0x01);
        services[1] = testBit(workMode, 0x02);
        services[2] = testBit(workMode, 0x04);
        services[3] = testBit(workMode, 0x08);
        services[4] = testBit(workMode, 0x10);
        services[5] = testBit(workMode, 0x20);
        services[6] = testBit(workMode, 0x40);
        services[7] = testBit(workMode, 0x80);

        // Bytes 7-8, 9-10 and 11-12 hold three more two-byte values. Nothing in this method
        // catches parse exceptions, so they reach the caller.
        int electricity = hexToInt(Arrays.copyOfRange(bytes, 7, 9));
        resultData.setElectricity(electricity);

        int driving = hexToInt(Arrays.copyOfRange(bytes, 9, 11));
        resultData.setDriving(driving);

        int onehundred = hexToInt(Arrays.copyOfRange(bytes, 11, 13));
        resultData.setOneHundred(onehundred);
    }

    public static void parseCounter(BikeState bikeState, Byte[] subs) {
        int displayStyle = 0;

        try {
            byte[] bytes = ByteArrayUtils.toPrimitiveBytes(subs);
            // All the bytes form one number. On any failure the style falls back to 0 and is still
            // set.
            displayStyle = hexToInt(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bikeState.setDisplayStyle(displayStyle);

    }

    public static void parseText(BikeState bikeState, Byte[] subs) {
        String deviceCode = ByteArrayUtils.decodeLatLng(subs);
        bikeState.setDeviceCode(deviceCode);
    }

    public static void parseTriple(BikeState bikeState, Byte[] subs) {
        if (subs == null || subs.length != 3) {
            return;
        }

        int[] shock = new int[3];
        try {
            for (int i = 0; i < subs.length; i++) {
                // Each Byte is widened with its sign, so 0xFF is stored as -1, not 255.
                shock[i] = subs[i];
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return;
        }
        bikeState.setShock(shock);

    }

    public static void parseScaled(BikeState bikeState, byte bike, Byte[] subs) {
        int nowspeed = 0;

        try {
            byte[] bytes = ByteArrayUtils.toPrimitiveBytes(subs);
            nowspeed = hexToInt(bytes);
            // Bike values of 2 and above multiply the result by ten: raw 0x00 0x2A gives 42, or
            // 420 when bike is 2. On failure the speed is set to 0.
            if (bike >= 2) {
                nowspeed *= 10;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bikeState.setSpeed(nowspeed);

    }

    public static void parseFlags(BikeState bikeState, Byte subs) {
        int[] status = new int[]{
                testBit(subs, 0x01),
                testBit(subs, 0x02),
                testBit(subs, 0x04),
                testBit(subs, 0x08),
                testBit(subs, 0x10),
                testBit(subs, 0x20),
                testBit(subs, 0x40),
                testBit(subs, 0x80)
        };
        bikeState.setStatus(status);
    }


}
