// Stand-in for Firebase's Preconditions (the code's util.NullChecks; alias of checks.NullChecks): called members only; no job reaches it.
package util;

public class NullChecks extends checks.NullChecks {
}
