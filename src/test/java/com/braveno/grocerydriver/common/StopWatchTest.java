package com.braveno.grocerydriver.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Chronometer;

import com.braveno.grocerydriver.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StopWatchTest {

    @Test
    public void startsAtTheTwentyFiveSecondPresetAndResumesAfterStop() {
        StopWatch watch = Robolectric.buildActivity(StopWatch.class).setup().get();
        Chronometer chronometer = (Chronometer) watch.findViewById(R.id.chronometer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        watch.findViewById(R.id.start).performClick();
        assertEquals("00:25", chronometer.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        watch.findViewById(R.id.stop).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        watch.findViewById(R.id.start).performClick();
        assertEquals("00:30", chronometer.getText().toString());
    }
}
