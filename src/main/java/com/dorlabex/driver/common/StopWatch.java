/*
 * Screen whose Chronometer is started and stopped by two buttons, with timeWhenStopped carrying
 * the offset between them. Start sets the base to now plus timeWhenStopped unless it is zero. Stop
 * replaces it with the base minus the current elapsedRealtime.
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
     * Holds the offset from now that Start gives the base; zero selects the fresh-start branch.
     */
    long timeWhenStopped = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stop_watch);

        chronometer = (Chronometer) findViewById(R.id.chronometer);
        startButton = (Button) findViewById(R.id.start);
        stopButton = (Button) findViewById(R.id.stop);

        // An offset of 25000 ms makes the first start show 0:25, not 0:00.
        timeWhenStopped = -25000;

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeWhenStopped == 0) {
                    chronometer.setBase(SystemClock.elapsedRealtime());
                } else {
                    Log.e("Resume time ", "Resume Time=" + SystemClock.elapsedRealtime() + timeWhenStopped);
                    chronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
                }
                chronometer.start();
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Base time", "Base Time=" + chronometer.getBase());
                // This is negative: base 1000 and now 61000 give -60000, so the next Start
                // resumes from 1:00.
                timeWhenStopped = chronometer.getBase() - SystemClock.elapsedRealtime();
                Log.e("Stop time", "Stop Time=" + chronometer.getBase());
                chronometer.stop();
            }
        });
    }
}
