// Stand-in for kotlin.jvm.internal.Intrinsics (the code's app.lang.Preconditions; alias of internal.Preconditions): called members only; no job reaches it.
package app.lang;

public class Preconditions extends internal.Preconditions {
}
