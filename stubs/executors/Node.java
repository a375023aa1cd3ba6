// Stand-in for androidx.concurrent AbstractResolvableFuture (the code's executors.Node): called members only; no job reaches it.
package executors;

public class Node {
}
