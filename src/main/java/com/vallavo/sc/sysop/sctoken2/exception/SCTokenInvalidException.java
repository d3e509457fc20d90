package com.vallavo.sc.sysop.sctoken2.exception;

/** The token's HMAC doesn't match its content under the given secret. */
public class SCTokenInvalidException extends SCTokenException {
  public SCTokenInvalidException() {
    super("token signature invalid");
  }
}
