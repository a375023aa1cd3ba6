// Stand-in for a Firebase/credentials success receiver (the code's app.receiver.ResultReceiverB): called members only; no job reaches it.
package app.receiver;

public class ResultReceiverB {
    public void deliver(Object result) {
    }
}
