package app.camera;

public class RotationCalculator {

    /**
     * 根据 x、y 方向的值计算旋转角度
     *
     * @param x X 方向的值
     * @param y Y 方向的值
     * @return 旋转角度 (0, 90, 180, 270)
     */
    public static int computeRotation(float x, float y) {
        // The larger axis decides and ties go to the y branch. Readings within ±4 on x or ±7 on y
        // yield 0.
        if (Math.abs(x) > Math.abs(y)) {
            // 横向方向判断
            if (x > 4.0f) {
                return 270; // 左侧横向
            } else if (x < -4.0f) {
                return 90;  // 右侧横向
            }
            // 未超过阈值，返回 0
            return 0;
        } else {
            // 纵向方向判断
            if (y > 7.0f) {
                return 0;   // 正向
            } else if (y < -7.0f) {
                return 180; // 反向
            }
            // 未超过阈值，返回 0
            return 0;
        }
    }
}
