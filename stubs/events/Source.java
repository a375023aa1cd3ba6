// Stand-in for a Firebase value source completed through a task (the code's events.Source): called members only; no job reaches it.
package events;

public interface Source {
    Object getValue() throws Exception;
}
