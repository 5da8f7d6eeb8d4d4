package cn.com.dordanor.gj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.module.LoginActivity;
import cn.com.dordanor.gj.module.LogoActivity;
import cn.com.dordanor.gj.module.MainActivity;

/** What the job tests share: starting the app as a user does, following it from screen to screen, waiting for the server. */
@RunWith(AppRunner.class)
public abstract class AppTest {
    /** The server stand-in's seeded users (stubs/server/resources/stubserver/seed.json), all with PASSWORD. */
    protected static final String DEALER = "13900000001", MERCHANT = "13900000002", PERSON = "13900000003", PASSWORD = "gj123456";

    /** Runs the main thread's queue, letting time pass, until the condition holds (answers come from another thread). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the main thread's queue and the server settle for a moment. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the screen that the given one has just asked for, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Launches the app from its launcher screen after the privacy terms were once accepted, up to its main screen. */
    protected static MainActivity openApp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ITM", 0).edit()
                .putBoolean("FirstRun", false).putBoolean("firstLogin", true).commit();
        Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        waitFor("the splash to end", () -> draw(logo) && shadowOf(logo).peekNextStartedActivity() != null);
        MainActivity main = next(logo, MainActivity.class);
        settle();
        return main;
    }

    /** Draws a screen, as the display does on each frame (a view's animation runs as it is drawn). */
    protected static boolean draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return true;
    }

    /** Taps a tab of the main screen's bottom bar (0 home, 1 buy list, 2 publish, 3 store, 4 mine). */
    protected static void tab(MainActivity main, int index) {
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(0)).getChildAt(index));
    }

    /** Opens the app and logs in through its own login screen, reached as a logged-out tap on the Mine tab reaches it. */
    protected static MainActivity logIn(String mobile, String password) {
        MainActivity main = openApp();
        signIn(loginScreen(main), mobile, password);
        return main;
    }

    /** The login screen, as a logged-out tap on the Mine tab's head opens it. */
    protected static LoginActivity loginScreen(MainActivity main) {
        tab(main, 4);
        click(main, R.id.iv_head);
        return next(main, LoginActivity.class);
    }

    /** Fills in the login form, agrees to the terms, sends it and waits until the app has logged in. */
    protected static void signIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.phone, mobile);
        type(login, R.id.pass, password);
        ((CheckBox) login.findViewById(R.id.agree_check)).setChecked(true);
        click(login, R.id.login);
        waitFor("the login", login::isFinishing);
        assertTrue(MyApplication.checkUserLogin());
    }

    /** The popup window shown last. */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The first list in a view's tree. */
    protected static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** A finger's tap on a row of a list (for lists that listen to touches rather than clicks). */
    protected static void touch(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every text a view tree shows, one per line (used by the start to tell what a screen shows). */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) out.append(t.toString().trim().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
