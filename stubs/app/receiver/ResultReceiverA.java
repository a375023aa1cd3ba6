// Stand-in for a Firebase/credentials success receiver (the code's app.receiver.ResultReceiverA): called members only; no job reaches it.
package app.receiver;

public class ResultReceiverA {
    public void deliver(Object result) {
    }
}
