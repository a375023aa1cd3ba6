// Stand-in for an appcompat widget callback interface SessionHandler implements (the code's n.k0_2): called members only.
package n;

public interface k0_2 {
}
