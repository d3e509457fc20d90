package com.vallavo.sc.sysop.sctoken2.exception;

/** A token that can't be built or read. */
public class SCTokenException extends RuntimeException {
  public SCTokenException() {
    super();
  }

  public SCTokenException(String message) {
    super(message);
  }
}
