// Stand-in for com.google.firebase.components.Qualified (the code's app.contactus.submit.TypeKey): called members only; no job reaches it.
package app.contactus.submit;

public record TypeKey(Class type) {
    public static TypeKey of(Class type) {
        return new TypeKey(type);
    }

    public static TypeKey keyOf(Class type) {
        return of(type);
    }
}
