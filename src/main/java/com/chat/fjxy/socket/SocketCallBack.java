/*
 * Receives the socket client's sent messages, connection outcomes and incoming text.
 */
package com.chat.fjxy.socket;

public interface SocketCallBack {
    void Send(String msg);

    void success();

    void connectFail(String msg);

    void Print(String msg);
}
