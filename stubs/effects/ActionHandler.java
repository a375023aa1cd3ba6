// Stand-in for androidx.fragment SpecialEffectsController.Operation (the code's effects.ActionHandler): called members only; no job reaches it.
package effects;

public class ActionHandler {
    public EffectsController host;
    public int visibility;
}
