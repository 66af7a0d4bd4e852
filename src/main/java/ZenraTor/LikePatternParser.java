package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * An utility class to manage the backslash escaping used for the pattern to be matched
 * in a LIKE predicate.
 */
class LikePatternParser {
  /**
   * The parser is single-use: tokenize advances position and appends to the token list, so a
   * second call returns the same tokens without adding more.
   */
  private String pattern;
  private int length;
  private int position;
  private List<CharToken> tokens;
  private String cachedResult;

  public LikePatternParser(String pattern) {
    this.pattern = pattern;
    this.position = 0;
    this.length = pattern.length();
    this.tokens = new ArrayList<CharToken>();
  }

  /**
   * Produce a list of tokens, that precisely represent the characters contained
   * in the pattern passed to the constructor.
   * Each token represents the current character, whether it is a '%' wildcard, and whether
   * the previous character was a backslash (i.e if the current character is quoted).
   *
   * @return an array of CharToken instances - one for each character. If there are no characters in the pattern
   *         an empty array will be returned.
   */
  public CharToken[] tokenize() {
    // The quoted flag describes the current character and is carried one step forward from a
    // preceding backslash.
    boolean isCurrentQuoted = false;

    while (this.position < this.length) {
      char currentChar = this.pattern.charAt(this.position);
      boolean isWildcard = false;
      boolean isNextQuoted = false;

      if (currentChar == '\\') {
        // Only an unquoted backslash quotes the next character: in "\\\\%" the second backslash
        // is itself quoted, so the percent sign stays a wildcard.
        isNextQuoted = !isCurrentQuoted;
      } else if (currentChar == '%') {
        isWildcard = true;
      }

      CharToken token = new CharToken(currentChar, isWildcard, isCurrentQuoted);
      this.tokens.add(token);
      isCurrentQuoted = isNextQuoted;

      this.position++;
    }

    CharToken[] result = new CharToken[this.tokens.size()];
    result = this.tokens.toArray(result);
    return result;
  }

  /**
   * Remove the escaping that is done for LIKE predicate.
   *
   * @return unescaped LIKE pattern, or null if there are no tokens.
   */
  public String unescapePattern() {
    if (this.cachedResult != null) {
      // if it was processed already no reason to recompute.
      return this.cachedResult;
    }

    // Must be called after tokenize; before it, or for an empty pattern, the result is null, not
    // an empty string.
    if (this.tokens == null || this.tokens.size() == 0) {
      // nothing was tokenized, so there is nothing to unescape.
      return null;
    }

    StringBuilder result = new StringBuilder();

    for (int i = 0; i < this.tokens.size(); ++i) {
      CharToken current = this.tokens.get(i);

      char output = current.getSymbol();

      // if the pattern contained \\ it will eventually result in \
      // so skip this character and go to the next one, because next iteration will include the escaped character.
      if (current.getSymbol() == '\\' && ! current.isQuoted()) {
        if (i + 1 < this.tokens.size()) {
          char nextInputSymbol = this.tokens.get(i + 1).getSymbol();
          // A backslash is dropped only before one of these special characters; before any other
          // character, or at the end, it is kept. For example, "a\\%b" becomes "a%b".
          if (nextInputSymbol == '%' || nextInputSymbol == '_' || nextInputSymbol == '^'
              || nextInputSymbol == '[' || nextInputSymbol == ']' || nextInputSymbol == '\\') {
            continue;
          }
        }
      }

      result.append(output);
    }

    this.cachedResult = result.toString();
    return this.cachedResult;
  }
}
