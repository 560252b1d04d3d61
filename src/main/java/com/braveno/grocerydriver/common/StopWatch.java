/*
 * Runs a single-screen stopwatch with Start and Stop buttons on a Chronometer. Stop saves how far
 * the display has run as a negative offset in timeWhenStopped. Start rebuilds the chronometer base
 * from that offset, so the count resumes instead of restarting.
 */
package com.braveno.grocerydriver.common;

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

    Chronometer chronometer;
    Button startButton,stopButton;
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
            public void onClick(View view) {

                // A zero value starts counting from now. Any other value is the offset kept by
                // Stop, so counting resumes where it stopped.
                if(timeWhenStopped==0)
                chronometer.setBase(SystemClock.elapsedRealtime());
                else {
                    Log.e("Resume time ","Resume Time="+SystemClock.elapsedRealtime()+timeWhenStopped);
                    // If Stop fires at 40 s, the offset is -40000, and a base of now minus 40000
                    // makes the display continue from 0:40. onCreate sets -25000 and Stop stores
                    // base minus now, so the zero branch above runs only when Stop lands on the
                    // same millisecond as the base.
                    chronometer.setBase(SystemClock.elapsedRealtime()+timeWhenStopped);
                }
                chronometer.start();
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("Base time","Base Time="+chronometer.getBase());
               // Base minus now is the elapsed time negated: a base of 1000 and a now of 6000 give
               // -5000.
               timeWhenStopped = chronometer.getBase() - SystemClock.elapsedRealtime();
                Log.e("Stop time","Stop Time="+chronometer.getBase());
                chronometer.stop();

            }
        });

    }

    /**
     * The initializer runs before onCreate, which then replaces this 0 with -25000.
     */
    long timeWhenStopped = 0;
}
