package com.zennolix.fingerprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/**
 * Starts the app as Android would, with Robolectric in Android's place: the launcher activity from
 * the manifest's launch intent, the main looper run as the app's delays ask (in step with the
 * clock), and each activity and service that the app starts followed, printing the screen that
 * shows. -Dtaps=id,id,... taps those views (or "back", or types for "id=text") in turn, once each
 * screen has settled.
 * Run by the README's start command; the tests drive the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();
    private final List<ServiceController<? extends Service>> running = new ArrayList<>();
    public final List<Intent> outside = new ArrayList<>();
    public boolean print = true;
    // The lock service's threads poll until it is destroyed; a test that isn't about it leaves it
    // unstarted.
    public boolean lockService = false;

    @Test
    public void start() throws Exception {
        StandInServer server = null;
        try {
            server = new StandInServer(StandInServer.DEFAULT_PORT, new File("stubs/data")).start();
        } catch (java.io.IOException alreadyRunning) {
            System.out.println("Stand-in server already running on port " + StandInServer.DEFAULT_PORT);
        }
        lockService = true;
        launch();
        run(Long.getLong("seconds", 6) * 1000);
        String taps = System.getProperty("taps", "");
        for (String id : taps.split(",")) {
            if (id.trim().isEmpty()) continue;
            tap(id.trim());
            run(2000);
        }
        System.out.println("Showing: " + current().getClass().getName());
        destroyServices();
        if (server != null) server.stop();
    }

    /** Builds the activity that the launch intent names, as the launcher does. */
    public Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty() && !current().isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        stack.add(c);
        if (print) System.out.println("Screen: " + cls.getSimpleName());
        return c.get();
    }

    public Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for the given time, in step with the real clock, following the app. */
    public void run(long millis) throws Exception {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
        }
    }

    /** Opens each activity, starts each service and destroys each stopped one that the app has asked for since the last look. */
    @SuppressWarnings("unchecked")
    public void follow() throws Exception {
        Intent next;
        while ((next = shadowOf(app).getNextStoppedService()) != null) {
            for (ServiceController<? extends Service> service : new ArrayList<>(running)) {
                if (service.get().getClass().getName().equals(next.getComponent().getClassName())) {
                    running.remove(service);
                    service.destroy();
                }
            }
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (!lockService && next.getComponent().getClassName().startsWith("com.lorvirio.service.")) {
                outside.add(next);
                continue;
            }
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
            ServiceController<? extends Service> service = Robolectric.buildService(cls, next).create().startCommand(0, services.size() + 1);
            running.add(service);
            services.add(service.get());
        }
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                if (print) System.out.println("Outside the app: " + next);
                outside.add(next);
                continue;
            }
            open(next);
        }
        while (stack.size() > 1 && current().isFinishing()) {
            Activity done = stack.remove(stack.size() - 1).pause().stop().destroy().get();
            try {
                // The screen below gets the result, as Android hands it on.
                shadowOf(current()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            } catch (RuntimeException notStartedForResult) {
            }
            stack.get(stack.size() - 1).restart().resume();
            if (print) System.out.println("Back to: " + current().getClass().getSimpleName());
        }
    }

    /**
     * Destroys every service that is still running, as the test ends, and waits until no thread
     * runs their code any more, so that none of them acts in a later test.
     */
    public void destroyServices() throws Exception {
        for (ServiceController<? extends Service> service : running) service.destroy();
        running.clear();
        for (Service service : services) {
            String name = service.getClass().getName();
            for (int i = 0; i < 600 && threadsIn(name) > 0; i++) Thread.sleep(50);
            if (threadsIn(name) > 0) throw new AssertionError("threads of " + name + " still run");
        }
    }

    /** How many threads run code of the given class or its inner classes. */
    public static int threadsIn(String className) {
        int count = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(className) || frame.getClassName().startsWith(className + "$")) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    /** The view with the given id name on the screen, or else in the dialog showing over it. */
    private View find(Activity a, String name) {
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        View v = a.findViewById(id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return v == null && dialog != null ? dialog.findViewById(id) : v;
    }

    /** Taps the view with the given id name on the current screen, presses Back for "back", or types into a field for "id=text". */
    public void tap(String id) throws Exception {
        Activity a = current();
        if (print) System.out.println("Tap " + id + " on " + a.getClass().getSimpleName());
        if (id.equals("back")) {
            a.onBackPressed();
        } else if (id.contains("=")) {
            String[] field = id.split("=", 2);
            ((android.widget.TextView) find(a, field[0])).setText(field[1]);
        } else {
            find(a, id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }
}
