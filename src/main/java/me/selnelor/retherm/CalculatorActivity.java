/*
 * Converts a typed reading into a temperature string. A button click parses the input, with empty
 * or unparseable text treated as zero. It then picks RTD or thermocouple mode from whichever radio
 * group has a checked button, delegates to RtdCalculator or ThermocoupleCalculator, and formats
 * the result in °C or °F. onResume reads three preference flags that shape later clicks: whether
 * the thermocouple row is shown, which RTD formula runs, and which unit is printed. The two radio
 * handlers each clear the other group, so at most one group stays checked, which the click
 * handler's mode test relies on.
 */
package me.selnelor.retherm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.color.DynamicColors;

import java.util.HashMap;

/* === CalculatorActivity.java ===================================================================

Activity that hosts the calculator view.

============================================================================ */

public class CalculatorActivity extends AppCompatActivity {
    /**
     * Assigned once in onCreate and reused by the click, radio and resume handlers.
     */
    EditText calcInput;
    RadioGroup calcRadioThermocouples;
    RadioGroup calcRadioRtd;
    HorizontalScrollView rtdHSV;
    HorizontalScrollView thermocoupleHSV;
    InputMethodManager imm;

    /**
     * Set only in onResume, which runs before the user can click, so the click handler always sees
     * current preference values.
     */
    boolean showThermocouples;
    boolean americanStandard;
    boolean useFahrenheit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DynamicColors.applyToActivityIfAvailable(this);
        setContentView(R.layout.calculator_layout);

