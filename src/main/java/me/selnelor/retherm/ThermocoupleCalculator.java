package me.selnelor.retherm;

/* === ThermocoupleCalculator.java ===============================================================

Class to handle thermocouple calculations.

============================================================================ */

public class ThermocoupleCalculator {
    /**
     * Convert mV to Celsius
     *
     * @param thermocoupleType one of "b", "e", "j", "k", "n", "r", "s", "t"
     * @param mv input in millivolts
     * @return temperature in Celsius
     * @throws Exception if the type is unknown or the value is out of range
     */
    public double MvToCelsius(String thermocoupleType, double mv) throws Exception {
        // This stays null only when the selected range function finds no range. An unknown type
        // throws before the null check is reached.
        double[] coefficients = null;

        // Matching is exact and case-sensitive: "K" is rejected as not expected. A null type
        // throws NullPointerException from equals rather than the message exception.
        if (thermocoupleType.equals("b")) {
            coefficients = paramsForB(mv);
        }
        else if (thermocoupleType.equals("e")) {
            coefficients = paramsForE(mv);
        }
        else if (thermocoupleType.equals("j")) {
            coefficients = paramsForJ(mv);
        }
        else if (thermocoupleType.equals("k")) {
            coefficients = paramsForK(mv);
        }
        else if(thermocoupleType.equals("n")) {
            coefficients = paramsForN(mv);
        }
        else if(thermocoupleType.equals("r")) {
            coefficients = paramsForR(mv);
        }
        else if(thermocoupleType.equals("s")) {
            coefficients = paramsForS(mv);
        }
        else if(thermocoupleType.equals("t")) {
            coefficients = paramsForT(mv);
        }
        else {
            throw new Exception("Thermocouple type [" + thermocoupleType + "] not expected");
        }

        // Check if out of range
        if (coefficients == null) {
            // This is also reached for NaN input, because every range comparison with NaN is
            // false.
            throw new Exception("mV value out of range");
        }

        // The array must have at least nine elements, because the equation reads indices 0 to 8 by
        // position.
        return thermocoupleEquation(coefficients, mv);
    }

    /**
     * Thermocouple B
     *
     * @param mv input in millivolts
     * @return coefficients for the range containing mv, or null if out of range
     */
    private double[] paramsForB(double mv) {
        // Each params function returns a fresh nine-element array c0..c8 for a half-open range
        // [low, high). Adjacent ranges share their boundary, so a value exactly on a boundary uses
        // the upper range. B covers 0.29 mV up to, but not including, 13.820 mV. At mv = c1 the
        // result is exactly c0: here 1.24179 mV gives 500 °C.
        if (mv >= 0.29 && mv < 2.431) {
            //c0 = 500
            //c1 = 1.24179
            //c2 = 198.58097
            //c3 = 24.284248
            //c4 = -97.27164
            //c5 = -15.701178
            //c6 = 0.31009445
            //c7 = -0.50880251
            //c8 = -0.16163342
            return new double[] {500, 1.24179, 198.58097, 24.284248, -97.27164, -15.701178, 0.31009445, -0.50880251, -0.16163342};
        }

        // Exactly 2.431 mV selects this range, not the one above. Array order must match the
        // c0..c8 comments, since the equation reads coefficients by position. 7.2701221 mV gives
        // 1246.1474 °C.
        if (mv >= 2.431 && mv < 13.820) {
            //c0 = 1246.1474
            //c1 = 7.2701221
            //c2 = 94.321033
            //c3 = 7.3899296
            //c4 = -0.15880987
            //c5 = 0.012681877
            //c6 = 0.10113834
            //c7 = -0.0016145962
            //c8 = -4.1086314E-6
            return new double[] {1246.1474, 7.2701221, 94.321033, 7.3899296, -0.15880987, 0.012681877, 0.10113834, -0.0016145962, -4.1086314E-6};
        }

        // Error out of range
        return null;
    }

