package com.ixrovo.consult.im.msg;

/**
 * Body of a received chat message: the JSON in the XMPP body, {"action":..,"data":{..}}, the same
 * shape that PajkMessage sends.
 */
public class MessageBody {
    public int action;
    public MessageDate data;

    @Override
    public String toString() {
        return "MessageBody{" +
                "action=" + action +
                ", data=" + data +
                '}';
    }
}
