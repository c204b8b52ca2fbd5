package com.ss.android.sdk;

/**
 * Content kinds with their integer codes, from 1 to 4.
 */
public enum ContentType
{
  IMAGE(1),
  VIDEO(2),
  ESSAY(3),
  ARTICLE(4);

  final int value;

  private ContentType(int paramInt)
  {
    this.value = paramInt;
  }

  /**
   * Returns null for any unknown code, so callers must check the result.
   */
  public static ContentType fromValue(int paramInt)
  {
    ContentType localObject;
    switch (paramInt)
    {
	    case 1:
	      localObject = IMAGE;
	      break;
	    case 2:
	      localObject = VIDEO;
	      break;
	    case 3:
	      localObject = ESSAY;
	      break;
	    case 4:
	      localObject = ARTICLE;
	      break;
	    default:
	      localObject = null;
	      break;
    }
    
    return localObject;
  }

  public int getValue()
  {
    return this.value;
  }
}
