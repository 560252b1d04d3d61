/*
 * Checks, for both StopWatch activities, that the chronometer shows 00:25 when first started
 * however long the screen sat idle before, and that after a stop it resumes from where it stopped
 * instead of counting the paused time.
 */
package com.braveno.grocerydriver.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Chronometer;

import com.braveno.grocerydriver.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StopWatchTest {

    @Test
    public void startsAtTheTwentyFiveSecondPresetAndResumesAfterStop() {
        for (Class<? extends Activity> type : Arrays.asList(StopWatch.class, com.dorlabex.driver.common.StopWatch.class)) {
            Activity watch = Robolectric.buildActivity(type).setup().get();
            Chronometer chronometer = (Chronometer) watch.findViewById(R.id.chronometer);
            // These three idle seconds before the first start must not appear on the chronometer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            watch.findViewById(R.id.start).performClick();
            assertEquals(type.getName(), "00:25", chronometer.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            watch.findViewById(R.id.stop).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

            watch.findViewById(R.id.start).performClick();
            // The 25 second preset plus 5 seconds running gives 00:30; the 10 seconds spent
            // stopped must not be added.
            assertEquals(type.getName(), "00:30", chronometer.getText().toString());
        }
    }
}
