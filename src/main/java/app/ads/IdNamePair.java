/*
 * Plain holder pairing an integer id with a name, both set in the constructor and exposed as
 * public fields and through getters.
 */
package app.ads;

public class IdNamePair {
    public int id;
    public String name;
    public IdNamePair(int id, String name) {
        this.id = id;
        this.name = name;
    }
    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }
}
