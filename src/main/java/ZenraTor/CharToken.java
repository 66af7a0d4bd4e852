/*
 * Holds one character with escaped and quoted flags, fixed after construction; the constructor
 * takes escaped before quoted.
 */
package ZenraTor;

class CharToken {
	private char symbol;
	private boolean quoted;
	private boolean escaped;

	public CharToken(char symbol, boolean escaped, boolean quoted) {
		this.symbol = symbol;
		this.quoted = quoted;
		this.escaped = escaped;
	}

	public char getSymbol() {
		return this.symbol;
	}

	public boolean isQuoted() {
		return this.quoted;
	}

	public boolean isEscaped() {
		return this.escaped;
	}
}
