/*
 * Doubly linked list of INotification handlers, searched forward for the first handler whose
 * handle accepts the input.
 */
package com.ixrovo.consult.im.notify;

/**
 * 消息链表
 */
public class NotificationNode<R, T> {

    public NotificationNode<R, T> prev;
    public NotificationNode<R, T> next;
    public INotification<R, T> current;

    public NotificationNode() {
    }

    public NotificationNode(INotification<R, T> item) {
        this.current = item;
    }

    /**
     * Replaces any existing next link. Chained calls such as a.addNext(x).addNext(y) build the
     * list in order, because each call returns the new node.
     */
    public NotificationNode<R, T> addNext(INotification<R, T> item) {
        NotificationNode<R, T> prev = new NotificationNode<>(item);
        this.next = prev;
        this.next.prev = this;
        return prev;
    }

    public NotificationNode<R, T> getFirst() {
        if (this.prev == null) {
            return this;
        }
        return this.prev.getFirst();
    }

    /**
     * Searches only from this node forward and returns null if no handler accepts; start from
     * getFirst() to cover the whole list.
     */
    public INotification<R, T> getNode(T t) {
        if (this.current.handle(t)) {
            return this.current;
        }
        if (this.next != null) {
            return this.next.getNode(t);
        }
        return null;
    }
}