    /**
     * Thermocouple E
     *
     * @param mv input in millivolts
     * @return coefficients for the range containing mv, or null if out of range
     */
    private double[] paramsForE(double mv) {
        // E spans −9.835 mV up to, but not including, 76.373 mV across five contiguous ranges.
        // Anything outside returns null.
        if (mv >= -9.835 && mv < -5.237) {
            //c0 = -117.21668
            //c1 = -5.9901698
            //c2 = 23.647275
            //c3 = 12.807377
            //c4 = 2.0665069
            //c5 = 0.086513472
            //c6 = 0.5899586
            //c7 = 0.10960713
            //c8 = 0.0061769588
            return new double[] {-117.21668, -5.9901698, 23.647275, 12.807377, 2.0665069, 0.086513472, 0.5899586, 0.10960713, 0.0061769588};
        }

        // With c8 = 0 the denominator is quadratic in x. −2.7871777 mV gives −50 °C.
        if (mv >= -5.237 && mv < 0.591) {
            //c0 = -50
            //c1 = -2.7871777
            //c2 = 19.022736
            //c3 = -1.7042725
            //c4 = -0.35195189
            //c5 = 0.0047766102
            //c6 = -0.06537976
            //c7 = -0.021732833
            //c8 = 0
            return new double[] {-50, -2.7871777, 19.022736, -1.7042725, -0.35195189, 0.0047766102, -0.06537976, -0.021732833, 0};
        }

        // 17.191713 mV gives 250.146 °C.
        if (mv >= 0.591 && mv < 24.964) {
            //c0 = 250.146
            //c1 = 17.191713
            //c2 = 13.115522
            //c3 = 1.1780364
            //c4 = 0.036422433
            //c5 = 0.00039584261
            //c6 = 0.093112756
            //c7 = 0.0029804232
            //c8 = 0.000033263032
            return new double[] {250.146, 17.191713, 13.115522, 1.1780364, 0.036422433, 0.00039584261, 0.093112756, 0.0029804232, 0.000033263032};
        }

        if (mv >= 24.964 && mv < 53.112) {
            //c0 = 601.3989
            //c1 = 45.206167
            //c2 = 12.399357
            //c3 = 0.43399963
            //c4 = 0.0091967085
            //c5 = 0.00016901585
            //c6 = 0.03442468
            //c7 = 0.00069741215
            //c8 = 0.000012946992
            return new double[] {601.3989, 45.206167, 12.399357, 0.43399963, 0.0091967085, 0.00016901585, 0.03442468, 0.00069741215, 0.000012946992};
        }

        // The upper bound 76.373 is exclusive, so that exact value is out of range.
        if (mv >= 53.112 && mv < 76.373) {
            //c0 = 804.35911
            //c1 = 61.359178
            //c2 = 12.759508
            //c3 = -1.1116072
            //c4 = 0.035332536
            //c5 = 0.00003308038
            //c6 = -0.088196889
            //c7 = 0.0028497415
            //c8 = 0
            return new double[] {804.35911, 61.359178, 12.759508, -1.1116072, 0.035332536, 0.00003308038, -0.088196889, 0.0028497415, 0};
        }

        // Error out of range
        return null;
    }

