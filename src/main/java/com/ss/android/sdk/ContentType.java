/*
 * Numeric codes 1 to 4 for feed content kinds, with a lookup from a code back to its constant.
 */
package com.ss.android.sdk;

public enum ContentType
{
  IMAGE(1),
  VIDEO(2),
  ESSAY(3),
  ARTICLE(4);

  final int value;

  private ContentType(int value)
  {
    this.value = value;
  }

  /**
   * Returns null for any value outside 1 to 4, so callers must check before use.
   */
  public static ContentType fromValue(int value)
  {
    ContentType type;
    switch (value)
    {
	    case 1:
	      type = IMAGE;
	      break;
	    case 2:
	      type = VIDEO;
	      break;
	    case 3:
	      type = ESSAY;
	      break;
	    case 4:
	      type = ARTICLE;
	      break;
	    default:
	      type = null;
	      break;
    }
    
    return type;
  }

  public int getValue()
  {
    return this.value;
  }
}
