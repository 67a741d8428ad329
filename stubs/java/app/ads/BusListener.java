// Stand-in for the content SDK's event bus listener (app.ads.BusListener).
package app.ads;

public interface BusListener {
    void onEvent(BaseModel event);
}
