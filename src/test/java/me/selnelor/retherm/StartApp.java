/*
 * Drives the app through a stack of ActivityController screens: open() resolves an intent through
 * the package manager, builds that activity with setup() and pushes it, and each step acts on the
 * top screen's view tree through find, clickMenuItem and clickText. When a step starts an activity
 * in this package, the current screen is paused and stopped and the new one is pushed; Back pops
 * and destroys it. clickText is package-visible so the other tests share its matching rule.
 */
package me.selnelor.retherm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayDeque;
import java.util.Deque;

/* === StartApp.java =============================================================================

Starts the app in its host, Robolectric, as a launcher does: the activity comes from the manifest's
MAIN/LAUNCHER intent. Prints what the screen shows. The optional steps, -Dsteps=Pt100,138.51,Calculate,
each click the view or menu item with that text, press the keyboard's Done key ("Done"), leave a
screen that a step opened ("Back") or else type into the input field. Not part of the test suite.

============================================================================ */

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The top is the current screen; the bottom is the launcher screen, which Back never pops.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launcher);

        String steps = System.getProperty("steps", "");
        // An empty property splits to a single empty string, which the check below skips, so with
        // no steps only the launch screen is printed.
        for (String step : steps.split(",")) {
            if (step.isEmpty()) {
                continue;
            }
            // The activity is taken before the step runs, so the started-activity check reads the
            // screen the step acted on even after Back changes the top.
            Activity activity = screens.peek().get();
            View root = activity.getWindow().getDecorView();
            // With only one screen left, "Back" is treated like any other text.
            if (step.equals("Back") && screens.size() > 1) {
                screens.pop().pause().stop().destroy();
                screens.peek().restart().resume();
            }
            else if (step.equals("Done")) {
                find(root, EditText.class, null).onEditorAction(EditorInfo.IME_ACTION_DONE);
            }
            else if (!clickMenuItem(root, step) && !clickText(root, step)) {
                find(root, EditText.class, null).setText(step);
            }
            // Running posted work lets each step's effects settle before the next step or the
            // started-intent check.
            shadowOf(Looper.getMainLooper()).idle();

            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("started: " + started.toUri(0));
                // Only intents aimed at a component in this app's package open a new screen; a
                // store intent without a component is only printed.
                if (activity.getPackageName().equals(started.getComponent() == null ? null : started.getComponent().getPackageName())) {
                    // The current screen is paused and stopped, as when another activity covers
                    // it.
                    screens.peek().pause().stop();
                    open(started);
                }
            }
        }
        // The launch screen was already printed by open, so the tree is printed again only after
        // steps ran.
        if (!steps.isEmpty()) {
            System.out.println("after the steps:");
            print(screens.peek().get().getWindow().getDecorView());
        }
    }

    private void open(Intent intent) throws Exception {
        // The class comes from the manifest match for the intent, so the screen is whatever
        // activity the intent resolves to.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(activityClass, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + activityClass.getSimpleName());
        print(screens.peek().get().getWindow().getDecorView());
    }

    private static boolean clickMenuItem(View root, String title) {
        Toolbar toolbar = find(root, Toolbar.class, null);
        // A screen without a toolbar skips the loop and reports no click.
        for (int i = 0; toolbar != null && i < toolbar.getMenu().size(); i++) {
            MenuItem item = toolbar.getMenu().getItem(i);
            if (title.contentEquals(item.getTitle())) {
                // The handled flag is returned, so an item that is found but not handled lets the
                // step go on to clickText.
                return toolbar.getMenu().performIdentifierAction(item.getItemId(), 0);
            }
        }
        return false;
    }

    /** Clicks the view with this text, or the nearest clickable parent; the tests click with it too. */
    static boolean clickText(View root, String text) {
        View view = find(root, TextView.class, text);
        // The climb stops at the first parent that is not a View, so a label with no clickable
        // ancestor gets performClick itself.
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // performClick is true only when a click listener ran.
        return view != null && view.performClick();
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // Depth-first and first match wins; visibility is not checked, so views in a GONE strip
        // are found too. A non-null text assumes the type is a TextView.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible.
        String shown = view.isShown() ? "" : "  (hidden)";
        // Toolbar, TextInputLayout and CompoundButton are tested before the plain TextView case,
        // so each prints in its own form, and the child loop below still runs for all of them.
        if (view instanceof Toolbar) {
            StringBuilder menu = new StringBuilder();
            for (int i = 0; i < ((Toolbar) view).getMenu().size(); i++) {
                menu.append(" [").append(((Toolbar) view).getMenu().getItem(i).getTitle()).append("]");
            }
            System.out.println("menu:" + menu + shown);
        }
        else if (view instanceof TextInputLayout) {
            System.out.println("hint: " + ((TextInputLayout) view).getHint() + shown);
        }
        else if (view instanceof CompoundButton) {
            System.out.println((((CompoundButton) view).isChecked() ? "(x) " : "( ) ") + ((TextView) view).getText() + shown);
        }
        else if (view instanceof EditText || view instanceof TextView && ((TextView) view).length() > 0) {
            // "Material" is dropped from class names, so a MaterialTextView prints as TextView.
            System.out.println(view.getClass().getSimpleName().replace("Material", "") + ": \"" + ((TextView) view).getText() + "\"" + shown);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
