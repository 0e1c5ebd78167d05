// Stand-in for the outside tokenizer: java.util.StringTokenizer does the work.
package com.jinfonet.jdbc.txt;

public class StringTokenizer extends java.util.StringTokenizer
{
  public StringTokenizer(String text, String delimiters)
  {
    super(text, delimiters);
  }
}
