/*
 * Integer codes for a chat message's send outcome; none of these constants takes the value 2.
 */
package com.yy.live.module.model.bean;

public class ChatMsgSendState {

  static final public int SEND_MSG_FAILED = 0;
  static final public int SEND_MSG_SUCCESS = 1;
  static final public int DEFAULT = -1;

  static final public int SEND_MSG_NOT_RESP = 3;

}
