/*
 * Runs a call script for manual runs. Each line that is neither blank nor a # line is echoed with
 * "> ", then either clicks a dialog button or invokes a public MyPluginClass method whose name and
 * arity fit and whose arguments all convert. Results print with "= " and failures with "! "
 * without stopping the run, and every call to Unity prints with "unity <- ". The main looper is
 * idled after attach, after each line and after teardown, so posted work finishes before the next
 * step.
 */
package com.garvabex.clash.war.legion.mylibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;

import com.android.billingclient.api.Purchase;
import com.garvabex.clash.war.legion.battle.strategy.UnityPlayerActivity;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: plays the part of the game's Unity scripts, which host this plug-in. It launches the
 * app, attaches the plug-in with a printing ICallUnity, then makes the calls of a file, one a line:
 * a method name and its arguments, or "click TEXT" for a button of the dialog on show.
 * Run: mvn -q test -Dtest=UnityHost -Dcalls=FILE [-Dcountry=DE]
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        // Sends Robolectric's log to standard output, so plug-in and SDK log lines interleave with
        // the script output.
        ShadowLog.stream = System.out;
        String country = System.getProperty("country");
        if (country != null) {
            // A country code such as DE becomes the qualifier en-rDE.
            RuntimeEnvironment.setQualifiers("en-r" + country);
        }
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // One handler answers every ICallUnity method: it prints the method name with its
        // described arguments and returns null; a call with no arguments prints [].
        ICallUnity unity = (ICallUnity) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ICallUnity.class}, (proxy, method, args) -> {
                    System.out.println("unity <- " + method.getName()
                            + describe(args == null ? new ArrayList<>() : Arrays.asList(args)));
                    return null;
                });
        MyPluginClass plugin = MyPluginClass.GetInstance(unity, true);
        idle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                if (line.startsWith("click ")) {
                    click(line.substring(6));
                } else {
                    // Words are split on runs of spaces, so no argument can contain a space, and
                    // purchase JSON must be written without spaces.
                    call(plugin, line.split(" +"));
                }
            } catch (InvocationTargetException e) {
                System.out.println("! " + e.getCause());
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            idle();
        }
        controller.pause().stop().destroy();
        idle();
        // The data SDK sends its last records on its own pool.
        Thread.sleep(1000);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tries each public method, inherited ones included, named words[0] with words.length - 1
     * parameters, and skips a candidate whose words fail to convert. getMethods has no fixed
     * order, so when two overloads both convert, which one runs is not defined.
     */
    private static void call(MyPluginClass plugin, String[] words) throws Exception {
        for (Method method : MyPluginClass.class.getMethods()) {
            if (!method.getName().equals(words[0]) || method.getParameterCount() != words.length - 1) {
                continue;
            }
            Object[] args = new Object[words.length - 1];
            try {
                for (int i = 0; i < args.length; i++) {
                    args[i] = convert(words[i + 1], method.getGenericParameterTypes()[i]);
                }
            } catch (IllegalArgumentException | JSONException e) {
                continue;
            }
            Object result = method.invoke(plugin, args);
            if (method.getReturnType() != void.class) {
                System.out.println("= " + describe(result));
            }
            return;
        }
        // Reached when no method has a matching name and arity with convertible arguments.
        throw new NoSuchMethodException(String.join(" ", words));
    }

    /** int, boolean, String, a comma-separated string list ([] when empty), a purchase as JSON. */
    private static Object convert(String word, Type type) throws JSONException {
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == boolean.class) {
            if (!word.equals("true") && !word.equals("false")) {
                throw new IllegalArgumentException(word);
            }
            return Boolean.parseBoolean(word);
        } else if (type == String.class) {
            return word;
        } else if (type == Purchase.class) {
            // The word is the purchase JSON, passed with an empty signature.
            return new Purchase(word, "");
        } else if (type instanceof ParameterizedType
                && ((ParameterizedType) type).getActualTypeArguments()[0] == String.class) {
            // Any parameterized type whose first type argument is String is read as a comma list:
            // "a,b" gives [a, b] and "[]" gives an empty list.
            return word.equals("[]") ? new ArrayList<String>() : Arrays.asList(word.split(","));
        }
        throw new IllegalArgumentException(word);
    }

    /** Lists item by item, the plug-in's own objects by their public fields, others as they print. */
    private static String describe(Object value) throws IllegalAccessException {
        // Recurses into list items and field values, so nested plug-in objects print in full.
        if (value instanceof List) {
            List<String> items = new ArrayList<>();
            for (Object item : (List<?>) value) {
                items.add(describe(item));
            }
            return items.toString();
        }
        // Only classes of the plug-in's package are expanded into their public instance fields;
        // new Test("x", 5) prints as Test[text=x, index=5], with fields in whatever order
        // getFields returns.
        if (value == null || !value.getClass().getName().startsWith(MyPluginClass.class.getPackage().getName())) {
            return String.valueOf(value);
        }
        List<String> fields = new ArrayList<>();
        for (Field field : value.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                fields.add(field.getName() + "=" + describe(field.get(value)));
            }
        }
        return value.getClass().getSimpleName() + fields;
    }

    /**
     * Matches the text against the positive and then the negative button of the latest dialog,
     * only while it is showing; with no match it throws, and the run loop prints that.
     */
    private static void click(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Button button = dialog == null || !dialog.isShowing() ? null : dialog.getButton(which);
            if (button != null && text.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new IllegalStateException("no dialog on show has a button " + text);
    }
}
