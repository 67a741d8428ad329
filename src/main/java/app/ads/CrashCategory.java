/*
 * getName returns the lowercase label, unlike the enum's own name(), which returns the constant:
 * java versus JAVA.
 */
package app.ads;

/**
 * Kinds of crash; the name goes into a crash's unique key.
 */
public enum CrashCategory {
    JAVA("java"), NATIVE("native"), ANR("anr"), LAUNCH("launch");

    public final String name;

    CrashCategory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
