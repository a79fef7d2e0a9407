package me.selnelor.retherm;

/* === RtdCalculator.java ========================================================================

Class to handle RTD calculations.

============================================================================ */

public class RtdCalculator {
    // Linear fit:
    //      T = [(R/Ro - 1) / A] - 0.19

    /**
     * Convert the resistance of an RTD to temperature, using a linear fit.
     *
     * @param probeResistance measured resistance in ohms
     * @param probeType nominal resistance of the probe in ohms
     * @param tempCoeff temperature coefficient of the probe
     * @return temperature in Celsius
     */
    public Double RtdLinearFitToCelsius(double probeResistance, double probeType, double tempCoeff) throws Exception {
        double celsius;

        // Pt100 at 110 Ω with A = 0.003916 gives 0.1 / 0.003916 − 0.19 ≈ 25.35 °C.
        celsius = (probeResistance / probeType - 1.0) / tempCoeff - 0.19;

        // Both bounds are exclusive. NaN, for example from 0 Ω with probeType 0, fails the check
        // and throws.
        if (celsius > -0.5 && celsius < 101) {
            return celsius;
        }

        throw new Exception("Out of range");
    }

    /**
     * Convert the resistance of an RTD to temperature, using European standard.
     *
     * @param probeResistance measured resistance in ohms
     * @param probeType nominal resistance of the probe divided by 100
     * @return temperature in Celsius
     */
    public Double EuropeOhmsToCelsius(double probeResistance, double probeType) throws Exception {
        double celsius;

        // Rational polynomial fit, valid from -200 to 850
        double r = probeResistance / probeType;

        double p1 = -2.0697e-6;
        double p2 = 0.0040422;
        double p3 = -0.066046;
        double p4 = 2.5293;

        double q1 = -1.3601e-6;
        double q2 = 0.0016883;
        double q3 = -0.025422;

        double V1;

        // This is nested (Horner) evaluation of a cubic-over-cubic in r. With r = 100 (100 Ω on a
        // Pt100), V1 ≈ 245.17, so celsius ≈ −0.02.
        V1 = (((p1 * r + p2) * r + p3) * r + p4) * r / (((q1 * r + q2) * r + q3) * r + 1.0);

        celsius = V1 - 245.19;

        // Exclusive bounds. NaN or infinity from probeType 0 always ends in the exception.
        if (celsius > -200 && celsius < 850) {
            return celsius;
        }

        throw new Exception("Out of range");
    }
}
