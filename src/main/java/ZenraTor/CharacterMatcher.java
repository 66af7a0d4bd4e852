/*
 * Parses a pattern once in the constructor into include and exclude character lists plus length
 * bounds, which filter then applies to strings. Characters inside [...] go to the include list, or
 * to the exclude list when the class starts with ^. A {n} or {min,max} group sets the bounds.
 */
package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters strings by a pattern made of character classes such as [a-z_]
 * and length bounds such as {1,12}.
 */
class CharacterMatcher {

	/**
	 * Each list stays null until a class of that kind is parsed; isAllowed treats a null include
	 * list as allowing every character that is not excluded.
	 */
	private List<CharRange> includeRanges;
	private List<CharRange> excludeRanges;
	/**
	 * -1 means no bound; filter stops adding output once maxLength is reached.
	 */
	private int minLength = -1;
	private int maxLength = -1;
	
	class CharRange {
		
		public char from = '\0';
		public char to = '\0';		
		
		public CharRange() {
			
		}
		
		public boolean contains(char c) {
			// A range whose upper end was never set holds one character, so [a] matches only 'a'.
			if (to == '\0') {
				return c == from;
			}

			return c >= from && c <= to;
		}
	}
	
	public CharacterMatcher(String pattern) throws Exception {
		for (int i = 0; i < pattern.length(); i++) {
			char ch = pattern.charAt(i);
			
		//
		// character class, e.g. [0-9a-z_] or [^a-z]
		//			
			if ('[' == ch) {
				boolean includeChars = true;
		
				char ch2 = pattern.charAt(++i);
				if (ch2 == '^') {
					includeChars = false;
					i++;
				}
	
				boolean parseRange = false;
				CharRange range = null;	
				for (; i < pattern.length(); i++) {
					ch2 = pattern.charAt(i);
					
					if (ch2 == ']') {
						break;
					} else if (ch2 == '-') { 
						parseRange = true;
					} else {
						
						// After a '-', the next character closes the range opened last: for [a-z],
						// 'a' opens a range with from 'a' and 'z' becomes its to.
						if (parseRange) {
							if (range != null)
								range.to = ch2;
							range = null;
						} else {
							range = addRange(includeChars);			
							range.from = ch2;
						}
						
						parseRange = false;
					}			
				}
			} else 
	
		//
		// length bounds, e.g. {2,4}
		//
			if (ch == '{') {
				// Bounds are read only when a closing '}' follows; {3} sets both bounds to 3,
				// {2,4} sets 2 and 4, and a blank part leaves that bound unchanged.
				int i2 = pattern.indexOf('}', i + 1);
				if (i2 > i) {
					String[] o = StringUtils.split(pattern.substring(i + 1, i2), false, ',');
					if (o.length == 1) {
						if (!StringUtils.isBlank(o[0])) {
							minLength = StringUtils.toInt(o[0], -1);
							maxLength = minLength;
						}
					} else if (o.length == 2) {
						if (!StringUtils.isBlank(o[0])) {
							minLength = StringUtils.toInt(o[0], -1);
						}
						if (!StringUtils.isBlank(o[1])) {
							maxLength = StringUtils.toInt(o[1], -1);
						}					
					} 
				}
			}
		}
	}

	/**
	 * Keeps the allowed characters, replaces the others with '_' when '_'
	 * is allowed, and stops at the maximum length.
	 */
	public String filter(String value) {
		StringBuilder b = new StringBuilder();
		
		// 0 means drop disallowed characters. With [a-z]{3}, filter("a1bc") drops the '1' and
		// gives "abc"; with [a-z_]{3} the '1' becomes '_' and the result is "a_b".
		int undefRep = 0;
		
		if (isAllowed('_')) 
			undefRep = '_';   
		
		for (int i = 0, len = value.length(); i < len; i++) {
			char c = value.charAt(i);		
			if (isAllowed(c)) {
				b.append(c);
			} else {
				if (undefRep != 0) {
					b.append( (char)undefRep );
				}
			}
			
			// Checked after each input character is handled, so with maxLength 1 or more the
			// result never holds more than maxLength characters.
			if ( maxLength >= 0 && b.length() >= maxLength ) {
				break;
			}
		}
				
		return b.toString();
	}

	/**
	 * Exclusions are checked first, so a character in both lists is rejected; with no include
	 * list, [^0-9] allows everything except digits.
	 */
	private boolean isAllowed(char c) {
		boolean defaultIfNoIncludes = true;
		if (includeRanges != null) {
			defaultIfNoIncludes = false;
		}
		
		if (excludeRanges != null) {
			for (CharRange r : excludeRanges) {
				if (r.contains(c)) {
					return false;
				}
			}
		}
		
		if (includeRanges != null) {
			for (CharRange r : includeRanges) {
				if (r.contains(c)) {
					return true;
				}
			}
		}
		
		return defaultIfNoIncludes;
	}

	/**
	 * Creates the list on first use and returns the new range so the parser can fill in its
	 * bounds.
	 */
	private CharRange addRange(boolean include) {
		CharRange r = new CharRange();
		if (include) {
			if (includeRanges == null) {
				includeRanges = new ArrayList<CharRange>();
			}
			includeRanges.add(r);
		} else {
			if (excludeRanges == null) {
				excludeRanges = new ArrayList<CharRange>();
			}
			excludeRanges.add(r);
		}
		
		return r;
	}
}
