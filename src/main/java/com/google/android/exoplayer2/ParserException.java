package com.google.android.exoplayer2;

import java.io.IOException;

/**
 * Thrown when an error occurs parsing media data.
 */
public class ParserException extends IOException {

  public ParserException(String message, Throwable cause) {
    super(message, cause);
  }

}
