package com.Ixbevia.Hole.Wallpaper.HD;

/**
 * Parses one comma-separated rule string into numeric limits and two text fields. When the input
 * has too few tokens or fails the checks, every field is left at zero or empty.
 */
public class RuleParser {

    String enquiryText, strokeText;

    long arjitLimit, updateCount, smallestLimit, exploitsMinimum, exploitsDivisor, exploitsLimit;

    public RuleParser(String jsonConfig) {

        // Only the first eight tokens are read, and any further tokens are ignored.
        String[] tokens = jsonConfig.split(",");

        if (tokens.length > 7) {

            // The six numeric tokens must all parse as longs.
            if (isNumeric(tokens[0].replace(" ", ""))
                    && isNumeric(tokens[1].replace(" ", ""))
                    && isNumeric(tokens[2].replace(" ", ""))
                    && isNumeric(tokens[3].replace(" ", ""))
                    && isNumeric(tokens[4].replace(" ", ""))
                    && isNumeric(tokens[5].replace(" ", ""))) {

                arjitLimit = Long.parseLong(tokens[0].replace(" ", ""));
                updateCount = Long.parseLong(tokens[1].replace(" ", ""));
                smallestLimit = Long.parseLong(tokens[2].replace(" ", ""));
                exploitsMinimum = Long.parseLong(tokens[3].replace(" ", ""));
                exploitsDivisor = Long.parseLong((tokens[4].replace(" ", "")));
                // A successful parse always leaves the divisor at 1 or more, while the fallback
                // branches leave it at 0.
                if (exploitsDivisor < 1) exploitsDivisor = 1;
                exploitsLimit = Long.parseLong(tokens[5].replace(" ", ""));
                // Spaces are stripped from every token, but only this one is lower-cased.
                enquiryText = tokens[6].replace(" ", "").toLowerCase();
                strokeText = tokens[7].replace(" ", "");

            } else {

                arjitLimit = 0;
                updateCount = 0;
                smallestLimit = 0;
                exploitsMinimum = 0;
                exploitsDivisor = 0;
                exploitsLimit = 0;
                enquiryText = "";
                strokeText = "";

            }

        } else {

            arjitLimit = 0;
            updateCount = 0;
            smallestLimit = 0;
            exploitsMinimum = 0;
            exploitsDivisor = 0;
            exploitsLimit = 0;
            enquiryText = "";
            strokeText = "";

        }

    }

    /**
     * Returns true only when str parses as a signed long. Empty text and out-of-range digits give
     * false.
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
