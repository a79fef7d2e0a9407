/*
 * Pins ThermocoupleCalculator.MvToCelsius: exact results at each range's c1, which side of a
 * shared boundary owns it, the out-of-range message for values outside every range including NaN,
 * and the message for an unknown type name.
 */
package me.selnelor.retherm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ThermocoupleCalculatorTest {
    private final ThermocoupleCalculator calculator = new ThermocoupleCalculator();

    /**
     * Any Exception type is accepted; the message alone is checked.
     */
    private void assertOutOfRange(String type, double mv) {
        assertEquals("mV value out of range", assertThrows(Exception.class, () -> calculator.MvToCelsius(type, mv)).getMessage());
    }

    @Test
    public void atC1EachTypeGivesItsC0() throws Exception {
        // A delta of 0.0 demands that the result at c1 equals c0 exactly.
        assertEquals(1246.1474, calculator.MvToCelsius("b", 7.2701221), 0.0);
        assertEquals(-50, calculator.MvToCelsius("e", -2.7871777), 0.0);
        assertEquals(-64.936529, calculator.MvToCelsius("j", -3.1169773), 0.0);
        assertEquals(1018.4705, calculator.MvToCelsius("k", 41.993851), 0.0);
        assertEquals(1034.0172, calculator.MvToCelsius("n", 37.565475), 0.0);
        assertEquals(541.88181, calculator.MvToCelsius("r", 4.9312886), 0.0);
        assertEquals(1601.0461, calculator.MvToCelsius("s", 16.789315), 0.0);
        assertEquals(-192.43, calculator.MvToCelsius("t", -5.4798963), 0.0);
    }

    @Test
    public void rangesAreHalfOpen() throws Exception {
        // At 0 mV the range below T's boundary would give +0.008 °C; the one above gives -0.015 °C
        assertEquals(-0.015, calculator.MvToCelsius("t", 0), 0.001);
        // -9.835 mV is included as E's lowest value, while 76.373 mV at its top is rejected.
        assertEquals(-270.0, calculator.MvToCelsius("e", -9.835), 0.5);
        assertOutOfRange("e", 76.373);
        assertOutOfRange("b", 0.289);
        // NaN fails every comparison, so no range takes it.
        assertOutOfRange("k", Double.NaN);
    }

    @Test
    public void unknownTypeIsNamed() {
        // Types are matched as lowercase letters; uppercase "K" is rejected with the name shown in
        // brackets.
        assertEquals("Thermocouple type [K] not expected",
                assertThrows(Exception.class, () -> calculator.MvToCelsius("K", 1)).getMessage());
    }
}
