// Stand-in for com.google.android.material.button.MaterialButton: called members only; no job reaches it.
package com.google.android.material.button;

public class MaterialButton {
    public static void a(MaterialButton button) {
    }
}
