/*
 * Follows the settings path end to end: the calculator's Settings item starts ExtrasActivity, the
 * test clicks its three switches by title and checks the default shared preferences, and the same
 * calculator instance, restarted and resumed, shows the thermocouple strip and answers in
 * Fahrenheit with the American fit.
 */
package me.selnelor.retherm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExtrasActivityTest {
    @Test
    public void settingsMenuOpensSwitchesThatTakeEffectOnResume() {
        ActivityController<CalculatorActivity> calculator = Robolectric.buildActivity(CalculatorActivity.class).setup();
        MaterialToolbar toolbar = calculator.get().findViewById(R.id.topAppBar);
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        Intent settings = shadowOf(calculator.get()).getNextStartedActivity();
        assertEquals(ExtrasActivity.class.getName(), settings.getComponent().getClassName());

        // Pausing and stopping the calculator puts it in the background while settings is in
        // front, as a device would, so restart().resume() later returns to this same instance.
        calculator.pause().stop();
        ExtrasActivity extras = Robolectric.buildActivity(ExtrasActivity.class, settings).setup().get();
        // Idling the main looper lets the fragment commit and the preference list's layout finish
        // before the titles are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View list = extras.findViewById(androidx.preference.R.id.recycler_view);
        assertTrue(list instanceof RecyclerView);
        for (String title : new String[] {"Show thermocouples", "American standard RTD (α = 0.003916)", "Answer in Fahrenheit"}) {
            // clickText climbs from the title to the clickable row, so each click turns its switch
            // from off to on.
            assertTrue(title, StartApp.clickText(list, title));
        }
        assertTrue(PreferenceManager.getDefaultSharedPreferences(extras).getBoolean("show_thermocouples", false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(extras).getBoolean("american_standard", false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(extras).getBoolean("use_fahrenheit", false));

        calculator.restart().resume();
        // The calculator was not recreated, so the visible strip shows that the new values were
        // read again on restart and resume.
        assertEquals(View.VISIBLE, calculator.get().findViewById(R.id.calculatorHSVthermocouples).getVisibility());
        calculator.get().findViewById(R.id.calculatorRBpt100).performClick();
        ((TextView) calculator.get().findViewById(R.id.calculatorETInput)).setText("110");
        calculator.get().findViewById(R.id.calculatorButtonCalculate).performClick();
        // American linear fit, then Fahrenheit: 25.35 °C is 77.62 °F
        assertEquals("77.62 °F", ((TextView) calculator.get().findViewById(R.id.calculatorTVanswer)).getText().toString());
    }
}