    /**
     * Thermocouple J
     *
     * @param mv input in millivolts
     * @return coefficients for the range containing mv, or null if out of range
     */
    private double[] paramsForJ(double mv) {
        // J spans −8.095 mV up to, but not including, 69.553 mV. 0 mV falls in the next range, not
        // this one. −3.1169773 mV gives −64.936529 °C.
        if (mv >= -8.095 && mv < 0) {
            //c0 = -64.936529
            //c1 = -3.1169773
            //c2 = 22.133797
            //c3 = 2.0476437
            //c4 = -0.46867532
            //c5 = -0.036673992
            //c6 = 0.11746348
            //c7 = -0.020903413
            //c8 = -0.0021823704
            return new double[] {-64.936529, -3.1169773, 22.133797, 2.0476437, -0.46867532, -0.036673992, 0.11746348, -0.020903413, -0.0021823704};
        }

        // 13.592329 mV gives 250.66947 °C.
        if (mv >= 0 && mv < 21.840) {
            //c0 = 250.66947
            //c1 = 13.592329
            //c2 = 18.014787
            //c3 = -0.065218881
            //c4 = -0.012179108
            //c5 = 0.00020061707
            //c6 = -0.0039494552
            //c7 = -0.00073728206
            //c8 = 0.000016679731
            return new double[] {250.66947, 13.592329, 18.014787, -0.065218881, -0.012179108, 0.00020061707, -0.0039494552, -0.00073728206, 0.000016679731};
        }

        if (mv >= 21.840 && mv < 45.494) {
            //c0 = 649.50262
            //c1 = 36.040848
            //c2 = 16.593395
            //c3 = 0.7300959
            //c4 = 0.024157343
            //c5 = 0.0012787077
            //c6 = 0.049172861
            //c7 = 0.001681381
            //c8 = 0.000076067922
            return new double[] {649.50262, 36.040848, 16.593395, 0.7300959, 0.024157343, 0.0012787077, 0.049172861, 0.001681381, 0.000076067922};
        }

        if (mv >= 45.494 && mv < 57.953) {
            //c0 = 925.1055
            //c1 = 53.433832
            //c2 = 16.243326
            //c3 = 0.92793267
            //c4 = 0.0064644193
            //c5 = 0.0020464414
            //c6 = 0.052541788
            //c7 = 0.00013682959
            //c8 = 0.00013454746
            return new double[] {925.1055, 53.433832, 16.243326, 0.92793267, 0.0064644193, 0.0020464414, 0.052541788, 0.00013682959, 0.00013454746};
        }

        if (mv >= 57.953 && mv < 69.553) {
            //c0 = 1051.1294
            //c1 = 60.956091
            //c2 = 17.156001
            //c3 = -2.5931041
            //c4 = -0.058339803
            //c5 = 0.019954137
            //c6 = -0.15305581
            //c7 = -0.0029523967
            //c8 = 0.0011340164
            return new double[] {1051.1294, 60.956091, 17.156001, -2.5931041, -0.058339803, 0.019954137, -0.15305581, -0.0029523967, 0.0011340164};
        }

        // Error out of range
        return null;
    }

