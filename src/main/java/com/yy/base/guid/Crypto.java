/*
 * Byte-array encode and decode contract; AESCrypto implements it and returns null on failure.
 */
package com.yy.base.guid;

public interface Crypto {
	byte[] encode(byte[] input);
	byte[] decode(byte[] input);
}
