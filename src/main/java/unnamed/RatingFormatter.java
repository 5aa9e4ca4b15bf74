/*
 * Maps content rating strings to ordinals of ContentRating, rewrites rating names into short
 * RatingCode letters, and checks a content rating against the user's maximum rating from
 * ProfileManager. Ratings are compared by ordinal: FULL_ACCESS 0, G 1, PG 2, PG13 3, R 4, NC17 5.
 */
package unnamed;

public class RatingFormatter {

    public enum ContentRating {
        FULL_ACCESS, G, PG, PG13, R, NC17, NC, NR
    }

    public enum RatingCode {
        A, B, B15, C, D
    }

    /**
     * rating must be non-null. Matching ignores case. NR, NC, NC17 and "18" all give the NC17
     * ordinal, "15" gives R and "12" gives PG13, so the NC and NR ordinals are never returned. Any
     * other string, including an empty one, gives FULL_ACCESS (0).
     */
    public static int toRatingOrdinal(String rating) {
        if (rating.equalsIgnoreCase(ContentRating.NR.name())) {
            return ContentRating.NC17.ordinal();
        } else if (rating.equalsIgnoreCase(ContentRating.NC.name())) {
            return ContentRating.NC17.ordinal();
        } else if (rating.equalsIgnoreCase(ContentRating.NC17.name()) || rating.equalsIgnoreCase("18")) {
            return ContentRating.NC17.ordinal();
        } else if (rating.equalsIgnoreCase(ContentRating.R.name()) || rating.equalsIgnoreCase("15")) {
            return ContentRating.R.ordinal();
        } else if (rating.equalsIgnoreCase(ContentRating.PG13.name()) || rating.equalsIgnoreCase("12")) {
            return ContentRating.PG13.ordinal();
        } else if (rating.equalsIgnoreCase(ContentRating.PG.name())) {
            return ContentRating.PG.ordinal();
        } else if (rating.equalsIgnoreCase(ContentRating.G.name())) {
            return ContentRating.G.ordinal();
        } else {
            return ContentRating.FULL_ACCESS.ordinal();
        }

    }

    /**
     * The order of the replacements matters: PG13 is replaced before PG, so "PG13" becomes "B15"
     * instead of "B13"; NC17 and NR are replaced before R and NC, so they become "D". Null or
     * empty input gives "".
     */
    public static String normalizeRating(String rating) {
        if (rating == null || rating.isEmpty()) {
            return "";
        }
        return rating
                .replaceAll(ContentRating.PG13.name(), RatingCode.B15.name())
                .replaceAll(ContentRating.PG.name(), RatingCode.B.name())
                .replaceAll(ContentRating.G.name(), RatingCode.A.name())
                .replaceAll(ContentRating.NC17.name(), RatingCode.D.name())
                .replaceAll(ContentRating.NR.name(), RatingCode.D.name())
                .replaceAll(ContentRating.R.name(), RatingCode.C.name())
                .replaceAll(ContentRating.NC.name(), RatingCode.D.name());
    }

    public static boolean isRatingAllowed(String rating) {
        // A missing content rating counts as 0, and the comparison below always allows 0.
        int contentRating = rating == null || rating.isEmpty() ? ContentRating.FULL_ACCESS.ordinal() : toRatingOrdinal(rating);
        String maxUserRating = ProfileManager.getUserGigya().getData().getMaxRating();
        // A missing user maximum defaults to NC17 (5). A maximum of PG13 (3) allows PG (2) but
        // rejects R (4); an unknown maximum string maps to 0 and allows only ratings that also map
        // to 0.
        String restrictionLevel = maxUserRating == null || maxUserRating.isEmpty() ? ContentRating.NC17.name() : maxUserRating;
        return toRatingOrdinal(restrictionLevel) >= contentRating;
    }
}