    /**
     * Thermocouple K
     *
     * @param mv input in millivolts
     * @return coefficients for the range containing mv, or null if out of range
     */
    private double[] paramsForK(double mv) {
        // K spans −6.5 mV up to, but not including, 69.553 mV across five contiguous ranges.
        if (mv >= -6.5 && mv < -3.554) {
            //c0 = -121.47164
            //c1 = -4.1790858
            //c2 = 36.069513
            //c3 = 30.722076
            //c4 = 7.791386
            //c5 = 0.52593991
            //c6 = 0.93939547
            //c7 = 0.27791285
            //c8 = 0.025163349
            return new double[] {-121.47164, -4.1790858, 36.069513, 30.722076, 7.791386, 0.52593991, 0.93939547, 0.27791285, 0.025163349};
        }

        if (mv >= -3.554 && mv < 4.096) {
            //c0 = -8.7935962
            //c1 = -0.34489914
            //c2 = 25.678719
            //c3 = -0.49887904
            //c4 = -0.44705222
            //c5 = -0.044869203
            //c6 = 0.00023893439
            //c7 = -0.020397750
            //c8 = -0.0018424107
            return new double[] {-8.7935962, -0.34489914, 25.678719, -0.49887904, -0.44705222, -0.044869203, 0.00023893439, -0.020397750, -0.0018424107};
        }

        // 12.631386 mV gives 310.18976 °C.
        if (mv >= 4.096 && mv < 16.397) {
            //c0 = 310.18976
            //c1 = 12.631386
            //c2 = 24.061949
            //c3 = 4.0158622
            //c4 = 0.26853917
            //c5 = -0.00971885440
            //c6 = 0.16995872
            //c7 = 0.011413069
            //c8 = -0.00039275155
            return new double[] {310.18976, 12.631386, 24.061949, 4.0158622, 0.26853917, -0.00971885440, 0.16995872, 0.011413069, -0.00039275155};
        }

        if (mv >= 16.397 && mv < 33.275) {
            //c0 = 605.72562
            //c1 = 25.148718
            //c2 = 23.539401
            //c3 = 0.046547228
            //c4 = 0.0134444
            //c5 = 0.00059236853
            //c6 = 0.00083445513
            //c7 = 0.00046121445
            //c8 = 0.000025488122
            return new double[] {605.72562, 25.148718, 23.539401, 0.046547228, 0.0134444, 0.00059236853, 0.00083445513, 0.00046121445, 0.000025488122};
        }

        // With c8 = 0 the denominator reduces to 1 + x(c6 + x·c7).
        if (mv >= 33.275 && mv < 69.553) {
            //c0 = 1018.4705
            //c1 = 41.993851
            //c2 = 25.783239
            //c3 = -1.8363403
            //c4 = 0.056176662
            //c5 = 0.00018532400
            //c6 = -0.074803355
            //c7 = 0.002384186
            //c8 = 0
            return new double[] {1018.4705, 41.993851, 25.783239, -1.8363403, 0.056176662, 0.00018532400, -0.074803355, 0.002384186, 0};
        }

        // Error out of range
        return null;
    }

    /**
     * Thermocouple N
     *
     * @param mv input in millivolts
     * @return coefficients for the range containing mv, or null if out of range
     */
    private double[] paramsForN(double mv) {
        // N spans −4.313 mV up to, but not including, 47.513 mV. 0 mV belongs to the next range.
        if (mv >= -4.313 && mv < 0) {
            //c0 = -59.610511
            //c1 = -1.5
            //c2 = 42.021322
            //c3 = 4.7244037
            //c4 = -6.1153213
            //c5 = -0.99980337
            //c6 = 0.16385664
            //c7 = -0.14994026
            //c8 = -0.030810372
            return new double[] {-59.610511, -1.5, 42.021322, 4.7244037, -6.1153213, -0.99980337, 0.16385664, -0.14994026, -0.030810372};
        }

        // 9.8870997 mV gives 315.34505 °C.
        if (mv >= 0 && mv < 20.613) {
            //c0 = 315.34505
            //c1 = 9.8870997
            //c2 = 27.988676
            //c3 = 1.5417343
            //c4 = -0.14689457
            //c5 = -0.0068322712
            //c6 = 0.062600036
            //c7 = -0.0051489572
            //c8 = -0.00028835863
            return new double[] {315.34505, 9.8870997, 27.988676, 1.5417343, -0.14689457, -0.0068322712, 0.062600036, -0.0051489572, -0.00028835863};
        }

        if (mv >= 20.613 && mv < 47.513) {
            //c0 = 1034.0172
            //c1 = 37.565475
            //c2 = 26.029492
            //c3 = -0.60783095
            //c4 = -0.0097742562
            //c5 = -0.0000033148813
            //c6 = -0.025351881
            //c7 = -0.00038746827
            //c8 = 0.0000017088177
            return new double[] {1034.0172, 37.565475, 26.029492, -0.60783095, -0.0097742562, -0.0000033148813, -0.025351881, -0.00038746827, 0.0000017088177};
        }

        // Error out of range
        return null;
    }

