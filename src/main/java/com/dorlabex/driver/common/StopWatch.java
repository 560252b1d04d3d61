/*
 * Screen whose Chronometer is started and stopped by two buttons, with timeWhenStopped carrying
 * the base between them. Start uses timeWhenStopped as the base unless it is zero. Stop replaces
 * it with the base minus the current elapsedRealtime.
 */
package com.dorlabex.driver.common;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import com.braveno.grocerydriver.R;

public class StopWatch extends ActionBarActivity {

    Button startButton, stopButton;
    Chronometer chronometer;
    /**
     * Holds an absolute elapsedRealtime base after onCreate and a relative offset after Stop; zero
     * selects the fresh-start branch.
     */
    long timeWhenStopped = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stop_watch);

        chronometer = (Chronometer) findViewById(R.id.chronometer);
        startButton = (Button) findViewById(R.id.start);
        stopButton = (Button) findViewById(R.id.stop);

        // Presets the base 25000 ms back, so a Start 5 s after creation shows 0:30.
        timeWhenStopped = SystemClock.elapsedRealtime() - 25000;

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeWhenStopped == 0) {
                    chronometer.setBase(SystemClock.elapsedRealtime());
                } else {
                    Log.e("Resume time ", "Resume Time=" + SystemClock.elapsedRealtime() + timeWhenStopped);
                    chronometer.setBase(timeWhenStopped);
                }
                chronometer.start();
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Base time", "Base Time=" + chronometer.getBase());
                // This is negative: base 1000 and now 61000 give -60000, a value the next Start
                // passes directly to setBase.
                timeWhenStopped = chronometer.getBase() - SystemClock.elapsedRealtime();
                Log.e("Stop time", "Stop Time=" + chronometer.getBase());
                chronometer.stop();
            }
        });
    }
}