        MaterialToolbar topAppBar = findViewById(R.id.topAppBar);
        calcInput = findViewById(R.id.calculatorETInput);
        calcRadioThermocouples = findViewById(R.id.calculatorRGthermocouples);
        calcRadioRtd = findViewById(R.id.calculatorRGrtd);
        rtdHSV = findViewById(R.id.calculatorHSVrtd);
        thermocoupleHSV = findViewById(R.id.calculatorHSVthermocouples);
        Button calcButton = findViewById(R.id.calculatorButtonCalculate);
        TextView calcTvAnswer = findViewById(R.id.calculatorTVanswer);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Capture "done" key press from keyboard and poke the button
        calcInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                calcButton.callOnClick();
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the simulated click.
            return false;
        });

        calcButton.setOnClickListener(view -> {
            double value = 0.0;
            // Stays "Answer" when neither radio group has a checked button.
            String answer = "Answer";

            // Clear on-screen keyboard
            imm.hideSoftInputFromWindow(calcInput.getWindowToken(), 0);

            // Get value from input
            if (calcInput.getText().toString().isEmpty()
                    || calcInput.getText().toString().equals(".")
                    || calcInput.getText().toString().equals("-.")
            ) {
                // These inputs become zero directly, with the same result the catch below gives.
                value = 0.0;
            }
            else {
                // Incomplete input such as "-" is treated as zero
                try {
                    value = Double.parseDouble(calcInput.getText().toString());
                }
                catch (NumberFormatException exception) {
                    // Any other unparseable text, such as "-" or "1e", is calculated as 0.0 rather
                    // than left unanswered.
                    value = 0.0;
                }
            }

            // Do math on our value depending what calculator mode is active
            if (calcRadioRtd.getCheckedRadioButtonId() != View.NO_ID) {
                answer = getRtdResult(value);
            }
            else if (calcRadioThermocouples.getCheckedRadioButtonId() != View.NO_ID) {
                answer = getThermocoupleResult(value);
            }

            // Display answer
            calcTvAnswer.setText(answer);

            // Animate answer
            calcTvAnswer.setAlpha(0.0f);
            calcTvAnswer.animate().alpha(1.0f);
        });


        topAppBar.setOnMenuItemClickListener(item -> onMenuItemClick(item));

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // Consuming the insets after padding the root stops child views from applying them a
            // second time.
            return WindowInsetsCompat.CONSUMED;
        });
    }

    private String getRtdResult(double value) {
        // Holds the nominal resistance in ohms and stays 0 if the checked id matches none of the
        // cases.
        int rtdType = 0;

        RtdCalculator rtdCalculator = new RtdCalculator();

        switch (calcRadioRtd.getCheckedRadioButtonId()) {
            case R.id.calculatorRBpt100:
                rtdType = 100;
                break;
            case R.id.calculatorRBpt500:
                rtdType = 500;
                break;
            case R.id.calculatorRBpt1000:
                rtdType = 1000;
                break;
        }

        try {
            if (americanStandard) {
                // The linear fit uses nominal ohms directly. For example, Pt100 at 110 Ω gives
                // (110/100 − 1)/0.003916 − 0.19 ≈ 25.35; results outside (−0.5, 101) throw
                // instead.
                return formatAnswer(rtdCalculator.RtdLinearFitToCelsius(value, rtdType, 0.003916));
            }
            else {
                // Passing nominal/100 scales readings to a 100 Ω basis, so Pt1000 at 1100 Ω is
                // evaluated like Pt100 at 110 Ω.
                return formatAnswer(rtdCalculator.EuropeOhmsToCelsius(value, rtdType / 100.0));
            }
        }
        catch (Exception exception) {
            // Calculator errors, such as "Out of range", are shown to the user as the answer text.
            return exception.getMessage();
        }
    }

    private String getThermocoupleResult(double value) {
        ThermocoupleCalculator thermocoupleCalculator = new ThermocoupleCalculator();

        // Maps each thermocouple button id to the type letter MvToCelsius expects. It is rebuilt
        // on every call.
        HashMap<Integer, String> thermocoupleTypes = new HashMap<Integer, String>();

        thermocoupleTypes.put(R.id.calculatorRBb, "b");
        thermocoupleTypes.put(R.id.calculatorRBe, "e");
        thermocoupleTypes.put(R.id.calculatorRBj, "j");
        thermocoupleTypes.put(R.id.calculatorRBk, "k");
        thermocoupleTypes.put(R.id.calculatorRBn, "n");
        thermocoupleTypes.put(R.id.calculatorRBr, "r");
        thermocoupleTypes.put(R.id.calculatorRBs, "s");
        thermocoupleTypes.put(R.id.calculatorRBt, "t");

        String thermocoupleType = thermocoupleTypes.get(calcRadioThermocouples.getCheckedRadioButtonId());

        if (null == thermocoupleType) {
            // "x" matches no type, so MvToCelsius throws and its "not expected" message becomes
            // the answer.
            thermocoupleType = "x";
        }

        try {
            return formatAnswer(thermocoupleCalculator.MvToCelsius(thermocoupleType, value));
        }
        catch (Exception exception) {
            return exception.getMessage();
        }
    }

    private String formatAnswer(double celsius) {
        if (useFahrenheit) {
            // For example, 25.35 °C becomes 25.35 × 1.8 + 32 = 77.63 °F. String.format uses the
            // default locale, so the decimal separator can differ.
            return String.format("%.2f °F", celsiusToFahrenheit(celsius));
        }

        return String.format("%.2f °C", celsius);
    }

    private double celsiusToFahrenheit(double degreesCelsius) {
        return degreesCelsius * (9.0/5.0) + 32.0;
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        showThermocouples = prefs.getBoolean("show_thermocouples", false);
        americanStandard = prefs.getBoolean("american_standard", false);
        useFahrenheit = prefs.getBoolean("use_fahrenheit", false);

        // Hide thermocouple HSV if disabled by preferences
        if (!showThermocouples && thermocoupleHSV != null) {
            // The null check covers a lookup that failed in onCreate.
            thermocoupleHSV.setVisibility(View.GONE);
        }

        // Show thermocouple HSV if enabled by preferences
        if (showThermocouples) {
            // The view is looked up again before being made visible.
            thermocoupleHSV = findViewById(R.id.calculatorHSVthermocouples);
            thermocoupleHSV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rtdcalulator, menu);
        return true;
    }

    /**
     * Event handler for when menu item is clicked
     */
    private boolean onMenuItemClick(MenuItem menuItem) {
        // Any other item id is ignored but still reported as handled by returning true.
        if (menuItem.getItemId() == R.id.action_settings) {
            Intent settingsActivity = new Intent(this, ExtrasActivity.class);
            startActivity(settingsActivity);
        }
        else if (menuItem.getItemId() == R.id.action_thermocouples) {
            // Try to launch the thermocouple app if it's installed, otherwise send to store
            final String appPackageName = "com.southerntemp.thermocouples";

            // Returns null when the package is not installed, which selects the store-page branch
            // below.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appPackageName);
            if (launchIntent != null) {
                // Both intents are started with FLAG_ACTIVITY_NEW_TASK, so the target opens in its
                // own task.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            }
            else {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=" + appPackageName));
                startActivity(intent);
            }
        }

        return true;
    }

    /**
     * Takes a View so it can serve as a click handler. It hides the keyboard and unchecks the
     * thermocouple group, so RTD becomes the only active mode.
     */
    public void RadioButtonRtdClick(View view) {
        imm.hideSoftInputFromWindow(calcInput.getWindowToken(), 0);
        calcRadioThermocouples.clearCheck();
    }

    /**
     * The thermocouple counterpart: it unchecks the RTD group so the click handler falls through
     * to thermocouple mode.
     */
    public void RadioButtonThermocoupleClick(View view) {
        imm.hideSoftInputFromWindow(calcInput.getWindowToken(), 0);
        calcRadioRtd.clearCheck();
    }
}
