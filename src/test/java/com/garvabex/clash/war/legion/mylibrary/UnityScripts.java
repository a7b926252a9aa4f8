/*
 * Base class for Robolectric tests of the plug-in. Before each test it resets the plug-in's static
 * Instance, builds and sets up the activity, and obtains the plug-in through GetInstance with a
 * proxy ICallUnity. Subclasses read the recorded calls and arguments, and call take() between
 * steps so each check sees only new callbacks.
 */
package com.garvabex.clash.war.legion.mylibrary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvabex.clash.war.legion.battle.strategy.UnityPlayerActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the game's Unity scripts in tests: launches the app's activity and attaches the plug-in
 * with an ICallUnity that records each callback as "name[arguments]".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityScripts {
    protected final List<String> calls = new ArrayList<>();
    protected final List<Object[]> arguments = new ArrayList<>();
    protected ActivityController<UnityPlayerActivity> controller;
    protected MyPluginClass plugin;

    @Before
    public void attachPlugin() throws Exception {
        // Clears the static Instance field by reflection before the activity is built, so no test
        // starts with a value that an earlier test left there.
        Field instance = MyPluginClass.class.getDeclaredField("Instance");
        instance.setAccessible(true);
        instance.set(null, null);
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        ICallUnity unity = (ICallUnity) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ICallUnity.class}, (proxy, method, args) -> {
                    // A proxy receives null args for a method with no parameters, so an empty
                    // array takes its place; such a callback is recorded as "name[]".
                    Object[] given = args == null ? new Object[0] : args;
                    calls.add(method.getName() + Arrays.deepToString(given));
                    arguments.add(given);
                    return null;
                });
        plugin = MyPluginClass.GetInstance(unity, true);
        // Runs the tasks that setup and GetInstance queued on the main looper, so their callbacks
        // are recorded before the test body starts.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The callbacks recorded since the last call, cleared for the next step. */
    protected List<String> take() {
        // The copy is needed because calls is cleared next; arguments is cleared too, so both
        // lists keep matching indices.
        List<String> taken = new ArrayList<>(calls);
        calls.clear();
        arguments.clear();
        return taken;
    }
}