    /**
     * Thermocouple R
     *
     * @param mv input in millivolts
     * @return coefficients for the range containing mv, or null if out of range
     */
    private double[] paramsForR(double mv) {
        // R spans −0.226 mV up to, but not including, 21.101 mV. 0.8833309 mV gives 130.54315 °C.
        if (mv >= -0.226 && mv < 1.469) {
            //c0 = 130.54315
            //c1 = 0.8833309
            //c2 = 125.57377
            //c3 = 139.00275
            //c4 = 33.035469
            //c5 = -0.85195924
            //c6 = 1.2232896
            //c7 = 0.35603023
            //c8 = 0
            return new double[] {130.54315, 0.8833309, 125.57377, 139.00275, 33.035469, -0.85195924, 1.2232896, 0.35603023, 0};
        }

        if (mv >= 1.469 && mv < 7.461) {
            //c0 = 541.88181
            //c1 = 4.9312886
            //c2 = 90.20819
            //c3 = 6.1762254
            //c4 = -1.2279323
            //c5 = 0.014873153
            //c6 = 0.087670455
            //c7 = -0.012906694
            //c8 = 0
            return new double[] {541.88181, 4.9312886, 90.20819, 6.1762254, -1.2279323, 0.014873153, 0.087670455, -0.012906694, 0};
        }

        if (mv >= 7.461 && mv < 14.277) {
            //c0 = 1038.2132
            //c1 = 11.014763
            //c2 = 74.669343
            //c3 = 3.4090711
            //c4 = -0.14511205
            //c5 = 0.0063077387
            //c6 = 0.056880253
            //c7 = -0.0020512736
            //c8 = 0
            return new double[] {1038.2132, 11.014763, 74.669343, 3.4090711, -0.14511205, 0.0063077387, 0.056880253, -0.0020512736, 0};
        }

        if (mv >= 14.277 && mv < 21.101) {
            //c0 = 1567.6133
            //c1 = 18.39791
            //c2 = 71.646299
            //c3 = -1.0866763
            //c4 = -2.0968371
            //c5 = -0.76741168
            //c6 = -0.019712341
            //c7 = -0.029903595
            //c8 = -0.010766878
            return new double[] {1567.6133, 18.39791, 71.646299, -1.0866763, -2.0968371, -0.76741168, -0.019712341, -0.029903595, -0.010766878};
        }

        // Error out of range
        return null;
    }

    /**
     * Thermocouple S
     *
     * @param mv input in millivolts
     * @return coefficients for the range containing mv, or null if out of range
     */
    private double[] paramsForS(double mv) {
        // S spans −0.236 mV up to, but not including, 18.693 mV. 0.93395024 mV gives 137.9263 °C.
        if (mv >= -0.236 && mv < 1.441) {
            //c0 = 137.9263
            //c1 = 0.93395024
            //c2 = 127.61836
            //c3 = 110.8905
            //c4 = 19.898457
            //c5 = 0.096152996
            //c6 = 0.96545918
            //c7 = 0.2081385
            //c8 = 0
            return new double[] {137.9263, 0.93395024, 127.61836, 110.8905, 19.898457, 0.096152996, 0.96545918, 0.2081385, 0};
        }

        if (mv >= 1.441 && mv < 6.913) {
            //c0 = 476.73468
            //c1 = 4.0037367
            //c2 = 101.74512
            //c3 = -8.9306371
            //c4 = -4.2942435
            //c5 = 0.20453847
            //c6 = -0.071227776
            //c7 = -0.044618306
            //c8 = 0.0016822887
            return new double[] {476.73468, 4.0037367, 101.74512, -8.9306371, -4.2942435, 0.20453847, -0.071227776, -0.044618306, 0.0016822887};
        }

        if (mv >= 6.913 && mv < 12.856) {
            //c0 = 979.46589
            //c1 = 9.3508283
            //c2 = 87.12673
            //c3 = -2.3139202
            //c4 = -0.032682118
            //c5 = 0.0046090022
            //c6 = -0.014299790
            //c7 = -0.0012289882
            //c8 = 0
            return new double[] {979.46589, 9.3508283, 87.12673, -2.3139202, -0.032682118, 0.0046090022, -0.014299790, -0.0012289882, 0};
        }

        if (mv >= 12.856 && mv < 18.693) {
            //c0 = 1601.0461
            //c1 = 16.789315
            //c2 = 84.315871
            //c3 = -10.185043
            //c4 = -4.6283954
            //c5 = -1.0158749
            //c6 = -0.12877783
            //c7 = -0.055802216
            //c8 = -0.012146518
            return new double[] {1601.0461, 16.789315, 84.315871, -10.185043, -4.6283954, -1.0158749, -0.12877783, -0.055802216, -0.012146518};
        }

        // Error out of range
        return null;
    }

