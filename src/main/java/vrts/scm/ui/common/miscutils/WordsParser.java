/*
 * Splits a string into tokens with a per-character state machine: tokenizeStrWords resets the
 * fields through InitParse, passes each character to Advance, then FinishParse flushes the last
 * token, and parseWords copies the list into an array. Parse state lives in instance fields, so
 * one instance must not run two parses at once.
 */
package vrts.scm.ui.common.miscutils;

import java.util.ArrayList;

public class WordsParser {
    // A quoted string is treated as one "word" (token), delimiters 
    // within the quotes are retained.
    private static final char bs = (char)92;
    private static final char sq = (char)39;
    private static final char dq = (char)34;
    private static final String emptyStr = "";
    /**
     * ST_BEGIN is between tokens, ST_TOKEN is inside one, and ST_ESCAPE is right after a backslash
     * inside a token.
     */
    private static final int ST_BEGIN = 0;
    private static final int ST_TOKEN = 1;
    private static final int ST_ESCAPE = 2;
    private class TokenList extends ArrayList<String> {
    };
    int bgn_ix_m;
    int end_ix_m;
    int state_m;
    String delim_m;
    String curr_token_m;
    TokenList tokenList_m;
    boolean in_dq_m;
    boolean in_sq_m;
    void InitParse(String delim) {
	bgn_ix_m = -1;
	end_ix_m = -1;
	setState(ST_BEGIN);
	setDelim(delim);
	clearCurrToken();
	tokenList_m = new TokenList();
	in_dq_m = false;
	in_sq_m = false;
    }
    void clearCurrToken() {
	curr_token_m = emptyStr;
    }
    void AppendToken() {
	tokenList_m.add(curr_token_m);
	clearCurrToken();
    }
    void AppendChar(char ch) {
	curr_token_m += String.valueOf(ch);
    }
    int getState() {
	return state_m;
    }
    void setState(int state) {
	state_m = state;
    }
    String getDelim() {
	return delim_m;
    }
    void setDelim(String delim) {
	delim_m = delim;
    }
    TokenList getTokenList() {
	return tokenList_m;
    }
    private void Advance(char ch) {
	int state = getState();
	final String delim = getDelim();
	switch(state) {
	case ST_TOKEN:
	    // Outside quotes a delimiter ends the token, while inside quotes it falls through and is
	    // appended. A closing quote also ends the token, so "" yields an empty token, and the next
	    // character starts again from ST_BEGIN.
	    if (!in_dq_m && !in_sq_m && delim.indexOf(ch)>=0) {
		AppendToken();
		setState(ST_BEGIN);
	    }
	    else if (in_dq_m && ch==dq) {
		AppendToken();
		in_dq_m = false;
		setState(ST_BEGIN);
	    }
	    else if (in_sq_m && ch==sq) {
		AppendToken();
		in_sq_m = false;
		setState(ST_BEGIN);
	    }
	    else if (ch==bs) {
		setState(ST_ESCAPE);
	    }
	    else {
		AppendChar(ch);
	    }
	    break;
	case ST_ESCAPE:
	    AppendChar(ch);
	    setState(ST_TOKEN);
	    break;
	case ST_BEGIN:
	    // Runs of delimiters are skipped here, so they never produce empty tokens. A backslash at
	    // the start of a token is kept literally, because ST_ESCAPE is reached only from ST_TOKEN.
	    if (delim.indexOf(ch)>=0) {
		;
	    }
	    else if (ch==dq) {
		setState(ST_TOKEN);
		in_dq_m = true;
	    }
	    else if (ch==sq) {
		setState(ST_TOKEN);
		in_sq_m = true;
	    }
	    else {
		AppendChar(ch);
		setState(ST_TOKEN);
	    }
	    break;
	}
    }
    /**
     * An unterminated quote is still emitted, so 'ab gives ab. Only a token left in ST_TOKEN is
     * flushed.
     */
    private void FinishParse() {
	int state = getState();
	if (state==ST_TOKEN) {
	    AppendToken();
	}
    }
    TokenList tokenizeStrWords(String str, String delim) {
	InitParse(delim);
	int len = str.length();
	for(int i=0; i<len; i++) {
	    char ch = str.charAt(i);
	    Advance(ch);
	}
	FinishParse();
	TokenList tokenList = getTokenList();
	return tokenList;
    }
    public String[] parseWords(String arg, String delim) {
	// Convert the arg into an array of tokens.
	// Example:  parseWords("a b.c", ".") => {"a b","c"}
	// Controlling characters:
	//   Every character of the delim argument separates tokens.
	//   A single or double-quoted string ('...' or "...") starting 
	//   a token makes up one token; delimiters within it are kept.
	//   A backslash inside a token escapes the next character.
	// Error handling:
	//   Unbalanced quotes are not considered an error.
	TokenList tokenList = tokenizeStrWords(arg, delim);
	int numTokens = tokenList.size();
	String[] result = new String[numTokens];
	for (int i=0; i<numTokens; i++) {
	    String str = tokenList.get(i);
	    result[i] = str;
	}
	return result;
    }
    /**
     * When main splits these on '.', the first gives a b and b c.
     */
    private static final String[] defaultArgs_m = {
	"'a b'.'b c'",
	"'d e f'.g h i.j k l",
	"'a bc'.\"de fg\""
    };
    public static void main(String[] args) {
	WordsParser wp = new WordsParser();
	int numArgs = args.length;
	if (numArgs==1 && args[0].equals("-")) {
	    args = defaultArgs_m;
	    numArgs = args.length;
	}
	for (int i=0; i<numArgs; i++) {
	    String arg = args[i];
	    String msg = "Arg #"+i+" == "+arg;
	    System.out.println(msg);
	    String[] tokenStrList = wp.parseWords(arg,".");
	    int numTokens = tokenStrList.length;
	    for (int j=0; j<numTokens; j++) {
		String tokenStr = tokenStrList[j];
		System.out.println("  "+tokenStr);
	    }
	}
    }
}
