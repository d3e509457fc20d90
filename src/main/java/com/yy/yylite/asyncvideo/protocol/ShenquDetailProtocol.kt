/*
 * Declares only a private log tag and no other members.
 */
package com.yy.yylite.asyncvideo.protocol

object ShenquDetailProtocol {

    private const val TAG = "ShenquDetailMarshall"

}
