/*
 * Adds a name to the BaseParams builder. create() gives a fresh instance, and setName returns
 * self(), which is overridden to return this as a NamedParams, so calls can be chained.
 */
package app.ads;

public final class NamedParams extends BaseParams {
    public String name;

    public static NamedParams create() {
        return  new NamedParams();
    }
    public NamedParams setName(String name) {
        this.name = name;
        return self();
    }
    public String getName() {
        return name;
    }

    @Override
    public NamedParams self() {
        return this;
    }
}
