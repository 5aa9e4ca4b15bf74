/*
 * Thread-safe singly linked FIFO of Node objects. enqueue appends at the tail and wakes any
 * waiting threads. dequeue takes the head and returns null when the queue is empty. dequeueTimeout
 * waits briefly for an item first.
 */
package unnamed;

public final class LinkedQueue {
    public Node head;
    public Node tail;

    public synchronized void enqueue(Node node) {
        if (node == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        if (this.tail != null) {
            this.tail.next = node;
            this.tail = node;
        } else {
            if (this.head != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            this.tail = node;
            this.head = node;
        }
        this.notifyAll();
    }

    public synchronized Node dequeue() {
        Node node = this.head;
        if (node != null && (this.head = this.head.next) == null) {
            this.tail = null;
        }
        return node;
    }

    public synchronized Node dequeueTimeout(int n) throws InterruptedException {
        if (this.head == null) {
            // A single wait of n milliseconds (0 means no limit) can end by timeout or spurious
            // wakeup with the queue still empty, in which case null is returned.
            this.wait(n);
        }
        return this.dequeue();
    }
}
