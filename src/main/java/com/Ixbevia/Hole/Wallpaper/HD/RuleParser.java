/*
 * Splits a comma-separated rule string into six numeric limits, a lowercased network name and a
 * code, with spaces removed from every token. If there are fewer than eight tokens, or any of the
 * first six does not parse as a long, the numbers are set to 0 and both strings are set empty.
 */
package com.Ixbevia.Hole.Wallpaper.HD;

public class RuleParser {

    String adNetwork, adCode;

    long dailyShowLimit, adWaitMillis, dailyClickLimit, callDelay, callFrequency, drawLimit;

    /**
     * Tokens after index 7 are ignored. For example, "3, 500,2,0,0,9,Abc,xyz" gives dailyShowLimit
     * 3, adWaitMillis 500, dailyClickLimit 2, callDelay 0, callFrequency raised from 0 to 1,
     * drawLimit 9, adNetwork "abc" and adCode "xyz".
     */
    public RuleParser(String jsonConfig) {

        // String.split drops trailing empty tokens, so a rule that ends in commas can fall below
        // eight tokens and take the fallback.
        String[] tokens = jsonConfig.split(",");

        if (tokens.length > 7) {

            // The six numeric tokens must all parse as longs.
            if (isNumeric(tokens[0].replace(" ", ""))
                    && isNumeric(tokens[1].replace(" ", ""))
                    && isNumeric(tokens[2].replace(" ", ""))
                    && isNumeric(tokens[3].replace(" ", ""))
                    && isNumeric(tokens[4].replace(" ", ""))
                    && isNumeric(tokens[5].replace(" ", ""))) {

                dailyShowLimit = Long.parseLong(tokens[0].replace(" ", ""));
                adWaitMillis = Long.parseLong(tokens[1].replace(" ", ""));
                dailyClickLimit = Long.parseLong(tokens[2].replace(" ", ""));
                callDelay = Long.parseLong(tokens[3].replace(" ", ""));
                callFrequency = Long.parseLong((tokens[4].replace(" ", "")));
                // A successful parse always leaves the frequency at 1 or more, while the fallback
                // branches leave it at 0.
                if (callFrequency < 1) callFrequency = 1;
                drawLimit = Long.parseLong(tokens[5].replace(" ", ""));
                adNetwork = tokens[6].replace(" ", "").toLowerCase();
                adCode = tokens[7].replace(" ", "");

            } else {

                dailyShowLimit = 0;
                adWaitMillis = 0;
                dailyClickLimit = 0;
                callDelay = 0;
                callFrequency = 0;
                drawLimit = 0;
                adNetwork = "";
                adCode = "";

            }

        } else {

            dailyShowLimit = 0;
            adWaitMillis = 0;
            dailyClickLimit = 0;
            callDelay = 0;
            callFrequency = 0;
            drawLimit = 0;
            adNetwork = "";
            adCode = "";

        }

    }

    /**
     * Returns whether Long.parseLong accepts the string. A leading + or - is accepted, and a value
     * outside the long range returns false.
     */
    public boolean isNumeric(String str) {

        try {

            Long.parseLong(str);

            return true;

        } catch (NumberFormatException e) {

            return false;

        }

    }

}
