package com.braveno.grocerydriver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.DriverBackend;

import com.braveno.grocerydriver.common.Constents;
import com.braveno.grocerydriver.common.LoginSession;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs each test against a fresh backend stand-in on a free port, with the app's AsyncTasks
 * queued so that settle() can run them to the end.
 */
public abstract class AppTestBase {

    protected DriverBackend backend;
    protected PausedExecutorService executor = new PausedExecutorService();

    @Before
    public void startBackend() throws Exception {
        backend = DriverBackend.start();
        Constents.serverURL = backend.url();
        com.dorlabex.driver.common.Constents.serverURL = backend.url();
        LoginSession.loginSession = null;
        com.dorlabex.driver.common.LoginSession.loginSession = null;
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void stopBackend() {
        backend.stop();
        executor.shutdownNow();
    }

    /** Runs the queued background work and the main looper until neither has any left. */
    protected void settle() {
        do {
            executor.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.hasQueuedTasks());
    }

    /** Saves a seeded driver in the session, as a successful login does. */
    protected void loggedInAs(String driverId, String driverName) {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new LoginSession(activity).saveDriver(driverId, driverName, "", "Disponible", "$");
    }

    /** Grants the location permission the login screen asks for, as the driver would. */
    protected void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Builds and shows the activity the given one started last. */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !expected.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no " + expected.getSimpleName());
        }
        T next = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return next;
    }
}
