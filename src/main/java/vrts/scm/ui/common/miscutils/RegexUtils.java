/*
 * Wraps java.util.regex for callers that test a string and then read capture groups. eqSq runs a
 * find, keeps the matcher on success and clears it on failure, and getMatch reads groups from that
 * kept matcher. A group must therefore be read before the next eqSq call on the same instance.
 */
package vrts.scm.ui.common.miscutils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils
{
  Matcher matcher_m;

  public Pattern compileRegex(String regex)
  {
      Pattern pattern = Pattern.compile(regex);
      return pattern;
  }

  public boolean eqSq(String str, String regex)
  {
      Pattern pattern = compileRegex(regex);
      boolean verdict = eqSq(str, pattern);
      return verdict;
  }
  
  public boolean eqSq(String str, Pattern pattern)
    {
      Matcher m = pattern.matcher(str);
      boolean verdict = false;
      if (m.find()) {
        matcher_m = m;
        verdict = true;
      } else {
        matcher_m = null;
        verdict = false;
      }
      return verdict;
    }

  /**
   * After a failed eqSq the matcher is null, so this throws NullPointerException; a group that
   * took no part in the match returns null.
   */
  public String getMatch(int ix)
    {
      String result = matcher_m.group(ix);
      return result;
    }

  /**
   * Removes one leading delimiter match so the result has no empty first element, and
   * Pattern.split drops trailing empties; e.g. "  abc def " split on \s+ gives [abc, def].
   */
  public StringList split(String str, Pattern pattern)
    {
        Matcher m = pattern.matcher(str);
        if (
            m.find() &&
            m.start() == 0
        ) {
            str = m.replaceFirst("");
        }
        String[] strArr = pattern.split(str);
        StringList result = new StringList(strArr);
        return result;
    }

  public StringList split(String str, final String regex)
  {
      Pattern pattern = Pattern.compile(regex);
      StringList result = split(str, pattern);
      return result;
  }

  public StringList parseWords(String arg, String delim)
    //
    // Split a string into words using a WordsParser.
    // Arguments:
    // arg: Incoming String to parse.
    // delim: Delimiter(s).
    //
  {
      WordsParser wp = new WordsParser();
      String[] strArr = wp.parseWords(arg, delim);
      StringList result = new StringList(strArr);
      return result;
  }

    public static void main(String[] args)
    {     
        final String regex = "\\s+";
        final String str = "  abc def   ghi  \tjkl\t\t  ";
        System.out.println(str);
        RegexUtils regUt = new RegexUtils();
        StringList result = regUt.split(str, regex);
        int numStrs = result.size();
        for (int i = 0; i < numStrs; i++) {
            String subStr = result.get(i);
            System.out.println("  " + subStr);
        }
    }
}
