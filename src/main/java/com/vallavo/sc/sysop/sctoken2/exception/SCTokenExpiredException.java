package com.vallavo.sc.sysop.sctoken2.exception;

/** The token's expiry time (plus its grace seconds) has passed. */
public class SCTokenExpiredException extends SCTokenException {
  public SCTokenExpiredException() {
    super("token expired");
  }
}
