// Stand-in for androidx.credentials response event (the code's messages.Event): called members only; no job reaches it.
package messages;

public class Event {
}
