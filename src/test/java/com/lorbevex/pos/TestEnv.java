package com.lorbevex.pos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbevex.pos.util.LocalizeUtil;
import com.lorbevex.standin.printer.PrinterStandIn;
import com.lorbevex.standin.server.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** What the tests share: the stand-ins, the main looper driven until a condition holds, the screens. */
public final class TestEnv {

    private static PrinterStandIn printer;
    private static final Runnable STOP_SERVER = StandIn::stop;
    private static final Runnable CLOSE_PRINTER = () -> {
        try {
            if (printer != null) printer.close();
        } catch (IOException ignored) {
            // already closed
        }
        printer = null;
    };

    private TestEnv() {
    }

    /** The server stand-in (back end, pay gateway, coupon partner, ads), reset to its seed. */
    public static StandIn server() {
        takeOver("standin.server.owner", STOP_SERVER);
        StandIn server = StandIn.start();
        server.reset();
        return server;
    }

    /** The stand-in printer on standin.printer (this machine, port 9100), emptied and ready. */
    public static synchronized PrinterStandIn printer() throws IOException {
        takeOver("standin.printer.owner", CLOSE_PRINTER);
        for (long end = System.currentTimeMillis() + 10000; printer == null; ) {
            try {
                printer = PrinterStandIn.start();
            } catch (java.net.BindException e) { // the JVM of the class before may still be going down
                if (System.currentTimeMillis() > end) throw e;
                java.util.concurrent.locks.LockSupport.parkNanos(200_000_000L);
            }
        }
        printer.clear();
        printer.setState(PrinterStandIn.State.READY);
        return printer;
    }

    /**
     * Robolectric loads the tests anew in each sandbox (another configuration or graphics mode); the stand-in a
     * copy in another sandbox started holds the port, so that copy is stopped first.
     */
    private static void takeOver(String key, Runnable stop) {
        Object earlier = System.getProperties().put(key, stop);
        if (earlier != null && earlier != stop) ((Runnable) earlier).run();
    }

    /** Runs the main looper (and lets background threads work) until condition holds. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets screen draw its frames (a side menu slides as the screen draws) until condition holds. */
    public static void drawUntil(Activity screen, BooleanSupplier condition, long timeoutMs) {
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1280, 800, android.graphics.Bitmap.Config.ARGB_8888));
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            screen.getWindow().getDecorView().draw(frame);
            return condition.getAsBoolean();
        }, timeoutMs);
    }

    /** Starts an activity as the system does for intent (created, started, resumed, shown). */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app asked the system to start, started; null if none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The user presses view: it must show, have a size and lie in its window (scrolled to, where a container
     * scrolls; 16 px of it each way at least seen), and that window on the 1280x800 screen; then it is clicked (a
     * disabled view takes the press as on a device: nothing happens) and the frame let run.
     */
    public static void press(View view) {
        if (pressable(view).isEnabled()) view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asserts that view lies whole in its window (scrolled to, as for pressable); view. */
    public static View whole(View view) {
        Rect seen = new Rect();
        if (!pressable(view).getGlobalVisibleRect(seen) || seen.width() != view.getWidth() || seen.height() != view.getHeight()) {
            throw new AssertionError(view + " lies partly off its window: " + seen + " of " + view.getWidth() + "x" + view.getHeight());
        }
        return view;
    }

    /** Asserts that upper lies wholly above lower in their window. */
    public static void assertAbove(View upper, View lower) {
        int[] top = new int[2];
        int[] bottom = new int[2];
        upper.getLocationInWindow(top);
        lower.getLocationInWindow(bottom);
        assertTrue(upper + " at y " + top[1] + " (" + upper.getHeight() + " high) over " + lower + " at y " + bottom[1],
                upper.isShown() && upper.getHeight() > 0 && top[1] + upper.getHeight() <= bottom[1]);
    }

    /** Asserts that label and value stand on one line, label left of value. */
    public static void assertBeside(View label, View value) {
        int[] at = new int[2];
        int[] valueAt = new int[2];
        label.getLocationInWindow(at);
        value.getLocationInWindow(valueAt);
        assertTrue(label + " at " + at[0] + "," + at[1] + " beside " + value + " at " + valueAt[0] + "," + valueAt[1], at[0] + label.getWidth() <= valueAt[0]
                && at[1] < valueAt[1] + value.getHeight() && valueAt[1] < at[1] + label.getHeight());
    }

    /** Asserts that a user can press view (see press); view. */
    public static View pressable(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = view.getId() > 0xffffff ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(name + " cannot be pressed: shown " + view.isShown() + ", " + view.getWidth() + "x" + view.getHeight());
        }
        for (int pass = 0; pass < 2; pass++) { // again once the frame has run: content that arrived in it may have moved the view
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Rect seen = new Rect();
        View root = view.getRootView();
        int[] window = new int[2];
        root.getLocationOnScreen(window);
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        boolean onScreen = window[0] >= 0 && window[1] >= 0 && window[0] + root.getWidth() <= screen.widthPixels
                && window[1] + root.getHeight() <= screen.heightPixels;
        if (!view.getGlobalVisibleRect(seen) || seen.width() < Math.min(view.getWidth(), 16)
                || seen.height() < Math.min(view.getHeight(), 16) || !onScreen) {
            throw new AssertionError(name + " lies off its window: " + seen + " of " + view.getWidth() + "x" + view.getHeight()
                    + " in window " + root.getWidth() + "x" + root.getHeight() + " at " + window[0] + "," + window[1]);
        }
        return view;
    }

    /** The app's string as its screens show it now, in the language the app has set (LocalizeUtil.getSettingLocale). */
    public static String shown(int id, Object... args) {
        return LocalizeUtil.createLocalizedContext(RuntimeEnvironment.getApplication(), LocalizeUtil.getSettingLocale()).getString(id, args);
    }

    /** The app's string array as its screens show it now (see shown). */
    public static String[] shownItems(int id) {
        return LocalizeUtil.createLocalizedContext(RuntimeEnvironment.getApplication(), LocalizeUtil.getSettingLocale()).getResources().getStringArray(id);
    }

    /** The app's string as its receipts and tickets print it (LocalizeUtil.getReceiptLocale). */
    public static String printed(int id, Object... args) {
        return LocalizeUtil.createLocalizedContext(RuntimeEnvironment.getApplication(), LocalizeUtil.getReceiptLocale()).getString(id, args);
    }

    /** Whether text holds a line of the printed label, padded with spaces, then exactly rest (a receipt's label and amount). */
    public static boolean printsLine(String text, int label, String rest) {
        return java.util.regex.Pattern.compile("(?m)^" + java.util.regex.Pattern.quote(printed(label)) + " +" + java.util.regex.Pattern.quote(rest) + "$")
                .matcher(text).find();
    }

    /** The texts a user sees on the activity's window, one per line. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown texts under view (a screen's or a dialog's window), one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
