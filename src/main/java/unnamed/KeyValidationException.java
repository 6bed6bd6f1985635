/*
 * Exception whose getMessage returns the text given to the constructor, with a handled flag and an
 * error code field; creating one writes a verbose log line.
 */
package unnamed;

import android.util.Log;

public final class KeyValidationException extends Exception
{
  public boolean handled = false;
  String message;
  int errorCode = 0;

  @Override
  public final String getMessage()
  {
    return this.message;
  }

  public KeyValidationException(String paramString)
  {
    Log.v("Error", "Key validation exception");
    this.message = paramString;
  }
}
