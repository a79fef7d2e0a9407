/*
 * Checks RtdCalculator's two ohms-to-Celsius conversions at known points and on both sides of each
 * range limit, where every rejected value throws an exception whose message is "Out of range".
 */
package me.selnelor.retherm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class RtdCalculatorTest {
    private final RtdCalculator calculator = new RtdCalculator();

    /**
     * Any Exception type is accepted; only the message is pinned.
     */
    private void assertOutOfRange(org.junit.function.ThrowingRunnable conversion) {
        assertEquals("Out of range", assertThrows(Exception.class, conversion).getMessage());
    }

    @Test
    public void linearFitAndItsExclusiveBounds() throws Exception {
        // (110 / 100 − 1) / 0.003916 − 0.19 = 25.536 − 0.19 ≈ 25.346.
        assertEquals(25.346, calculator.RtdLinearFitToCelsius(110, 100, 0.003916), 0.001);
        // With nominal 1 and coefficient 1, T = R - 1.19: these land exactly on -0.5 and 101
        assertEquals(-0.49, calculator.RtdLinearFitToCelsius(0.7, 1, 1), 1e-9);
        assertOutOfRange(() -> calculator.RtdLinearFitToCelsius(0.69, 1, 1));
        assertEquals(100.99, calculator.RtdLinearFitToCelsius(102.18, 1, 1), 1e-9);
        assertOutOfRange(() -> calculator.RtdLinearFitToCelsius(102.19, 1, 1));
        // A zero nominal resistance is reported as out of range, not as an infinite or NaN
        // temperature.
        assertOutOfRange(() -> calculator.RtdLinearFitToCelsius(0, 0, 0.003916));
    }

    @Test
    public void europeanCurveAndItsExclusiveBounds() throws Exception {
        assertEquals(100.0, calculator.EuropeOhmsToCelsius(138.51, 1), 0.005);
        assertEquals(0.0, calculator.EuropeOhmsToCelsius(100, 1), 0.05);
        // These ratios land exactly on -200 and 850
        assertOutOfRange(() -> calculator.EuropeOhmsToCelsius(18.54670031049543, 1));
        // A value just inside each limit still converts while the exact limit throws, so both
        // bounds are exclusive.
        assertEquals(-200.0, calculator.EuropeOhmsToCelsius(18.5467004, 1), 1e-5);
        assertOutOfRange(() -> calculator.EuropeOhmsToCelsius(390.4775635384815, 1));
        assertEquals(850.0, calculator.EuropeOhmsToCelsius(390.4775635, 1), 1e-5);
        // A scale of 0 is rejected the same way as a resistance outside the curve.
        assertOutOfRange(() -> calculator.EuropeOhmsToCelsius(100, 0));
    }
}
