/*
 * Drives CalculatorActivity through its views in Robolectric: start() stores switch values and
 * builds the activity, and calculate() picks a probe by its label, types a value and reads the
 * answer field. The tests cover the launcher entry, the European and American RTD curves, the
 * thermocouple strip, Fahrenheit output, input parsing and the Done key, the two radio strips
 * acting as one choice, the companion-app menu item and window-inset padding. Robolectric gives
 * each test a fresh application, so a test only turns on the switches it names.
 */
package me.selnelor.retherm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.appbar.MaterialToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {
    /**
     * Package of the companion app that the toolbar's thermocouple item either launches or opens
     * in the store.
     */
    private static final String COMPANION = "com.southerntemp.thermocouples";

    /** Stores the settings as the settings screen does, then starts the calculator. */
    private static CalculatorActivity start(String... enabledSettings) {
        Context context = RuntimeEnvironment.getApplication();
        for (String key : enabledSettings) {
            // Each named key is set to true before the activity is built, so the calculator
            // already sees it when it is created.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, true).commit();
        }
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // views can be clicked at once.
        return Robolectric.buildActivity(CalculatorActivity.class).setup().get();
    }

    /** Chooses a probe by its label, types the value and presses Calculate; returns the answer. */
    private static String calculate(CalculatorActivity activity, String probe, String input) {
        // A null probe keeps the current selection; inputRulesAndDoneKey uses this to press
        // Calculate with no probe chosen.
        if (probe != null) {
            clickText(activity, probe);
        }
        ((EditText) activity.findViewById(R.id.calculatorETInput)).setText(input);
        activity.findViewById(R.id.calculatorButtonCalculate).performClick();
        return ((TextView) activity.findViewById(R.id.calculatorTVanswer)).getText().toString();
    }

    private static void clickText(CalculatorActivity activity, String text) {
        // The label is the failure message, so a missing label stops the test instead of
        // calculating with the previously selected probe.
        assertTrue(text, StartApp.clickText(activity.getWindow().getDecorView(), text));
    }

    private static void clickMenu(CalculatorActivity activity, int itemId) {
        MaterialToolbar toolbar = activity.findViewById(R.id.topAppBar);
        // performIdentifierAction returns true only when an item with that id was handled, so a
        // missing or ignored item fails here.
        assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
    }

    @Test
    public void launcherStartsTheCalculatorScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the lookup to this app's own manifest entries.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(CalculatorActivity.class.getName(), info.activityInfo.name);

        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class, launcher).setup().get();
        MaterialToolbar toolbar = activity.findViewById(R.id.topAppBar);
        assertEquals("Settings", toolbar.getMenu().findItem(R.id.action_settings).getTitle().toString());
        assertEquals("Thermocouple app", toolbar.getMenu().findItem(R.id.action_thermocouples).getTitle().toString());
        // With no switches stored, the RTD strip is shown and the thermocouple strip is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.calculatorHSVrtd).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.calculatorHSVthermocouples).getVisibility());
        assertEquals("Answer", ((TextView) activity.findViewById(R.id.calculatorTVanswer)).getText().toString());
    }

    @Test
    public void europeanCurveScalesEachProbe() {
        CalculatorActivity activity = start();
        // Pt500 and Pt1000 divide back to the Pt100 value: 692.55 / 5 = 138.51 and 1385.1 / 10 =
        // 138.51, so all three give 100 °C.
        assertEquals("100.00 °C", calculate(activity, "Pt100", "138.51"));
        assertEquals("100.00 °C", calculate(activity, "Pt500", "692.55"));
        assertEquals("100.00 °C", calculate(activity, "Pt1000", "1385.1"));
        // 10 Ω on a Pt100 lies below the 18.5467 Ω that RtdCalculatorTest shows is -200 °C, the
        // curve's lower limit.
        assertEquals("Out of range", calculate(activity, "Pt100", "10"));
    }

    @Test
    public void americanSettingUsesTheLinearFit() {
        CalculatorActivity activity = start("american_standard");
        // Same 25.35 °C as RtdLinearFitToCelsius(110, 100, 0.003916); 1100 Ω on a Pt1000 gives it
        // too, so the nominal resistance follows the probe.
        assertEquals("25.35 °C", calculate(activity, "Pt100", "110"));
        assertEquals("25.35 °C", calculate(activity, "Pt1000", "1100"));
        // (150 / 100 − 1) / 0.003916 − 0.19 ≈ 127.5 °C, above the fit's exclusive upper bound of
        // 101 °C.
        assertEquals("Out of range", calculate(activity, "Pt100", "150"));
    }

    @Test
    public void thermocoupleStripConvertsEachType() {
        CalculatorActivity activity = start("show_thermocouples");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.calculatorHSVthermocouples).getVisibility());
        // At each range's c1 the result is its c0, and every c0 is different
        assertEquals("500.00 °C", calculate(activity, "B", "1.24179"));
        assertEquals("250.15 °C", calculate(activity, "E", "17.191713"));
        assertEquals("250.67 °C", calculate(activity, "J", "13.592329"));
        assertEquals("310.19 °C", calculate(activity, "K", "12.631386"));
        assertEquals("315.35 °C", calculate(activity, "N", "9.8870997"));
        assertEquals("130.54 °C", calculate(activity, "R", "0.8833309"));
        assertEquals("137.93 °C", calculate(activity, "S", "0.93395024"));
        assertEquals("135.00 °C", calculate(activity, "T", "5.95886"));
        // 30 mV lies outside every T range, which gives the thermocouple message rather than the
        // RTD one.
        assertEquals("mV value out of range", calculate(activity, "T", "30"));
    }

    @Test
    public void fahrenheitSettingConvertsTheAnswer() {
        // 100 °C × 9 / 5 + 32 = 212 °F.
        assertEquals("212.00 °F", calculate(start("use_fahrenheit"), "Pt100", "138.51"));
    }

    @Test
    public void inputRulesAndDoneKey() {
        CalculatorActivity activity = start("show_thermocouples");
        // With no probe chosen, pressing Calculate leaves the placeholder text unchanged.
        assertEquals("Answer", calculate(activity, null, "12"));

        // K at 0 mV reads 0.01 °C: every input that is not a number reads as 0.0
        for (String input : new String[] {"", ".", "-.", "-", "abc", "0"}) {
            // The input string is the failure message, so a failure names which text did not read
            // as zero.
            assertEquals(input, "0.01 °C", calculate(activity, "K", input));
        }

        EditText input = activity.findViewById(R.id.calculatorETInput);
        input.setText("12.631386");
        // The Done key runs the same calculation as the button; K stays selected from the loop
        // above, so 12.631386 mV gives 310.19 °C.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("310.19 °C", ((TextView) activity.findViewById(R.id.calculatorTVanswer)).getText().toString());
    }

    @Test
    public void radioStripsActAsOneChoice() {
        CalculatorActivity activity = start("show_thermocouples");
        RadioGroup rtd = activity.findViewById(R.id.calculatorRGrtd);
        RadioGroup thermocouples = activity.findViewById(R.id.calculatorRGthermocouples);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        clickText(activity, "Pt100");
        // The keyboard is shown before each click, so the later assertFalse proves that choosing a
        // probe hides it.
        imm.showSoftInput(activity.findViewById(R.id.calculatorETInput), 0);
        clickText(activity, "K");
        // The strips are two RadioGroups; checking a button in one clears the other, and -1 means
        // nothing is checked.
        assertEquals(-1, rtd.getCheckedRadioButtonId());
        assertEquals(R.id.calculatorRBk, thermocouples.getCheckedRadioButtonId());
        assertFalse(shadowOf(imm).isSoftInputVisible());

        imm.showSoftInput(activity.findViewById(R.id.calculatorETInput), 0);
        clickText(activity, "Pt500");
        assertEquals(-1, thermocouples.getCheckedRadioButtonId());
        assertEquals(R.id.calculatorRBpt500, rtd.getCheckedRadioButtonId());
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void companionMenuOpensTheAppOrItsStorePage() {
        CalculatorActivity activity = start();
        clickMenu(activity, R.id.action_thermocouples);
        // getNextStartedActivity removes the intent it returns, so the call after the second click
        // sees only the new one.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // With no companion installed, the menu falls back to the store's details page for
        // COMPANION.
        assertEquals(Uri.parse("market://details?id=" + COMPANION), store.getData());

        ComponentName companion = new ComponentName(COMPANION, COMPANION + ".MainActivity");
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        // Registering an activity with a MAIN/LAUNCHER filter gives the package manager a launch
        // target for COMPANION, so the same menu item now starts that activity instead.
        packageManager.addActivityIfNotPresent(companion);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(companion, launcher);
        clickMenu(activity, R.id.action_thermocouples);
        assertEquals(companion, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void rootIsPaddedBySystemBarsAndCutout() {
        CalculatorActivity activity = start();
        View main = activity.findViewById(R.id.main);
        // System bars take 24 at the top and 48 at the bottom; the display cutout takes 30 on the
        // left.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48))
                .setInsets(WindowInsetsCompat.Type.displayCutout(), Insets.of(30, 0, 0, 0))
                .build();
        // The insets must come back consumed, so views below the root are not padded a second
        // time.
        assertTrue(ViewCompat.dispatchApplyWindowInsets(main, insets).isConsumed());
        // Each side takes the larger inset of the two types: left 30 from the cutout, top 24 and
        // bottom 48 from the bars, and right 0 in both.
        assertEquals(30, main.getPaddingLeft());
        assertEquals(24, main.getPaddingTop());
        assertEquals(0, main.getPaddingRight());
        assertEquals(48, main.getPaddingBottom());
    }
}