    /**
     * Thermocouple T
     *
     * @param mv input in millivolts
     * @return coefficients for the range containing mv, or null if out of range
     */
    private double[] paramsForT(double mv) {
        // T spans −6.18 mV up to, but not including, 20.872 mV. Zero marks the boundary of the
        // third range.
        if (mv >= -6.18 && mv < -4.648) {
            //c0 = -192.43
            //c1 = -5.4798963
            //c2 = 59.572141
            //c3 = 1.9675733
            //c4 = -78.176011
            //c5 = -10.963280
            //c6 = 0.27498092
            //c7 = -1.3768944
            //c8 = -0.45209805
            return new double[] {-192.43, -5.4798963, 59.572141, 1.9675733, -78.176011, -10.963280, 0.27498092, -1.3768944, -0.45209805};
        }

        if (mv >= -4.648 && mv < 0) {
            //c0 = -60
            //c1 = -2.1528350
            //c2 = 30.449332
            //c3 = -1.2946560
            //c4 = -3.0500735
            //c5 = -0.19226856
            //c6 = 0.0069877863
            //c7 = -0.10596207
            //c8 = -0.010774995
            return new double[] {-60, -2.1528350, 30.449332, -1.2946560, -3.0500735, -0.19226856, 0.0069877863, -0.10596207, -0.010774995};
        }

        // 5.95886 mV gives 135 °C.
        if (mv >= 0 && mv < 9.288) {
            //c0 = 135
            //c1 = 5.95886
            //c2 = 20.325591
            //c3 = 3.3013079
            //c4 = 0.12638462
            //c5 = -0.00082883695
            //c6 = 0.17595577
            //c7 = 0.0079740521
            //c8 = 0
            return new double[] {135, 5.95886, 20.325591, 3.3013079, 0.12638462, -0.00082883695, 0.17595577, 0.0079740521, 0};
        }

        if (mv >= 9.288 && mv < 20.872) {
            //c0 = 300
            //c1 = 14.861780
            //c2 = 17.214707
            //c3 = -0.93862713
            //c4 = -0.073509066
            //c5 = 0.00029576140
            //c6 = -0.048095795
            //c7 = -0.0047352054
            //c8 = 0
            return new double[] {300, 14.861780, 17.214707, -0.93862713, -0.073509066, 0.00029576140, -0.048095795, -0.0047352054, 0};
        }

        // Error out of range
        return null;
    }

    /**
     * Rational polynomial evaluation.
     * @param coeffs Polynomial coefficients
     * @param mv mV value to convert
     * @return Temperature in Celsius
     */
    private double thermocoupleEquation(double[] coeffs, double mv) {
        // Shift input by c1
        double x = mv - coeffs[1];

        // Calculate numerator
        double n = x * (coeffs[2] + x * (coeffs[3] + x * (coeffs[4] + x * (coeffs[5]))));

        // Calculate denominator
        double d = (1.0 + x * (coeffs[6] + x * (coeffs[7] + x * (coeffs[8]))));

        // The result is T = c0 + x(c2 + x(c3 + x(c4 + x·c5))) / (1 + x(c6 + x(c7 + x·c8))), with x
        // = mv − c1. When mv equals c1, x is 0 and the result is exactly c0.
        return coeffs[0] + n/d;
    }
}
