package com.ralredex.ebike.mvvm.ui.walk.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The walk challenge's step rules: the host's step counter turns the step sensor's readings into a walk's steps. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ralredex.ebike.mvvm.ui.walk.main") // its clock is Robolectric's
public class WalkStepRulesTest {

    @Test
    public void stepsCountFromTheFirstReadingAtMostTwoAndAHalfASecond() throws Exception {
        FragmentActivity walk = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SensorManager sensors = (SensorManager) walk.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowSensors.addSensor(counter);
        StepCountNewControl control = new StepCountNewControl();
        List<Long> shown = new ArrayList<>();
        control.setStepCallback(shown::add);
        control.initData(walk, 4_000_002L);
        control.startWalkStepCount();

        long[][] readings = {{0, 1000}, {1, 1010}, {10, 1100}, {10, 1110}, {10, 40}, {10, 45}};
        for (long[] r : readings) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(r[0]));
            shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{r[1]}).build());
        }
        // The first reading is the baseline; one within 3 s waits; 100 steps in the 11 s since the
        // last counted reading count 27; a counter that went back (a restart) is a new baseline.
        assertEquals(List.of(0L, 0L, 27L, 37L, 37L, 42L), shown);
    }
}
