/*
 * Checks the generated view binding for the calculator layout: inflating gives a root whose id is
 * main, every public instance field holds the view whose R.id constant has the field's name, and
 * bind() fails with a message that names a missing required view.
 */
package me.selnelor.retherm.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.View;
import android.view.ViewGroup;

import me.selnelor.retherm.CalculatorActivity;
import me.selnelor.retherm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class CalculatorLayoutBindingTest {
    @Test
    public void bindsEveryViewOfTheLayoutAndNamesAMissingOne() throws Exception {
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // The binding inflates its own copy of the layout, apart from the activity's views.
        CalculatorLayoutBinding binding = CalculatorLayoutBinding.inflate(activity.getLayoutInflater());
        assertEquals(R.id.main, binding.getRoot().getId());
        for (Field field : CalculatorLayoutBinding.class.getFields()) {
            // Static fields are skipped; only instance fields hold views.
            if (!Modifier.isStatic(field.getModifiers())) {
                // The field name is both the failure message and the R.id constant looked up by
                // reflection.
                assertEquals(field.getName(), R.id.class.getField(field.getName()).getInt(null), ((View) field.get(binding)).getId());
            }
        }

        View answer = binding.calculatorTVanswer;
        ((ViewGroup) answer.getParent()).removeView(answer);
        NullPointerException missing = assertThrows(NullPointerException.class, () -> CalculatorLayoutBinding.bind(binding.getRoot()));
        assertEquals("Missing required view with ID: me.selnelor.retherm:id/calculatorTVanswer", missing.getMessage());
    }
}
