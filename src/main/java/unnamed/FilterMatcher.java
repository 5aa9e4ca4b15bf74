/*
 * Evaluates filters against string and number values with three-valued results: true for a match,
 * false for a miss, and null when the value or filter is missing, unknown or unparsable.
 * matchStringCondition validates a StringFilter, upper-cases expectations for case-insensitive
 * matching and hands off to matchString. The number matchers turn their input into BigDecimal and
 * defer to compareNumber. negateBoolean applies a negation flag while leaving null as null, and
 * the static helpers never read the instance fields.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/** Base for matching values against string and number filters. */
public abstract class FilterMatcher {

  public int operator;

  public String value;

  public Boolean booleanMatch;
  public Boolean booleanNegation;

  public Long longMatch;

  public Long longBound;

  public FilterMatcher(String value, int operator) {
    this.value = value;
    this.operator = operator;
  }

  public abstract int getMatchType();

  public abstract boolean isExactMatch();

  public abstract boolean isNegated();

  public abstract boolean isCaseSensitive();

  /**
   * Non-numeric strings give null rather than false. The comparison is exact (epsilon 0) and
   * ignores scale, so "10.0" EQUAL "10" is true.
   */
  public static Boolean matchStringAsNumber(String str, NumberFilter numberFilter) {
    if (!NumberUtils.isNumeric(str)) {
      return null;
    }
    try {
      return compareNumber(new BigDecimal(str), numberFilter,  /* epsilon= */ 0.0);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * Expects inputs prepared by matchStringCondition. For case-insensitive, non-REGEXP matching,
   * the expected value or list must already be upper case, since only matchValue is upper-cased
   * here.
   */
  public static Boolean matchString(
      String matchValue,
      StringFilter.MatchType matchType,
      boolean isCaseSensitive,
      String expectedValue,
      List<String> expectedValueList,
      String regexString,
      Logger logger) {
    if (matchValue == null) {
      return null;
    }

    // IN_LIST needs a non-empty list. Every other type needs expectedValue, REGEXP included, even
    // though REGEXP matches with regexString.
    if (matchType == StringFilter.MatchType.IN_LIST) {
      if (expectedValueList == null || expectedValueList.size() == 0) {
        return null;
      }
    } else if (expectedValue == null) {
      return null;
    }

    // REGEXP input is left as is and gets case-insensitivity from the pattern flags.
    // Locale.ENGLISH keeps upper-casing independent of the device locale, avoiding cases like the
    // Turkish dotless i.
    if (!isCaseSensitive && matchType != StringFilter.MatchType.REGEXP) {
      matchValue = matchValue.toUpperCase(Locale.ENGLISH);
    }

    switch (matchType) {
      case REGEXP:
        {
          int flags = isCaseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;

          try {
            // matches() requires the whole value to match, so pattern "ab" fails on "abc". A
            // pattern that does not compile is logged and gives null.
            Pattern pattern = Pattern.compile(regexString, flags);
            return pattern.matcher(matchValue).matches();
          } catch (PatternSyntaxException e) {
            if (logger != null) {
              logger.error().log(
                  "Invalid regular expression in REGEXP audience filter. expression", regexString);
            }
            return null;
          }
        }
      case BEGINS_WITH:
        return matchValue.startsWith(expectedValue);
      case ENDS_WITH:
        return matchValue.endsWith(expectedValue);
      case PARTIAL:
        return matchValue.contains(expectedValue);
      case EXACT:
        return matchValue.equals(expectedValue);
      case IN_LIST:
        return expectedValueList.contains(matchValue);
    }

    // Reached for match types without a case above, such as UNKNOWN_MATCH_TYPE.
    return null;
  }

  /**
   * A method that checks if the string property matches the filter.
   *
   * @param stringValue the string to match
   * @param stringFilter a string filter
   * @param logger a logger to be able to print error messages
   * @return true if stringValue matches stringFilter. Returns false if the string doesn't match the
   *     filter. Returns null if the string is null or if the filter is unsupported.
   */
  public static Boolean matchStringCondition(String stringValue, StringFilter stringFilter, Logger logger) {
    Checks.checkNotNull(stringFilter);
    if (stringValue == null) {
      return null;
    }

    // Unsupported or unknown filter.
    if (!stringFilter.hasMatchType() || stringFilter.getMatchType() == StringFilter.MatchType.UNKNOWN_MATCH_TYPE) {
      return null;
    }

    if (!(stringFilter.getMatchType() == StringFilter.MatchType.IN_LIST
        ? stringFilter.getExpressionListCount() != 0
        : stringFilter.hasExpression())) {
      // The filter doesn't contain any stringValues, ignore the filter
      return null;
    }

    StringFilter.MatchType matchType = stringFilter.getMatchType();
    boolean isCaseSensitive = stringFilter.isCaseSensitive();
    String expectedValue = stringFilter.getExpression();
    List<String> expectedValueList;

    // The list is prepared whenever it is present, even for non-IN_LIST types, where matchString
    // ignores it.
    if (stringFilter.getExpressionListCount() == 0) {
      expectedValueList = null;
    } else {
      expectedValueList = stringFilter.getExpressionList();
      if (!isCaseSensitive) {
        List<String> upperCaseExpectedValueList = new ArrayList<>(expectedValueList.size());
        for (String item : expectedValueList) {
          upperCaseExpectedValueList.add(item.toUpperCase(Locale.ENGLISH));
        }

        // Make the new list immutable.
        expectedValueList = Collections.unmodifiableList(upperCaseExpectedValueList);
      }
    }

    String regexString = matchType == StringFilter.MatchType.REGEXP ? expectedValue : null;
    // REGEXP keeps its original pattern text and IN_LIST uses the list, so only the single
    // expected value of the other four types is upper-cased; for example, BEGINS_WITH "abc"
    // becomes "ABC".
    if (!isCaseSensitive && matchType != StringFilter.MatchType.REGEXP && matchType != StringFilter.MatchType.IN_LIST) {
      expectedValue = expectedValue.toUpperCase(Locale.ENGLISH);
    }
    return matchString(
        stringValue, matchType, isCaseSensitive, expectedValue, expectedValueList, regexString, logger);
  }

  public static Boolean compareNumber(BigDecimal value, NumberFilter numberFilter, double epsilon) {
    Checks.checkNotNull(numberFilter);

    // Assigned inside the condition so the later switch uses the filter's own type.
    NumberFilter.ComparisonType comparisonType = NumberFilter.ComparisonType.UNKNOWN_COMPARISON_TYPE;
    if (!numberFilter.hasComparisonType()
        || (comparisonType = numberFilter.getComparisonType()) == NumberFilter.ComparisonType.UNKNOWN_COMPARISON_TYPE) {
      return null;
    }

    boolean hasValue;
    // BETWEEN needs both bounds present; every other type needs the single comparison value.
    if (numberFilter.getComparisonType() == NumberFilter.ComparisonType.BETWEEN) {
      hasValue = numberFilter.hasMinValue() && numberFilter.hasMaxValue();
    } else {
      hasValue = numberFilter.hasComparisonValue();
    }

    if (!hasValue) {
      // The filter doesn't contain any value, ignore the filter
      return null;
    }

    // Value used for comparison in case of single value comparison i.e. GREATER_THAN, LESS_THAN etc
    BigDecimal singleComparisonValue = null;
    // First and second thresholds used for comparison in the BETWEEN case
    BigDecimal firstComparisonValue = null;
    BigDecimal secondComparisonValue = null;

    if (numberFilter.getComparisonType() == NumberFilter.ComparisonType.BETWEEN) {
      if (!NumberUtils.isNumeric(numberFilter.getMinValue())
          || !NumberUtils.isNumeric(numberFilter.getMaxValue())) {
        return null;
      }

      try {
        firstComparisonValue = new BigDecimal(numberFilter.getMinValue());
        secondComparisonValue = new BigDecimal(numberFilter.getMaxValue());
      } catch (NumberFormatException e) {
        return null;
      }
    } else {
      if (!NumberUtils.isNumeric(numberFilter.getComparisonValue())) {
        return null;
      }

      try {
        singleComparisonValue = new BigDecimal(numberFilter.getComparisonValue());
      } catch (NumberFormatException e) {
        return null;
      }
    }

    // The comparison value must be present.
    if (numberFilter.getComparisonType() == NumberFilter.ComparisonType.BETWEEN) {
      if (firstComparisonValue == null) {
        return null;
      }
    } else {
      if (singleComparisonValue == null) {
        return null;
      }
    }

    switch (comparisonType) {
      case LESS_THAN:
        // BigDecimal.compareTo returns -1, 0 or 1, so these tests are strict less-than and
        // greater-than.
        return value.compareTo(singleComparisonValue) == -1;

      case GREATER_THAN:
        return value.compareTo(singleComparisonValue) == 1;

      case EQUAL:
        // A non-zero epsilon widens EQUAL to an open band of two epsilons either side. For
        // comparison 1.0 with epsilon 0.1, values strictly between about 0.8 and 1.2 match.
        if (epsilon != 0.0) {
          // Accept values strictly within twice epsilon of the comparison value
          BigDecimal lowerBound =
              singleComparisonValue.subtract(new BigDecimal(epsilon).multiply(new BigDecimal(2)));
          BigDecimal upperBound =
              singleComparisonValue.add(new BigDecimal(epsilon).multiply(new BigDecimal(2)));

          return value.compareTo(lowerBound) == 1
              && value.compareTo(upperBound) == -1;
        }
        return value.compareTo(singleComparisonValue) == 0;

      // Bounds are not reordered, so a min above max matches nothing; min 1 and max 5 accept both
      // 1 and 5.
      case BETWEEN:
        // Inclusive range check between the two comparison values
        return value.compareTo(firstComparisonValue) != -1
            && value.compareTo(secondComparisonValue) != 1;

      case UNKNOWN_COMPARISON_TYPE:
      default:
        return null;
    }
  }

  /**
   * new BigDecimal(double) throws NumberFormatException for NaN or infinity, which becomes null
   * here. One ulp of the value is the epsilon, so EQUAL accepts anything within two ulps.
   */
  public static Boolean matchDouble(
      double value,
      NumberFilter numberFilter) {
    try {
      return compareNumber(
          new BigDecimal(value),
          numberFilter,
           /* epsilon= */ Math.ulp(value));
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * A long converts to BigDecimal exactly, so EQUAL here is exact.
   */
  public static Boolean matchLong(
      long value,
      NumberFilter numberFilter) {
    try {
      return compareNumber(
          new BigDecimal(value),
          numberFilter,
           /* epsilon= */ 0.0);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * Acts as value XOR negated: true with negation gives false, false with negation gives true, and
   * null stays null.
   */
  public static Boolean negateBoolean(
      Boolean value,
      boolean negated) {
    if (value == null) {
      return null;
    }
    boolean negationApplied = negated;
    return value != negationApplied;
  }
}
