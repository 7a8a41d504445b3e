package app.live.show.room.chat.event;

/**
 * A room chat event handed to the live page: code 0 carries a gift message (a MessageDd).
 */
public class ChatEvent {
    public static final int CODE_GIFT = 0;

    private final int code;
    private final Object data;

    public ChatEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
